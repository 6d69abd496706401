package com.eltavel.pojo.entity.referral;

import lombok.Data;

import java.io.Serializable;

/**
 * 转诊与手术信息关系，表 surgery_referral；status 1 有效，-1 已删除。
 */
@Data
public class SurgeryReferralEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 转诊id
     */
    private Long referralId;

    /**
     * 手术信息id
     */
    private Long surgeryId;

    /**
     * 状态 1 有效 -1 删除
     */
    private Integer status;
}
