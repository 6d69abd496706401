package com.eltavel.dao.referral;

import com.eltavel.pojo.entity.referral.ReferralEntity;
import com.eltavel.pojo.vo.referral.ReferraVerifyVo;
import com.eltavel.pojo.vo.referral.ReferralCurtVo;
import com.eltavel.pojo.vo.referral.ReferralPageParamVo;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 转诊信息 Mapper
 */
@Mapper
public interface ReferralMapper {

    /**
     * 新增转诊，生成的主键回填到 id
     */
    int insert(ReferralEntity referralEntity);

    /**
     * 根据id查询
     */
    ReferralEntity selectByPrimaryKey(@Param("id") Long id);

    /**
     * 审核：修改状态、接诊医生与拒绝原因
     */
    int verifyReferral(ReferraVerifyVo referraVerifyVo);

    /**
     * 分页查询机构的转诊：findType 1 转入（接收机构为 hospitalId），2 转出（转出机构为 hospitalId）
     */
    Page<ReferralEntity> pageReferralByHospitalId(@Param("findType") Integer findType, @Param("hospitalId") Long hospitalId,
                                                  @Param("paramVo") ReferralPageParamVo paramVo);

    /**
     * 根据id集合查询
     */
    List<ReferralEntity> getByIds(@Param("ids") List<Long> ids);

    /**
     * 患者在机构（转出或接收）的转诊履历；hospitalId 为空时不限机构
     */
    List<ReferralCurtVo> getListByHospitalIdAndPatientId(@Param("hospitalId") Long hospitalId, @Param("patientId") Long patientId);
}
