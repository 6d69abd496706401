/*
 * Builds and tears down the IM chat group of a consultation order. Every create path ends in
 * createGroup, which turns the applying doctor's and each expert's doctor id into a platform user
 * id through the user center, asks the IM service for a group, then saves the returned id on the
 * order row and on the passed entity. Notices and dissolving read the groupId from that same
 * entity and skip when it is empty, so a create call must come first. MDT orders take their
 * experts from the MDT records found by the order's view id, falling back to the order's single
 * expert.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.feign.IMGroupApiClient;
import com.eltavel.feign.IMPushMsgApiClient;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;
import com.lordeza.im.pojo.IMGroupCreateVO;
import com.lordeza.im.pojo.IMGroupDestroyVO;
import com.lordeza.im.pojo.IMGroupNoticeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Chat groups of consultations on the IM service. A group holds the applying doctor (owner) and
 * the expert, or every expert of an MDT order, by their platform user ids. The create methods
 * answer with a map: "msg" is "success" or the reason of the failure, and "groupId" is the group
 * of the order ("" when there is none). An order that already has a group is answered with it and
 * no second group is made. Notices and dissolving are best effort: failures are only logged.
 */
@Service
public class CommonServiceImpl implements CommonService {

    private static final Logger log = LoggerFactory.getLogger(CommonServiceImpl.class);

    /**
     * App code of the doctors' IM accounts.
     */
    private static final String IM_APP_CODE = "EHOS_DOCTOR";

    /**
     * Keys and success value of the result maps; callers read the map by these exact strings.
     */
    private static final String MSG = "msg";
    private static final String GROUP_ID = "groupId";
    private static final String SUCCESS = "success";

    /**
     * Avatar of the consultation chat groups.
     */
    private static final String GROUP_FACE_URL = "http://static.example/2019/0/25/1548382195565_a8f889794b454136ac0de6341fc1f52d.png";

    /**
     * Fallback group name, used when either name is missing for a two-way group, or when no name
     * at all is found for an MDT group.
     */
    private static final String DEFAULT_GROUP_NAME = "远程会诊聊天室";

    @Autowired
    private IMGroupApiClient imGroupApiClient;

    @Autowired
    private IMPushMsgApiClient imPushMsgApiClient;

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private UserCenterRemote userCenterRemote;

    /**
     * Loads the order by id and builds its two-way group without the avatar; a missing order gives
     * a msg naming the id and an empty groupId.
     */
    @Override
    public Map<String, String> creatRongCloudGroup(Long orderId) {
        ConsultationEntity consultation = consultationService.queryConsultationEntityById(orderId);
        if (consultation == null) {
            return result("订单不存在,orderId:" + orderId, "");
        }
        return createTwoWayGroup(consultation, consultation.getPatientName(), false);
    }

    /**
     * Prefers the patient name from the case info and falls back to the order's when the case info
     * is null or its name is empty; only the group introduction uses this name.
     */
    @Override
    public Map<String, String> creatRongCloudGroupTwo(ConsultationEntity consultation, PatientCaseInfoVO resPatient) {
        String patientName = resPatient != null && StringUtil.isNotEmpty(resPatient.getPatientName())
                ? resPatient.getPatientName() : consultation.getPatientName();
        return createTwoWayGroup(consultation, patientName, false);
    }

    /**
     * Same two-way group as above, but createGroup also sets GROUP_FACE_URL on the group and
     * stores it with the group id.
     */
    @Override
    public Map<String, String> tencentCreatRongCloudGroup(ConsultationEntity consultation) {
        return createTwoWayGroup(consultation, consultation.getPatientName(), true);
    }

    /**
     * Builds the creation notice, e.g. doctor A to expert B gives "A医生向B专家发起的<type name>已创建…";
     * nothing is sent unless the entity already holds a groupId.
     */
    @Override
    public void tencentPushGroupMsg(ConsultationEntity consultation) {
        String content = consultation.getDoctorName() + "医生向" + consultation.getExpertName() + "专家发起的"
                + typeName(consultation) + "已创建，患者：" + consultation.getPatientName() + "，请及时处理";
        pushNotice(consultation, content);
    }

    /**
     * An existing groupId short-circuits with success; otherwise expert ids come from the MDT rows
     * found by viewId, skipping null ids.
     */
    @Override
    public Map<String, String> tencentMdtGroup(ConsultationEntity consultation) {
        if (StringUtil.isNotEmpty(consultation.getGroupId())) {
            return result(SUCCESS, consultation.getGroupId());
        }
        try {
            List<Long> expertIds = Optional.ofNullable(mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultation.getViewId()))
                    .orElseGet(ArrayList::new).stream().map(mdt -> mdt.getExpertId())
                    .filter(Objects::nonNull).collect(Collectors.toList());
            // With no MDT rows, or no expert ids in them, the order's own expert is used; an
            // expert id of 0 counts as none.
            if (expertIds.isEmpty() && consultation.getExpertId() != null && consultation.getExpertId() != 0) {
                expertIds.add(consultation.getExpertId());
            }
            // The group name lists the applying doctor first, then the MDT expert names, joined by
            // "、", e.g. A, B, C give "A、B、C的聊天室"; with no names at all the default name is used.
            List<String> names = new ArrayList<>();
            if (StringUtil.isNotEmpty(consultation.getDoctorName())) {
                names.add(consultation.getDoctorName());
            }
            names.addAll(mdtExpertNames(consultation));
            String groupName = names.isEmpty() ? DEFAULT_GROUP_NAME : String.join("、", names) + "的聊天室";
            // MDT groups always take the avatar, since withFaceUrl is passed as true.
            return createGroup(consultation, groupName, consultation.getPatientName(), expertIds, true);
        } catch (Exception e) {
            log.error("创建多学科会诊群组失败,订单id:" + consultation.getId(), e);
            return result("创建群组失败:" + e.getMessage(), "");
        }
    }

    /**
     * The notice of a new MDT group, naming its experts.
     */
    @Override
    public void tencentPushGroupMdtMsg(ConsultationEntity consultation) {
        String experts;
        // If the MDT lookup throws, the notice falls back to the order's single expertName rather
        // than failing.
        try {
            experts = String.join("、", mdtExpertNames(consultation));
        } catch (Exception e) {
            log.error("查询多学科会诊专家失败,订单id:" + consultation.getId(), e);
            experts = consultation.getExpertName();
        }
        String content = consultation.getDoctorName() + "医生发起的多学科" + typeName(consultation) + "已创建，参与专家："
                + experts + "，患者：" + consultation.getPatientName() + "，请及时处理";
        pushNotice(consultation, content);
    }

    /**
     * Does nothing without a groupId; otherwise the closing notice is sent first, while the group
     * still exists, and only then is the group destroyed.
     */
    @Override
    public void tencentDestroyGroupMsg(ConsultationEntity consultation) {
        String groupId = consultation.getGroupId();
        if (StringUtil.isEmpty(groupId)) {
            return;
        }
        // The notice says cancelled only for status CANCEL; every other status is reported as
        // ended.
        boolean cancelled = OrderStatusEnum.CANCEL.getValue().equals(consultation.getStatus());
        pushNotice(consultation, cancelled ? "会诊已取消，群组已解散" : "会诊已结束，群组已解散");
        try {
            IMGroupDestroyVO imGroupDestroyVO = new IMGroupDestroyVO();
            imGroupDestroyVO.setGroupId(groupId);
            imGroupDestroyVO.setAppCode(IM_APP_CODE);
            // The response is only logged: a failed destroy is not retried, and the entity's
            // groupId is left unchanged.
            BaseResponse<Boolean> response = imGroupApiClient.destroyGroup(imGroupDestroyVO);
            log.info("解散群组{}返回:{}", groupId, response);
        } catch (Exception e) {
            log.error("解散群组失败,groupId:" + groupId, e);
        }
    }

    /**
     * Group of the applying doctor and the expert. The Tencent variant also stores the group
     * avatar with the group id.
     */
    private Map<String, String> createTwoWayGroup(ConsultationEntity consultation, String patientName, boolean tencent) {
        // An existing groupId short-circuits with success, so repeated calls never make a second
        // group for the order.
        if (StringUtil.isNotEmpty(consultation.getGroupId())) {
            return result(SUCCESS, consultation.getGroupId());
        }
        try {
            List<Long> expertIds = new ArrayList<>();
            // An absent or 0 expert id leaves the group with only the owner as member.
            if (consultation.getExpertId() != null && consultation.getExpertId() != 0) {
                expertIds.add(consultation.getExpertId());
            }
            // The name needs both names, e.g. A and B give "A和B的聊天室"; if either is empty the
            // default name is used.
            String groupName = StringUtil.isNotEmpty(consultation.getDoctorName()) && StringUtil.isNotEmpty(consultation.getExpertName())
                    ? consultation.getDoctorName() + "和" + consultation.getExpertName() + "的聊天室" : DEFAULT_GROUP_NAME;
            return createGroup(consultation, groupName, patientName, expertIds, tencent);
        } catch (Exception e) {
            log.error("创建会诊群组失败,订单id:" + consultation.getId(), e);
            return result("创建群组失败:" + e.getMessage(), "");
        }
    }

    /**
     * Resolves the owner first, then each expert, to platform user ids; the first id that cannot
     * be resolved aborts with a failure map naming it, before any IM call is made.
     */
    private Map<String, String> createGroup(ConsultationEntity consultation, String groupName, String patientName,
                                            List<Long> expertIds, boolean withFaceUrl) {
        String ownerUserId = userIdOf(consultation.getDoctorId());
        if (StringUtil.isEmpty(ownerUserId)) {
            return result("申请医生没有用户信息,医生id:" + consultation.getDoctorId(), "");
        }
        List<String> memberUserIds = new ArrayList<>();
        // The owner is also listed as a member, and duplicate user ids are dropped, so an expert
        // mapped to the owner's user appears once.
        memberUserIds.add(ownerUserId);
        for (Long expertId : expertIds) {
            String userId = userIdOf(expertId);
            if (StringUtil.isEmpty(userId)) {
                return result("专家没有用户信息,专家id:" + expertId, "");
            }
            if (!memberUserIds.contains(userId)) {
                memberUserIds.add(userId);
            }
        }
        IMGroupCreateVO imGroupCreateVO = new IMGroupCreateVO();
        imGroupCreateVO.setAppCode(IM_APP_CODE);
        imGroupCreateVO.setGroupName(groupName);
        // The introduction reads "患者<name>的<type name>", with an empty name when patientName is
        // null.
        imGroupCreateVO.setIntroduction("患者" + (patientName == null ? "" : patientName) + "的" + typeName(consultation));
        imGroupCreateVO.setOwnerUserId(ownerUserId);
        imGroupCreateVO.setMemberUserIds(memberUserIds);
        if (withFaceUrl) {
            imGroupCreateVO.setFaceUrl(GROUP_FACE_URL);
        }
        log.info("创建群组请求:{}", imGroupCreateVO);
        BaseResponse<String> response = imGroupApiClient.createGroup(imGroupCreateVO);
        log.info("创建群组返回:{}", response);
        // A null response, a failed one, or one with empty data all count as failure; the msg says
        // the IM service gave no answer only in the null case.
        if (response == null || !response.isSuccess() || StringUtil.isEmpty(response.getData())) {
            return result("创建群组失败:" + (response == null ? "IM服务无返回" : response.getMsg()), "");
        }
        String groupId = response.getData();
        // On success the group id is saved to the order row, together with the avatar on the
        // avatar path, and also set on the passed entity, so later notice and destroy calls on the
        // same object see it without reloading.
        if (withFaceUrl) {
            consultationService.saveConsultationGroupIdAndUrlByOrderId(consultation.getId(), groupId, GROUP_FACE_URL);
            consultation.setGroupUrl(GROUP_FACE_URL);
        } else {
            consultationService.saveConsultationGroupIdByOrderId(consultation.getId(), groupId);
        }
        consultation.setGroupId(groupId);
        return result(SUCCESS, groupId);
    }

    /**
     * Without a groupId only an info line is logged; IM errors are caught and logged, so a notice
     * never fails its caller.
     */
    private void pushNotice(ConsultationEntity consultation, String content) {
        if (StringUtil.isEmpty(consultation.getGroupId())) {
            log.info("订单{}没有群组,不发送群通知", consultation.getId());
            return;
        }
        try {
            IMGroupNoticeVO imGroupNoticeVO = new IMGroupNoticeVO();
            imGroupNoticeVO.setAppCode(IM_APP_CODE);
            imGroupNoticeVO.setGroupId(consultation.getGroupId());
            imGroupNoticeVO.setContent(content);
            BaseResponse<Boolean> response = imPushMsgApiClient.pushGroupNotice(imGroupNoticeVO);
            log.info("群组{}通知返回:{}", consultation.getGroupId(), response);
        } catch (Exception e) {
            log.error("发送群通知失败,groupId:" + consultation.getGroupId(), e);
        }
    }

    /**
     * Names of the MDT experts; the order's expert when the order has no MDT rows.
     */
    private List<String> mdtExpertNames(ConsultationEntity consultation) {
        // Blank expert names are dropped; when none remain, the order's expertName is used if it
        // is not empty, so the list can be empty but never null.
        List<String> names = Optional.ofNullable(mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultation.getViewId()))
                .orElseGet(ArrayList::new).stream().map(mdt -> mdt.getExpertName())
                .filter(StringUtil::isNotEmpty).collect(Collectors.toList());
        if (names.isEmpty() && StringUtil.isNotEmpty(consultation.getExpertName())) {
            names.add(consultation.getExpertName());
        }
        return names;
    }

    /**
     * null and 0 mean no doctor and give null without a remote call; a null answer from the user
     * center also gives null, which callers treat as missing user info.
     */
    private String userIdOf(Long doctorId) {
        if (doctorId == null || doctorId == 0) {
            return null;
        }
        DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(doctorId);
        return doctorInfoRespVO == null ? null : doctorInfoRespVO.getUserId();
    }

    /**
     * Only TYPE_VEDIO gives the video display name; any other type, including null, is shown as
     * TYPE_TUWEN's name.
     */
    private String typeName(ConsultationEntity consultation) {
        return OrderTypeEnum.TYPE_VEDIO.getValue().equals(consultation.getType())
                ? OrderTypeEnum.TYPE_VEDIO.getDisplay() : OrderTypeEnum.TYPE_TUWEN.getDisplay();
    }

    /**
     * Always a fresh mutable map holding both keys; a null groupId is stored as "".
     */
    private Map<String, String> result(String msg, String groupId) {
        Map<String, String> map = new HashMap<>();
        map.put(MSG, msg);
        map.put(GROUP_ID, groupId == null ? "" : groupId);
        return map;
    }
}
