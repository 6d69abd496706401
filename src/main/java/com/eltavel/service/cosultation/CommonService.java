/*
 * Declares group creation and group messaging for consultations. Creation returns a
 * String-to-String map and takes either an order id or a ConsultationEntity. The push and destroy
 * calls take the entity and return nothing.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;

import java.util.Map;

public interface CommonService {
    Map<String, String> creatRongCloudGroup(Long orderId);

    /**
     * This variant also takes the patient case info along with the consultation.
     */
    Map<String, String> creatRongCloudGroupTwo(ConsultationEntity consultation, PatientCaseInfoVO resPatient);

    Map<String, String> tencentCreatRongCloudGroup(ConsultationEntity consultation);

    void tencentPushGroupMsg(ConsultationEntity consultation);

    Map<String, String> tencentMdtGroup(ConsultationEntity consultation);

    /**
     * 图文问诊拒绝和取消接诊，系统通知发消息
     */
    void tencentPushGroupMdtMsg(ConsultationEntity consultation);

    /**
     * 会诊未开始取消，解散群组发通知
     */
    void tencentDestroyGroupMsg(ConsultationEntity consultation);



}
