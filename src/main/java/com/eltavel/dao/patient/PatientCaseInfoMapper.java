package com.eltavel.dao.patient;

import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.pojo.vo.patient.PatientConsulVO;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListResVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description //患者病历资料 Mapper
 */
@Mapper
public interface PatientCaseInfoMapper {

    /**
     * 删除病例信息
     * @param id 需要修改的状态id
     * @param status 更改的状态值
     */
    Integer deleteById(@Param("patientId") Long id,@Param("status") Integer status);

    /**
     * 新增患者病历
     * @param patientCaseInfoVO
     */
    int insert(PatientCaseInfoVO patientCaseInfoVO);

    /**
     * 通过id查询病历
     * @param id ID
     * @return 病历信息
     */
    PatientCaseInfoEntity selectById(@Param("id")Long id);

    /**
     * 通过病例状态查询病历信息
     * @param status 病历状态
     * @return 病历信息
     */
    List<PatientCaseInfoEntity> selectByStatus(@Param("status") Integer status);

    /**
     * 通过id修改病历信息
     * @param patientCaseInfoVO 个人病例信息
     */
    int updateByIdSelective(PatientCaseInfoVO patientCaseInfoVO);

    /**
     * 新增会诊病例
     * @param patientConsulVO 会诊病例参数
     */
    Integer insertConsultaCase(PatientConsulVO patientConsulVO);

    /**
     * 获取所有的病历id
     */
    List<Long> selectAllPatientCaseInfoId();

    /**
     * 根据病历id修改病患医院
     * @param hospitalId
     * @param id
     */
    void updateHospitalIdById(@Param("hospitalId") Long hospitalId,@Param("id") Long id);

    /**
     * @Description //通过病例ids 查询病历信息(批量)
     * @param caseIds 病历ids
     * @param status 状态
     * @return 病历信息
     */
    List<PatientCaseInfoEntity> findPatientCaseInfoListByIds(@Param("ids") List<Long> caseIds,@Param("status") Integer status);

    /**
     * 根据参数查询数据
     * @param patientViewId
     * @param deptId
     * @param caseType
     * @param startTime
     * @param endTime
     * @param status
     */
    List<PatientCaseInfoEntity> findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime(
            @Param("patientViewId") String patientViewId,
            @Param("deptId") Long deptId,
            @Param("caseType") Integer caseType,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("status") int status);

    /**
     *  保存信息
     * @param patientCaseInfoEntity 新增实体信息
     * @return 保存结果
     */
    Integer save(PatientCaseInfoEntity patientCaseInfoEntity);

    /**
     * 根据 patientViewId 查询病历
     * @param patientViewId 患者 viewId
     * @return 病历信息
     */
    List<PatientCaseInfoEntity> selectByPatientViewId(@Param("patientViewId") String patientViewId);

    /**
     *  通过患者id和应用编码查询动态病历
     * @param patientViewId
     * @param appId
     */
    List<GetPatientDynamicMedicalListResVo> selectDynamicMedical(@Param("patientId") String patientViewId, @Param("appCode") String appId);


    /**
     * 根据姓名与身份证号 获取实体
     * @param patientName
     * @param idCard
     */
    List<PatientCaseInfoEntity> selectByPatientName(@Param("patientName") String patientName,@Param("idCard") String idCard);
}
