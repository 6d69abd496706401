package com.eltavel.pojo.bo.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @Description 工作台 --- 咨询详情dto
 **/

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class OrderDetailEditionTwoDto {

    /**
     * 会诊主体
     */
    private ConsultationEntity consultationEntity;

    /**
     *  会诊报告
     */
    private ConsultationReportEntity consultationReportEntity;

    /**
     * 对应患者信息
     */
    private PatientInfoRespVO patientInfoDTO;

    /**
     * 患者病例信息
     */
    private PatientCaseInfoEntity patientCaseInfoDTO;

    /**
     * 申请专家信息
     */
    private DoctorEntityInfoVO doctorDetailInfoEntity;

    /**
     * 会诊专家信息
     */
    private DoctorEntityInfoVO expertRegisterInfoEntity;

    /**
     * 会诊医院名称
     */
    private String expertHosName;

    /**
     * 病例附件列表
     */
    private List<NormalImagesDto> caseAttachmentList;

    /**
     * 订单来源
     */
    private Integer orderSource;

    /**
     * 患者动态病历记录
     */
    private List<DynamicMedicalRecordsDto> DynamicMedicalRecordsList;
}
