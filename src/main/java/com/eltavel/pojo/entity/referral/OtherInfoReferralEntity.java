package com.eltavel.pojo.entity.referral;

import lombok.Data;

import java.io.Serializable;

/**
 * 转诊与其他信息关系，表 other_info_referral；status 1 有效，-1 已删除。
 */
@Data
public class OtherInfoReferralEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 转诊id
     */
    private Long referralId;

    /**
     * 其他信息id
     */
    private Long otherInfoId;

    /**
     * 资料类型 InformationEnum
     */
    private Integer type;

    /**
     * 状态 1 有效 -1 删除
     */
    private Integer status;
}
