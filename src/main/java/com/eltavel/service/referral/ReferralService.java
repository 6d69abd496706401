package com.eltavel.service.referral;

import com.eltavel.common.PageResult;
import com.eltavel.pojo.entity.referral.ReferralEntity;
import com.eltavel.pojo.vo.referral.ReferraVerifyVo;
import com.eltavel.pojo.vo.referral.ReferralCurtVo;
import com.eltavel.pojo.vo.referral.ReferralDetailListVo;
import com.eltavel.pojo.vo.referral.ReferralDraftVo;
import com.eltavel.pojo.vo.referral.ReferralPageParamVo;
import com.eltavel.pojo.vo.referral.ReferralPageVo;
import com.eltavel.pojo.vo.referral.ReferralSaveAllVo;

import java.util.List;

/**
 * Drafts are keyed by a String id and by a user id, while submitted referrals use Long ids.
 */
public interface ReferralService {
    /**
     * 创建转诊
     * @param saveAllVo 保存的参数
     */
    void save(ReferralSaveAllVo saveAllVo)throws Exception;

    /**
     * 同意或拒绝转入
     * @param verifyVo ：请求参数
     */
    int verifyReferral(ReferraVerifyVo verifyVo)throws Exception;

    /**
     * Returns one page of ReferralPageVo, selected by findType, hospital and paramVo.
     */
    PageResult<List<ReferralPageVo>> pageReferralByHospitalId(Integer pageNo, Integer pageSize, Integer findType, Long hospitalId, ReferralPageParamVo paramVo);

    /**
     * Loads referral entities for a list of record ids.
     */
    List<ReferralEntity> getByIds(List<Long> recordIds);

    /**
     * The type is passed with the referral id to choose the detail returned.
     */
    ReferralDetailListVo getReferralDetail(Integer type, Long referralId);

    /**
     * 新增暂存转诊数据
     * @param referralDraftVo
     */
    void saveReferralDraft(ReferralDraftVo referralDraftVo,Long userId);

    /**
     * 更新暂存转诊数据
     * @param referralDraftVo
     */
    void updateReferralDraft(ReferralDraftVo referralDraftVo,Long userId);

    /**
     * 查询转诊数据详情
     * @param id
     */
    ReferralDraftVo getReferralDraft(String id,Long userId);


    /**
     * 删除暂存数据
     * @param id
     * @param userId
     */
    void deleteReferralDraft(String id,Long userId);

    /**
     * 查询全部暂存数据
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    PageResult getReferralDraftList(Long userId,int pageNum,int pageSize);

    /**
     * 根据患者id和机构id查询转诊信息
     * @param hospitalId 机构id
     * @param patientId 患者id
     */
    List<ReferralCurtVo> getHistoryReferral(Long hospitalId, Long patientId);
}
