/*
 * Handles multidisciplinary consultation orders from start to finish. It creates them from doctor,
 * patient and admin flows, prices them, and moves them through signature, distribution and payment
 * states. It also stores expert reports and builds detail views. Creation chains addConsultation
 * (main order row), addConsultationExtendEntity (patient data and fees), addMdt (one split row per
 * expert) and orderPrice (fee and next status), though some flows skip steps. The split rows,
 * keyed by the order view id, are the state later methods share: report methods count how many
 * have uploaded reports, and orderDetail builds its expert list from them.
 */
package com.eltavel.manage.mdt;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.common.ResultInfo;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.dao.consultation.ServicePayBillMapper;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.PayStateEnum;
import com.eltavel.enums.PayTypeEnum;
import com.eltavel.feign.DoctorBaseApiClient;
import com.eltavel.feign.IOssApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.feign.OrganServiceApiClient;
import com.eltavel.manage.consultation.ProgramMessageManager;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.pojo.bo.PatientCaseInfoDTO;
import com.eltavel.pojo.bo.consultation.DynamicMedicalRecordsDto;
import com.eltavel.pojo.bo.consultation.NormalImagesDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.consultation.RtcRoomEntity;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.mdt.dto.DoctorInfoDto;
import com.eltavel.pojo.mdt.dto.OrderDetailMdtDto;
import com.eltavel.pojo.mdt.dto.OrderInfoDto;
import com.eltavel.pojo.mdt.dto.OrderVideoingDto;
import com.eltavel.pojo.mdt.dto.PatientCaseDTO;
import com.eltavel.pojo.mdt.dto.PatientInfoDto;
import com.eltavel.pojo.mdt.dto.ReportDetailDto;
import com.eltavel.pojo.mdt.dto.ReportInfoDto;
import com.eltavel.pojo.mdt.vo.ApplicationPatientInfoParamVo;
import com.eltavel.pojo.mdt.vo.HealthDoctorParamVo;
import com.eltavel.pojo.mdt.vo.ImSdkAccountVo;
import com.eltavel.pojo.mdt.vo.MdtExpertInfoVo;
import com.eltavel.pojo.mdt.vo.OrderImproveMdtVo;
import com.eltavel.pojo.mdt.vo.OrderMdtVo;
import com.eltavel.pojo.mdt.vo.OrderParamVo;
import com.eltavel.pojo.mdt.vo.OrderPatientMdtVo;
import com.eltavel.pojo.mdt.vo.OrderPriceVo;
import com.eltavel.pojo.mdt.vo.OrderVideoingVo;
import com.eltavel.pojo.mdt.vo.PatientSignatureVo;
import com.eltavel.pojo.mdt.vo.ReportCreatVo;
import com.eltavel.pojo.mdt.vo.ReportDraftVo;
import com.eltavel.pojo.mdt.vo.ReportUpdateVo;
import com.eltavel.pojo.mdt.vo.SignatureParamVo;
import com.eltavel.pojo.mdt.vo.UpdateAppointmentTimeVo;
import com.eltavel.pojo.mdt.vo.UpdatePatientCaseVo;
import com.eltavel.pojo.mdt.vo.VideoOngoingVo;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.mdtconsultation.OrderAssignMdtVo;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.CommonUtils;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.DateUtils;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.MdtUtil;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UniqueKeyGenerator;
import com.doctor.basedata.api.vo.GetBusinessDoctorListVo;
import com.doctor.basedata.api.vo.OrganServiceIterationVo;
import com.doctor.basedata.api.vo.RetBusinessDoctorListVo;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.vo.OssFileVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;
import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean, so one shared instance per context; it extends BaseController, whose
 * returnSucceed and returnFailure wrap the ResultInfo results returned here.
 */
@Service
public class MdtManage extends BaseController {

    private final static Logger log = LoggerFactory.getLogger(MdtManage.class);
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;
    @Autowired
    private RemoteManage remoteManage;
    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private MdtConsultationService mdtConsultationService;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;
    @Autowired
    private HealthAllianceMemberService healthAllianceMemberService;
    @Autowired
    private DoctorBaseApiClient doctorBaseApi;
    @Autowired
    private OrganServiceApiClient organServiceApi;
    @Autowired
    private IOssApiClient iOssApiClient;
    @Autowired
    private ConsultationReportService consultationReportService;
    @Autowired
    private TRTCManage trtcManage;
    @Autowired
    private CommonService commonService;
    @Autowired
    private ShortMessageManager shortMessageManager;
    @Autowired
    private ProgramMessageManager programMessageManager;
    /**
     * Declared with a type resolved from this package; it is distinct from
     * webAndAppMessageManager, which only patientSignature uses, for hybrid orders that reach the
     * waiting state.
     */
    @Autowired
    private MdtWebAndAppMessageManager mdtWebAndAppMessageManager;
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;
    @Autowired
    private ServicePayBillMapper servicePayBillMapper;
    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;

    /**
     * Placeholder text returned by orderDetail for a missing consultation date or pay time, so
     * clients get a string rather than null.
     */
    private static final String DATE_IS_NULL = "暂无";

    /**
     * 多学科下单
     *
     * @param orderMdtVo
     * @return
     */
    @Transactional
    public ResultInfo<String> saveOrder(OrderMdtVo orderMdtVo) {

        // Runs in one transaction, so a runtime exception from any local save below rolls back the
        // order, extension and split rows together. The notification block at the end catches its
        // own exceptions, so a messaging failure never undoes the order.
        log.info("多学科下单时传递的参数是:{}", orderMdtVo.toString());

        //添加患者病历信息
        SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
        // The same record text fills both the user-filled and detail fields; orderDetail later
        // reads back only the detail field and parses it as a JSON object whose keys are matched
        // against template keywords.
        savePatientDynamicMedicalReqVo.setMedicalUserFills(orderMdtVo.getDynamicMedicalRecords());
        savePatientDynamicMedicalReqVo.setMedicalDetail(orderMdtVo.getDynamicMedicalRecords());
        savePatientDynamicMedicalReqVo.setPatientId(orderMdtVo.getPatientId().toString());
        // The same service type 6 and hospital "0" are used when orderDetail fetches templates for
        // these records.
        savePatientDynamicMedicalReqVo.setServType(6);
        savePatientDynamicMedicalReqVo.setAppCode("0");
        savePatientDynamicMedicalReqVo.setHospitalId("0");
        savePatientDynamicMedicalReqVo.setTags("");
        savePatientDynamicMedicalReqVo.setDescription("");
        String dynamicId = addDynamicMedical(savePatientDynamicMedicalReqVo);

        // Hutool copies the same-named properties of the request into the parameter object shared
        // by addConsultation and addConsultationExtendEntity, so renaming a field on either class
        // stops it being carried over without any error.
        OrderParamVo orderParamVo = new OrderParamVo();
        BeanUtil.copyProperties(orderMdtVo, orderParamVo);

        //订单表存储
        ConsultationEntity consultationEntity = addConsultation(orderParamVo,dynamicId);
        // Fallback so the in-memory entity carries a creation time even if the save did not fill
        // it; the notifications below receive this entity.
        if (consultationEntity.getCreateTime() == null) {
            consultationEntity.setCreateTime(new Date());
        }

        //原副表存储
        ConsultationExtendEntity consultationExtendEntity = addConsultationExtendEntity(orderParamVo,consultationEntity);

        //多学科副表存储并计算价格
        if (!orderMdtVo.getApplicationChannels().equals(ConsultationConstant.TYPE_APPLICATION_MDT_DISTRIBUTION)
                && CollectionUtils.isNotEmpty(orderMdtVo.getList())) {
            //专家存储
            addMdt(orderMdtVo.getList(),consultationEntity);

            //计算订单价格
            OrderPriceVo orderPriceVo = new OrderPriceVo();
            // orderPrice reads only the two entities, the expert list and the doctor hospital id
            // from this object; the other fields ride along with the request.
            orderPriceVo.setConsultationExtendEntity(consultationExtendEntity);
            orderPriceVo.setConsultationEntity(consultationEntity);
            orderPriceVo.setOrderId(consultationEntity.getId());
            orderPriceVo.setOrderViewId(consultationEntity.getViewId());
            orderPriceVo.setList(orderMdtVo.getList());
            orderPriceVo.setTotalPrice(orderMdtVo.getTotalPrice());
            orderPriceVo.setType(orderMdtVo.getType());
            orderPriceVo.setDoctorId(orderMdtVo.getDoctorId());
            orderPriceVo.setDoctorHospitalId(orderMdtVo.getDoctorHostId());
            orderPriceVo.setList(orderMdtVo.getList());
            orderPrice(orderPriceVo);
        }

        // 会诊下单后，调用通知发送信息接口
        try {
            // Second-opinion hybrid orders skip these two messages; for that channel,
            // patientSignature sends its own messages once the order reaches the waiting state.
            if (!orderMdtVo.getApplicationChannels()
                    .equals(ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID)) {
                // 上云短信- 提示有线上会诊签名待完成
                shortMessageManager.remindUserSignName(consultationEntity, consultationExtendEntity.getPatientPhone());

                //上云短信-提醒管理员有新的申请被医生提交
                shortMessageManager.doctorHaveSubmitApply(consultationEntity);
            }
        } catch (Exception e) {
            // Logged and swallowed, so a messaging failure neither fails the request nor rolls
            // back the transaction.
            log.error(e.getMessage(), e);
        }

        // Returns the generated order view id, which signature, detail and assignment calls later
        // use to find the order.
        return returnSucceed(consultationEntity.getViewId(), "ok");
    }

    /**
     * 病历表存储，返回病历ID
     * @param savePatientDynamicMedicalReqVo
     * @return java.lang.String
     */
    public String addDynamicMedical(SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo) {
        //添加患者病历信息
        //调用多病例添加动态病历
        String dynamicMedicalRecordsId = "";
        // The id from the remote insert is returned as is, blank included; orderDetail treats a
        // dynamic id of ten characters or fewer as an order without a dynamic record.
        dynamicMedicalRecordsId = patientDynamicMedicalClient.insertMedical(savePatientDynamicMedicalReqVo).getData();
        if (StringUtil.isNotBlank(dynamicMedicalRecordsId)) {
            return dynamicMedicalRecordsId;
        }
        return dynamicMedicalRecordsId;
    }
    /**
     * 订单表存储
     * @return
     */
    public ConsultationEntity addConsultation(OrderParamVo orderParamVo,String dynamicId) {
        // Builds and saves the main order row and returns the saved entity, whose id and view id
        // the later steps link to.
        log.info("4表参数orderParamVo:{}，dynamicId：{}",orderParamVo,dynamicId);
        // A missing or zero case id gets a fresh case holding only the main-suit text; its id is
        // written back onto orderParamVo, so the caller's object leaves with the new case id.
        if (null == orderParamVo.getCaseId() || orderParamVo.getCaseId().intValue() == 0) {
            PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
            patientCaseInfoVO.setMainSuit(orderParamVo.getMainSuit() != null ? orderParamVo.getMainSuit() : "");
            log.info("patientCaseInfoVO：{}",patientCaseInfoVO);
            PatientCaseInfoVO patientCaseInfo= patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
            orderParamVo.setCaseId(patientCaseInfo.getId());
        }
        ConsultationEntity consultationEntity = new ConsultationEntity();
        // The view id is the public key used by later lookups; each order gets a new one from
        // UniqueKeyGenerator.
        consultationEntity.setViewId(UniqueKeyGenerator.generateViewId().toString());
        consultationEntity.setApplicationChannels(orderParamVo.getApplicationChannels());
        consultationEntity.setType(orderParamVo.getType());
        consultationEntity.setDynamicId(dynamicId);
        consultationEntity.setDistributionDescribe(orderParamVo.getDistributionDescribe());
        consultationEntity.setTencentRong(2);//关闭腾讯融合

        //拆分预约时间为日期和时间
        if (StringUtil.isNotEmpty(orderParamVo.getAppointedTime())) {
            String[] split = orderParamVo.getAppointedTime().split(" ");
            consultationEntity.setConsultationDate(split[0]);
            consultationEntity.setConsultationTime(split[1]);
        }
        consultationEntity.setPatientSignerRelationship(orderParamVo.getPatientSignerRelationship());
        consultationEntity.setPatientSignature(orderParamVo.getPatientSignature());
        consultationEntity.setPatientInformedConsentUrl(orderParamVo.getPatientInformedConsentUrl());
        consultationEntity.setCaseId(orderParamVo.getCaseId());

        // 订单状态设置
        if ("1".equals(orderParamVo.getInitiatorType().toString())) {
            //新申请订单状态为 新申请
            consultationEntity.setStatus(OrderStatusEnum.NEW_APPLY.getValue());
        } else if ("2".equals(orderParamVo.getInitiatorType().toString()) && orderParamVo
                .getApplicationChannels().equals(ConsultationConstant.TYPE_APPLICATION_MDT_DISTRIBUTION)) {
            //多学科后台分配订单
            consultationEntity.setStatus(OrderStatusEnum.WAIT_DISTRIBUTION.getValue());
        } else {
            //其余订单状态为 待患者签名
            consultationEntity.setStatus(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue());
        }

        consultationEntity.setPatientId(orderParamVo.getPatientId());
        consultationEntity.setPatientName(orderParamVo.getPatientName());

        consultationEntity.setDoctorId(orderParamVo.getDoctorId());
        consultationEntity.setDoctorName(orderParamVo.getDoctorName());
        consultationEntity.setDoctorDepId(orderParamVo.getDoctorDeptId());
        consultationEntity.setDoctorDepName(orderParamVo.getDoctorDeptName());
        consultationEntity.setDoctorHospitalId(orderParamVo.getDoctorHostId());
        consultationEntity.setDoctorHosName(orderParamVo.getDoctorHostName());
        // The doctor's hospital id must be non-null; it is narrowed to int for the app code
        // lookup.
        String accompanyAppCode = remoteManage.getAppCodeByHospitalId(orderParamVo.getDoctorHostId().intValue());
        consultationEntity.setAccompanyAppCode(accompanyAppCode);
        // The doctor detail must carry a non-null second-level department id, since longValue is
        // called on it directly, whereas missing first-level ids fall back to 0 elsewhere.
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(orderParamVo.getDoctorId());

        //存储医生二级科室
        consultationEntity.setDoctorSecondDeptId(doctorEntityInfoVO.getStdSecondDeptId().longValue());
        consultationEntity.setDoctorSecondDeptName(doctorEntityInfoVO.getStdSecondDeptName());
        // The service code stays 0 for channels outside the three tested here. Union and
        // second-opinion hybrid orders get the hospital-level code, MDT expert orders get the
        // personal code, and each is split by whether the type equals TYPE_ORDER_VIDEO. The int
        // comparisons throw on a null channel or type.
        Integer serviceId = 0;
        if (orderParamVo.getApplicationChannels()
                .intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_UNION.intValue() || orderParamVo
                .getApplicationChannels()
                .intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID
                .intValue()) {
            //院级区分服务项目分配
            serviceId = (orderParamVo.getType().intValue() == ConsultationConstant.TYPE_ORDER_VIDEO.intValue()) ?
                    DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue() :
                    DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();
        }
        if (orderParamVo.getApplicationChannels()
                .intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_EXPERT.intValue()) {
            // 个人区分服务项目分配
            serviceId = (orderParamVo.getType().intValue() == ConsultationConstant.TYPE_ORDER_VIDEO
                    .intValue()) ? DoctorServiceEnum.CONSULTATION_VEDIO_PERSERNAL.getValue() :
                    DoctorServiceEnum.CONSULTATION_TUWEN_PERSONAL.getValue();
        }
        consultationEntity.setServiceCode(serviceId);
        // The entity returned by the service is what the caller continues with; the later steps
        // read its id.
        return consultationService.saveConsultation(consultationEntity);
    }

    /**
     * 原副表存储
     * @return
     */
    public ConsultationExtendEntity addConsultationExtendEntity(OrderParamVo orderParamVo,
            ConsultationEntity consultation) {

        // Creates the extension row with patient identity, doctor contact data and fees for the
        // given saved order, and returns the inserted entity.
        log.info("原副表参数orderParamVo:{}，consultation：{}",orderParamVo,consultation);

        //获取医生详情
        DoctorEntityInfoVO doctorEntityInfoVO =
                remoteManage.getDoctorDetailById(orderParamVo.getDoctorId());

        ConsultationExtendEntity consultationExtendEntity = new ConsultationExtendEntity();
        consultationExtendEntity.setPatientSex(orderParamVo.getPatientSex());//设置性别
        consultationExtendEntity.setPatientIdCard(orderParamVo.getPatientIdCard());//身份证号
        consultationExtendEntity.setPatientPhone(orderParamVo.getPatientMobileNumber());//手机号
        consultationExtendEntity.setPatientAge(Integer.valueOf(orderParamVo.getPatientAge()));//年龄
        consultationExtendEntity.setPatientNo(orderParamVo.getPatientNo());//患者身份ID

        // Stays zero, and the accompany fee on the extension stays unset, when the order type is
        // null or 0; orderPrice compares the accompany fee, so it expects the fee to have been
        // set.
        BigDecimal accompanyFee = BigDecimal.ZERO;

        //订单类型不为空且不为0时查询陪诊费用
        if (null != consultation.getType() && 0 != consultation.getType().intValue()) {
            //查询陪诊费用
            Integer surgeryType =
                    OrderTypeEnum.getByValue(consultation.getType()).getValue().equals(OrderTypeEnum.TYPE_VEDIO.getValue()) ?
                            DoctorServiceEnum.CONSULTATION_VEDIO_SURGERY.getValue() :
                            DoctorServiceEnum.CONSULTATION_TUWEN_SURGERY.getValue();

            List<QueryPiontServiceDTO> doctorQueryPiontServiceDTOS = new ArrayList<>();
            QueryPiontServiceDTO doctorPiontService = new QueryPiontServiceDTO();
            doctorPiontService.setDoctorId(consultation.getDoctorId().intValue());
            doctorPiontService.setServiceCode(surgeryType.toString());
            doctorQueryPiontServiceDTOS.add(doctorPiontService);

            List<PointDoctorServiceInfoVO> doctorInfoVOS =
                    remoteManage.queryDoctorServiceInfo(doctorQueryPiontServiceDTOS);
            accompanyFee = (!doctorInfoVOS.isEmpty() && null != doctorInfoVOS.get(0)) ?
                    doctorInfoVOS.get(0).getPrice() :
                    new BigDecimal(0);
            consultationExtendEntity.setAccompanyFee(accompanyFee);
        }

        consultationExtendEntity.setServiceFee(BigDecimal.ZERO);//服务费
        // A missing first-level department id is stored as 0.
        consultationExtendEntity.setDoctorFirstDeptId(
                doctorEntityInfoVO.getStdFirstDeptId() == null ? 0L : doctorEntityInfoVO.getStdFirstDeptId().longValue());//一级科室
        consultationExtendEntity.setDoctorFirstDeptName(doctorEntityInfoVO.getStdFirstDeptName());
        // A present area code must parse as a long, or parsing throws; an empty one becomes 0L.
        // addMdt, by contrast, keeps experts' area codes as text with "0" as the default.
        consultationExtendEntity.setDoctorDistCode(
                StringUtil.isNotEmpty(doctorEntityInfoVO.getAreaCode()) ?
                        Long.parseLong(doctorEntityInfoVO.getAreaCode()) :
                        0L);
        consultationExtendEntity.setDoctorPhone(doctorEntityInfoVO.getRegisterMobile());

        // Provisional price is the requested total plus the accompany fee, e.g. 300 + 50 = 350.
        // orderPrice later overwrites it with its own computed fee plus the accompany fee, so the
        // requested total only survives on orders that are never priced; it must be non-null.
        consultationExtendEntity.setPrice(orderParamVo.getTotalPrice().add(accompanyFee));
        consultationExtendEntity.setConsultationId(consultation.getId());
        // The row starts valid, not qualified, normal settlement and unpaid; orderPrice and
        // patientSignature switch the pay state to paid for zero-fee orders.
        consultationExtendEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
        consultationExtendEntity.setQualified(BaseStatusEnum.STATUS_INVALID.getValue());
        consultationExtendEntity.setInitiatorType(orderParamVo.getInitiatorType());
        //结算方式为普通结算
        consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());
        //初始为未支付
        consultationExtendEntity.setPayState(PayStateEnum.NO_PAY_STATE.getValue());

        return consultationExtendService.insert(consultationExtendEntity);
    }


    /**
     * 多学科拆分副表存储，确保list可用
     */
    public void addMdt(List<MdtExpertInfoVo> expertInfoVolist,ConsultationEntity consultationEntity) {
        // Builds one split row per expert, each with its own new view id and linked to the order
        // by the order view id. The rows are inserted in one batch after the loop, so a lookup
        // failure for any expert stores none of them. Each expert costs two remote lookups, and
        // the list must be non-null.
        log.info("多学科副表参数expertInfoVolist:{}consultationEntity：{}",expertInfoVolist,consultationEntity);
        //根据专家列表逐一存入会诊拆分表
        List<ConsultationMdtEntity> list = new ArrayList<>();
        for (MdtExpertInfoVo expertInfoVo : expertInfoVolist) {
            ConsultationMdtEntity consultationMdtEntity = new ConsultationMdtEntity();
            // Every new row starts as not accepted; orderDetail and creatReport look for accepted
            // rows, and the report flow moves them on to uploaded.
            consultationMdtEntity.setStatus(OrderStatusEnum.MDT_NOT_ACCEPTS.getValue());
            consultationMdtEntity.setViewId(UniqueKeyGenerator.generateViewId().toString());
            consultationMdtEntity.setOrderViewId(consultationEntity.getViewId());

            consultationMdtEntity.setExpertId(expertInfoVo.getExpertId());
            consultationMdtEntity.setExpertName(expertInfoVo.getExpertName());
            consultationMdtEntity.setExpertDepId(expertInfoVo.getExpertDeptId());
            consultationMdtEntity.setExpertDepName(expertInfoVo.getExpertDeptName());
            consultationMdtEntity.setExpertHospitalId(expertInfoVo.getExpertHosId());
            consultationMdtEntity.setExpertHospitalName(expertInfoVo.getExpertHosName());
            String expertAppCode = remoteManage.getAppCodeByHospitalId(expertInfoVo.getExpertHosId().intValue());
            consultationMdtEntity.setClinicalAppcode(expertAppCode);

            DoctorEntityInfoVO expertDetailInfoEntity =
                    remoteManage.getDoctorDetailById(expertInfoVo.getExpertId());
            //存储医生二级科室
            consultationMdtEntity.setExpertType(expertDetailInfoEntity.getDoctorType());
            // The second-level department id must be present here, as in addConsultation; the
            // first-level id falls back to 0L.
            consultationMdtEntity.setExpertSecondDeptId(expertDetailInfoEntity.getStdSecondDeptId().longValue());
            consultationMdtEntity.setExpertSecondDeptName(expertDetailInfoEntity.getStdSecondDeptName());
            consultationMdtEntity.setExpertFirstDeptid(
                    expertDetailInfoEntity.getStdFirstDeptId() == null ? 0L : expertDetailInfoEntity.getStdFirstDeptId().longValue());
            consultationMdtEntity.setExpertFirstDeptname(expertDetailInfoEntity.getStdFirstDeptName());
            consultationMdtEntity.setExpertDistCode(
                    StringUtil.isNotEmpty(expertDetailInfoEntity.getAreaCode()) ?
                            expertDetailInfoEntity.getAreaCode() :
                            "0");
            consultationMdtEntity.setExpertPhone(expertDetailInfoEntity.getRegisterMobile());

            // The expert's quoted price is copied onto the split row; orderPrice decides whether
            // such prices are summed or replaced by a department price.
            consultationMdtEntity.setAmissionFee(expertInfoVo.getPrice());
            list.add(consultationMdtEntity);
        }
        mdtConsultationService.insertMore(list);
    }


    /**
     * 计算订单金额
     * @param orderPriceVo
     */
    public void orderPrice(OrderPriceVo orderPriceVo){

        // Computes the consultation fee from the expert list, stores it with the settlement mode
        // on the extension row, and chooses the order's next status. Order status changes are
        // saved here only on the zero-fee path. On the paying path the new status is left on the
        // entity for the caller to save.
        log.info("订单价格计算参数orderPriceVo:{}",orderPriceVo.toString());

        //默认订单价格为0
        BigDecimal totalPrice = BigDecimal.ZERO;
        log.info("totalPrice1:{}",totalPrice);

        // Settlement mode recorded on the extension: it stays 0 when the organisation has no
        // matching service entry, and is set to 1 in the per-expert branch.
        Integer mdtpayType = 0;

        //获取专家医院聚合列表
        List<MdtExpertInfoVo> mdtExpertInfoVoList = orderPriceVo.getList();
        log.info("mdtExpertInfoVoList：{}",mdtExpertInfoVoList);
        // Maps each expert to its hospital id; count is the number of distinct hospitals among
        // them.
        List<Long> hosList = mdtExpertInfoVoList.stream().map(MdtExpertInfoVo::getExpertHosId).collect(Collectors.toList());
        log.info("订单价格计算——专家医院聚合hosList:{}",hosList);
        Long count = hosList.stream().distinct().count();
        log.info("订单价格计算——count:{}",count);

        // 多名专家均来自同一医院，且与申请医生所在医院相同时，按机构配置的结算方式计算
        if("1".equals(count.toString()) && hosList.size() > 1 && orderPriceVo.getDoctorHospitalId().toString().equals(hosList.get(0).toString())) {
            // Reads the service configuration of the experts' shared hospital and keeps entries
            // whose service code is the literal "51100"; the first one's settlement value selects
            // the formula. If none matches, the fee stays 0 and the mode stays 0.
            List<OrganServiceIterationVo> organServiceIterationVoList = organServiceApi.getOrganServiceInfoIteration(mdtExpertInfoVoList.get(0).getExpertHosId()).getData();
            log.info("结算方式organServiceIterationVoList:{}",organServiceIterationVoList);
            List<OrganServiceIterationVo> organServiceList = organServiceIterationVoList.stream()
                    .filter(e -> e.getServiceCode().equals("51100")).collect(Collectors.toList());
            log.info("结算方式organServiceList:{}",organServiceList);

            if (CollectionUtils.isNotEmpty(organServiceList)) {
                mdtpayType = organServiceList.get(0).getSettlement();
                // Settlement 1 sums the experts' prices, e.g. 100 + 200 + 150 = 450; each price
                // must be non-null here.
                if ("1".equals(mdtpayType.toString())) {
                    for (MdtExpertInfoVo mdtExpertInfoVo : mdtExpertInfoVoList) {
                        //订单金额为加价和
                        log.info("mdtExpertInfoVo.getPrice():{}",mdtExpertInfoVo.getPrice());
                        totalPrice = totalPrice.add(mdtExpertInfoVo.getPrice());
                        log.info("totalPrice22:{}",totalPrice);
                    }
                } else {
                    //进行科室去重选中科室数
                    int depSize = mdtExpertInfoVoList.stream().map(MdtExpertInfoVo::getExpertDeptId).distinct().collect(Collectors.toList()).size();
                    //订单金额为科室价格乘以科室数
                    totalPrice = organServiceList.get(0).getDeptPrice().multiply(new BigDecimal(depSize)).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
            }
        } else {
            for (MdtExpertInfoVo mdtExpertInfoVo : mdtExpertInfoVoList) {
                //订单金额为加价和
                log.info("mdtExpertInfoVo.getPrice():{}",mdtExpertInfoVo.getPrice());
                // A missing price is written back as zero on the request's expert object before
                // adding, e.g. prices 100, null and 80 give 180.
                if (mdtExpertInfoVo.getPrice() == null) {
                    mdtExpertInfoVo.setPrice(BigDecimal.ZERO);
                }
                totalPrice = totalPrice.add(mdtExpertInfoVo.getPrice());
                log.info("totalPrice2:{}",totalPrice);
            }
            //设定结算状态为按次结算
            mdtpayType = 1;
        }

        log.info("totalPrice3:{}",totalPrice);
        log.info("mdtpayType:{}",mdtpayType);

        //获取订单和副表信息
        ConsultationEntity consultationEntity = orderPriceVo.getConsultationEntity();
        ConsultationExtendEntity consultationExtendEntity = orderPriceVo.getConsultationExtendEntity();

        log.info("consultationExtendEntity:{}",consultationExtendEntity);


        //会诊费与陪诊费均为0时免去支付
        if (0 == BigDecimal.ZERO.compareTo(totalPrice) && 0 ==
                consultationExtendEntity.getAccompanyFee().compareTo(BigDecimal.ZERO)) {
            log.info("=====订单价格计算：订单价格为0元=====");

            // Replaces any zero of another scale, such as 0.00, with BigDecimal.ZERO before it is
            // stored.
            totalPrice = BigDecimal.ZERO;
            //设定会诊费与订单总价
            consultationExtendEntity.setAmissionFee(totalPrice);
            consultationExtendEntity.setPrice(totalPrice.add(consultationExtendEntity.getAccompanyFee()));
            consultationExtendEntity.setMdtPayType(mdtpayType);
            //价格为0设定为已支付
            consultationExtendEntity.setPayState(PayStateEnum.HAS_PAY_STATE.getValue());
            consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());

            //分配订单或新申请订单直接进入待接诊
            if (consultationEntity.getStatus().intValue() == OrderStatusEnum.WAIT_DISTRIBUTION.getValue()
                    .intValue()) {
                log.info("=====订单价格计算：订单价格为0元：分配订单====");
                consultationEntity.setStatus(OrderStatusEnum.WAITING.getValue());
            } else if (consultationEntity.getStatus().intValue() == OrderStatusEnum.NEW_APPLY.getValue()
                    .intValue()) {
                log.info("=====订单价格计算：订单价格为0元：新申请完善订单====");

                consultationEntity.setStatus(OrderStatusEnum.WAITING.getValue());
            } else {
                //其余订单待患者签名
                consultationEntity.setStatus(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue());
                log.info("=====订单价格计算：订单价格为0元：consultationEntity：{}====",consultationEntity.getStatus());

            }
            // Saved before the group calls below, which receive this entity.
            consultationService.updateConsultationEntity(consultationEntity);

            //为订单价格为0的订单创建群组&推送群组消息
            if (consultationEntity.getStatus().intValue() == OrderStatusEnum.WAITING.getValue().intValue()
                    && StringUtil.isEmpty(consultationEntity.getGroupId())) {
                commonService.tencentMdtGroup(consultationEntity);
                commonService.tencentPushGroupMdtMsg(consultationEntity);
            }

        } else {//费用不为0
            //设定会诊费与订单总价
            consultationExtendEntity.setAmissionFee(totalPrice);
            consultationExtendEntity.setPrice(totalPrice.add(consultationExtendEntity.getAccompanyFee()));
            consultationExtendEntity.setMdtPayType(mdtpayType);

            //分配订单或新申请订单进入待支付
            if (consultationEntity.getStatus().intValue() == OrderStatusEnum.WAIT_DISTRIBUTION.getValue()
                    .intValue()) {
                log.info("=====订单价格计算：订单价格不为0元：分配订单====");
                consultationEntity.setStatus(OrderStatusEnum.UN_PAY.getValue());
            } else if (consultationEntity.getStatus().intValue() == OrderStatusEnum.NEW_APPLY.getValue()
                    .intValue()) {
                log.info("=====订单价格计算：订单价格不为0元：新申请完善订单====");
                consultationEntity.setStatus(OrderStatusEnum.UN_PAY.getValue());
            } else {
                //其余订单待患者签名
                consultationEntity.setStatus(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue());
                log.info("=====订单价格计算：订单价格不为0元：consultationEntity：{}====",consultationEntity.getStatus());

            }
        }

        //更新副表
        consultationExtendService.update(consultationExtendEntity);

    }
    /**
     * 多学科患者签名
     *
     * @param patientSignatureVo
     * @return
     */
    public ResultInfo<String> patientSignature(PatientSignatureVo patientSignatureVo) {
        // Records the patient's signature and moves the order to its next status, then sends the
        // notifications that status calls for. The view id must match an existing order with an
        // extension, since neither lookup is null-checked.
        log.info("多学科患者签名时传递的参数是:{}",patientSignatureVo.toString());
        ConsultationEntity consultationEntity = consultationService.selectByViewId(patientSignatureVo.getOrderViewId());
        ConsultationExtendEntity consultationExtendEntity =
                consultationExtendService.queryByConsultationId(consultationEntity.getId());

        consultationEntity.setPatientSignature(patientSignatureVo.getPatientSignature());
        consultationEntity.setPatientSignerRelationship(patientSignatureVo.getPatientSignerRelationship());
        consultationEntity.setPatientInformedConsentUrl(patientSignatureVo.getPatientInformedConsentUrl());


        // Rules in order: an admin-distribution or distribution channel gives WAIT_DISTRIBUTION;
        // otherwise initiator type 1 gives NEW_APPLY; otherwise a non-zero price gives UN_PAY.
        // Otherwise the free order is marked paid and goes to WAITING. The price read is the
        // extension total from orderPrice, which includes the accompany fee.
        if (ConsultationConstant.TYPE_APPLICATION_MDT_DISTRIBUTION.equals(consultationEntity.getApplicationChannels()) || ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.equals(consultationEntity.getApplicationChannels())) {
            log.info("=====患者签名分配====");
            consultationEntity.setStatus(OrderStatusEnum.WAIT_DISTRIBUTION.getValue());
        } else if (Integer.valueOf(1).equals(consultationExtendEntity.getInitiatorType())) {
            log.info("=====患者签名新申请====");
            consultationEntity.setStatus(OrderStatusEnum.NEW_APPLY.getValue());
        }else if ( 0 != consultationExtendEntity.getPrice().compareTo(BigDecimal.ZERO) ) {
            log.info("=====患者签名价格不为0====");
            consultationEntity.setStatus(OrderStatusEnum.UN_PAY.getValue());
        }else {
            log.info("=====患者签名价格为0====");

            consultationExtendEntity.setPayState(PayStateEnum.HAS_PAY_STATE.getValue());
            consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());
            // Only the free path saves the extension; the other paths change only the order.
            consultationExtendService.update(consultationExtendEntity);
            consultationEntity.setStatus(OrderStatusEnum.WAITING.getValue());
        }

        consultationService.updateConsultationEntity(consultationEntity);

        //获取会诊拆分列表
        List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());

        //为订单为0的订单创建群组&推送群组信息
        if (consultationEntity.getStatus().intValue() == OrderStatusEnum.WAITING.getValue().intValue()
                && StringUtil.isEmpty(consultationEntity.getGroupId()) && 0 == consultationExtendEntity
                .getPrice().compareTo(new BigDecimal(0))) {
            commonService.tencentMdtGroup(consultationEntity);
            commonService.tencentPushGroupMdtMsg(consultationEntity);

            //非线上会诊订单签名完成待接诊时发送消息
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() != consultationEntity.getApplicationChannels().intValue()) {
                mdtWebAndAppMessageManager.addOrderSendMessageToPatient(consultationEntity, consultationMdtEntityList);
            }
        }

        // Distribution orders notify node admins only when experts are already attached.
        if (consultationEntity.getStatus().intValue() == OrderStatusEnum.WAIT_DISTRIBUTION.getValue().intValue() && CollectionUtils.isNotEmpty(consultationMdtEntityList)) {

            mdtWebAndAppMessageManager.applyOrderToNodeAdminUser(consultationEntity, consultationMdtEntityList);
        }

        // Hybrid orders that reached waiting notify the expert side, then send the video or text
        // SMS depending on whether the order type is video.
        if (OrderStatusEnum.WAITING.getValue().intValue() == consultationEntity.getStatus().intValue() &&
                ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == consultationEntity.getApplicationChannels().intValue()) {
            webAndAppMessageManager.secondConsultationSendMessage(consultationEntity);

            // 上云短信-提醒专家线上会诊单已到账
            if (OrderTypeEnum.TYPE_VEDIO.getValue().intValue() == consultationEntity.getType().intValue()) {
                // 视频会诊
                shortMessageManager.expertSecondVideoConsultationNews(consultationEntity.getViewId());
            } else {
                // 图文会诊
                shortMessageManager.expertSecondMsgConsultationNews(consultationEntity.getViewId());
            }
        }

        return returnSucceed(consultationEntity.getViewId(), "ok");
    }


    /**
     * 多学科患者下单接口
     *
     * @param orderPatientMdtVo
     * @return
     */
    public ResultInfo<String> addOrderPatient(OrderPatientMdtVo orderPatientMdtVo) {

        // Creates a patient-submitted order: a static case built from the request, then the order
        // and extension rows, with no dynamic record, no split rows and no pricing. The empty
        // dynamic id passed below makes orderDetail show this order's static case.
        log.info("多学科患者下单时传递的参数是:{}",orderPatientMdtVo.toString());

        // 调用医患微服务,创建新的病例信息
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();

        patientCaseInfoVO.setCaseName("");
        patientCaseInfoVO.setMainSuit(orderPatientMdtVo.getMainSuit() != null ? orderPatientMdtVo.getMainSuit() : "");
        patientCaseInfoVO.setConsultAim(orderPatientMdtVo.getConsultAim() != null ? orderPatientMdtVo.getConsultAim() : "");
        // The case gets patient id 0, while the request's patient id goes into the patient view id
        // as text.
        patientCaseInfoVO.setPatientId(0L);//引流无患者ID
        patientCaseInfoVO.setPatientViewId(orderPatientMdtVo.getPatientId().toString());
        patientCaseInfoVO.setPatientName(orderPatientMdtVo.getPatientName());
        patientCaseInfoVO.setHospitalId(orderPatientMdtVo.getDoctorHostId());
        patientCaseInfoVO.setHospitalName(orderPatientMdtVo.getDoctorHostName());
        patientCaseInfoVO.setDoctorName(orderPatientMdtVo.getDoctorName());
        patientCaseInfoVO.setDoctorId(orderPatientMdtVo.getDoctorId());
        patientCaseInfoVO.setDeptDetailId(orderPatientMdtVo.getDoctorDeptId());
        patientCaseInfoVO.setDeptDetailName(orderPatientMdtVo.getDoctorDeptName());
        patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
        //如果不为空则进行拼接
        if (CollectionUtils.isNotEmpty(orderPatientMdtVo.getOssFileIds())) {
            log.info("患者下单，获取图片参数：{}",orderPatientMdtVo.getOssFileIds());

            List<Long> list = orderPatientMdtVo.getOssFileIds();
            List<String> strings = new ArrayList<>();
            for (Long aLong : list) {
                strings.add(aLong.toString());
            }
            String normalImages = String.join(",", strings);
            patientCaseInfoVO.setNormalImages(normalImages);
        }
        patientCaseInfoVO.setPastHistory("");
        patientCaseInfoVO.setPresentHistory("");
        log.info("患者下单，添加病例参数patientCaseInfoVO：{}",patientCaseInfoVO);
        // The new case id is read from the VO passed to insertPatientCaseInfo, not from its return
        // value, so the insert must set it on that object.
        patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);

        if (StringUtil.isBlank(patientCaseInfoVO.getId().toString())) {
            return returnFailure("病例创建失败");
        }
        OrderParamVo orderParamVo = new OrderParamVo();
        BeanUtil.copyProperties(orderPatientMdtVo, orderParamVo);
        // With the case id already set, addConsultation does not create a second case.
        orderParamVo.setCaseId(patientCaseInfoVO.getId());

        //订单表存储
        ConsultationEntity consultationEntity = addConsultation(orderParamVo,"");
        if (consultationEntity.getCreateTime() == null) {
            consultationEntity.setCreateTime(new Date());
        }

        //原副表存储
        addConsultationExtendEntity(orderParamVo,consultationEntity);

        //新申请订单消息推送
        try {
            mdtWebAndAppMessageManager.pushToDoctor(consultationEntity);
            //患者自主申请申请提交短信
            shortMessageManager.applySubmittedToUser(consultationEntity.getViewId());
            programMessageManager.patientOrderPush(consultationEntity);
        } catch (Exception e) {
            log.error("addOrderPatient",e);
        }

        return returnSucceed(consultationEntity.getViewId(), "ok");
    }


    /**
     * 多学科完善订单接口
     *
     * @param orderImproveMdtVo
     * @return
     */
    public ResultInfo<String> improveOrder(OrderImproveMdtVo orderImproveMdtVo) {

        // Completes an existing order, looked up by numeric id rather than view id. It stores a
        // new dynamic record, refreshes the accompany fee for the new order type, attaches
        // experts, prices the order and saves it.
        log.info("多学科完善订单时传递的参数是:{}",orderImproveMdtVo.toString());
        // 调用医患微服务,创建病例信息
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        patientCaseInfoVO.setMainSuit(orderImproveMdtVo.getMainSuit() != null ? orderImproveMdtVo.getMainSuit() : "");
        patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);

        //获取初始订单信息，更新订单字段
        ConsultationEntity consultation =
                consultationService.queryConsultationEntityById(orderImproveMdtVo.getOrderId());

        ConsultationExtendEntity consultationExtendEntity =
                consultationExtendService.queryByConsultationId(consultation.getId());

        //添加患者病历信息
        SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
        savePatientDynamicMedicalReqVo.setMedicalUserFills(orderImproveMdtVo.getDynamicMedicalRecords());
        savePatientDynamicMedicalReqVo.setMedicalDetail(orderImproveMdtVo.getDynamicMedicalRecords());
        savePatientDynamicMedicalReqVo.setPatientId(consultation.getPatientId().toString());
        savePatientDynamicMedicalReqVo.setServType(6);
        savePatientDynamicMedicalReqVo.setAppCode("0");
        savePatientDynamicMedicalReqVo.setHospitalId("0");
        savePatientDynamicMedicalReqVo.setTags("");
        savePatientDynamicMedicalReqVo.setDescription("");
        String dynamicId = addDynamicMedical(savePatientDynamicMedicalReqVo);

        //查询陪诊费用
        Integer surgeryType =
                OrderTypeEnum.getByValue(orderImproveMdtVo.getType()).getValue().equals(OrderTypeEnum.TYPE_VEDIO.getValue()) ?
                        DoctorServiceEnum.CONSULTATION_VEDIO_SURGERY.getValue() :
                        DoctorServiceEnum.CONSULTATION_TUWEN_SURGERY.getValue();

        List<QueryPiontServiceDTO> doctorQueryPiontServiceDTOS = new ArrayList<>();
        QueryPiontServiceDTO doctorPiontService = new QueryPiontServiceDTO();
        doctorPiontService.setDoctorId(consultation.getDoctorId().intValue());
        doctorPiontService.setServiceCode(surgeryType.toString());
        doctorQueryPiontServiceDTOS.add(doctorPiontService);

        List<PointDoctorServiceInfoVO> doctorInfoVOS = remoteManage.queryDoctorServiceInfo(doctorQueryPiontServiceDTOS);
        BigDecimal accompanyFee = (!doctorInfoVOS.isEmpty() && null != doctorInfoVOS.get(0)) ?
                doctorInfoVOS.get(0).getPrice() :
                new BigDecimal(0);

        // Fee and order fields are set before orderPrice, which reads the accompany fee from this
        // extension instance and the current status from this order instance.
        consultationExtendEntity.setAccompanyFee(accompanyFee);
        consultation.setDynamicId(dynamicId);
        consultation.setApplicationChannels(orderImproveMdtVo.getApplicationChannels());
        consultation.setType(orderImproveMdtVo.getType());
        consultation.setDistributionDescribe(orderImproveMdtVo.getDistributionDescribe());

        //原副表计算和存储
        consultationExtendService.update(consultationExtendEntity);

        //多学科副表存储
        if (CollectionUtils.isNotEmpty(orderImproveMdtVo.getList())) {
            addMdt(orderImproveMdtVo.getList(),consultation);
        }

        //计算费用
        if (CollectionUtils.isNotEmpty(orderImproveMdtVo.getList())) {
            OrderPriceVo orderPriceVo = new OrderPriceVo();
            orderPriceVo.setConsultationExtendEntity(consultationExtendEntity);
            orderPriceVo.setConsultationEntity(consultation);
            orderPriceVo.setOrderId(consultation.getId());
            orderPriceVo.setOrderViewId(consultation.getViewId());
            orderPriceVo.setList(orderImproveMdtVo.getList());
            orderPriceVo.setTotalPrice(orderImproveMdtVo.getTotalPrice());
            orderPriceVo.setType(orderImproveMdtVo.getType());
            orderPriceVo.setDoctorId(consultation.getDoctorId());
            orderPriceVo.setDoctorHospitalId(consultation.getDoctorHospitalId());
            orderPrice(orderPriceVo);
        } else {
            consultation.setStatus(OrderStatusEnum.WAIT_DISTRIBUTION.getValue());
        }

        // Same space-separated date and time rule as addConsultation.
        if (StringUtil.isNotEmpty(orderImproveMdtVo.getAppointedTime())) {
            String[] split = orderImproveMdtVo.getAppointedTime().split(" ");
            consultation.setConsultationDate(split[0]);
            consultation.setConsultationTime(split[1]);
        }

        //多学科订单更改状态存储(原副表已完成存储)
        consultationService.updateConsultationEntity(consultation);

        return returnSucceed(consultation.getViewId(), "ok");
    }

    /**
     * 授权课室医生列表
     *
     * @param healthDoctorParamVo
     * @return
     */

    public ResultInfo<PageResult<RetBusinessDoctorListVo>> healthAllianceDoctorList(HealthDoctorParamVo healthDoctorParamVo) {
        //调基础层全网医生服务
        GetBusinessDoctorListVo getBusinessDoctorListVo = new GetBusinessDoctorListVo();
        // Lists doctors page by page from the base doctor service over a set of hospitals: those
        // in the given hospital's alliance when isDefault is "1", otherwise just the given
        // hospital.
        List<Long> hosList = new ArrayList<>();
        if ("1".equals(healthDoctorParamVo.getIsDefault())) {
            //获取所在院内医联体内医院
            hosList = getHealthAllianceHosId(healthDoctorParamVo.getHospitalId());
            // With no alliance hospitals, the call returns success early without querying any
            // doctors.
            if (CollectionUtils.isEmpty(hosList)) {
                return returnSucceed("空");
            }
        } else {
            hosList.add(healthDoctorParamVo.getHospitalId());
        }
        getBusinessDoctorListVo.setOrganIdList(hosList);
        getBusinessDoctorListVo.setServiceCode(healthDoctorParamVo.getServiceCode());
        getBusinessDoctorListVo.setProfessionCode(healthDoctorParamVo.getProfessionCode());
        getBusinessDoctorListVo.setDeptId(healthDoctorParamVo.getDeptId());
        getBusinessDoctorListVo.setSearchParam(healthDoctorParamVo.getSearch());
        getBusinessDoctorListVo.setPageNum(healthDoctorParamVo.getPageNum());
        getBusinessDoctorListVo.setPageSize(healthDoctorParamVo.getPageSize());
        getBusinessDoctorListVo.setFilterDoctorIdList(healthDoctorParamVo.getFilterDoctorIdList());
        log.info("请求参数getBusinessDoctorListVo：{}", getBusinessDoctorListVo);

        // A null page or null content becomes an empty PageResult, so this path returns a page
        // object rather than null.
        PageResult<RetBusinessDoctorListVo> data = doctorBaseApi.getMedicalDoctorList(getBusinessDoctorListVo).getData();
        if (data == null || data.getContent() == null) {
            return returnSucceed(new PageResult<>(), "空");
        }
        log.info("data：{}", data.getContent().toString());
        List<RetBusinessDoctorListVo> list = new ArrayList<>();
        List<RetBusinessDoctorListVo> listVos = data.getContent();
        // 处理原返回参数，doctorType统一设为1
        for (RetBusinessDoctorListVo retBusinessDoctorListVo : listVos) {
            retBusinessDoctorListVo.setDoctorType(1);
            list.add(retBusinessDoctorListVo);
        }

        data.setContent(list);
        return returnSucceed(data, "ok");

    }


    /**
     * 获取所在院内医联体内医院ID
     *
     * @param hosId
     * @return
     */
    public List<Long> getHealthAllianceHosId(Long hosId) {
        // The list is logged through toString, so the member service must return a non-null list;
        // an empty one makes healthAllianceDoctorList return early.
        List<Long> hosList = healthAllianceMemberService.getHealthAlliance(hosId);
        log.info("医院所在医联体ids：{}", hosList.toString());
        return hosList;
    }

    /**
     * 新申请状态患者列表
     *
     * @param applicationPatientInfoParamVo
     * @return
     */

    public ResultInfo<List<PatientInfoDto>> queryOncePatient(ApplicationPatientInfoParamVo applicationPatientInfoParamVo) {
        // Lists the doctor's NEW_APPLY orders with patient data and case images. The apply time is
        // returned as epoch milliseconds in text, while queryNewApplicationPatientInfoList formats
        // it as date-time text.
        List<PatientInfoDto> list = new ArrayList<>();
        Long doctorId = applicationPatientInfoParamVo.getDoctorId();
        List<ConsultationEntity> consultationList = consultationService.queryConsultation(doctorId, OrderStatusEnum.NEW_APPLY.getValue());
        for (ConsultationEntity consultationEntity : consultationList) {
            PatientInfoDto patientInfoDto = new PatientInfoDto();
            ConsultationExtendEntity consultationExtendEntity =
                    consultationExtendService.queryByConsultationId(consultationEntity.getId());
            patientInfoDto.setOrderId(consultationEntity.getId());
            patientInfoDto.setOrderViewId(consultationEntity.getViewId());
            patientInfoDto.setPatientId(consultationEntity.getPatientId().toString());
            // The creation time must be present, or getTime throws.
            patientInfoDto.setApplyTime(String.valueOf(consultationEntity.getCreateTime().getTime()));
            patientInfoDto.setDoctorId(consultationEntity.getDoctorId().toString());
            patientInfoDto.setDoctorName(consultationEntity.getDoctorName());
            patientInfoDto.setPatientName(consultationEntity.getPatientName());
            patientInfoDto.setPatientAge(consultationExtendEntity.getPatientAge().toString());
            // Sex 1 maps to the male label and any other value to the female label; a null sex
            // throws.
            patientInfoDto.setPatientSex(consultationExtendEntity.getPatientSex().intValue() == 1 ? "男" : "女");
            patientInfoDto.setPatientIdCard(consultationExtendEntity.getPatientIdCard());
            patientInfoDto.setPatientNo(consultationExtendEntity.getPatientNo());
            patientInfoDto.setPatientPhone(consultationExtendEntity.getPatientPhone());

            // Each order needs a case row; its main-suit text is copied and its image ids are
            // resolved.
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
            patientInfoDto.setPatientMainSuit(patientCaseInfoEntity.getMainSuit());

            String normalImages = patientCaseInfoEntity.getNormalImages();
            List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
            //判断病例照片id是否为空，非空才会去OSS查询
            if (StringUtil.isNotEmpty(normalImages)) {
                // Each comma-separated id is parsed as a long and fetched from the file service. A
                // non-numeric id throws, and any response code other than "1" abandons the whole
                // list and returns failure with the service message.
                List<String> stringList = Arrays.asList(normalImages.split(","));
                //遍历获取病例照片进行赋值
                for (String s : stringList) {
                    BaseResponse<OssFileVO> ossFileVOBaseResponse =
                            iOssApiClient.getById(Long.parseLong(s));
                    if (!ossFileVOBaseResponse.getCode().equals("1")) {
                        return returnFailure("oss服务错误:" + ossFileVOBaseResponse.getMsg());
                    } else {
                        OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();
                        NormalImagesDto normalImagesDto = new NormalImagesDto();
                        normalImagesDto.setId(ossFileEntity.getId());
                        normalImagesDto.setUrl(ossFileEntity.getUrl());
                        caseAttachmentList.add(normalImagesDto);
                        // The same list object is set for every image, so the final DTO holds all
                        // of them.
                        patientInfoDto.setPatientCaseImage(caseAttachmentList);
                    }
                }
            } else {
                // Orders without images get an empty list rather than null.
                patientInfoDto.setPatientCaseImage(caseAttachmentList);
            }
            list.add(patientInfoDto);
        }

        return returnSucceed(list, "ok");
    }


    /**
     * 会诊新申请列表
     *
     * @param applicationPatientInfoParamVo
     * @return
     */

    public ResultInfo<List<PatientInfoDto>> queryNewApplicationPatientInfoList(ApplicationPatientInfoParamVo applicationPatientInfoParamVo) {
        // Same listing as queryOncePatient, plus an optional patient-name filter and a formatted
        // apply time.
        List<PatientInfoDto> list = new ArrayList<>();
        Long doctorId = applicationPatientInfoParamVo.getDoctorId();
        List<ConsultationEntity> consultationList = consultationService.queryConsultation(doctorId, OrderStatusEnum.NEW_APPLY.getValue());
        if (StringUtil.isNotEmpty(applicationPatientInfoParamVo.getSearch())) {
            // Keeps orders whose patient name contains the search text as a case-sensitive
            // substring; names must be non-null.
            consultationList = consultationList.stream()
                    .filter(c -> c.getPatientName().contains(applicationPatientInfoParamVo.getSearch()))
                    .collect(Collectors.toList());
        }
        for (ConsultationEntity consultationEntity : consultationList) {
            PatientInfoDto patientInfoDto = new PatientInfoDto();
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            patientInfoDto.setOrderId(consultationEntity.getId());
            patientInfoDto.setOrderViewId(consultationEntity.getViewId());
            // The apply time uses the pattern yyyy-MM-dd HH:mm:ss.
            patientInfoDto.setApplyTime(DateUtils.dateToString(consultationEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            patientInfoDto.setPatientId(consultationEntity.getPatientId().toString());
            patientInfoDto.setDoctorId(consultationEntity.getDoctorId().toString());
            patientInfoDto.setDoctorName(consultationEntity.getDoctorName());
            patientInfoDto.setPatientName(consultationEntity.getPatientName());
            patientInfoDto.setPatientAge(consultationExtendEntity.getPatientAge().toString());
            patientInfoDto.setPatientSex(consultationExtendEntity.getPatientSex().intValue() == 1 ? "男" : "女");
            patientInfoDto.setPatientIdCard(consultationExtendEntity.getPatientIdCard());
            patientInfoDto.setPatientNo(consultationExtendEntity.getPatientNo());
            patientInfoDto.setPatientPhone(consultationExtendEntity.getPatientPhone());

            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
            patientInfoDto.setPatientMainSuit(patientCaseInfoEntity.getMainSuit());

            String normalImages = patientCaseInfoEntity.getNormalImages();
            List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
            //判断病例照片id是否为空，非空才会去OSS查询
            if (StringUtil.isNotEmpty(normalImages)) {
                List<String> stringList = Arrays.asList(normalImages.split(","));
                //遍历获取病例照片进行赋值
                for (String s : stringList) {
                    // Same file lookup rule as queryOncePatient: one failing image fails the whole
                    // request.
                    BaseResponse<OssFileVO> ossFileVOBaseResponse = iOssApiClient.getById(Long.parseLong(s));
                    if (!ossFileVOBaseResponse.getCode().equals("1")) {
                        return returnFailure("oss服务错误:" + ossFileVOBaseResponse.getMsg());
                    } else {
                        OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();
                        NormalImagesDto normalImagesDto = new NormalImagesDto();
                        normalImagesDto.setId(ossFileEntity.getId());
                        normalImagesDto.setUrl(ossFileEntity.getUrl());
                        caseAttachmentList.add(normalImagesDto);
                        patientInfoDto.setPatientCaseImage(caseAttachmentList);
                    }
                }
            } else {
                patientInfoDto.setPatientCaseImage(caseAttachmentList);
            }
            list.add(patientInfoDto);
        }

        return returnSucceed(list, "ok");
    }

    /**
     * 订单详情接口（多学科）
     *
     * @param orderViewId
     * @param doctorId
     * @return
     */
    public ResultInfo<OrderDetailMdtDto> orderDetail(String orderViewId, Long doctorId) {
        // Builds the full view of an order for the doctor with the given id: order data with a
        // status adjusted for that doctor, a video room when needed, doctor, patient and expert
        // data with reports, the case or dynamic record, and refund data. Doctor id 0 gives the
        // view without the per-doctor status adjustment.
        if (StringUtil.isEmpty(orderViewId) || Objects.isNull(doctorId)) {
            return returnFailure("参数异常");
        }
        ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

        if (Objects.isNull(consultationEntity)) {
            return returnFailure("当前会话不存在");
        }
        OrderDetailMdtDto orderDetailDto = new OrderDetailMdtDto();
        OrderInfoDto orderInfoDto = new OrderInfoDto();
        orderInfoDto.setOrderId(consultationEntity.getId());
        orderInfoDto.setOrderViewId(consultationEntity.getViewId());
        orderInfoDto.setApplicationChannels(consultationEntity.getApplicationChannels());
        orderInfoDto.setType(consultationEntity.getType());
        orderInfoDto.setConsultationDate(
                consultationEntity.getConsultationDate() == null ? DATE_IS_NULL :
                        consultationEntity.getConsultationDate());
        orderInfoDto.setConsultationTime(
                consultationEntity.getConsultationDate() == null ? "" : consultationEntity.getConsultationTime());
        orderInfoDto.setOrderBeginTime(consultationEntity.getBeginTime());
        orderInfoDto.setOrderFinishTime(consultationEntity.getFinishTime());
        orderInfoDto.setOrderClosedTime(consultationEntity.getClosedTime());
        orderInfoDto.setOrderCreateTime(consultationEntity.getCreateTime());
        orderInfoDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
        orderInfoDto.setTencentRong(consultationEntity.getTencentRong());
        orderInfoDto.setGroupId(consultationEntity.getGroupId());
        orderInfoDto.setPatientSignerRelationship(consultationEntity.getPatientSignerRelationship());
        orderInfoDto.setPatientSignature(consultationEntity.getPatientSignature());
        orderInfoDto.setPatientInformedConsentUrl(consultationEntity.getPatientInformedConsentUrl());
        orderInfoDto.setPayTime(consultationEntity.getPayTime() == null ?
                DATE_IS_NULL :
                consultationEntity.getPayTime());
        orderInfoDto.setDistributionDescribe(consultationEntity.getDistributionDescribe());

        List<ConsultationMdtEntity> mdtConsultationList =
                mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId());
        //对专家返回等待其他订单接诊状态（通过会诊拆分子表重复条数与状态进行判断）
        boolean isWaiting=!doctorId.equals(0L) && OrderStatusEnum.WAITING.getValue().equals(consultationEntity.getStatus());

        // Needs more than one split row and more than one accepted row for this doctor. E.g. rows
        // for experts 42 (accepted), 42 (accepted) and 7 count 2 for doctor 42, so 42 sees
        // WAITING_OTHER, while a single accepted row would show the real status.
        boolean greaterOneMdtConsultation=CollectionUtils.isNotEmpty(mdtConsultationList) && mdtConsultationList.size()>1
                && mdtConsultationList.stream().filter(entity->entity.getExpertId().equals(doctorId) && entity.getStatus().equals(OrderStatusEnum.MDT_IS_ACCEPTS.getValue())).count()>1;


        if(isWaiting&&greaterOneMdtConsultation){
            orderInfoDto.setOrderStatus(OrderStatusEnum.WAITING_OTHER.getValue());
        }else {
            orderInfoDto.setOrderStatus(consultationEntity.getStatus());
        }

        ConsultationExtendEntity consultationExtendEntity =
                consultationExtendService.queryByConsultationId(consultationEntity.getId());
        // The price is the extension total, which includes the accompany fee.
        orderInfoDto.setOrderPrice(consultationExtendEntity.getPrice());
        orderInfoDto.setOrderPayStats(consultationExtendEntity.getPayState());
        orderInfoDto.setOrderPayType(consultationExtendEntity.getPayType());
        orderInfoDto.setInitiatorType(consultationExtendEntity.getInitiatorType());

        //处理视频时长
        orderInfoDto.setVideoTime(consultationExtendEntity.getVideoTime());
        orderInfoDto.setVideoUrl(consultationExtendEntity.getVideoUrl());
        //视频会诊判断
        boolean needRoomId = OrderTypeEnum.TYPE_VEDIO.getValue().equals(consultationEntity.getType()) && consultationEntity
                .getStatus().intValue() >= OrderStatusEnum.RUNNING.getValue().intValue()
                && consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue();
        if (needRoomId) {
            String roomId = getRoomId(consultationEntity);

            if (StringUtil.isEmpty(roomId)) {
                return returnFailure("创建房间失败，请稍后重试");
            }
            orderInfoDto.setRoomId(roomId);
        }
        orderDetailDto.setOrderInfoDto(orderInfoDto);

        DoctorInfoDto doctorInfoDto = new DoctorInfoDto();
        // Two lookups: profile data by doctor id, and the hospital-specific record whose user id
        // feeds the IM account lookup.
        DoctorEntityInfoVO doctorEntityInfoVO =
                remoteManage.getDoctorDetailById(consultationEntity.getDoctorId());
        DoctorInfoRespVO doctorInfo =
                remoteManage.getDoctorDetailByIdAndHosId(consultationEntity.getDoctorId(),
                        consultationEntity.getDoctorHospitalId());

        //调用医生imuserid服务
        String docSdkAccount = "";
        // An IM lookup failure is logged and leaves the account empty instead of failing the
        // detail.
        try {
            docSdkAccount = getImUserid(doctorInfo.getUserId());
        } catch (Exception e) {
            log.error("获取医生sdkAccount失败{}", e);
        }

        doctorInfoDto.setImUserId(docSdkAccount);
        doctorInfoDto.setDoctorId(consultationEntity.getDoctorId());
        doctorInfoDto.setDoctorName(consultationEntity.getDoctorName());
        doctorInfoDto.setDoctorHeadUrl(doctorEntityInfoVO.getHeadPortrait());
        doctorInfoDto.setDoctorDeptId(consultationEntity.getDoctorDepId());
        doctorInfoDto.setDoctorDeptName(consultationEntity.getDoctorDepName());
        doctorInfoDto.setDoctorHosId(consultationEntity.getDoctorHospitalId());
        doctorInfoDto.setDoctorHosName(consultationEntity.getDoctorHosName());
        doctorInfoDto.setDoctorPhone(consultationExtendEntity.getDoctorPhone());
        doctorInfoDto.setDocProfession(doctorEntityInfoVO.getProfession());
        orderDetailDto.setDoctorInfoDto(doctorInfoDto);

        PatientInfoDto patientInfoDto = new PatientInfoDto();

        patientInfoDto.setPatientId(consultationEntity.getPatientId().toString());
        patientInfoDto.setPatientName(consultationEntity.getPatientName());
        // Sex is returned as its stored number here, not as a label as in the list views.
        patientInfoDto.setPatientSex(consultationExtendEntity.getPatientSex().toString());
        patientInfoDto.setPatientAge(consultationExtendEntity.getPatientAge().toString());
        patientInfoDto.setPatientNo(consultationExtendEntity.getPatientNo());
        // The ID card goes through CommonUtils.idEncrypt before being returned, whereas
        // reportDetail returns it as stored.
        patientInfoDto.setPatientIdCard(CommonUtils.idEncrypt(consultationExtendEntity.getPatientIdCard()));
        patientInfoDto.setPatientPhone(consultationExtendEntity.getPatientPhone());
        patientInfoDto.setPatientHeadUrl("");
        orderDetailDto.setPatientInfoDto(patientInfoDto);

        //获取专家信息及报告
        List<DoctorInfoDto> expertList = getDoctorInfoList(mdtConsultationList);
        orderDetailDto.setExpertInfoList(expertList);

        //通过dynamicId字符长度判断是否为动态病历订单，否则按静态病例处理
        boolean dynamicPatient =StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length()>10;

        if (dynamicPatient){
            //获取动态病例模板列表
            List<String> listStr =
                    mdtConsultationList.stream().map(entity -> String.valueOf(entity.getExpertHospitalId())).collect(Collectors.toList());


            PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo =
                    new PatientGetMedicalTemplateReqVo();
            patientGetMedicalTemplateReqVo.setServType(6);
            patientGetMedicalTemplateReqVo.setHospitalId("0");
            patientGetMedicalTemplateReqVo.setHospitalIdList(listStr);
            log.info("详情动态病例模板参数patientGetMedicalTemplateReqVo：{}",
                    patientGetMedicalTemplateReqVo);
            List<PatientMedicalTemplateResVo> TemplateList =
                    patientDynamicMedicalClient.getMedicalTemplateMoreHospital(patientGetMedicalTemplateReqVo).getData();
            log.info("详情动态病例模板TemplateList：{}", TemplateList);

            PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
            patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
            String medicalDetail = "";

            // The record detail is used only when the response code is "1" and data is present;
            // otherwise it stays empty and parses to null, giving an empty record list.
            BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
            if (response.getCode().equals("1") && response.getData() != null) {
                medicalDetail = response.getData().getMedicalDetail();
            }
            //按病历内容的key从模板列表赋值
            List<DynamicMedicalRecordsDto> list = new ArrayList<>();
            JSONObject json = JSONObject.parseObject(medicalDetail);
            if (Objects.nonNull(json)) {
                Set<String> sets = json.keySet();
                // For each key in the stored record, every template whose keyword equals the key
                // adds the same DTO, filled from that template. A keyword found in several
                // hospitals' templates therefore adds one shared object several times, holding the
                // last template's values, and keys with no template are dropped.
                for (String str : sets) {

                    DynamicMedicalRecordsDto dynamicMedicalRecordsDto =
                            new DynamicMedicalRecordsDto();
                    //循环内重复赋值模板列中的值
                    for (PatientMedicalTemplateResVo patientMedicalTemplateResVo : TemplateList) {
                        if (patientMedicalTemplateResVo.getKeywords().equals(str)) {
                            log.info("key:{}", str);
                            dynamicMedicalRecordsDto.setKey(str);
                            dynamicMedicalRecordsDto.setKeyType(patientMedicalTemplateResVo.getTitleType());
                            dynamicMedicalRecordsDto.setKeyName(patientMedicalTemplateResVo.getTitleContent());
                            dynamicMedicalRecordsDto.setContent(json.get(str).toString());
                            dynamicMedicalRecordsDto.setInputType(patientMedicalTemplateResVo.getInputType());
                            dynamicMedicalRecordsDto.setSort(patientMedicalTemplateResVo.getSort());
                            list.add(dynamicMedicalRecordsDto);
                        }
                    }
                }
            }
            // Stream sorting is stable, so sorting by input type and then by sort leaves sort as
            // the main key, with input type breaking ties: (sort 1, type 2) and (sort 1, type 1)
            // come out type 1 first. Null sort or input type values throw.
            orderDetailDto.setDynamicMedicalRecordsList(list.stream()
                    .sorted(Comparator.comparing(DynamicMedicalRecordsDto::getInputType))
                    .sorted(Comparator.comparing(DynamicMedicalRecordsDto::getSort)).collect(Collectors.toList()));
        }else {
            //获取静态病例详情
            PatientCaseInfoEntity patientCaseInfoEntity =
                    patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
            PatientCaseDTO patientCaseDTO = new PatientCaseDTO();
            // A missing case row yields an empty case DTO rather than a failure.
            if (patientCaseInfoEntity != null) {
                patientCaseDTO.setPatCaseMainSuit(patientCaseInfoEntity.getMainSuit());
                patientCaseDTO.setPastHistory(patientCaseInfoEntity.getPastHistory());
                patientCaseDTO.setPresentHistory(patientCaseInfoEntity.getPresentHistory());
                patientCaseDTO.setPatPrimaryDiagno(patientCaseInfoEntity.getPrimaryDiagno());
                patientCaseDTO.setPatCaseFamilyHistory(patientCaseInfoEntity.getFamilyHistory());
                patientCaseDTO.setPatCaseMedicationHistory(patientCaseInfoEntity.getMedicationHistory());
                patientCaseDTO.setPatCaseConsultAim(patientCaseInfoEntity.getConsultAim());
                String normalImages = patientCaseInfoEntity.getNormalImages();
                List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
                //判断图片id是否为空，为空则不进行赋值
                if (StringUtil.isNotEmpty(normalImages)) {
                    // Several ids are fetched one by one with the response code checked; a single
                    // id is fetched without that check, and its data is used directly.
                    if (normalImages.contains(",")) {
                        List<String> stringList = Arrays.asList(normalImages.split(","));
                        //遍历获取病例照片进行赋值
                        for (String s : stringList) {
                            BaseResponse<OssFileVO> ossFileVOBaseResponse =
                                    iOssApiClient.getById(Long.parseLong(s));
                            if (!ossFileVOBaseResponse.getCode().equals("1")) {
                                return returnFailure("oss服务错误:" + ossFileVOBaseResponse.getMsg());
                            } else {
                                OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();
                                NormalImagesDto normalImagesDto = new NormalImagesDto();
                                normalImagesDto.setId(ossFileEntity.getId());
                                normalImagesDto.setUrl(ossFileEntity.getUrl());
                                caseAttachmentList.add(normalImagesDto);
                                patientCaseDTO.setCaseAttachmentList(caseAttachmentList);
                            }
                        }
                    } else {
                        OssFileVO ossFileEntity =
                                iOssApiClient.getById(Long.parseLong(normalImages)).getData();
                        NormalImagesDto normalImagesDto = new NormalImagesDto();
                        normalImagesDto.setId(ossFileEntity.getId());
                        normalImagesDto.setUrl(ossFileEntity.getUrl());
                        caseAttachmentList.add(normalImagesDto);
                        patientCaseDTO.setCaseAttachmentList(caseAttachmentList);
                    }
                } else {
                    patientCaseDTO.setCaseAttachmentList(caseAttachmentList);
                }
            }
            orderDetailDto.setPatientCaseDTO(patientCaseDTO);
        }


        //处理订单退款状态
        orderDetailDto.setIsRefund(consultationEntity.getIsRefund());
        orderDetailDto.setRefundStatus(consultationEntity.getRefundStatus());
        //处理订单退款价格
        ServicePayBillEntity servicePayBillEntity =
                servicePayBillMapper.selectByOutTradeNoAndStatus(consultationEntity.getViewId());
        if (Objects.nonNull(servicePayBillEntity)) {
            orderDetailDto.setRefundPrice(servicePayBillEntity.getRefundAmount());
        } else {
            orderDetailDto.setRefundPrice(consultationExtendEntity.getPrice());
        }

        return returnSucceed(orderDetailDto, "ok");
    }


    /**
     * Builds one expert DTO per split row, in list order, with profile data, IM account and
     * report; a null or empty list gives an empty list. Each row costs two doctor lookups, one
     * HTTP IM lookup and one report query.
     */
    private List<DoctorInfoDto> getDoctorInfoList(List<ConsultationMdtEntity> mdtConsultationList) {
        List<DoctorInfoDto> expertList = new ArrayList<>();
        if (CollectionUtils.isEmpty(mdtConsultationList)) {
            return expertList;
        }
        mdtConsultationList.forEach(consultationMdtEntity -> {

            DoctorEntityInfoVO expertEntityInfoVO =
                    remoteManage.getDoctorDetailById(consultationMdtEntity.getExpertId());
            DoctorInfoRespVO expertInfo =
                    remoteManage.getDoctorDetailByIdAndHosId(consultationMdtEntity.getExpertId(),
                            consultationMdtEntity.getExpertHospitalId());


            //处理专家信息
            DoctorInfoDto expertInfoDto = new DoctorInfoDto();
            expertInfoDto.setDoctorId(consultationMdtEntity.getExpertId());

            String expertSdkAccount = "";
            try {
                // An IM failure leaves the account empty for this expert only.
                expertSdkAccount = getImUserid(expertInfo.getUserId());

            } catch (Exception e) {
                log.error("addOrderPatient",e);
            }


            expertInfoDto.setImUserId(expertSdkAccount);
            expertInfoDto.setDoctorName(consultationMdtEntity.getExpertName());
            expertInfoDto.setDoctorHeadUrl(expertEntityInfoVO.getHeadPortrait());
            expertInfoDto.setDoctorDeptId(consultationMdtEntity.getExpertDepId());
            expertInfoDto.setDoctorDeptName(consultationMdtEntity.getExpertDepName());
            expertInfoDto.setDoctorHosId(consultationMdtEntity.getExpertHospitalId());
            expertInfoDto.setDoctorHosName(consultationMdtEntity.getExpertHospitalName());
            expertInfoDto.setDoctorPhone(consultationMdtEntity.getExpertPhone());
            expertInfoDto.setMdtViewId(consultationMdtEntity.getViewId());
            expertInfoDto.setStatus(consultationMdtEntity.getStatus());
            expertInfoDto.setDocProfession(expertEntityInfoVO.getProfession());
            //获取报告信息处理
            ConsultationReportEntity consultationReportEntity =
                    consultationReportService.queryByMdtViewId(consultationMdtEntity.getViewId());
            ReportInfoDto reportInfoDto = new ReportInfoDto();

            // Without a report, the expert still carries an empty report DTO rather than null;
            // when a report exists, its status and order type must be non-null.
            if (consultationReportEntity != null) {
                reportInfoDto.setId(consultationReportEntity.getId().toString());
                reportInfoDto.setOrderViewId(consultationReportEntity.getOrderViewId());
                reportInfoDto.setOrderType(consultationReportEntity.getOrderType().toString());
                reportInfoDto.setMdtViewId(consultationReportEntity.getMdtViewId());
                reportInfoDto.setDiagnosis(consultationReportEntity.getDiagnosis());
                reportInfoDto.setTreatPlan(consultationReportEntity.getTreatPlan());
                reportInfoDto.setSignature(consultationReportEntity.getSignature());
                reportInfoDto.setPhotoReport(consultationReportEntity.getPhotoReport());
                reportInfoDto.setReason(consultationReportEntity.getReason());
                reportInfoDto.setStatus(consultationReportEntity.getStatus().toString());
            }
            expertInfoDto.setReportInfoDto(reportInfoDto);

            expertList.add(expertInfoDto);
        });
        return expertList;
    }


    /**
     * Returns the id of the RTC room for the order id and type, creating one when none exists, or
     * an empty string if creation fails. synchronized locks this singleton bean, so within one
     * process two concurrent detail calls cannot both find no room and create two; it does nothing
     * across processes.
     */
    private synchronized String getRoomId(ConsultationEntity consultationEntity) {
        String roomId = "";
        RtcRoomEntity oldRoomEntity = trtcManage.getByOrderIdAndOrderType(consultationEntity.getId(),
                consultationEntity.getType());
        log.info("orderId={},orderType={},是否已有房间:{}", consultationEntity.getId(), consultationEntity.getType(),
                Objects.isNull(oldRoomEntity) ? "无" : JSONObject.toJSONString(oldRoomEntity));
        RtcRoomEntity newRoomEntity = null;
        if (oldRoomEntity == null) {
            newRoomEntity = trtcManage.createRoomId(consultationEntity.getId(), consultationEntity.getType());
            log.info("=========创建房间信息{}", (Objects.isNull(newRoomEntity) ? "失败" :
                    JSONObject.toJSONString(newRoomEntity)));
            if (Objects.nonNull(newRoomEntity)) {
                roomId = String.valueOf(newRoomEntity.getId());
            }
        } else {
            roomId = String.valueOf(oldRoomEntity.getId());
        }
        log.info("=========== roomId为{}", roomId);

        return roomId;
    }


    /**
     * 根据userid 调用imapi获取sdkAccount
     *
     * @return java.lang.String
     **/
    public String getImUserid(String userId) throws Exception {
        // Posts the user id with the fixed app code to the IM service at the configured base
        // address, and reads data.sdkAccount from the JSON reply. A non-JSON reply or a missing
        // data object throws; both callers catch this and use an empty account.
        ImSdkAccountVo imSdkAccountVo = new ImSdkAccountVo();
        imSdkAccountVo.setAppCode("EHOS_DOCTOR");
        imSdkAccountVo.setUserId(userId);
        String httpResponse = HttpUtils.doPost(
                remoteCallAddressConfig.getRemoteCallAddress() + "cloud/imsys/imapi/queryuserlogin",
                JSON.toJSONString(imSdkAccountVo),
                Consts.UTF_8.name(),
                ContentType.APPLICATION_JSON.getMimeType());
        String data = JSON.parseObject(httpResponse).getString("data");
        String sdkAccount = JSON.parseObject(data).getString("sdkAccount");
        log.info("sdkAccount:{}", sdkAccount);
        return sdkAccount;

    }


    /**
     * MDT订单分配
     *
     * @param orderAssignMdtVo
     * @return
     */
    @Transactional
    public ResultInfo<String> mdtOrderAssign(OrderAssignMdtVo orderAssignMdtVo) {
        // Admin assignment of experts to a pending order, in one transaction: it validates the
        // order, replaces its split rows, reprices it, changes its channel and records the audit
        // time. Only WAIT_DISTRIBUTION or UN_PAY orders can be assigned, and a cancelled order
        // gets its own message.
        log.info("多学科下单时传递的参数是:{}",orderAssignMdtVo.toString());
        ConsultationEntity consultationEntity =
                consultationService.queryConsultationEntityByViewId(orderAssignMdtVo.getOrderViewId());
        if (consultationEntity != null) {
            if (consultationEntity.getStatus().intValue() == OrderStatusEnum.CANCEL.getValue().intValue()) {
                return returnFailure("该订单已被取消");
            }

            if (consultationEntity.getStatus().intValue() != OrderStatusEnum.WAIT_DISTRIBUTION.getValue().intValue() &&
                    consultationEntity.getStatus().intValue() != OrderStatusEnum.UN_PAY.getValue().intValue()) {
                return returnFailure("该订单不是'待分配'或'待支付'状态，不能分配");
            }

            // The check uses the order's stored channel; a result of 0 from
            // MdtUtil.decideMdtDataType rejects the order, and the request's channel replaces the
            // stored one only after pricing.
            if (MdtUtil.decideMdtDataType(consultationEntity.getApplicationChannels()).intValue() == 0) {
                return returnFailure("该订单不属于MDT渠道范围，请联系管理员重新分配");
            }

            ConsultationExtendEntity consultationExtendEntity =
                    consultationExtendService.queryByConsultationId(consultationEntity.getId());
            if (consultationExtendEntity != null) {
                //消除存在的会诊拆分数据
                mdtConsultationService.deleteConsultationMdtByOrderViewId(consultationEntity.getViewId());
                //专家存储
                addMdt(orderAssignMdtVo.getList(),consultationEntity);

                //计算订单价格
                OrderPriceVo orderPriceVo = new OrderPriceVo();
                orderPriceVo.setConsultationExtendEntity(consultationExtendEntity);
                orderPriceVo.setOrderId(consultationEntity.getId());
                orderPriceVo.setOrderViewId(consultationEntity.getViewId());
                orderPriceVo.setList(orderAssignMdtVo.getList());
                orderPriceVo.setTotalPrice(orderAssignMdtVo.getTotalPrice());
                orderPriceVo.setType(consultationEntity.getType());
                orderPriceVo.setDoctorId(consultationEntity.getDoctorId());
                orderPriceVo.setDoctorHospitalId(consultationEntity.getDoctorHospitalId());
                orderPriceVo.setConsultationEntity(consultationEntity);
                // orderPrice moves WAIT_DISTRIBUTION orders to WAITING or UN_PAY, while an UN_PAY
                // order falls into its other branch and is set to WAIT_PATIENT_SIGN.
                orderPrice(orderPriceVo);

                // The channel changes after pricing, since orderPrice uses the status and not the
                // channel.
                consultationEntity.setApplicationChannels(orderAssignMdtVo.getApplicationChannels());//变更应用渠道
                //记录审核时间
                String auditTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
                consultationEntity.setAuditTime(auditTime);
                // One save carries the status from orderPrice, the new channel and the audit time.
                consultationService.updateConsultationEntity(consultationEntity);

                //订单分配,发送短信
                try {
                    // Split rows are read again after the insert, so the messages name the newly
                    // assigned experts.
                    List<ConsultationMdtEntity> consultationMdtEntityList =
                            mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
                    // Video orders get the video SMS and message, all other types the text
                    // variants; every assigned order then notifies its related users.
                    if (consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO)) {
                        //短信通知------视频
                        shortMessageManager.videoConsultationFromAdminToDoctor(consultationEntity);
                        //订单分配发送webapp 消息提醒专家
                        mdtWebAndAppMessageManager.videoConsultationFromAdminToReport(consultationEntity,
                                consultationMdtEntityList);
                    } else {
                        //短信通知-------------图文
                        shortMessageManager.photoConsultationFromAdminToDoctor(consultationEntity.getViewId());
                        //订单分配发送webapp 消息提醒专家
                        mdtWebAndAppMessageManager.photoConsultationFromAdminToReport(consultationEntity,
                                consultationMdtEntityList);
                    }
                    // 通知订单的关联用户
                    mdtWebAndAppMessageManager.hospitalManageOrderDistributionSendMessage(consultationEntity,
                            consultationMdtEntityList);
                } catch (Exception e) {
                    // Messaging failures are logged inside the transaction without rolling it
                    // back.
                    log.error("addOrderPatient",e);
                }

                return returnSucceed(consultationEntity.getViewId(), "ok");
            }

            return returnFailure("该订单数据不一致");
        }

        return returnFailure("订单viewId不正确");

    }

    /**
     * 会诊报告上传
     *
     * @param reportCreatVo
     * @return
     */
    public ResultInfo<String> creatReport(ReportCreatVo reportCreatVo) {
        // Stores an expert's first report for a split row, and marks the order's report status
        // online once every split row of the order has an uploaded report. Both view ids must
        // resolve, since neither lookup is null-checked.
        ConsultationEntity consultationEntity =
                consultationService.selectByViewId(reportCreatVo.getOrderViewId());
        ConsultationMdtEntity consultationMdtEntity =
                mdtConsultationService.selectByViewId(reportCreatVo.getMdtViewId());
        // Allowed only when the order status is RUNNING or numerically later and this split row is
        // accepted.
        if (consultationEntity.getStatus().intValue() >= OrderStatusEnum.RUNNING.getValue().intValue()
                && consultationMdtEntity.getStatus().intValue() == OrderStatusEnum.MDT_IS_ACCEPTS.getValue().intValue()) {
            ConsultationReportEntity consultationReportEntity = new ConsultationReportEntity();
            consultationReportEntity.setViewId(UniqueKeyGenerator.generateViewId().toString());
            consultationReportEntity.setStatus(reportCreatVo.getReportStatus());

            // The copy runs after the view id and status are set, so a same-named property on the
            // request would replace them.
            BeanUtil.copyProperties(reportCreatVo, consultationReportEntity);

            // One report per split row: an existing report or draft rejects the call.
            ConsultationReportEntity consultationReport = consultationReportService.queryByMdtViewId(consultationReportEntity.getMdtViewId());
            if (consultationReport != null) {
                return returnFailure("会诊报告存在或者草稿存在");
            }

            consultationReportService.insert(consultationReportEntity);

            //修改会诊拆分表状态
            if (consultationReportEntity.getStatus().equals(OrderStatusEnum.REPORT_ONLINE.getValue())) {
                consultationMdtEntity.setStatus(OrderStatusEnum.MDT_UP_REPORT.getValue());
                mdtConsultationService.update(consultationMdtEntity);
            }

            //所有子订单都已提交报告时更改订单报告状态
            List<ConsultationMdtEntity> consultationMdtEntityList =
                    mdtConsultationService.queryMdtConsultationEntityByOrderViewId(reportCreatVo.getOrderViewId());
            log.info("=======新建报告子订单数据：{}",consultationMdtEntityList);
            List<ConsultationMdtEntity> consultationMdtList = consultationMdtEntityList.stream()
                    .filter(e -> e.getStatus().equals(OrderStatusEnum.MDT_UP_REPORT.getValue()))
                    .collect(Collectors.toList());

            log.info("=======新建报告子订单长度：{},提交报告长度：{}",consultationMdtEntityList.size(),consultationMdtList.size());

            // Every row must be uploaded: 3 rows with 3 uploaded sets the order's report status,
            // while 3 with 2 leaves it unchanged.
            if (consultationMdtEntityList.size() == consultationMdtList.size()) {
                log.info("=======新建报告全部提交=======");
                consultationEntity.setReportStatus(OrderStatusEnum.REPORT_ONLINE.getValue());
                consultationService.updateConsultationEntity(consultationEntity);
            }


            return returnSucceed("会诊报告上传成功");
        }

        return returnFailure("不可填写会诊报告");
    }

    /**
     * 会诊报告编辑
     *
     * @param reportUpdateVo
     * @return
     */
    public ResultInfo<String> updateReport(ReportUpdateVo reportUpdateVo) {
        // Updates an existing report from the request, then brings the split row and the order's
        // report status in line with it.
        ConsultationReportEntity consultationReportEntity =
                consultationReportService.queryByMdtViewId(reportUpdateVo.getMdtViewId());
        if (null == consultationReportEntity) {
            return returnFailure("会诊报告不存在");
        }

        // Copies same-named request properties onto the stored report, then sets the status
        // explicitly from reportStatus.
        BeanUtil.copyProperties(reportUpdateVo, consultationReportEntity);

        consultationReportEntity.setStatus(reportUpdateVo.getReportStatus());
        consultationReportService.update(consultationReportEntity);

        ConsultationMdtEntity consultationMdtEntity =
                mdtConsultationService.selectByViewId(reportUpdateVo.getMdtViewId());
        // Online sets the row to uploaded; any other status, draft included, sets it back to
        // accepted.
        if (consultationReportEntity.getStatus().equals(OrderStatusEnum.REPORT_ONLINE.getValue())) {
            consultationMdtEntity.setStatus(OrderStatusEnum.MDT_UP_REPORT.getValue());
        } else if (consultationReportEntity.getStatus().equals(OrderStatusEnum.REPORT_DRAFT.getValue())) {
            consultationMdtEntity.setStatus(OrderStatusEnum.MDT_IS_ACCEPTS.getValue());
        } else {
            //其他状态默认为已接诊
            consultationMdtEntity.setStatus(OrderStatusEnum.MDT_IS_ACCEPTS.getValue());
        }

        mdtConsultationService.update(consultationMdtEntity);

        List<ConsultationMdtEntity> consultationMdtEntityList =
                mdtConsultationService.queryMdtConsultationEntityByOrderViewId(reportUpdateVo.getOrderViewId());
        List<ConsultationMdtEntity> consultationMdtList = consultationMdtEntityList.stream()
                .filter(e -> e.getStatus().equals(OrderStatusEnum.MDT_UP_REPORT.getValue()))
                .collect(Collectors.toList());
        log.info("=======修改报告子订单长度：{},提交报告长度：{}",consultationMdtEntityList.size(),consultationMdtList.size());
        // This path never clears the order's report status when some rows are not uploaded,
        // whereas draftReport sets it to 0 in that case.
        if (consultationMdtEntityList.size() == consultationMdtList.size()) {
            log.info("=======修改报告全部提交=======");
            ConsultationEntity consultationEntity =
                    consultationService.selectByViewId(reportUpdateVo.getOrderViewId());
            consultationEntity.setReportStatus(OrderStatusEnum.REPORT_ONLINE.getValue());
            consultationService.updateConsultationEntity(consultationEntity);
        }
        return returnSucceed("会诊报告更新成功");

    }

    /**
     * 会诊报告草稿
     *
     * @param reportDraftVo
     * @return
     */
    public ResultInfo<String> draftReport(ReportDraftVo reportDraftVo) {
        // Applies a review result to an existing report, changing only its status and reason; the
        // report must exist, since it is not null-checked.
        ConsultationReportEntity consultationReportEntity =
                consultationReportService.queryByMdtViewId(reportDraftVo.getMdtViewId());
        consultationReportEntity.setStatus(reportDraftVo.getReportStatus());
        consultationReportEntity.setReason(reportDraftVo.getReason());
        consultationReportService.update(consultationReportEntity);

        ConsultationMdtEntity consultationMdtEntity =
                mdtConsultationService.selectByViewId(reportDraftVo.getMdtViewId());
        // Online sets the row to uploaded and draft sets it to MDT_REPORT_BACK; any other status
        // leaves the split row's status as it was.
        if (consultationReportEntity.getStatus().equals(OrderStatusEnum.REPORT_ONLINE.getValue())) {
            consultationMdtEntity.setStatus(OrderStatusEnum.MDT_UP_REPORT.getValue());
        }
        if (consultationReportEntity.getStatus().equals(OrderStatusEnum.REPORT_DRAFT.getValue())) {
            //审核退回
            consultationMdtEntity.setStatus(OrderStatusEnum.MDT_REPORT_BACK.getValue());
        }
        mdtConsultationService.update(consultationMdtEntity);
        //判断所有报告是否都已提交，更新订单报告状态
        List<ConsultationMdtEntity> consultationMdtEntityList =
                mdtConsultationService.queryMdtConsultationEntityByOrderViewId(reportDraftVo.getOrderViewId());
        List<ConsultationMdtEntity> consultationMdtList = consultationMdtEntityList.stream()
                .filter(e -> e.getStatus().equals(OrderStatusEnum.MDT_UP_REPORT.getValue()))
                .collect(Collectors.toList());
        log.info("=======审核报告子订单长度：{},提交报告长度：{}",consultationMdtEntityList.size(),consultationMdtList.size());
        ConsultationEntity consultationEntity =
                consultationService.selectByViewId(reportDraftVo.getOrderViewId());
        // The order's report status is recomputed both ways: online when every row is uploaded, 0
        // otherwise, e.g. 2 of 3 uploaded gives 0.
        if (consultationMdtEntityList.size() == consultationMdtList.size()) {
            log.info("=======审核报告全部提交=======");
            consultationEntity.setReportStatus(OrderStatusEnum.REPORT_ONLINE.getValue());
        } else {
            log.info("=======审核报告存在未提交=======");
            consultationEntity.setReportStatus(0);
        }
        consultationService.updateConsultationEntity(consultationEntity);


        return returnSucceed("会诊报告审核成功");
    }


    /**
     * 更新患者病例
     *
     * @return
     */

    public ResultInfo<String> updatePatientCaseInfo(UpdatePatientCaseVo updatePatientCaseVo) {
        // Each call writes a new dynamic record and points the order at its id, so the order stops
        // referencing the earlier record; the view id must match an order.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(updatePatientCaseVo.getOrderViewId());
        //添加患者病历信息
        SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
        savePatientDynamicMedicalReqVo.setMedicalUserFills(updatePatientCaseVo.getDynamicMedicalRecords());
        savePatientDynamicMedicalReqVo.setMedicalDetail(updatePatientCaseVo.getDynamicMedicalRecords());
        savePatientDynamicMedicalReqVo.setPatientId(consultationEntity.getPatientId().toString());
        savePatientDynamicMedicalReqVo.setServType(6);
        savePatientDynamicMedicalReqVo.setAppCode("0");
        savePatientDynamicMedicalReqVo.setHospitalId("0");
        savePatientDynamicMedicalReqVo.setTags("");
        savePatientDynamicMedicalReqVo.setDescription("");
        String dynamicId = addDynamicMedical(savePatientDynamicMedicalReqVo);

        consultationEntity.setDynamicId(dynamicId);
        consultationService.updateConsultationEntity(consultationEntity);

        return returnSucceed(consultationEntity.getViewId(), "ok");

    }

    /**
     * 修改预约时间
     *
     * @param updateAppointmentTimeVo
     * @return
     */

    public ResultInfo<String> updateAppointmentTime(UpdateAppointmentTimeVo updateAppointmentTimeVo) {
        log.info("预约时间修改的参数是:{}",updateAppointmentTimeVo.toString());
        ConsultationEntity consultationEntity = consultationService.selectByViewId(updateAppointmentTimeVo.getOrderViewId());

        // Same space-separated rule as order creation: the text must contain a space, and parts
        // beyond the second are ignored. No status check is made before saving.
        String[] appointmentTime = updateAppointmentTimeVo.getAppointmentTime().split(" ");
        consultationEntity.setConsultationDate(appointmentTime[0]);
        consultationEntity.setConsultationTime(appointmentTime[1]);

        consultationService.updateConsultationEntity(consultationEntity);

        return returnSucceed(consultationEntity.getViewId(), "ok");
    }

    /**
     * 获取报告详情
     *
     * @param orderViewId
     * @return
     */

    public ResultInfo<ReportDetailDto> reportDetail(String orderViewId) {
        // Report view: the patient, the requesting doctor and every expert with their report,
        // without the order status, case data or IM accounts that orderDetail adds.
        ReportDetailDto reportDetailDto = new ReportDetailDto();
        ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
        ConsultationExtendEntity consultationExtendEntity =
                consultationExtendService.queryByConsultationId(consultationEntity.getId());
        List<ConsultationMdtEntity> mdtConsultationEntityList =
                mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId());

        //处理患者信息
        PatientInfoDto patientInfoDto = new PatientInfoDto();
        patientInfoDto.setPatientId(consultationEntity.getPatientId().toString());
        patientInfoDto.setPatientName(consultationEntity.getPatientName());
        patientInfoDto.setPatientSex(consultationExtendEntity.getPatientSex().toString());
        patientInfoDto.setPatientAge(consultationExtendEntity.getPatientAge().toString());
        patientInfoDto.setPatientNo(consultationExtendEntity.getPatientNo());
        patientInfoDto.setPatientIdCard(consultationExtendEntity.getPatientIdCard());
        patientInfoDto.setPatientPhone(consultationExtendEntity.getPatientPhone());

        patientInfoDto.setPatientHeadUrl("");
        reportDetailDto.setPatientInfoDto(patientInfoDto);
        //处理医生信息
        DoctorInfoDto doctorInfoDto = new DoctorInfoDto();
        DoctorEntityInfoVO doctorEntityInfoVO =
                remoteManage.getDoctorDetailById(consultationEntity.getDoctorId());

        doctorInfoDto.setDoctorId(consultationEntity.getDoctorId());
        doctorInfoDto.setDoctorName(consultationEntity.getDoctorName());
        doctorInfoDto.setDoctorHeadUrl(doctorEntityInfoVO.getHeadPortrait());
        doctorInfoDto.setDoctorDeptId(consultationEntity.getDoctorDepId());
        doctorInfoDto.setDoctorDeptName(consultationEntity.getDoctorDepName());
        doctorInfoDto.setDoctorHosId(consultationEntity.getDoctorHospitalId());
        doctorInfoDto.setDoctorHosName(consultationEntity.getDoctorHosName());
        doctorInfoDto.setDoctorPhone(consultationExtendEntity.getDoctorPhone());
        doctorInfoDto.setDocProfession(doctorEntityInfoVO.getProfession());
        reportDetailDto.setDoctorInfoDto(doctorInfoDto);
        //处理专家信息
        List<DoctorInfoDto> expertList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mdtConsultationEntityList)) {
            for (ConsultationMdtEntity consultationMdtEntity : mdtConsultationEntityList) {
                DoctorEntityInfoVO expertEntityInfoVO =
                        remoteManage.getDoctorDetailById(consultationMdtEntity.getExpertId());
                //处理专家信息
                DoctorInfoDto expertInfoDto = new DoctorInfoDto();
                expertInfoDto.setDoctorId(consultationMdtEntity.getExpertId());
                expertInfoDto.setDoctorName(consultationMdtEntity.getExpertName());
                expertInfoDto.setDoctorHeadUrl(expertEntityInfoVO.getHeadPortrait());
                expertInfoDto.setDoctorDeptId(consultationMdtEntity.getExpertDepId());
                expertInfoDto.setDoctorDeptName(consultationMdtEntity.getExpertDepName());
                expertInfoDto.setDoctorHosId(consultationMdtEntity.getExpertHospitalId());
                expertInfoDto.setDoctorHosName(consultationMdtEntity.getExpertHospitalName());
                expertInfoDto.setDoctorPhone(consultationMdtEntity.getExpertPhone());
                expertInfoDto.setMdtViewId(consultationMdtEntity.getViewId());
                expertInfoDto.setStatus(consultationMdtEntity.getStatus());
                expertInfoDto.setDocProfession(expertEntityInfoVO.getProfession());
                //获取报告信息处理
                ConsultationReportEntity consultationReportEntity =
                        consultationReportService.queryByMdtViewId(consultationMdtEntity.getViewId());
                ReportInfoDto reportInfoDto = new ReportInfoDto();
                if (consultationReportEntity != null) {
                    reportInfoDto.setId(consultationReportEntity.getId().toString());
                    reportInfoDto.setOrderViewId(consultationReportEntity.getOrderViewId());
                    reportInfoDto.setOrderType(consultationReportEntity.getOrderType().toString());
                    reportInfoDto.setMdtViewId(consultationReportEntity.getMdtViewId());
                    reportInfoDto.setDiagnosis(consultationReportEntity.getDiagnosis());
                    reportInfoDto.setTreatPlan(consultationReportEntity.getTreatPlan());
                    reportInfoDto.setSignature(consultationReportEntity.getSignature());
                    String photoReport = consultationReportEntity.getPhotoReport();
                    reportInfoDto.setPhotoReport(photoReport);
                    if (StringUtils.isNotBlank(photoReport)) {
                        // Strips all whitespace from the stored photo report text, e.g. "a, b"
                        // becomes "a,b"; a blank value is returned as stored.
                        photoReport = photoReport.replaceAll("\\s*", "");
                        reportInfoDto.setPhotoReport(photoReport);
                    }

                    reportInfoDto.setReason(consultationReportEntity.getReason());
                    reportInfoDto.setStatus(consultationReportEntity.getStatus().toString());
                }
                expertInfoDto.setReportInfoDto(reportInfoDto);
                expertList.add(expertInfoDto);
            }

        }

        reportDetailDto.setExpertInfoList(expertList);
        return returnSucceed(reportDetailDto, "ok");
    }

    /**
     * 请求视频会诊进行中接口
     *
     * @param videoOngoingVo
     * @return
     */

    public ResultInfo<String> updateVideoOngoing(VideoOngoingVo videoOngoingVo) {
        // Only RUNNING orders take the client's flag, FINISH orders are forced to "0", and any
        // other status fails without saving; the order and its status must be non-null.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(videoOngoingVo.getOrderViewId());
        //进行中的订单才能更改视频进行中字段
        if (consultationEntity.getStatus().intValue() == OrderStatusEnum.RUNNING.getValue()) {
            consultationEntity.setIsVideoOngoing(videoOngoingVo.getVideoOngoing());
            consultationService.updateConsultationEntity(consultationEntity);
            return returnSucceed("ok");
        } else if (consultationEntity.getStatus().intValue() == OrderStatusEnum.FINISH.getValue()) {//已完成订单置0

            consultationEntity.setIsVideoOngoing("0");
            consultationService.updateConsultationEntity(consultationEntity);
            return returnSucceed("ok");
        } else {
            return returnFailure("不是进行中订单");
        }
    }

    /**
     * 查询多学科进行中视频
     *
     * @param orderVideoingVo
     * @return
     */

    public ResultInfo<List<OrderVideoingDto>> selectOrderVideoing(OrderVideoingVo orderVideoingVo) {
        // Lists the doctor's RUNNING orders that match the service's "1" filter, each with its
        // room id and participant names.
        List<OrderVideoingDto> list = new ArrayList<>();

        //查询列表信息
        List<ConsultationEntity> consultationEntityList =
                consultationService.getOrderListByDocIdAndStatus(orderVideoingVo.getDoctorId(),
                OrderStatusEnum.RUNNING.getValue(),"1");
        for (ConsultationEntity consultationEntity : consultationEntityList) {
            OrderVideoingDto orderVideoingDto = new OrderVideoingDto();
            List<String> docNameStr = new ArrayList<>();
            orderVideoingDto.setOrderViewId(consultationEntity.getViewId());
            //视频会诊判断
            if (consultationEntity.getType().intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue() && consultationEntity.getStatus().intValue() >= OrderStatusEnum.RUNNING.getValue().intValue() && consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()) {

                // A qualifying video order must already have a room, since a missing one throws
                // here instead of being created as getRoomId does.
                RtcRoomEntity roomEntity = trtcManage.getByOrderIdAndOrderType(consultationEntity.getId(), consultationEntity.getType());
                orderVideoingDto.setRoomId(roomEntity.getId().toString());
            }
            //获取会诊拆分信息获取所有专家列表
            List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
            if (CollectionUtils.isNotEmpty(consultationMdtEntityList)) {
                // Names are the split rows' expert names followed by the requesting doctor;
                // without split rows, the doctor and the order's own expert name are used.
                docNameStr = consultationMdtEntityList.stream().map(ConsultationMdtEntity::getExpertName).collect(Collectors.toList());
                docNameStr.add(consultationEntity.getDoctorName());
            } else {
                //无拆分信息时取订单上的医生与专家
                docNameStr.add(consultationEntity.getDoctorName());
                docNameStr.add(consultationEntity.getExpertName());
            }
            orderVideoingDto.setDoctorNameStr(docNameStr);
            list.add(orderVideoingDto);
        }
        return returnSucceed(list, "ok");

    }

    /**
     * 二维码展示患者签名
     *
     * @param signatureParamVo
     * @return
     */

    public ResultInfo<String> selectPatientSignatureQrCode(SignatureParamVo signatureParamVo) {
        // Returns the order's stored signature value as the result data; the order must exist.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(signatureParamVo.getOrderViewId());
        return returnSucceed(consultationEntity.getPatientSignature(), "ok");
    }


}
