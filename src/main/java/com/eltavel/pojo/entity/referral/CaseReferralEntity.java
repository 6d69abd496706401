package com.eltavel.pojo.entity.referral;

import lombok.Data;

import java.io.Serializable;

/**
 * 转诊与病例关系，表 case_referral；status 1 有效，-1 已删除。
 */
@Data
public class CaseReferralEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 转诊id
     */
    private Long referralId;

    /**
     * 病例id
     */
    private Long caseId;

    /**
     * 状态 1 有效 -1 删除
     */
    private Integer status;
}
