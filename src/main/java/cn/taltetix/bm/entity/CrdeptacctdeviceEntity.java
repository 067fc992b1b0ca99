/*
 * Holds one row of values as a serializable bean: thirty private boxed fields, each read and
 * written only through a getter and setter pair that assigns or returns the value with no checks,
 * conversion or defaults. The setter javadoc gives each field's database column and type, which
 * set the limits a value must respect, such as twenty characters for varchar(20). Nothing ties
 * fields together, so any order of calls works, and a field never set reads back as null.
 */
package cn.taltetix.bm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

public class CrdeptacctdeviceEntity implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable after fields are added, as long as this value
     * is left unchanged.
     */
    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer tempid;
    private String deptid;
    private String acitemcode;
    private String paymenttpcode;
    private String note;
    /**
     * BigDecimal keeps exact decimal amounts; the column is decimal(18,3), so up to 15 digits
     * before the point and 3 after.
     */
    private BigDecimal charge;
    /**
     * Declared as Date although the column is a timestamp, while acsysdate just below uses
     * Timestamp; callers must pass the matching type for each.
     */
    private Date acdate;
    private Timestamp acsysdate;
    private Integer shophourscode;
    /**
     * Same Date and Timestamp split as acdate and acsysdate: rekdate takes a Date, reksysdate a
     * Timestamp.
     */
    private Date rekdate;
    private Timestamp reksysdate;
    private Integer isrek;
    /**
     * Maps to char(20), a fixed-width column, unlike the varchar(20) string fields.
     */
    private String handno;
    private Integer acitemkind;
    private String clerkid;
    private String rekclerkid;
    private Integer postkind;
    private String sourcecode;
    private String billtpitemcode;
    /**
     * Another decimal(18,3) amount, with the same range as charge.
     */
    private BigDecimal rennum;
    private String standcode;
    private String fdeptid;
    private Integer ispzdoned;
    private Integer issh;
    private Date shdate;
    private String shclerkid;
    private BigDecimal perprice;
    /**
     * Narrower than the other amounts: decimal(5,2) holds at most 999.99, so a larger value set
     * here would not fit the column.
     */
    private BigDecimal devicereadnum;
    private String devicecode;

    /**
     * 该字段对应数据库字段信息:
     * id int(10)
     */
    public void setId(Integer id) {
        // Plain assignment: the last call wins, and setting the same value twice changes nothing.
        this.id = id;
    }

    /**
     * Returns null on a fresh instance until setId has been called.
     */
    public Integer getId() {
        return this.id;
    }

    /**
     * 该字段对应数据库字段信息:
     * tempid int(10)
     */
    public void setTempid(Integer tempid) {
        this.tempid = tempid;
    }

    public Integer getTempid() {
        return this.tempid;
    }

    /**
     * 该字段对应数据库字段信息:
     * deptid varchar(20)
     */
    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptid() {
        return this.deptid;
    }

    /**
     * 该字段对应数据库字段信息:
     * acitemcode varchar(20)
     */
    public void setAcitemcode(String acitemcode) {
        this.acitemcode = acitemcode;
    }

    public String getAcitemcode() {
        return this.acitemcode;
    }

    /**
     * 该字段对应数据库字段信息:
     * paymenttpcode varchar(5)
     */
    public void setPaymenttpcode(String paymenttpcode) {
        this.paymenttpcode = paymenttpcode;
    }

    public String getPaymenttpcode() {
        return this.paymenttpcode;
    }

    /**
     * 该字段对应数据库字段信息:
     * note varchar(20)
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }

    /**
     * 该字段对应数据库字段信息:
     * charge decimal(18,3)
     */
    public void setCharge(BigDecimal charge) {
        // The BigDecimal is stored by reference; since BigDecimal is immutable, the caller cannot
        // change it afterwards.
        this.charge = charge;
    }

    public BigDecimal getCharge() {
        return this.charge;
    }

    /**
     * 该字段对应数据库字段信息:
     * acdate timestamp
     */
    public void setAcdate(Date acdate) {
        // Date is mutable and is kept by reference, so changing the passed object later also
        // changes this field.
        this.acdate = acdate;
    }

    public Date getAcdate() {
        return this.acdate;
    }

    /**
     * 该字段对应数据库字段信息:
     * acsysdate timestamp
     */
    public void setAcsysdate(Timestamp acsysdate) {
        this.acsysdate = acsysdate;
    }

    /**
     * Returns the stored object itself, not a copy, so edits made by the caller reach this entity.
     */
    public Timestamp getAcsysdate() {
        return this.acsysdate;
    }

    /**
     * 该字段对应数据库字段信息:
     * shophourscode int(10)
     */
    public void setShophourscode(Integer shophourscode) {
        this.shophourscode = shophourscode;
    }

    public Integer getShophourscode() {
        return this.shophourscode;
    }

    /**
     * 该字段对应数据库字段信息:
     * rekdate timestamp
     */
    public void setRekdate(Date rekdate) {
        this.rekdate = rekdate;
    }

    public Date getRekdate() {
        return this.rekdate;
    }

    /**
     * 该字段对应数据库字段信息:
     * reksysdate timestamp
     */
    public void setReksysdate(Timestamp reksysdate) {
        this.reksysdate = reksysdate;
    }

    public Timestamp getReksysdate() {
        return this.reksysdate;
    }

    /**
     * 该字段对应数据库字段信息:
     * isrek int(10)
     */
    public void setIsrek(Integer isrek) {
        // The column is int(10); a Java Integer covers the same 32-bit range, so any value set
        // here fits it.
        this.isrek = isrek;
    }

    public Integer getIsrek() {
        return this.isrek;
    }

    /**
     * 该字段对应数据库字段信息:
     * handno char(20)
     */
    public void setHandno(String handno) {
        this.handno = handno;
    }

    public String getHandno() {
        return this.handno;
    }

    /**
     * 该字段对应数据库字段信息:
     * acitemkind int(10)
     */
    public void setAcitemkind(Integer acitemkind) {
        this.acitemkind = acitemkind;
    }

    public Integer getAcitemkind() {
        return this.acitemkind;
    }

    /**
     * 该字段对应数据库字段信息:
     * clerkid varchar(20)
     */
    public void setClerkid(String clerkid) {
        this.clerkid = clerkid;
    }

    public String getClerkid() {
        return this.clerkid;
    }

    /**
     * 该字段对应数据库字段信息:
     * rekclerkid varchar(20)
     */
    public void setRekclerkid(String rekclerkid) {
        this.rekclerkid = rekclerkid;
    }

    public String getRekclerkid() {
        return this.rekclerkid;
    }

    /**
     * 该字段对应数据库字段信息:
     * postkind int(10)
     */
    public void setPostkind(Integer postkind) {
        this.postkind = postkind;
    }

    public Integer getPostkind() {
        return this.postkind;
    }

    /**
     * 该字段对应数据库字段信息:
     * sourcecode varchar(20)
     */
    public void setSourcecode(String sourcecode) {
        this.sourcecode = sourcecode;
    }

    public String getSourcecode() {
        return this.sourcecode;
    }

    /**
     * 该字段对应数据库字段信息:
     * billtpitemcode varchar(20)
     */
    public void setBilltpitemcode(String billtpitemcode) {
        this.billtpitemcode = billtpitemcode;
    }

    public String getBilltpitemcode() {
        return this.billtpitemcode;
    }

    /**
     * 该字段对应数据库字段信息:
     * rennum decimal(18,3)
     */
    public void setRennum(BigDecimal rennum) {
        this.rennum = rennum;
    }

    public BigDecimal getRennum() {
        return this.rennum;
    }

    /**
     * 该字段对应数据库字段信息:
     * standcode varchar(20)
     */
    public void setStandcode(String standcode) {
        this.standcode = standcode;
    }

    public String getStandcode() {
        return this.standcode;
    }

    /**
     * 该字段对应数据库字段信息:
     * fdeptid varchar(20)
     */
    public void setFdeptid(String fdeptid) {
        this.fdeptid = fdeptid;
    }

    public String getFdeptid() {
        return this.fdeptid;
    }

    /**
     * 该字段对应数据库字段信息:
     * ispzdoned int(10)
     */
    public void setIspzdoned(Integer ispzdoned) {
        this.ispzdoned = ispzdoned;
    }

    public Integer getIspzdoned() {
        return this.ispzdoned;
    }

    /**
     * 该字段对应数据库字段信息:
     * issh int(10)
     */
    public void setIssh(Integer issh) {
        this.issh = issh;
    }

    public Integer getIssh() {
        return this.issh;
    }

    /**
     * 该字段对应数据库字段信息:
     * shdate timestamp
     */
    public void setShdate(Date shdate) {
        // Holds the caller's Date object itself, as setAcdate and setRekdate do.
        this.shdate = shdate;
    }

    public Date getShdate() {
        return this.shdate;
    }

    /**
     * 该字段对应数据库字段信息:
     * shclerkid varchar(20)
     */
    public void setShclerkid(String shclerkid) {
        this.shclerkid = shclerkid;
    }

    public String getShclerkid() {
        return this.shclerkid;
    }

    /**
     * 该字段对应数据库字段信息:
     * perprice decimal(18,3)
     */
    public void setPerprice(BigDecimal perprice) {
        // perprice shares the decimal(18,3) limit of charge and rennum; nothing here computes one
        // from the others.
        this.perprice = perprice;
    }

    public BigDecimal getPerprice() {
        return this.perprice;
    }

    /**
     * 该字段对应数据库字段信息:
     * devicereadnum decimal(5,2)
     */
    public void setDevicereadnum(BigDecimal devicereadnum) {
        // No rounding or scale change is applied, so a value with more than two decimals keeps its
        // full scale in this field.
        this.devicereadnum = devicereadnum;
    }

    public BigDecimal getDevicereadnum() {
        return this.devicereadnum;
    }

    /**
     * 该字段对应数据库字段信息:
     * devicecode varchar(20)
     */
    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    /**
     * Returns whatever was last set, or null.
     */
    public String getDevicecode() {
        return this.devicecode;
    }

}
