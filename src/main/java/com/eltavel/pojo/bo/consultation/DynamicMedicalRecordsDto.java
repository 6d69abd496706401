package com.eltavel.pojo.bo.consultation;

import lombok.Data;

/**
 * 动态病历的一项: 病历内容的key及其模板信息
 */
@Data
public class DynamicMedicalRecordsDto {

    /**
     * 病历内容的key(模板关键字)
     */
    private String key;

    /**
     * 标题类型
     */
    private Integer keyType;

    /**
     * 标题内容
     */
    private String keyName;

    /**
     * 填写的内容
     */
    private String content;

    /**
     * 输入类型
     */
    private Integer inputType;

    /**
     * 排序
     */
    private Integer sort;
}
