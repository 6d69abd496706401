package com.eltavel.dao.referral;

import com.eltavel.pojo.entity.referral.SurgeryReferralEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 转诊手术信息关系 Mapper
 */
@Mapper
public interface SurgeryReferralMapper {

    /**
     * 新增一条关系（status 为空时为 1）
     */
    int insertSelective(SurgeryReferralEntity entity);

    /**
     * 批量新增关系（status 为空时为 1）
     */
    int batchSaveSurgeryReferral(@Param("list") List<SurgeryReferralEntity> list);

    /**
     * 根据转诊id与状态查询关系
     */
    List<SurgeryReferralEntity> getSurgeryInfoList(@Param("referralId") Long referralId, @Param("status") Integer status);

    /**
     * 逻辑删除：把该转诊的关系状态改为 status
     */
    int deleteSurgeryByReferralId(@Param("referralId") Long referralId, @Param("status") Integer status);
}
