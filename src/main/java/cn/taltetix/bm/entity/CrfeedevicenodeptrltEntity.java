package cn.taltetix.bm.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Links a medical-insurance code and a device number to a department together with a rate.
 */
public class CrfeedevicenodeptrltEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;                //编号
    private String clncode;                //医保代码
    private String feedeviceno;                //设备编号
    private String deptcode;
    /**
     * decimal(18,8) allows 8 decimal places, more than the 3 used by the fee amounts.
     */
    private BigDecimal rate;                //费率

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
     * 医保代码
     * 该字段对应数据库字段信息:
     * clncode varchar(20)
     */
    public void setClncode(String clncode) {
        this.clncode = clncode;
    }

    /**
     * return 医保代码
     */
    public String getClncode() {
        return this.clncode;
    }

    /**
     * 设备编号
     * 该字段对应数据库字段信息:
     * feedeviceno varchar(20)
     */
    public void setFeedeviceno(String feedeviceno) {
        this.feedeviceno = feedeviceno;
    }

    /**
     * return 设备编号
     */
    public String getFeedeviceno() {
        return this.feedeviceno;
    }

    /**
     * 该字段对应数据库字段信息:
     * deptcode varchar(20)
     */
    public void setDeptcode(String deptcode) {
        this.deptcode = deptcode;
    }

    public String getDeptcode() {
        return this.deptcode;
    }

    /**
     * 费率
     * 该字段对应数据库字段信息:
     * rate decimal(18,8)
     */
    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    /**
     * return 费率
     */
    public BigDecimal getRate() {
        return this.rate;
    }

}
