package com.eltavel.pojo.vo.patient;

import lombok.Data;

/**
 * 会诊病例的患者信息
 */
@Data
public class PatientConsulVO {

    /**
     * 患者姓名
     */
    private String name;

    /**
     * 性别
     */
    private Integer gender;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 身份证
     */
    private String idCard;

    /**
     * 手机号
     */
    private String mobileNumber;

    /**
     * 医院id
     */
    private Long hospitalId;
}
