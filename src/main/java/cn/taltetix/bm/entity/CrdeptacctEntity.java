package cn.taltetix.bm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One fee record for a physical-exam customer. Money fields map to decimal(18,3), so values up to
 * 3 decimal places fit.
 */
public class CrdeptacctEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;                //编号
    private Integer tempid;                //体检序号
    private String deptid;                //客户编号
    private String acitemcode;                //收费项目代码
    private String paymenttpcode;                //缴费方式代码 1现金 2信用卡
    private String note;                //票据号码
    private BigDecimal charge;                //费用
    private Date acdate;                //费用日期
    /**
     * The Timestamp fields record when a row was last updated, while the matching Date fields hold
     * the business date.
     */
    private Timestamp acsysdate;                //费用更新日期
    private Integer shophourscode;                //时间段
    private Date rekdate;                //退费日期
    private Timestamp reksysdate;                //退费日期更新时间
    /**
     * Stored as an Integer instead of a boolean: 1 means refunded, 0 means not refunded, and null
     * means unset.
     */
    private Integer isrek;                //是否退费(退费后为1，否则为0)
    private String handno;                //体检编号
    private Integer acitemkind;                //收费模式(0：标准收费模式，1：分推模式)
    private String clerkid;                //收费人
    private String rekclerkid;                //退费人员
    private Integer postkind;                //体检类型
    private String sourcecode;                //录入来源
    private String billtpitemcode;                //凭证代码
    /**
     * Refunded amount; it sits next to charge, so a partial refund would leave rennum below
     * charge.
     */
    private BigDecimal rennum;                //已退费用
    private String standcode;                //标准代码
    private String fdeptid;                //父客户编号
    /**
     * Like isrek, this uses 1 and 0 as an integer flag.
     */
    private Integer ispzdoned;                //是否产生凭证 1是  0否
    private Integer issh;                //是否已审核
    private Date shdate;                //审核日期
    private String shclerkid;                //审核人
    private BigDecimal perprice;                //单价
    /**
     * Maps to decimal(5,2), which allows at most 999.99.
     */
    private BigDecimal devicereadnum;                //仪器读取的数值
    private String devicecode;                //仪器代码

    /**
     * 编号
     * 该字段对应数据库字段信息:
     * id int(10)
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * return 编号
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * 体检序号
     * 该字段对应数据库字段信息:
     * tempid int(10)
     */
    public void setTempid(Integer tempid) {
        this.tempid = tempid;
    }

    /**
     * return 体检序号
     */
    public Integer getTempid() {
        return this.tempid;
    }

    /**
     * 客户编号
     * 该字段对应数据库字段信息:
     * deptid varchar(20)
     */
    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    /**
     * return 客户编号
     */
    public String getDeptid() {
        return this.deptid;
    }

    /**
     * 收费项目代码
     * 该字段对应数据库字段信息:
     * acitemcode varchar(20)
     */
    public void setAcitemcode(String acitemcode) {
        this.acitemcode = acitemcode;
    }

    /**
     * return 收费项目代码
     */
    public String getAcitemcode() {
        return this.acitemcode;
    }

    /**
     * 缴费方式代码 1现金 2信用卡
     * 该字段对应数据库字段信息:
     * paymenttpcode varchar(5)
     */
    public void setPaymenttpcode(String paymenttpcode) {
        this.paymenttpcode = paymenttpcode;
    }

    /**
     * return 缴费方式代码 1现金 2信用卡
     */
    public String getPaymenttpcode() {
        return this.paymenttpcode;
    }

    /**
     * 票据号码
     * 该字段对应数据库字段信息:
     * note varchar(20)
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * return 票据号码
     */
    public String getNote() {
        return this.note;
    }

    /**
     * 费用
     * 该字段对应数据库字段信息:
     * charge decimal(18,3)
     */
    public void setCharge(BigDecimal charge) {
        this.charge = charge;
    }

    /**
     * return 费用
     */
    public BigDecimal getCharge() {
        return this.charge;
    }

    /**
     * 费用日期
     * 该字段对应数据库字段信息:
     * acdate timestamp
     */
    public void setAcdate(Date acdate) {
        this.acdate = acdate;
    }

    /**
     * return 费用日期
     */
    public Date getAcdate() {
        return this.acdate;
    }

    /**
     * 费用更新日期
     * 该字段对应数据库字段信息:
     * acsysdate timestamp
     */
    public void setAcsysdate(Timestamp acsysdate) {
        this.acsysdate = acsysdate;
    }

    /**
     * return 费用更新日期
     */
    public Timestamp getAcsysdate() {
        return this.acsysdate;
    }

    /**
     * 时间段
     * 该字段对应数据库字段信息:
     * shophourscode int(10)
     */
    public void setShophourscode(Integer shophourscode) {
        this.shophourscode = shophourscode;
    }

    /**
     * return 时间段
     */
    public Integer getShophourscode() {
        return this.shophourscode;
    }

    /**
     * 退费日期
     * 该字段对应数据库字段信息:
     * rekdate timestamp
     */
    public void setRekdate(Date rekdate) {
        this.rekdate = rekdate;
    }

    /**
     * return 退费日期
     */
    public Date getRekdate() {
        return this.rekdate;
    }

    /**
     * 退费日期更新时间
     * 该字段对应数据库字段信息:
     * reksysdate timestamp
     */
    public void setReksysdate(Timestamp reksysdate) {
        this.reksysdate = reksysdate;
    }

    /**
     * return 退费日期更新时间
     */
    public Timestamp getReksysdate() {
        return this.reksysdate;
    }

    /**
     * 是否退费(退费后为1，否则为0)
     * 该字段对应数据库字段信息:
     * isrek int(10)
     */
    public void setIsrek(Integer isrek) {
        this.isrek = isrek;
    }

    /**
     * return 是否退费(退费后为1，否则为0)
     */
    public Integer getIsrek() {
        return this.isrek;
    }

    /**
     * 体检编号
     * 该字段对应数据库字段信息:
     * handno char(20)
     */
    public void setHandno(String handno) {
        this.handno = handno;
    }

    /**
     * return 体检编号
     */
    public String getHandno() {
        return this.handno;
    }

    /**
     * 收费模式(0：标准收费模式，1：分推模式)
     * 该字段对应数据库字段信息:
     * acitemkind int(10)
     */
    public void setAcitemkind(Integer acitemkind) {
        this.acitemkind = acitemkind;
    }

    /**
     * return 收费模式(0：标准收费模式，1：分推模式)
     */
    public Integer getAcitemkind() {
        return this.acitemkind;
    }

    /**
     * 收费人
     * 该字段对应数据库字段信息:
     * clerkid varchar(20)
     */
    public void setClerkid(String clerkid) {
        this.clerkid = clerkid;
    }

    /**
     * return 收费人
     */
    public String getClerkid() {
        return this.clerkid;
    }

    /**
     * 退费人员
     * 该字段对应数据库字段信息:
     * rekclerkid varchar(20)
     */
    public void setRekclerkid(String rekclerkid) {
        this.rekclerkid = rekclerkid;
    }

    /**
     * return 退费人员
     */
    public String getRekclerkid() {
        return this.rekclerkid;
    }

    /**
     * 体检类型
     * 该字段对应数据库字段信息:
     * postkind int(10)
     */
    public void setPostkind(Integer postkind) {
        this.postkind = postkind;
    }

    /**
     * return 体检类型
     */
    public Integer getPostkind() {
        return this.postkind;
    }

    /**
     * 录入来源
     * 该字段对应数据库字段信息:
     * sourcecode varchar(20)
     */
    public void setSourcecode(String sourcecode) {
        this.sourcecode = sourcecode;
    }

    /**
     * return 录入来源
     */
    public String getSourcecode() {
        return this.sourcecode;
    }

    /**
     * 凭证代码
     * 该字段对应数据库字段信息:
     * billtpitemcode varchar(20)
     */
    public void setBilltpitemcode(String billtpitemcode) {
        this.billtpitemcode = billtpitemcode;
    }

    /**
     * return 凭证代码
     */
    public String getBilltpitemcode() {
        return this.billtpitemcode;
    }

    /**
     * 已退费用
     * 该字段对应数据库字段信息:
     * rennum decimal(18,3)
     */
    public void setRennum(BigDecimal rennum) {
        this.rennum = rennum;
    }

    /**
     * return 已退费用
     */
    public BigDecimal getRennum() {
        return this.rennum;
    }

    /**
     * 标准代码
     * 该字段对应数据库字段信息:
     * standcode varchar(20)
     */
    public void setStandcode(String standcode) {
        this.standcode = standcode;
    }

    /**
     * return 标准代码
     */
    public String getStandcode() {
        return this.standcode;
    }

    /**
     * 父客户编号
     * 该字段对应数据库字段信息:
     * fdeptid varchar(20)
     */
    public void setFdeptid(String fdeptid) {
        this.fdeptid = fdeptid;
    }

    /**
     * return 父客户编号
     */
    public String getFdeptid() {
        return this.fdeptid;
    }

    /**
     * 是否产生凭证 1是  0否
     * 该字段对应数据库字段信息:
     * ispzdoned int(10)
     */
    public void setIspzdoned(Integer ispzdoned) {
        this.ispzdoned = ispzdoned;
    }

    /**
     * return 是否产生凭证 1是  0否
     */
    public Integer getIspzdoned() {
        return this.ispzdoned;
    }

    /**
     * 是否已审核
     * 该字段对应数据库字段信息:
     * issh int(10)
     */
    public void setIssh(Integer issh) {
        this.issh = issh;
    }

    /**
     * return 是否已审核
     */
    public Integer getIssh() {
        return this.issh;
    }

    /**
     * 审核日期
     * 该字段对应数据库字段信息:
     * shdate timestamp
     */
    public void setShdate(Date shdate) {
        this.shdate = shdate;
    }

    /**
     * return 审核日期
     */
    public Date getShdate() {
        return this.shdate;
    }

    /**
     * 审核人
     * 该字段对应数据库字段信息:
     * shclerkid varchar(20)
     */
    public void setShclerkid(String shclerkid) {
        this.shclerkid = shclerkid;
    }

    /**
     * return 审核人
     */
    public String getShclerkid() {
        return this.shclerkid;
    }

    /**
     * 单价
     * 该字段对应数据库字段信息:
     * perprice decimal(18,3)
     */
    public void setPerprice(BigDecimal perprice) {
        this.perprice = perprice;
    }

    /**
     * return 单价
     */
    public BigDecimal getPerprice() {
        return this.perprice;
    }

    /**
     * 仪器读取的数值
     * 该字段对应数据库字段信息:
     * devicereadnum decimal(5,2)
     */
    public void setDevicereadnum(BigDecimal devicereadnum) {
        this.devicereadnum = devicereadnum;
    }

    /**
     * return 仪器读取的数值
     */
    public BigDecimal getDevicereadnum() {
        return this.devicereadnum;
    }

    /**
     * 仪器代码
     * 该字段对应数据库字段信息:
     * devicecode varchar(20)
     */
    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    /**
     * return 仪器代码
     */
    public String getDevicecode() {
        return this.devicecode;
    }

}
