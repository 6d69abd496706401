package com.eltavel.dao.referral;

import com.eltavel.pojo.entity.referral.OtherInfoReferralEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 转诊其他信息关系 Mapper
 */
@Mapper
public interface OtherInfoReferralMapper {

    /**
     * 新增一条关系（status 为空时为 1）
     */
    int insertSelective(OtherInfoReferralEntity entity);

    /**
     * 批量新增关系（status 为空时为 1）
     */
    int batchSaveOtherInfoReferral(@Param("list") List<OtherInfoReferralEntity> list);

    /**
     * 根据转诊id与状态查询关系
     */
    List<OtherInfoReferralEntity> getOtherInfoList(@Param("referralId") Long referralId, @Param("type") Integer type, @Param("status") Integer status);

    /**
     * 逻辑删除：把该转诊的关系状态改为 status
     */
    int deleteOtherInfoByReferral(@Param("referralId") Long referralId, @Param("type") Integer type, @Param("status") Integer status);
}
