package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * A patient as the patient service returns it. Ids and age arrive as strings.
 */
@Data
public class PatientInfoRespVO {
    /**
     * 患者id
     */
    private String patientId;
    /**
     * 患者姓名
     */
    private String name;
    /**
     * 性别 1男
     */
    private Integer gender;
    /**
     * 年龄
     */
    private String age;
    /**
     * 联系电话
     */
    private String contactMobile;
    /**
     * 证件号
     */
    private String credNo;
}
