package cn.taltetix.bm.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A fee-item dictionary entry; acitemcode is the key that the fee records refer to.
 */
public class CrfeecodeEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;                //编号
    private String acitemcode;                //收费项目代码
    private String acitemdesc;                //收费项目描述
    private String acitemdesceng;                //收费项目描述(英文)
    /**
     * A tinyint(1) mapped to Boolean: false stands for 0 and true for 1.
     */
    private Boolean profitflag;                //利润标志 0为让利(默认为0) ，1为不让利
    /**
     * Boolean here, but the comment lists three values (1, 2, 3), so a Boolean cannot hold the
     * value 3.
     */
    private Boolean kindflag;                //类别标识 1：个人项目，2：团检项目，3：共用项目
    private Boolean isposgua;                //是否为职业病项目
    private String sysdefault;                //默认标号码
    private String aunitdes;                //单位描述
    private BigDecimal avalue;                //成本
    private Boolean isotherfeeauto;                //是否自动计费项目
    private String ckcostitemcode;                //体检项目字典中的对应项目成本代码
    /**
     * Unlike the tinyint flags, this 0/1 flag is an Integer.
     */
    private Integer ybkind;                //是否医保收费项目 0不是 1 是
    private Integer yborder;                //排序号
    private String clncode;                //医保编码
    /**
     * 1 means linked to a device, and clncode ties the item to CrfeedevicenodeptrltEntity rows.
     */
    private Integer isconndevice;                //是否连接设备 1是 0 不是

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
     * 收费项目描述
     * 该字段对应数据库字段信息:
     * acitemdesc varchar(20)
     */
    public void setAcitemdesc(String acitemdesc) {
        this.acitemdesc = acitemdesc;
    }

    /**
     * return 收费项目描述
     */
    public String getAcitemdesc() {
        return this.acitemdesc;
    }

    /**
     * 收费项目描述(英文)
     * 该字段对应数据库字段信息:
     * acitemdesceng varchar(20)
     */
    public void setAcitemdesceng(String acitemdesceng) {
        this.acitemdesceng = acitemdesceng;
    }

    /**
     * return 收费项目描述(英文)
     */
    public String getAcitemdesceng() {
        return this.acitemdesceng;
    }

    /**
     * 利润标志 0为让利(默认为0) ，1为不让利
     * 该字段对应数据库字段信息:
     * profitflag tinyint(1)
     */
    public void setProfitflag(Boolean profitflag) {
        this.profitflag = profitflag;
    }

    /**
     * return 利润标志 0为让利(默认为0) ，1为不让利
     */
    public Boolean getProfitflag() {
        return this.profitflag;
    }

    /**
     * 类别标识 1：个人项目，2：团检项目，3：共用项目
     * 该字段对应数据库字段信息:
     * kindflag tinyint(1)
     */
    public void setKindflag(Boolean kindflag) {
        this.kindflag = kindflag;
    }

    /**
     * return 类别标识 1：个人项目，2：团检项目，3：共用项目
     */
    public Boolean getKindflag() {
        return this.kindflag;
    }

    /**
     * 是否为职业病项目
     * 该字段对应数据库字段信息:
     * isposgua tinyint(1)
     */
    public void setIsposgua(Boolean isposgua) {
        this.isposgua = isposgua;
    }

    /**
     * return 是否为职业病项目
     */
    public Boolean getIsposgua() {
        return this.isposgua;
    }

    /**
     * 默认标号码
     * 该字段对应数据库字段信息:
     * sysdefault varchar(20)
     */
    public void setSysdefault(String sysdefault) {
        this.sysdefault = sysdefault;
    }

    /**
     * return 默认标号码
     */
    public String getSysdefault() {
        return this.sysdefault;
    }

    /**
     * 单位描述
     * 该字段对应数据库字段信息:
     * aunitdes varchar(20)
     */
    public void setAunitdes(String aunitdes) {
        this.aunitdes = aunitdes;
    }

    /**
     * return 单位描述
     */
    public String getAunitdes() {
        return this.aunitdes;
    }

    /**
     * 成本
     * 该字段对应数据库字段信息:
     * avalue decimal(18,3)
     */
    public void setAvalue(BigDecimal avalue) {
        this.avalue = avalue;
    }

    /**
     * return 成本
     */
    public BigDecimal getAvalue() {
        return this.avalue;
    }

    /**
     * 是否自动计费项目
     * 该字段对应数据库字段信息:
     * isotherfeeauto tinyint(1)
     */
    public void setIsotherfeeauto(Boolean isotherfeeauto) {
        this.isotherfeeauto = isotherfeeauto;
    }

    /**
     * return 是否自动计费项目
     */
    public Boolean getIsotherfeeauto() {
        return this.isotherfeeauto;
    }

    /**
     * 体检项目字典中的对应项目成本代码
     * 该字段对应数据库字段信息:
     * ckcostitemcode varchar(20)
     */
    public void setCkcostitemcode(String ckcostitemcode) {
        this.ckcostitemcode = ckcostitemcode;
    }

    /**
     * return 体检项目字典中的对应项目成本代码
     */
    public String getCkcostitemcode() {
        return this.ckcostitemcode;
    }

    /**
     * 是否医保收费项目 0不是 1 是
     * 该字段对应数据库字段信息:
     * ybkind int(10)
     */
    public void setYbkind(Integer ybkind) {
        this.ybkind = ybkind;
    }

    /**
     * return 是否医保收费项目 0不是 1 是
     */
    public Integer getYbkind() {
        return this.ybkind;
    }

    /**
     * 排序号
     * 该字段对应数据库字段信息:
     * yborder int(10)
     */
    public void setYborder(Integer yborder) {
        this.yborder = yborder;
    }

    /**
     * return 排序号
     */
    public Integer getYborder() {
        return this.yborder;
    }

    /**
     * 医保编码
     * 该字段对应数据库字段信息:
     * clncode varchar(20)
     */
    public void setClncode(String clncode) {
        this.clncode = clncode;
    }

    /**
     * return 医保编码
     */
    public String getClncode() {
        return this.clncode;
    }

    /**
     * 是否连接设备 1是 0 不是
     * 该字段对应数据库字段信息:
     * isconndevice int(10)
     */
    public void setIsconndevice(Integer isconndevice) {
        this.isconndevice = isconndevice;
    }

    /**
     * return 是否连接设备 1是 0 不是
     */
    public Integer getIsconndevice() {
        return this.isconndevice;
    }

}
