package com.eltavel.dao.referral;

import com.eltavel.pojo.entity.referral.CaseReferralEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 转诊病例关系 Mapper
 */
@Mapper
public interface CaseReferralMapper {

    /**
     * 新增一条关系（status 为空时为 1）
     */
    int insertSelective(CaseReferralEntity entity);

    /**
     * 批量新增关系（status 为空时为 1）
     */
    int batchSaveCaseReferral(@Param("list") List<CaseReferralEntity> list);

    /**
     * 根据转诊id与状态查询关系
     */
    List<CaseReferralEntity> getCaseReferralList(@Param("referralId") Long referralId, @Param("status") Integer status);

    /**
     * 逻辑删除：把该转诊的关系状态改为 status
     */
    int deleteCaseReferralByReferral(@Param("referralId") Long referralId, @Param("status") Integer status);
}
