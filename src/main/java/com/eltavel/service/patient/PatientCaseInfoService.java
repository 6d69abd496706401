package com.eltavel.service.patient;

import com.eltavel.pojo.bo.PatientCaseInfoBO;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.patient.CaseVO;
import com.eltavel.pojo.vo.patient.CtPatientCaseVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.pojo.vo.patient.PatientCaseReqVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

/**
 * <p>
 * 患者-病例 服务类
 * </p>
 *
 */
public interface PatientCaseInfoService {


    /**
     * <p>
     * 根据ID删除
     * </p>
     *
     * @param id 主键ID
     */
    int deletePatientCaseInfoById(Long id);

    /**
     * <p>
     * 插入一条记录
     * </p>
     *
     * @param patientCaseInfoVO 实体对象
     */
    PatientCaseInfoVO insertPatientCaseInfo(PatientCaseInfoVO patientCaseInfoVO);

    /**
     * <p>
     * 根据ID 查询
     * </p>
     *
     * @param id 主键ID
     */
    PatientCaseInfoEntity selectPatientCaseInfoById(Long id);

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param status 状态
     */
    List<PatientCaseInfoEntity> selectPatientCaseInfoByStatus(Integer status);

    /**
     * <p>
     * 病例草稿，根据ID选择修改
     * </p>
     *
     * @param patientCaseInfoVO 实体对象
     */
    int updatePatientCaseInfoByIdSelective(PatientCaseInfoVO patientCaseInfoVO);

    /**
     * Batch lookup by primary key. selectPatientCaseInfoById and findPatientCaseInfoById each take
     * one Long id. The case-list query below takes patientViewId, startTime and endTime as strings.
     */
    List<PatientCaseInfoEntity> findPatientCaseInfoListByIds(List<Long> ids);

    /**
     * 查询患者病例列表
     *
     * @param patientViewId
     * @param departmentId
     * @param caseType
     * @param startTime
     * @return
     */
    List<CaseVO> findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime(String patientViewId, Long departmentId,
        Integer caseType, String startTime, String endTime);

    /**
     * 查询一条病例
     * @param caseId
     * @return
     */
    PatientCaseInfoEntity findPatientCaseInfoById(Long caseId);

    /**
     * 推送病例
     * @param ctPatientCaseVO
     * @return
     */
    BaseResponse<String> savePuctPatientCase(CtPatientCaseVO ctPatientCaseVO);

    /**
     * 查询患者病例列表
     * @param patientCaseReqVO
     * @return
     */
    BaseResponse<List<PatientCaseInfoBO>> listPatientCase(PatientCaseReqVO patientCaseReqVO);
}
