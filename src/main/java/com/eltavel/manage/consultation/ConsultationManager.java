/*
 * The consultation orders' manager: applications, signatures, distribution, accept, start, finish,
 * lists, counts and data. The count methods pass a user id and a status code straight to
 * ConsultationService and return its count unchanged. Spring fills in the collaborators by field
 * injection, so the bean must be obtained from the container rather than built with new.
 */
package com.eltavel.manage.consultation;

import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.controller.BaseController;
import com.eltavel.feign.ICloudAccountApiClient;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.feign.IMGroupApiClient;
import com.eltavel.feign.IOssApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.remotecall.DepartMentInfoRemote;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.allocation.BillInfoService;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.OperationLogService;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;
import com.eltavel.service.healthalliace.HealthAllianceServiceService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.bo.PatientCaseInfoDTO;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.ConsultationVO;
import com.eltavel.pojo.vo.consultation.res.DepartmentResVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.StandDeptInfoResVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UniqueKeyGenerator;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.vo.DoctorAuditVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import com.eltavel.common.ResultInfo;
import com.eltavel.enums.PatientSignerRelationshipEnum;
import com.eltavel.pojo.bo.consultation.HosManageOrderDto;
import com.eltavel.pojo.bo.consultation.NormalImagesDto;
import com.eltavel.pojo.bo.consultation.PatientInfoDto;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.util.DateTimeUtil;
import com.garretro.api.pojo.vo.OssFileVO;
import com.github.pagehelper.PageHelper;
import java.util.Date;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorServiceInfoVO;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import java.util.Arrays;
import org.springframework.cglib.beans.BeanCopier;
import com.eltavel.enums.AllocationStatusEnum;
import com.eltavel.enums.ConfigurationEnum;
import com.eltavel.enums.PayStateEnum;
import com.eltavel.enums.PayTypeEnum;
import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.entity.consultation.OperationLogEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;
import com.eltavel.pojo.vo.consultation.OrderDataVO;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.util.CommonUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import java.util.stream.Collectors;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.pojo.vo.consultation.ConsultationPatientCaseInfoVO;
import com.eltavel.pojo.vo.consultation.excel.ConsultationDataInfoVO;
import com.eltavel.pojo.vo.consultation.req.AfreshAuditVO;
import com.eltavel.util.HttpUtils;
import java.io.IOException;
import org.springframework.transaction.annotation.Transactional;
import com.eltavel.pojo.vo.consultation.AppOrderListVo;
import lombok.extern.slf4j.Slf4j;
import com.eltavel.pojo.vo.consultation.WechatConsultationVO;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.vo.consultation.ImproveOrderResVO;
import com.eltavel.pojo.vo.consultation.res.UserCardResVO;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.vo.consultation.TransferReqVO;
import com.eltavel.pojo.vo.consultation.TransferResVO;
import com.eltavel.util.DateUtils;
import com.lordeza.im.pojo.IMGroupDestroyVO;
import java.util.Set;
import org.apache.commons.lang.StringUtils;

/**
 * Registered as a Spring service bean so that the autowired fields and the property value below
 * are filled in when the container creates it.
 */
@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    /**
     * The only collaborator the count methods below call. Both methods depend on it being
     * injected.
     */
    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private PatientInfoRemote patientInfoRemote;

    @Autowired
    private RemoteManage remoteManage;

    @Autowired
    private DepartMentInfoRemote departMentInfoRemote;

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private CommonService commonService;

    @Autowired
    private IOssApiClient iOssApiClient;

    @Autowired
    private ConsultationReportService consultationReportService;

    @Autowired
    private HealthAllianceServiceService healthAllianceServiceService;

    @Autowired
    private ShortMessageManager shortMessageManager;

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;

    @Autowired
    private UserCenterRemote userCenterRemote;

    @Autowired
    private HealthAllianceMemberService healthAllianceMemberService;

    @Autowired
    private ICloudAccountApiClient iCloudAccountApiClient;

    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private ConsultationReportManager consultationReportManager;

    @Autowired
    private BillInfoService billInfoService;

    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private IMGroupApiClient imGroupApiClient;

    /**
     * Bound from the deal.im.invalid.order.day property. The placeholder has no default, so
     * startup fails if the property is missing or cannot be converted to an Integer.
     */
    @Value("${deal.im.invalid.order.day}")
    private Integer day;

    //按状态获取申请数量
    public int getApplyCountByDoctorId(Long userId,int status){
        // Returns the service's count as is. The status here is a primitive int, so a caller
        // cannot pass null. A null userId is passed on unchecked.
        return consultationService.getApplyCountByDoctorId(userId,status);
    }

    //获取会诊订单数量
    public int getDoctorConsultationCount(Long userId,Integer status){
        // Unlike the method above, status is a boxed Integer, so null can reach the service. What
        // null means there is decided by the service, not here.
        return consultationService.getDoctorConsultationCount(userId,status);
    }

    /**
     * 功能描述: <br>
     * 〈〉下单
     *
     * @param: consultationVO
     * @Return: 包含 code、msg，成功时还包含订单 viewId
     */
    public Map<String,String> saveConsultation(ConsultationVO consultationVO){
        // The returned map holds code and msg on an audit rejection, and code, msg and viewId on
        // success. It stays empty when either saved row comes back without an id. Remote failures
        // thrown as exceptions are not caught here and reach the caller. A failure after the
        // medical record insert but before the order save leaves that record without an order.
        log.info("下单时传递的参数是:{}",consultationVO.toString());
        // caseInfoVO is replaced by the inserted record only on the non-dynamic path; on the
        // dynamic path it stays blank and is never read.
        PatientCaseInfoVO caseInfoVO=new PatientCaseInfoVO();
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        // Stays the empty string unless the dynamic record insert answers with code "1".
        String dynamicMedicalRecordsId ="";
        Map<String ,String> map=new HashMap<>();
        //获取医生信息
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(consultationVO.getDoctorId());
        //判断陪诊医生是否在二次审核中，审核中则不能下单
        BaseResponse<DoctorAuditVO> doctorAuditVOBaseResponse = iCloudAccountApiClient.getSecondAudit(consultationVO.getDoctorId().toString());
        // A successful response that carries any audit record counts as in audit. A non-success
        // code or null data lets the order through, so a failed audit lookup does not block
        // ordering.
        if(doctorAuditVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) && doctorAuditVOBaseResponse.getData() != null){
            map.put("code", ReturnCodeEnum.FAILURE.getValue());
            map.put("msg","此陪诊医生正在审核中，不能下单!");
            return map ;
        }

        //联合或专家渠道下单时，还需要判断接诊专家是否可以接单
        if(consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue() ||
                consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT.intValue()
        ){
            //判断接诊专家是否在二次审核中，审核中则不能下单
            BaseResponse<DoctorAuditVO> expertAuditVOBaseResponse = iCloudAccountApiClient.getSecondAudit(consultationVO.getExpertId().toString());
            // The same rule is applied to the expert id, but only for union and expert channels.
            if(expertAuditVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) && expertAuditVOBaseResponse.getData() != null){
                map.put("code", ReturnCodeEnum.FAILURE.getValue());
                map.put("msg","此接诊专家正在审核中，不能下单!");
                return map ;
            }
        }
        String doctorDeptName = doctorEntityInfoVO.getHospitalDeptName();
        // The doctor's organ id also drives the patient lookup, the local case record's hospital
        // and the accompany app code below.
        String doctorHosName = remoteManage.getHospitalDetailById(doctorEntityInfoVO.getOrganId().longValue()).getOrganName();
        PatientInfoRespVO patientInfoRespVO =new PatientInfoRespVO();
        // Patient details are fetched only when the request omits patientName. Otherwise
        // patientInfoRespVO stays an empty object whose name is never read, because both name
        // fallbacks test patientName for null first.
        if(null==consultationVO.getPatientName()) {
             patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationVO.getPatientId(),doctorEntityInfoVO.getOrganId().longValue());
        }
        DoctorEntityInfoVO expertDetailInfoEntity = null ;
        // For channel TYPE_APPLICATION_DISTRIBUTION (30) no expert is loaded and expertDetailInfoEntity stays null. The
        // dynamic-record branch below reads it only when the channel is not TYPE_APPLICATION_DISTRIBUTION.
        if(consultationVO.getApplicationChannels().intValue() !=ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue()){
            expertDetailInfoEntity = remoteManage.getDoctorDetailById(consultationVO.getExpertId());
        }
        // isDynamic must equal 1 exactly; null or any other value takes the local case record
        // path.
        if(consultationVO.getIsDynamic()!=null&&consultationVO.getIsDynamic()==1){

            SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo=new SavePatientDynamicMedicalReqVo();
            // The same dynamic records payload is sent both as the user-filled content and as the
            // detail.
            savePatientDynamicMedicalReqVo.setMedicalUserFills(consultationVO.getDynamicMedicalRecords());

            savePatientDynamicMedicalReqVo.setMedicalDetail(consultationVO.getDynamicMedicalRecords());

            //患者id
            savePatientDynamicMedicalReqVo.setPatientId(consultationVO.getPatientId().toString());
            //服务类型固定为 4
            savePatientDynamicMedicalReqVo.setServType(4);
            //渠道为院方分发(30)时 appCode 和医院id 都传 0
            if(consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue()){
                savePatientDynamicMedicalReqVo.setAppCode("0");
                savePatientDynamicMedicalReqVo.setHospitalId("0");
            }else {
                //指定了专家医院时使用该医院的 appCode 和医院id
                if(consultationVO.getApplicationChannels().intValue() != ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue()&&consultationVO.getExpertHospitalId()!=null&&consultationVO.getExpertHospitalId()!=0){
                    // The Long id is converted to Integer through its string form, which throws
                    // NumberFormatException for ids beyond the Integer range.
                    String appCode= remoteManage.getAppCodeByHospitalId(Integer.valueOf(consultationVO.getExpertHospitalId().toString()));
                    savePatientDynamicMedicalReqVo.setAppCode(appCode);
                    savePatientDynamicMedicalReqVo.setHospitalId(consultationVO.getExpertHospitalId().toString());
                }else{
                    //否则使用专家所在医院
                    String appCode=remoteManage.getAppCodeByHospitalId(Integer.valueOf(expertDetailInfoEntity.getOrganId().toString()));
                    savePatientDynamicMedicalReqVo.setAppCode(appCode);
                    savePatientDynamicMedicalReqVo.setHospitalId(expertDetailInfoEntity.getOrganId().toString());
                }
            }

            //标签
            savePatientDynamicMedicalReqVo.setTags("");
            //描述
            savePatientDynamicMedicalReqVo.setDescription("");
            //插入患者动态病历
            BaseResponse<String> response = patientDynamicMedicalClient.insertMedical(savePatientDynamicMedicalReqVo);
            // Success is recognised only by the literal code "1". Any other code leaves the id
            // empty, and the order is still saved with an empty dynamicId.
            if(response.getCode().equals("1")){
                //获取病历id
                dynamicMedicalRecordsId = response.getData();
            }
        }else{
            log.info("===================非动态病例===================");
            //病历创建人id userId 设置为0
            patientCaseInfoVO.setUserId(0L);
            // Null optional text fields become empty strings before the insert, while past and
            // present history pass through as given.
            patientCaseInfoVO.setMainSuit(consultationVO.getMainSuit() != null? consultationVO.getMainSuit(): "");
            // OSS file ids are joined with commas, so ids 11 and 12 become "11,12"; a null or
            // empty list leaves normalImages unset.
            if (CollectionUtils.isNotEmpty(consultationVO.getOssFileIds())) {
                List<Long> list = consultationVO.getOssFileIds();
                List<String> strings = new ArrayList<>();
                for (Long aLong : list) {
                    strings.add(aLong.toString());
                }
                String normalImages = String.join(",", strings);
                patientCaseInfoVO.setNormalImages(normalImages);
            }
            patientCaseInfoVO.setPastHistory(consultationVO.getPastHistory());
            patientCaseInfoVO.setPresentHistory(consultationVO.getPresentHistory());
            // The case record is filed under the accompanying doctor's hospital, not the expert's.
            patientCaseInfoVO.setHospitalId(doctorEntityInfoVO.getOrganId().longValue());
            patientCaseInfoVO.setPrimaryDiagno(consultationVO.getPrimaryDiagno()!=null?consultationVO.getPrimaryDiagno():"");
            patientCaseInfoVO.setConsultAim(consultationVO.getConsultAim()!=null ? consultationVO.getConsultAim() :"");
            patientCaseInfoVO.setPatientViewId(consultationVO.getPatientId().toString());
            patientCaseInfoVO.setPatientName(consultationVO.getPatientName()!=null?consultationVO.getPatientName():patientInfoRespVO.getName());
            patientCaseInfoVO.setDoctorId(consultationVO.getDoctorId());
            patientCaseInfoVO.setDoctorName(doctorEntityInfoVO.getName());
            //病历类型
            patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
            //医院名称和科室名称
            patientCaseInfoVO.setHospitalName(doctorHosName);
            patientCaseInfoVO.setDeptDetailName(doctorDeptName);
            //家族史 用药史
            patientCaseInfoVO.setFamilyHistory(StringUtil.isNotEmpty(consultationVO.getFamilyHistory())? consultationVO.getFamilyHistory()  : "");
            patientCaseInfoVO.setMedicationHistory(StringUtil.isNotEmpty(consultationVO.getMedicationHistory()) ? consultationVO.getMedicationHistory() :"");
            //保存病历 得到 病历pk_id
            caseInfoVO = patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
        }
        //保存订单
        ConsultationEntity  consultationEntity = new ConsultationEntity();
        ConsultationExtendEntity consultationExtendEntity = new ConsultationExtendEntity();
        // Every same-named property is copied from the request first, so the explicit setters
        // below overwrite any copied value they touch.
        BeanUtils.copyProperties(consultationVO,consultationEntity);
       // Exactly one of dynamicId or caseId is set, chosen by the same isDynamic test as the
       // record step, so the order points to the record this call just created.
       if(consultationVO.getIsDynamic()!=null&&consultationVO.getIsDynamic()==1) {
           consultationEntity.setDynamicId(dynamicMedicalRecordsId);
       }else {
           consultationEntity.setCaseId(caseInfoVO.getId());
       }
         // viewId is the external order key returned to the caller and matched by getByViewId.
         String orderViewId= UniqueKeyGenerator.generateViewId().toString();

        consultationEntity.setViewId(orderViewId);
        consultationEntity.setDoctorId(consultationVO.getDoctorId());
        // Only presence matters here: any non-null tencentRong, whatever its value, stores 2, and
        // a missing one stores 1.
        if(consultationVO.getTencentRong()!=null) {
            consultationEntity.setTencentRong(2);
        }else {
        consultationEntity.setTencentRong(1);
        }
        consultationExtendEntity.setPatientSex(consultationVO.getSex());
        consultationExtendEntity.setPatientIdCard(consultationVO.getIdcard());
        consultationExtendEntity.setPatientPhone(consultationVO.getMobileNumber());
        //计算年龄
        LocalDate today = LocalDate.now();
        // The age field carries a birth date in yyyy-MM-dd form. A null or differently formatted
        // value throws here, before the order rows are saved. ChronoUnit.YEARS counts whole years
        // only, so a birth date one day short of its 34th anniversary yields 33.
        LocalDate birthday = LocalDate.from(DateTimeFormatter.ofPattern("yyyy-MM-dd").parse(consultationVO.getAge()));
        Long age = ChronoUnit.YEARS.between(birthday, today);
        consultationExtendEntity.setPatientAge(age.intValue());
        BigDecimal price = null ;
        //联合或专家渠道下单
        if(consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue() ||
                consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT.intValue()
        ){
            // The service code comes from a two-by-two choice. The union channel maps to hospital
            // codes and the expert channel to personal codes. A video type then picks the video
            // variant, and any other type picks the text variant.
            Integer serviceId = 0;
            if(consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue()){
                //机构下单
                serviceId = consultationVO.getType().intValue() == ConsultationConstant.TYPE_ORDER_VIDEO.intValue() ?
                        DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();
            }else{
                //个人下单
                serviceId = consultationVO.getType().intValue() == ConsultationConstant.TYPE_ORDER_VIDEO.intValue() ?
                        DoctorServiceEnum.CONSULTATION_VEDIO_PERSERNAL.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_PERSONAL.getValue();

            }
            //设置服务代码
            consultationEntity.setServiceCode(serviceId);

            consultationEntity.setExpertName(expertDetailInfoEntity.getName());
            consultationEntity.setExpertHospitalId(expertDetailInfoEntity.getOrganId().longValue());
            // The expert's organ gives the clinical app code, while the accompany app code further
            // down comes from the doctor's organ.
            String expertAppCode = remoteManage.getAppCodeByHospitalId(expertDetailInfoEntity.getOrganId());
            //app编码
            consultationExtendEntity.setClinicalAppCode(expertAppCode);
            consultationEntity.setExpertId(consultationVO.getExpertId());
            consultationExtendEntity.setExpertPhone(expertDetailInfoEntity.getRegisterMobile());
            consultationEntity.setExpertType(expertDetailInfoEntity.getDoctorType());
            String expertHosName = remoteManage.getHospitalDetailById(expertDetailInfoEntity.getOrganId().longValue()).getOrganName();
            consultationEntity.setExpertHosName(expertHosName);
            //判断如果 是标准 科室 则需要去调用科室服务查标准科室名称
            if(consultationVO.getDeptType().intValue() == ConsultationConstant.TYPE_DEPT_STANDARD.intValue() ){
                // The standard department lookup passes the doctor's organ id, not the expert's.
                StandDeptInfoResVO standDeptInfoVO = departMentInfoRemote.getStandDeptDetailId(consultationVO.getDeptId(),doctorEntityInfoVO.getOrganId().longValue());
                consultationEntity.setExpertDeptName(standDeptInfoVO.getDisplayName());
            }else{
                consultationEntity.setExpertDeptName(expertDetailInfoEntity.getHospitalDeptName());
            }

            //设置价格 根据接诊类型查询 接口 获取 价格 订单价格
            BigDecimal accompanyFee = BigDecimal.ZERO;
            BigDecimal amissionFee = BigDecimal.ZERO;
            BigDecimal baiyihuiFee = BigDecimal.ZERO;
            //调用数据服务的价格
            if (consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue() ||
                    consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT.intValue()
            ) {
                List<QueryPiontServiceDTO> queryPiontServiceDTOS = new ArrayList<>();
                QueryPiontServiceDTO expertPiontService = new QueryPiontServiceDTO();
                expertPiontService.setDoctorId(consultationEntity.getExpertId().intValue());
                expertPiontService.setServiceCode(consultationEntity.getServiceCode().toString());
                queryPiontServiceDTOS.add(expertPiontService);
                List<PointDoctorServiceInfoVO> infoVOS = remoteManage.queryDoctorServiceInfo(queryPiontServiceDTOS);
                // The admission fee is the first entry of the expert's service list. An empty list
                // throws IndexOutOfBoundsException, so the expert needs that service configured
                // for the order to go through.
                amissionFee = infoVOS.get(0).getPrice();
                log.info("接诊费返回的价格是:{}",infoVOS.toString());
                //医生价格 查询
                Integer surgeryType = OrderTypeEnum.getByValue(consultationEntity.getType()).getValue().equals(OrderTypeEnum.TYPE_VEDIO.getValue()) ?
                        DoctorServiceEnum.CONSULTATION_VEDIO_SURGERY.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_SURGERY.getValue();
                List<QueryPiontServiceDTO> doctorQueryPiontServiceDTOS = new ArrayList<>();
                QueryPiontServiceDTO doctorPiontService = new QueryPiontServiceDTO();
                doctorPiontService.setDoctorId(consultationEntity.getDoctorId().intValue());
                doctorPiontService.setServiceCode(surgeryType.toString());
                doctorQueryPiontServiceDTOS.add(doctorPiontService);
                List<PointDoctorServiceInfoVO> doctorInfoVOS = remoteManage.queryDoctorServiceInfo(doctorQueryPiontServiceDTOS);
                log.info("陪诊费返回的价格是:{}",doctorInfoVOS.toString());
                // Unlike the admission fee, a missing or null accompany price defaults to zero
                // rather than failing.
                accompanyFee = !doctorInfoVOS.isEmpty() && doctorInfoVOS.get(0) !=null ?
                        doctorInfoVOS.get(0).getPrice() : new BigDecimal(0);

            }
            consultationExtendEntity.setAccompanyFee(accompanyFee);
            consultationExtendEntity.setAmissionFee(amissionFee);
            consultationExtendEntity.setServiceFee(baiyihuiFee);
            //订单价格 = 接诊费 + 陪诊费 + 平台服务费
             price = amissionFee.add(accompanyFee).add(baiyihuiFee);
             log.info("正在进行web或app下单========>陪诊费:{}=====接诊费是:{}====示例平台服务费是:{}",
                 new Object[]{accompanyFee, amissionFee, baiyihuiFee});
            consultationExtendEntity.setPrice(price);
            consultationEntity.setExpertDepId(consultationVO.getDeptId());
            // dataDaily receives both entities after the price and expert fields are filled, along
            // with both doctor records.
            dataDaily(consultationEntity, consultationExtendEntity,doctorEntityInfoVO,expertDetailInfoEntity);
        }else{
            //查询专家科室名称，订单价格为0
            if(consultationVO.getDeptType().intValue() == ConsultationConstant.TYPE_DEPT_STANDARD.intValue() ){
                StandDeptInfoResVO standDeptInfoVO = departMentInfoRemote.getStandDeptDetailId(consultationVO.getDeptId(),doctorEntityInfoVO.getOrganId().longValue());
                consultationEntity.setExpertDeptName(standDeptInfoVO.getDisplayName());
            }else {
                //获取医院名称
                QueryOrganDetailVO queryOrganDetailVO = remoteManage.getHospitalDetailById(consultationVO.getExpertHospitalId());
                consultationEntity.setExpertHospitalId(consultationVO.getExpertHospitalId());
                consultationEntity.setExpertHosName(queryOrganDetailVO.getOrganName());
                //获取医院科室名称
                DepartmentResVO hosDeptInfo = departMentInfoRemote.getHosDeptDetailId(consultationVO.getDeptId(), consultationVO.getExpertHospitalId());
                log.info("=====下单取到的医院科室信息是:{}====科室名称是:{}",hosDeptInfo.toString(),hosDeptInfo.getDeptName());
                consultationEntity.setExpertDeptName(hosDeptInfo.getDeptName());
            }
            price=BigDecimal.ZERO;
            consultationExtendEntity.setPrice(price);
        }
        //保存影像地址
        if(StringUtil.isNotBlank(consultationVO.getDcmFileUrl())){
            consultationExtendEntity.setDcmFileUrl(consultationVO.getDcmFileUrl());
        }
        // This is set on every path; in the union and expert branch it repeats the value already
        // set there.
        consultationEntity.setExpertDepId(consultationVO.getDeptId());
        consultationEntity.setDeptType(consultationVO.getDeptType());
        // Every new order starts out waiting for the patient's signature, whatever the channel.
        consultationEntity.setStatus(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue());
        consultationEntity.setDoctorName(doctorEntityInfoVO.getName());
        consultationExtendEntity.setDoctorPhone(doctorEntityInfoVO.getRegisterMobile());
        consultationEntity.setDoctorDepName(doctorDeptName);
        consultationEntity.setDoctorHosName(doctorHosName);
        consultationEntity.setDoctorDepId(doctorEntityInfoVO.getHospitalDeptId().longValue());
        consultationEntity.setDoctorHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        // The accompany app code is taken from the doctor's organ, which pairs with the
        // expert-side clinical app code set only on paid channels.
        String accompanyAppCode =  remoteManage.getAppCodeByHospitalId(doctorEntityInfoVO.getOrganId());
        consultationEntity.setAccompanyAppCode(accompanyAppCode);
        consultationEntity.setPatientName(consultationVO.getPatientName()!=null?consultationVO.getPatientName():patientInfoRespVO.getName());
        consultationExtendEntity.setInitiatorType(consultationVO.getInitiatorType());
        //大文件压缩包的url  zip压缩文件
        consultationExtendEntity.setDcmPackUrl(consultationVO.getDcmPackUrl());
        consultationExtendEntity.setPatientNo(consultationVO.getPatientNo());
        // The order row is saved first because the extension row stores its generated id. The two
        // inserts are separate calls, so a failure in the second leaves the first in place.
        ConsultationEntity consultation = consultationService.saveConsultation(consultationEntity);
        consultationExtendEntity.setConsultationId(consultation.getId());
        consultationExtendEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
        // New extension rows start valid in status, but with qualified set to the invalid value.
        consultationExtendEntity.setQualified(BaseStatusEnum.STATUS_INVALID.getValue());
        ConsultationExtendEntity extendEntity = consultationExtendService.insert(consultationExtendEntity);
        // If either insert returns no id, the map is returned empty with no code, so callers
        // should treat a missing code as failure.
        if(consultation.getId() !=null && extendEntity.getId() !=null){
            map.put("code", ReturnCodeEnum.SUCCEED.getValue());
            map.put("msg",ReturnCodeEnum.SUCCEED.getDisplay());
            map.put("viewId",orderViewId);
        }
        return map;
    }

    /**
     * 功能描述: <br>
     * 〈〉主键查询
     * @param: id
     * @Return: ConsultationEntity
     */
    public ConsultationEntity queryConsultationEntityById(Long id){
        // Passes the id straight to the service with no validation or mapping.
        return consultationService.queryConsultationEntityById(id);
    }

    /**
     * 功能描述: <br>
     * 〈  根据视图 ID 查询订单 〉
     *
     * @param: viewId
     * @Return: com.eltavel.pojo.entity.consultation.ConsultationEntity
     */
    public ConsultationEntity getByViewId(String viewId){
        // Looks up by the external key produced in saveConsultation rather than by primary key.
        return consultationService.selectByViewId(viewId);
    }

    /**
     * @Description 修改订单
     * @param consultationEntity
     * @return 修改结果
     **/
    public int updateConsultation(ConsultationEntity consultationEntity) {
        // Returns the service's count of affected rows unchanged; no status or field rules are
        // applied here.
        return consultationService.updateConsultationEntity(consultationEntity);
    }


    public ResultInfo<List<HosManageOrderDto>> queryConsultationListByDoctorId(Integer pageIndex, Integer pageSize, Long doctorId,String beginTime,
                                                                               String endTime,Integer type,Integer status,Integer isSponsor,String search) {
        List<HosManageOrderDto> list = new ArrayList<>();
        int total =0;
        if (!beginTime.equals("")){
            beginTime =beginTime+" 00:00:00";
        }
        if (!endTime.equals("")){
            endTime =endTime+" 23:59:59";
        }
        List<ConsultationEntity> consultationEntityList = null;
        if (isSponsor ==1){
            PageHelper.startPage(pageIndex,pageSize);
            consultationEntityList = consultationService.queryConsultationEntityByDoctorId(doctorId,beginTime, endTime,type,status,search);
            total=consultationService.queryConsultationEntityByDoctorId(doctorId,beginTime, endTime,type,status,search).size();
        }else {
            PageHelper.startPage(pageIndex,pageSize);
            consultationEntityList = consultationService.queryConsultationEntityByExpertId(doctorId,beginTime, endTime,type,status,search);
            total =consultationService.queryConsultationEntityByExpertId(doctorId,beginTime, endTime,type,status,search).size();

        }
        if (CollectionUtils.isEmpty(consultationEntityList)){
            return returnSucceed(null);
        }
        for (ConsultationEntity consultationEntity : consultationEntityList){
            log.info("订单id:{}",consultationEntity.getId());
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            HosManageOrderDto hosManageOrderDto = new HosManageOrderDto();
            hosManageOrderDto.setOrderId(consultationEntity.getId());
            hosManageOrderDto.setOrderCreateTime(consultationEntity.getCreateTime().toString());
            String format = DateTimeUtil.formatTime(consultationEntity.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
            hosManageOrderDto.setOrderCreateTimeStr(format);
            hosManageOrderDto.setOrderViewId(consultationEntity.getViewId());
            hosManageOrderDto.setOrderStatus(consultationEntity.getStatus());
            hosManageOrderDto.setOrderType(consultationEntity.getType());
            hosManageOrderDto.setConsultationDate(consultationEntity.getConsultationDate());
            hosManageOrderDto.setConsultationTime(consultationEntity.getConsultationTime());
            hosManageOrderDto.setBeginTime(consultationEntity.getBeginTime());
            hosManageOrderDto.setFinishTime(consultationEntity.getFinishTime());
            hosManageOrderDto.setAcceptTime(consultationEntity.getAcceptTime());
            hosManageOrderDto.setOrderPrice(consultationExtendEntity.getPrice());
            hosManageOrderDto.setOrderNum(total);

            hosManageOrderDto.setPatientId(consultationEntity.getPatientId());
            hosManageOrderDto.setPatientName(consultationEntity.getPatientName());
            hosManageOrderDto.setPatientSex(consultationExtendEntity.getPatientSex());
            hosManageOrderDto.setPatientAge(consultationExtendEntity.getPatientAge());

            //咨询人desc
            hosManageOrderDto.setDocId(consultationEntity.getDoctorId());
            hosManageOrderDto.setDocName(consultationEntity.getDoctorName());
            hosManageOrderDto.setDocDepName(consultationEntity.getDoctorDepName());
            hosManageOrderDto.setDocHosName(consultationEntity.getDoctorHosName());

            //专家desc
            hosManageOrderDto.setExpertId(consultationEntity.getExpertId()==null?0L:consultationEntity.getExpertId());
            hosManageOrderDto.setExpertName(consultationEntity.getExpertName()==null?"":consultationEntity.getExpertName());
            hosManageOrderDto.setExpertDepName(consultationEntity.getExpertDeptName()==null?"":consultationEntity.getExpertDeptName());
            hosManageOrderDto.setExpertHosName(consultationEntity.getExpertHosName()==null?"":consultationEntity.getExpertHosName());

            if (consultationEntity.getStatus().intValue() == OrderStatusEnum.FINISH.getValue().intValue()){
                ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
                if (consultationReport!=null&&consultationReport.getStatus()==OrderStatusEnum.REPORT_ONLINE.getValue().intValue()){
                    hosManageOrderDto.setIsReport(1);
                }
            }

            hosManageOrderDto.setPatientTel(consultationExtendEntity.getPatientPhone());

            String mainSuit = "";
            if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10){
                mainSuit = patientCaseMainSuit(consultationEntity.getDynamicId());
            }else {
                mainSuit = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId()).getMainSuit();
            }
            hosManageOrderDto.setPatCaseMainSuit(mainSuit);
            list.add(hosManageOrderDto);
        }
        return returnSucceed(list,"成功");
    }


    public ResultInfo<List<PatientInfoDto>> queryPatientInfoList(Long doctorId, Integer pageIndex,Integer pageSize) {
        PageHelper.startPage(pageIndex,pageSize);
        List<ConsultationEntity> consultationEntityList = consultationService.queryConsultationPatListByDoctorId(doctorId);
        if (consultationEntityList==null){
            log.info("无患者");
            return returnSucceed(new PatientInfoDto(),"无患者");
        }
        List<PatientInfoDto> list = new ArrayList<>();
        for (ConsultationEntity consultationEntity : consultationEntityList){
            PatientInfoDto patientInfoDto = new PatientInfoDto();
            PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(),consultationEntity.getDoctorHospitalId());
            if (patientInfoRespVO!=null){
                patientInfoDto.setPatId(Long.parseLong(patientInfoRespVO.getPatientId()));
                patientInfoDto.setPatientName(patientInfoRespVO.getName());
                patientInfoDto.setPatientSex(patientInfoRespVO.getGender().intValue());
                patientInfoDto.setPatientAge(Integer.parseInt(patientInfoRespVO.getAge()));
                patientInfoDto.setPatientTel(patientInfoRespVO.getContactMobile());
                patientInfoDto.setPatIdCard(patientInfoRespVO.getCredNo());
            }
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
            if (patientCaseInfoEntity!=null) {
                patientInfoDto.setPatCaseMainSuit(patientCaseInfoEntity.getMainSuit());
                String normalImages = patientCaseInfoEntity.getNormalImages();
                List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
                if (normalImages!=null&&!normalImages.equals("")){
                    String[] split = normalImages.split(",");
                    for (int i =0;i<split.length;i++){
                        BaseResponse<OssFileVO> ossFileVOBaseResponse = iOssApiClient.getById(Long.valueOf(split[i]));
                        if (!ossFileVOBaseResponse.getCode().equals("1")){
                            return returnFailure(ossFileVOBaseResponse.getMsg());
                        }
                        OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();
                        if (ossFileEntity!=null) {
                            NormalImagesDto normalImagesDto = new NormalImagesDto();
                            normalImagesDto.setId(ossFileEntity.getId());
                            normalImagesDto.setUrl(ossFileEntity.getUrl());
                            caseAttachmentList.add(normalImagesDto);
                        }
                    }
                    patientInfoDto.setCaseAttachmentList(caseAttachmentList);
                }else {
                    patientInfoDto.setCaseAttachmentList(new ArrayList<>());
                }
            }
            list.add(patientInfoDto);
        }
        return returnSucceed(list,"成功");
    }


    public ResultInfo updatePatientSignature(Long orderId, String patientSignature) {
        ConsultationEntity entity = queryConsultationEntityById(orderId);
        ResultInfo<ConsultationEntity> consultationEntityResultInfo = orderStatusAndPayType(entity);
        if (consultationEntityResultInfo.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())&& consultationEntityResultInfo.getData() != null ){
            int i = consultationService.updatePatientSignature(consultationEntityResultInfo.getData().getId(),patientSignature,PatientSignerRelationshipEnum.OTHER.getValue());
            if (i>0){
                log.info("订单:{}========>签署成功",orderId);

                //APP消息推送
                webAndAppMessageManager.applyOrderToNodeAdminUser(consultationEntityResultInfo.getData());

                if (consultationEntityResultInfo.getData().getStatus().intValue()==OrderStatusEnum.WAITING.getValue().intValue() && consultationEntityResultInfo.getData().getExpertId()!=null && consultationEntityResultInfo.getData().getExpertId().intValue()!=0){
                    Map<String , String> map = new HashMap<>();
                    if (entity.getTencentRong().toString().equals("1")){
                        map = commonService.creatRongCloudGroup(orderId);
                    }
                    if (entity.getTencentRong().toString().equals("2")){
                        map = commonService.tencentCreatRongCloudGroup(entity);
                        commonService.tencentPushGroupMsg(entity);
                    }
                    if (map.get("msg").equals("success")){
                        log.info("========创建群组成功,签名成功");
                        try {
                            webAndAppMessageManager.addOrderSendMessageToPatient(consultationEntityResultInfo.getData());
                            webAndAppMessageManager.applyOrderToNodeAdminUser(consultationEntityResultInfo.getData());
                        } catch (Exception e) {
                            log.error(e.getMessage(),e);
                        }

                        return returnSucceed("签名成功");
                    }else {
                        log.error("创建群组错误:上传签名失败=========="+map.get("msg"));
                        throw new RuntimeException("创建群组错误:上传签名失败," + map.get("msg"));
                    }
                }
            }
            return returnSucceed("上传成功");
        }
        return consultationEntityResultInfo;
    }


    public ResultInfo updatePatientSignatureRelationship(Long orderId, String patientSignature,Integer patientSignerRelationship) {
        ConsultationEntity entity = queryConsultationEntityById(orderId);
        ResultInfo<ConsultationEntity> consultationEntityResultInfo = orderStatusAndPayType(entity);
        if (!consultationEntityResultInfo.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())){
            return consultationEntityResultInfo;
        }
        int i = consultationService.updatePatientSignature(consultationEntityResultInfo.getData().getId(), patientSignature,patientSignerRelationship);
        if (i > 0) {
            log.info("订单:{}=======>签名上传成功",orderId);

            //APP消息推送
            try {
                webAndAppMessageManager.applyOrderToNodeAdminUser(consultationEntityResultInfo.getData());
            } catch (Exception e) {
                log.error(e.getMessage(),e);
            }
            if (consultationEntityResultInfo.getData().getStatus().intValue()==OrderStatusEnum.WAITING.getValue().intValue() && consultationEntityResultInfo.getData().getExpertId()!=null && consultationEntityResultInfo.getData().getExpertId().intValue()!=0){
                Map<String , String> map = new HashMap<>();
                if (entity.getTencentRong().toString().equals("1")){
                    map = commonService.creatRongCloudGroup(orderId);
                }
                if (entity.getTencentRong().toString().equals("2")){
                    map = commonService.tencentCreatRongCloudGroup(entity);
                    commonService.tencentPushGroupMsg(entity);
                }
                if (map.get("msg").equals("success")){
                    try {
                        webAndAppMessageManager.addOrderSendMessageToPatient(consultationEntityResultInfo.getData());
                    } catch (Exception e) {
                        log.error("签名推送异常{}",e.getMessage(),e);
                    }
                    log.info("创建群组成功======签名成功");
                    return returnSucceed("签名成功");
                }else {
                    log.error("创建群组错误:在线签署失败========"+map.get("msg"));
                    throw new RuntimeException("创建群组错误:在线签署失败," + map.get("msg"));
                }
            }
            return returnSucceed("签署成功");
        } else {
            return returnFailure("签署失败");
        }

    }

    public ResultInfo orderExpertAccept(Long orderId) {
        // 更新为正在进行中
        String acceptTime =DateTimeUtil.formatTime(new Date(),"yyyy-MM-dd HH:mm:ss");
        int i = consultationService.updateConsultationEntityByIdStatus(orderId, OrderStatusEnum.RUNNING.getValue(),acceptTime);
        if (i>0){
            log.info("接诊成功==============");
            return returnSucceed("接诊成功");
        }else {
            return returnFailure("接诊失败");
        }
    }


    /**
     * Works through the ids in order and returns success only when every id has been handled or
     * skipped. The first finished order, doctor equal to the expert, missing expert service, zero
     * update count, or failed status check returns at once, and ids already processed stay
     * assigned. A group-creation result other than success throws instead of returning.
     */
    public ResultInfo hospitalManageOrderDistribution(String orderIds, Integer orderType, Long expertId, Integer expertType, String expertName, Long expertDepId, String expertDepName, Long expertHosId, String expertHosName,String consultationDate) {
        int i=0;
        List<Long> ids = new ArrayList<>();
        // For example "12, 15" splits to "12" and " 15", and trimming gives ids 12 and 15, while
        // "12" alone takes the else branch. A piece that is not a number makes parseLong throw
        // NumberFormatException.
        if(orderIds.contains(",")){
            List<String> strings = Arrays.asList(orderIds.split(","));
            for (String s : strings) {
                ids.add(Long.parseLong(s.trim()));
            }
        }else{
            ids.add(Long.parseLong(orderIds.trim()));
        }
        // Only split can leave the list empty: "," splits to an empty array, so no id is added and
        // the failure branch at the end is returned.
        if (CollectionUtils.isNotEmpty(ids)){
            for (Long id : ids) {
                log.info("取到的需要分配的id是:"+id);
                ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(id);
                // An unknown order id is skipped silently and does not count as a failure.
                if (consultationEntity==null){
                    continue;
                }
                //查询当前订单的信息
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                // An order without an extend row is skipped as well, because the extend row gets
                // the app code and expert phone later on.
                if (consultationExtendEntity==null){
                    continue;
                }
                if(OrderStatusEnum.FINISH.getValue().equals(consultationEntity.getStatus())){
                    return returnFailure("已完成的订单不能分配!");
                }
                // Compares the two ids as int values; when they match, the order is rejected
                // before any remote call is made.
                if(consultationEntity.getDoctorId().intValue()==expertId.intValue()){
                    return returnFailure("订单陪诊医生和接诊专家不能为同一位医生!");
                }
                log.info("专家id是:"+expertId+"订单类型是:"+orderType);
                //收费价格 分配接诊专家服务时需要的serviceCode
                Integer serviceId = orderType.intValue()==ConsultationConstant.TYPE_ORDER_VIDEO.intValue() ? DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();

                //判定是否是同一个医联体，(先按照优先医联体那套来   校验)

                HospitalHealthAllianceMemberEntity hospitalHealthAllianceMember = healthAllianceMemberService.getHealthAllianceMemberByHospitalId(expertHosId);
                //校验优先医联体模式
                List<QueryPiontServiceDTO> queryPiontServiceDTOS = new ArrayList<>();
                // The same DTO feeds both the price lookup and the service-status query, so both
                // use the hospital-mode service code.
                QueryPiontServiceDTO expertPiontService = new QueryPiontServiceDTO();
                expertPiontService.setDoctorId(expertId.intValue());
                expertPiontService.setServiceCode(serviceId.toString());
                queryPiontServiceDTOS.add(expertPiontService);
                List<PointDoctorServiceInfoVO> expertInfoVOS = remoteManage.queryDoctorServiceInfo(queryPiontServiceDTOS);

                BaseResponse<DoctorServiceInfoVO> expertServiceInfoVOBaseResponse = iDoctorApiClient.queryAllServiceInfo(expertPiontService);

                log.info("分配订单时查到接诊费的价格是:{},查询专家开通医联体状态是:{}",expertInfoVOS.toString(),expertServiceInfoVOBaseResponse.toString());
                // True only when the status call returns the success code, carries data, and that
                // data's status equals 1; any other response counts as not enabled.
                boolean expertHealthInfo = expertServiceInfoVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) && expertServiceInfoVOBaseResponse.getData() != null && ((new Integer(1)).equals(expertServiceInfoVOBaseResponse.getData().getStatus()));


                //查询优先医联体无  再去 查询个人医联体
                if(hospitalHealthAllianceMember==null||expertInfoVOS.isEmpty()||expertInfoVOS.get(0)==null||!expertHealthInfo){
                    // Reached when the expert's hospital has no alliance member record, the price
                    // list is empty or starts with null, or the status check failed; the order
                    // then falls back to the personal service codes.
                    log.info("========分配到个人模式======");
                    // Replaces serviceId, so the order update and the entity below store the
                    // personal code rather than the hospital code.
                    serviceId = orderType.intValue()==ConsultationConstant.TYPE_ORDER_VIDEO.intValue() ? DoctorServiceEnum.CONSULTATION_VEDIO_PERSERNAL.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_PERSONAL.getValue();
                    //查询专家的名医信息
                    List<QueryPiontServiceDTO> expertPriceList = new ArrayList<>();
                    QueryPiontServiceDTO expertPiont = new QueryPiontServiceDTO();
                    expertPiont.setDoctorId(expertId.intValue());
                    expertPiont.setServiceCode(serviceId.toString());
                    expertPriceList.add(expertPiont);


                    BaseResponse<DoctorServiceInfoVO> expertPersonfoVOBaseResponse = iDoctorApiClient.queryAllServiceInfo(expertPiont);
                    log.info("查询到专家开通名院专家是:{}",expertPersonfoVOBaseResponse);
                    boolean expertPersonInfo = expertPersonfoVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) && expertPersonfoVOBaseResponse.getData() != null && ((new Integer(1)).equals(expertPersonfoVOBaseResponse.getData().getStatus()));


                    List<PointDoctorServiceInfoVO> expertService = remoteManage.queryDoctorServiceInfo(expertPriceList);
                    // The personal mode needs both a non-empty price list with a non-null first
                    // entry and status 1; otherwise the whole call fails on this order.
                    if(expertService==null||expertService.isEmpty()||expertService.get(0)==null||!expertPersonInfo){
                        return returnFailure("此专家所在的医院不在医联体或未开通任何会诊服务!");
                    }
                }else{
                    log.info("=====分配优先医联体模式======");
                }
                // These empty strings are what gets written as the order's consultation date and
                // time, both in the service update and on the in-memory entity.
                String consultationDate1 = "";
                String consultationTime1 = "";
                // The expert's doctor type from the detail lookup is stored as the order's expert
                // type.
                DoctorEntityInfoVO expertDetailInfo = remoteManage.getDoctorDetailById(expertId);
                Integer doctorType = expertDetailInfo.getDoctorType();
                //修改订单咨询表
                i = consultationService.hospitalManageOrderDistribution(id,orderType, expertId, doctorType, expertName, expertDepId, expertDepName, expertHosId, expertHosName, consultationDate1,consultationTime1 ,OrderStatusEnum.WAIT_DISTRIBUTION.getValue(),serviceId);
                //修改订单扩展表信息
                //请求诊疗存的clinicalAppCode
                String expertAppCode = remoteManage.getAppCodeByHospitalId(expertHosId.intValue());
                // The extend row is saved before the update count is checked, so the app code and
                // expert phone are written even when the order update returns 0.
                consultationExtendEntity.setClinicalAppCode(expertAppCode);
                //往扩展表里存储专家的电话
                consultationExtendEntity.setExpertPhone(expertDetailInfo.getRegisterMobile());
                consultationExtendService.update(consultationExtendEntity);
                // The service's update count decides the outcome; 0 ends the call with a failure
                // for this order.
                if (i>0) {
                    log.info("=="+"会诊订单:"+id+"专家分配成功=============");
                    // Copies the assigned values onto the in-memory entity so that the status
                    // check, the dynamic-record update and the notifications below see the new
                    // expert.
                    consultationEntity.setExpertName(expertName);
                    consultationEntity.setExpertDepId(expertDepId);
                    consultationEntity.setExpertDeptName(expertDepName);
                    consultationEntity.setExpertHospitalId(expertHosId);
                    consultationEntity.setExpertHosName(expertHosName);
                    consultationEntity.setConsultationDate(consultationDate1);
                    consultationEntity.setConsultationTime(consultationTime1);
                    consultationEntity.setExpertId(expertId);
                    consultationEntity.setExpertType(doctorType);

                    consultationEntity.setServiceCode(serviceId);
                    consultationEntity.setType(orderType);

                    // Records the current time, formatted as yyyy-MM-dd HH:mm:ss, as the audit
                    // time.
                    String auditTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
                    consultationEntity.setAuditTime(auditTime);


                    // Only dynamic ids longer than 10 characters go through the dynamic medical
                    // record service; shorter or empty ids leave the record alone.
                    if(StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length()>10){
                        PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                        patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                        PatientDynamicMedicalEntityVo patientDynamicMedical = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo).getData();
                        // When the stored record has app code "0" or hospital id "0", it is
                        // deleted and then re-created. BeanCopier copies matching properties with
                        // no converter, the expert hospital's app code and id are set, and the new
                        // record's id is saved on the order.
                        if("0".equals(patientDynamicMedical.getAppCode()) || "0".equals(patientDynamicMedical.getHospitalId())){
                            PatientDynamicMedicalIdVo delPatientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                            delPatientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                            patientDynamicMedicalClient.deleteMedical(delPatientDynamicMedicalIdVo);
                            SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
                            //属性拷贝
                            BeanCopier copier = BeanCopier.create(PatientDynamicMedicalEntityVo.class, SavePatientDynamicMedicalReqVo.class, false);
                            copier.copy(patientDynamicMedical, savePatientDynamicMedicalReqVo, null);
                            String appCode = remoteManage.getAppCodeByHospitalId(Integer.valueOf(expertHosId.toString()));

                            savePatientDynamicMedicalReqVo.setAppCode(appCode);
                            savePatientDynamicMedicalReqVo.setHospitalId(expertHosId.toString());
                            String dynamicId =patientDynamicMedicalClient.insertMedical(savePatientDynamicMedicalReqVo).getData();

                            consultationEntity.setDynamicId(dynamicId);
                            consultationService.updateConsultationEntity(consultationEntity);
                        }
                    }

                    //判断状态并修改订单支付方式
                    ResultInfo<ConsultationEntity> consultationEntityResultInfo = orderStatusAndPayType(consultationEntity);
                    // A non-success or empty result is handed back to the caller unchanged; only a
                    // result whose status is WAITING goes on to group creation and notices.
                    if (consultationEntityResultInfo.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) && consultationEntityResultInfo.getData() != null){
                        if(consultationEntityResultInfo.getData().getStatus().intValue()==OrderStatusEnum.WAITING.getValue().intValue()){
                            //创建群组
                            log.info("========待接诊状态开始创建群组=====");
                            Map<String, String> map = new HashMap<>();
                            // An exception before any group result arrives is rethrown with its
                            // cause; one after a result is only logged.
                            try {
                                //获取群组id
                                if(consultationEntity.getTencentRong().toString().equals("1")){
                                    //走融云
                                    map = commonService.creatRongCloudGroup(id);
                                }
                                // A tencentRong value of 2 also pushes a group message right after
                                // creating the group; values other than 1 or 2 create no group.
                                if(consultationEntity.getTencentRong().toString().equals("2")){
                                    //走腾讯云
                                    map = commonService.tencentCreatRongCloudGroup(consultationEntity);
                                    commonService.tencentPushGroupMsg(consultationEntity);
                                }
                            }catch (Exception e){
                                log.error(e.getMessage(),e);
                                if (!map.containsKey("msg")) {
                                    throw new RuntimeException("创建群组错误:"+"专家分配失败,"+e.getMessage(), e);
                                }
                            }

                            // A "msg" entry other than "success" throws a RuntimeException, which
                            // stops the loop so that the remaining ids are not processed.
                            if (map.get("msg").equals("success")){
                                //创建群成功
                                log.info("======分配专家创建群组成功===");
                                //推送
                                try {
                                    // Video orders and all other types send different short
                                    // messages to the doctor and to the reporting side, and both
                                    // then get the same web and app message.
                                    if(orderType.equals(ConsultationConstant.TYPE_ORDER_VIDEO)){
                                        //视频
                                        shortMessageManager.videoConsultationFromAdminToDoctor(consultationEntity);
                                        shortMessageManager.videoConsultationFromAdminToReport(consultationEntity);
                                    }else {
                                        //图文
                                        shortMessageManager.photoConsultationFromAdminToDoctor(consultationEntity.getViewId());
                                        shortMessageManager.photoConsultationFromAdminToReport(consultationEntity);
                                    }

                                    webAndAppMessageManager.hospitalManageOrderDistributionSendMessage(consultationEntity);

                                } catch (Exception e) {
                                    // A failed notice is only logged; the assignment already
                                    // written stays in place.
                                    log.error("推送失败",e);
                                }
                            }else {
                                log.error("创建群组错误:"+"专家分配失败========"+map.get("msg"));
                                throw new RuntimeException("创建群组错误:"+"专家分配失败,"+map.get("msg"));
                            }
                        }
                    }else {
                        return consultationEntityResultInfo;
                    }
                }else {
                    log.error("=====订单表更新信息失败");
                    return returnFailure("分配失败，请重试或联系管理员");
                }
            }
            // Reached only after every id has been assigned or skipped without an early return.
            log.info("========订单分配专家完成=======");
            return returnSucceed("分配订单成功");
        }else {
            return returnFailure("没有分配的订单!");
        }

    }

    /**
     * When isSponsor is 1, the list holds orders where doctorId is the requesting doctor; for any
     * other value it holds orders where doctorId is the assigned expert. Both queries are filtered
     * by status and paged by pageIndex and pageSize.
     */
    public ResultInfo<List<HosManageOrderDto>> queryAppConsultationListByDoctorId(Integer pageIndex, Integer pageSize, Long doctorId, Integer status,Integer isSponsor) {
        List<HosManageOrderDto> list = new ArrayList<>();
        List<ConsultationEntity> consultationEntityList;
        if(isSponsor==1){
            // PageHelper applies the page to the next query run on this thread, so startPage must
            // stay directly before each query call.
            PageHelper.startPage(pageIndex, pageSize);
            consultationEntityList = consultationService.queryAppConsultationEntityByDoctorId(doctorId, status);
        }else{
            PageHelper.startPage(pageIndex, pageSize);
            consultationEntityList = consultationService.queryAppConsultationEntityByExpertId(doctorId, status);
        }



        for (ConsultationEntity consultationEntity : consultationEntityList) {
            //补偿机制
            if(consultationEntity.getStatus()>=OrderStatusEnum.WAITING.getValue() && consultationEntity.getGroupId().equals("")&&consultationEntity.getExpertId()!=null&&consultationEntity.getExpertId()!=0){
                // Compensation for orders at or beyond WAITING that have an expert id other than
                // null or 0 but an empty group id: group creation is tried again with the same
                // provider switch as in assignment.
                log.info("groupId补偿机制开始=======================订单id"+consultationEntity.getId());
                try {
                    Map<String, String> map = new HashMap<>();
                    if(consultationEntity.getTencentRong().toString().equals("1")){
                        map = commonService.creatRongCloudGroup(consultationEntity.getId());
                    }
                    if(consultationEntity.getTencentRong().toString().equals("2")){
                        //走腾讯云
                        map = commonService.tencentCreatRongCloudGroup(consultationEntity);
                    }
                    // A failed or throwing retry is only logged; the order is still listed.
                    if (map.get("msg").equals("success")){
                        log.info("groupId补偿成功==========");
                    }else {
                        log.error("groupId补偿失败===="+"订单id:"+consultationEntity.getId()+"===="+map.get("msg"));
                    }
                }catch (Exception e){
                    log.error("groupId补偿异常捕获===="+"订单id"+consultationEntity.getId()+"======"+e.toString());
                }
            }
            //查询当前订单的信息
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            // Each DTO merges the order row with its extend row, which supplies price and patient
            // sex, age, ID card and phone.
            HosManageOrderDto hosManageOrderDto = new HosManageOrderDto();
            hosManageOrderDto.setOrderId(consultationEntity.getId());
            // Create time is sent twice: as the Date's default toString text and formatted as
            // yyyy-MM-dd HH:mm:ss.
            hosManageOrderDto.setOrderCreateTime(consultationEntity.getCreateTime().toString());
            String format = DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            hosManageOrderDto.setOrderCreateTimeStr(format);
            hosManageOrderDto.setOrderViewId(consultationEntity.getViewId());
            hosManageOrderDto.setOrderStatus(consultationEntity.getStatus());
            hosManageOrderDto.setOrderType(consultationEntity.getType());
            hosManageOrderDto.setConsultationDate(consultationEntity.getConsultationDate());
            hosManageOrderDto.setConsultationTime(consultationEntity.getConsultationTime());
            hosManageOrderDto.setBeginTime(consultationEntity.getBeginTime());
            hosManageOrderDto.setFinishTime(consultationEntity.getFinishTime());
            hosManageOrderDto.setAcceptTime(consultationEntity.getAcceptTime());
            hosManageOrderDto.setCloseTime(consultationEntity.getClosedTime());
            hosManageOrderDto.setOrderPrice(consultationExtendEntity.getPrice());
            hosManageOrderDto.setOrderApplicationChannels(consultationEntity.getApplicationChannels());
            hosManageOrderDto.setGroupId(consultationEntity.getGroupId());
            hosManageOrderDto.setTencentRong(consultationEntity.getTencentRong());
            hosManageOrderDto.setOrderUpdateTime(consultationEntity.getUpdateTime());

            hosManageOrderDto.setPatientId(consultationEntity.getPatientId());
            hosManageOrderDto.setPatientName(consultationEntity.getPatientName());
            hosManageOrderDto.setPatientSex(consultationExtendEntity.getPatientSex());
            hosManageOrderDto.setPatientAge(consultationExtendEntity.getPatientAge());
            hosManageOrderDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());

            hosManageOrderDto.setDocId(consultationEntity.getDoctorId());
            hosManageOrderDto.setDocName(consultationEntity.getDoctorName());
            hosManageOrderDto.setDocDepName(consultationEntity.getDoctorDepName());
            hosManageOrderDto.setDocHosName(consultationEntity.getDoctorHosName());

            // Orders with no expert yet show expert id 0 and empty expert name, department and
            // hospital instead of nulls.
            hosManageOrderDto.setExpertId(consultationEntity.getExpertId()==null ? 0L : consultationEntity.getExpertId().longValue());
            hosManageOrderDto.setExpertName(consultationEntity.getExpertName()==null ? "" : consultationEntity.getExpertName());
            hosManageOrderDto.setExpertDepName(consultationEntity.getExpertDeptName()==null ? "" : consultationEntity.getExpertDeptName());
            hosManageOrderDto.setExpertHosName(consultationEntity.getExpertHosName()==null ? "" : consultationEntity.getExpertHosName());

            hosManageOrderDto.setPatientTel(consultationExtendEntity.getPatientPhone());
            String mainSuit = "";
            // Uses the same length rule as assignment: a dynamic id of 11 or more characters reads
            // the chief complaint from the dynamic record, and otherwise the case row found by
            // caseId supplies it.
            if(StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length()>10){
                mainSuit = patientCaseMainSuit(consultationEntity.getDynamicId());
            }else{
                mainSuit = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId()).getMainSuit();
            }
            hosManageOrderDto.setPatCaseMainSuit(mainSuit);
            list.add(hosManageOrderDto);
        }
        // Returns every mapped DTO of the page in query order, or an empty list when the query
        // found nothing.
        return returnSucceed(list,"成功");
    }
    /**
     * @Description: 根据状态添加订单金额和订单类型
     * @Param: * @param ConsultationEntity
     */
    public ResultInfo<ConsultationEntity> orderStatusAndPayType(ConsultationEntity consultationEntity) {
        if (consultationEntity == null) {
            return returnFailure("订单不存在");
        }

        // The extension row carries all fee, price and payment fields; it is loaded up front,
        // filled in below and written back after the consultation row.
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        log.info("=========订单的id是:{}=====订单类型是:{}", consultationEntity.getId(), consultationEntity.getType());
        // Orders past FINISH are returned as they came, with nothing recomputed or saved.
        if(consultationEntity != null && consultationEntity.getStatus() <= OrderStatusEnum.FINISH.getValue()){
            log.info("========订单实体类是:{}",consultationEntity.toString());
            // Because the first test already requires the distribution channel, this reduces to a
            // status check: a distribution order below WAIT_DISTRIBUTION is parked at
            // WAIT_DISTRIBUTION with no pricing. A distribution order already between
            // WAIT_DISTRIBUTION and FINISH, or any other channel, falls through to pricing.
            if(consultationEntity.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue() &&
                    !(consultationEntity.getApplicationChannels().equals(ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION) && consultationEntity.getStatus() >= OrderStatusEnum.WAIT_DISTRIBUTION.getValue()&& consultationEntity.getStatus() <= OrderStatusEnum.FINISH.getValue() )){
                consultationEntity.setStatus(OrderStatusEnum.WAIT_DISTRIBUTION.getValue());
            }else{
                List<QueryPiontServiceDTO> queryPiontServiceDTOS = new ArrayList<>();
                // The expert's admission fee is looked up under the order's own service code.
                QueryPiontServiceDTO expertPiontService = new QueryPiontServiceDTO();
                expertPiontService.setDoctorId(consultationEntity.getExpertId().intValue());
                expertPiontService.setServiceCode(consultationEntity.getServiceCode().toString());
                queryPiontServiceDTOS.add(expertPiontService);
                // 接诊费

                //根据订单类型获取手术费的枚举值
                List<PointDoctorServiceInfoVO> infoVOS = remoteManage.queryDoctorServiceInfo(queryPiontServiceDTOS);
                log.info("接诊费返回的价格是:{}",infoVOS.toString());
                // Video orders look up the accompanying doctor's fee under the video surgery
                // service code; every other type uses the text-and-image one.
                Integer surgeryType = OrderTypeEnum.getByValue(consultationEntity.getType()).getValue().equals(OrderTypeEnum.TYPE_VEDIO.getValue())?
                                            DoctorServiceEnum.CONSULTATION_VEDIO_SURGERY.getValue():DoctorServiceEnum.CONSULTATION_TUWEN_SURGERY.getValue();

                List<QueryPiontServiceDTO> doctorQueryPiontServiceDTOS = new ArrayList<>();
                QueryPiontServiceDTO doctorPiontService = new QueryPiontServiceDTO();
                doctorPiontService.setDoctorId(consultationEntity.getDoctorId().intValue());
                doctorPiontService.setServiceCode(surgeryType.toString());
                doctorQueryPiontServiceDTOS.add(doctorPiontService);
                // 陪诊费
                List<PointDoctorServiceInfoVO> doctorInfoVOS = remoteManage.queryDoctorServiceInfo(doctorQueryPiontServiceDTOS);
                log.info("陪诊费返回的价格是:{}", doctorInfoVOS.toString());
                BigDecimal accompanyFee = null;
                BigDecimal amissionFee = null;

                // This hospital-level service code is used only for the monthly-settlement lookups
                // further down, not for any price.
                Integer serviceCode = consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO)? DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue(): DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();
                // The admission fee comes from the first returned entry, with no zero fallback
                // like the accompany fee below, so the lookup must return at least one entry for
                // the expert.
                amissionFee = infoVOS.get(0).getPrice();

                // A missing accompanying-doctor price counts as zero, so an order with no such
                // service is priced on the expert fee alone.
                accompanyFee = (!doctorInfoVOS.isEmpty() && doctorInfoVOS.get(0) != null)? doctorInfoVOS.get(0).getPrice() : new BigDecimal(0);
                //平台服务费
                BigDecimal baiyihuiFee = new BigDecimal(0);

                // The platform service fee is always zero here, but it is still stored and added
                // so the price formula stays uniform.
                consultationExtendEntity.setAmissionFee(amissionFee);
                consultationExtendEntity.setAccompanyFee(accompanyFee);
                consultationExtendEntity.setServiceFee(baiyihuiFee);

                BigDecimal price = BigDecimal.ZERO;
                // Image consultations add the stored image price on top. For example, image 100 +
                // accompany 50 + admission 200 + service 0 gives 350; without the flag the same
                // order costs 250.
                if(consultationExtendEntity.getIsImageConsultation() != null && consultationExtendEntity.getIsImageConsultation() == 1){
                    log.info("影像会诊价格:{}",consultationExtendEntity.getImagePrice());
                    price = consultationExtendEntity.getImagePrice().add(consultationExtendEntity.getAccompanyFee())
                            .add(consultationExtendEntity.getAmissionFee())
                            .add(consultationExtendEntity.getServiceFee());
                }else{
                    price = consultationExtendEntity.getAccompanyFee().add(consultationExtendEntity.getAmissionFee())
                            .add(consultationExtendEntity.getServiceFee());
                }


                consultationExtendEntity.setPrice(price);
                // Every re-pricing resets the pay state to unpaid; the block after the branches
                // may override it.
                consultationExtendEntity.setPayState(PayStateEnum.NO_PAY_STATE.getValue());
                log.info("专家的接诊费用是{}=====医生的陪诊费是:{}===佰医汇的服务费是:{}===订单价格是:{}",amissionFee,accompanyFee,baiyihuiFee,price);
                // Orders not from the expert channel may be settled monthly. The first lookup
                // pairs the expert's hospital with 0L, the second pairs the doctor's hospital with
                // the expert's hospital; both use the hospital service code.
                if(!consultationEntity.getApplicationChannels().equals(ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT)){
                    HospitalHealthAllianceServiceEntity normalMonthState = healthAllianceServiceService.getHealthAllianceServiceByHospitalIdAndServiceId(consultationEntity.getExpertHospitalId(), 0L,serviceCode);
                    HospitalHealthAllianceServiceEntity specialMonthState = healthAllianceServiceService.getHealthAllianceServiceByHospitalIdAndServiceId(consultationEntity.getDoctorHospitalId(), consultationEntity.getExpertHospitalId(), serviceCode);
                    if (normalMonthState == null && specialMonthState == null) {
                        log.info("=====未开通月结====");
                        consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());
                        // The order waits for payment only when it has a nonzero price and no pay
                        // time yet. Price 350 with no pay time gives UN_PAY; a zero price or a
                        // recorded pay time gives WAITING.
                        int orderStatus = price.compareTo(new BigDecimal(0)) != 0 && !StringUtil.isNotBlank(consultationEntity.getPayTime()) ? OrderStatusEnum.UN_PAY.getValue() : OrderStatusEnum.WAITING.getValue();
                        consultationEntity.setStatus(orderStatus);
                    } else {
                        log.info("====开通了月结====");
                        // Monthly settlement skips the payment step: the order goes straight to
                        // WAITING whatever its price.
                        consultationEntity.setStatus(OrderStatusEnum.WAITING.getValue());
                        consultationExtendEntity.setPayType(PayTypeEnum.MONTH_SETTLE.getValue());
                    }
                }else{
                    // 有金额且未付款则待支付
                    log.info("======正常支付=======");
                    // Same rule as the non-monthly branch above: a nonzero unpaid price gives
                    // UN_PAY, otherwise WAITING.
                    int orderStatus = price.compareTo(new BigDecimal(0)) != 0 && !StringUtil.isNotBlank(consultationEntity.getPayTime()) ? OrderStatusEnum.UN_PAY.getValue() : OrderStatusEnum.WAITING.getValue();
                    consultationEntity.setStatus(orderStatus);
                    consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());
                }
            }

            // 金额为0且支付类型为正常支付(NORMAL_SETTLE)时，支付状态置为已结算(HAS_PAY_STATE)
            if(consultationEntity.getStatus() >= 10 &&  consultationExtendEntity.getPrice().compareTo(new BigDecimal(0)) == 0 && consultationExtendEntity.getPayType() == PayTypeEnum.NORMAL_SETTLE.getValue().intValue()){
                consultationExtendEntity.setPayState(PayStateEnum.HAS_PAY_STATE.getValue());
            }


            // The consultation row is saved before the extension row. Only the first update's
            // count is checked, and only for logging; neither result changes the return value.
            int value = updateConsultation(consultationEntity);
            consultationExtendService.update(consultationExtendEntity);
            if(value != 0){
                log.info("=========更新价格成功=======");
            }

        }

        // Returns the same entity, with its status possibly changed, so callers see the new status
        // without reloading it.
        return returnSucceed(consultationEntity, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * @Description: 根据用户权限节点查询不同数据
     * @Param: * @param userId
     * @Param: appCode
     * @Param: search
     * @Param: type
     * @Param: status
     * @Param: pageSize
     * @Param: pageIndex
     * @Param: timeType
     * @Param: beginTime
     * @Param: endTime
     * @Param: qualified
     */
    public ResultInfo<Map<String, Object>> queryManageDataConsultation(String userId, String appCode, String search, Integer type, Integer status, Integer timeType, String beginTime, String endTime, Integer qualified, Integer pageIndex, Integer pageSize, Integer applicationChannels) {
        // Stays null when no query runs, which leaves the data list empty and the total 0.
        List<OrderDataVO> consultationEntities = null;
        log.info("====管理平台取到的userId是:{},取到的appCode是:{}", userId, appCode);
        //获取用户的医院授权
        BaseResponse<String> stringBaseResponse = pumpPermission(appCode, userId);
        // Fails early when the permission call does not succeed or returns no hospital data,
        // before any order query runs.
        if (!ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(stringBaseResponse.getCode()) || StringUtil.isBlank(stringBaseResponse.getData())) {
            return returnFailure("此用户没有配置查看数据的权限!");
        }

        // Every organization under the app code's node, with ids parsed as Long; this list is the
        // hospital filter when the permission data is -1.
        List<OrganizationResVO> nodeOrganInfosList = ihosBaseDataRemote.getNodeOrganInfos(appCode);
        List<Long> hospitalIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(nodeOrganInfosList)) {
            for (OrganizationResVO organizationVo : nodeOrganInfosList) {
                hospitalIds.add(Long.parseLong(organizationVo.getOrganId()));
            }
        }
        log.info("该节点下全部的医院是:{}", hospitalIds.toString());
        String hospitalIdsStr = stringBaseResponse.getData();
        log.info("从权限服务拿到的医院是:{}", hospitalIdsStr);
        // Date-only inputs are widened to whole days: a begin value d becomes "d 00:00:00" and the
        // end value gets the end-of-day suffix. Blank values pass through unchanged.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : beginTime;
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : endTime;
        int qualifiedOrderCount = 0;
        int notQualifiedOrderCount = 0;
        Page pageHelper = null;
        if (StringUtil.isEmpty(hospitalIdsStr)) {
            consultationEntities = null;
        } else {
            // An explicit comma-separated permission list replaces the node hospitals, with each
            // id trimmed before parsing. For example, "3, 7" gives [3, 7]. The value -1 keeps the
            // node's full hospital list.
            if (StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")) {
                hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                // PageHelper pages only the next query it intercepts, so startPage must come right
                // before getOrderData. The two count calls after it run unpaged and count across
                // all pages.
                pageHelper = PageHelper.startPage(pageIndex, pageSize);
                consultationEntities = consultationService.getOrderData(timeType, beginTime, endTime, search, type, status, qualified, hospitalIds, applicationChannels);
                // The two counts differ only in the validity value passed, giving separate totals
                // for qualified and non-qualified orders under the same filters.
                qualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_VALID.getValue(), qualified, hospitalIds, applicationChannels);
                notQualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_INVALID.getValue(), qualified, hospitalIds, applicationChannels);
            } else {
                pageHelper = PageHelper.startPage(pageIndex, pageSize);
                consultationEntities = consultationService.getOrderData(timeType, beginTime, endTime, search, type, status, qualified, hospitalIds, applicationChannels);
                qualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_VALID.getValue(), qualified, hospitalIds, applicationChannels);
                notQualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_INVALID.getValue(), qualified, hospitalIds, applicationChannels);
            }
        }

        List<OrderDataVO> consultationList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(consultationEntities)) {
            for (OrderDataVO orderDataVO : consultationEntities) {
                // Only finished orders that failed qualification get reasons. The log text is
                // split on commas and blank pieces are dropped, so "x,,y" becomes ["x", "y"].
                if (OrderStatusEnum.FINISH.getValue().equals(orderDataVO.getOrderStatus()) && BaseStatusEnum.STATUS_INVALID.getValue().equals(orderDataVO.getQualified())) {
                    OperationLogEntity logEntity = operationLogService.getByBusinessCodeAndOrderViewId(ConfigurationEnum.VIDEO_VIWE.getValue(), orderDataVO.getOrderViewId());
                    if (logEntity != null) {
                        if (StringUtil.isNotBlank(logEntity.getRecordLog())) {
                            List<String> notQualifiedReson = Arrays.asList(logEntity.getRecordLog().split(",")).stream().filter(s -> s.trim().length() > 0).collect(Collectors.toList());
                            orderDataVO.setNotQualifiedReson(notQualifiedReson);
                        }
                    }
                }
                // The flag defaults to 0 and becomes 1 only when the order has a bill whose assign
                // status is HAVE_ALLOCATED; an order with no bill stays 0.
                orderDataVO.setIsAssign(0);
                // 查询是否分配
                BillInfo billInfo = billInfoService.getByOrderId(Long.valueOf(orderDataVO.getOrderId()));
                if (billInfo != null && billInfo.getAssignStatus().equals(AllocationStatusEnum.HAVE_ALLOCATED.getValue())) {
                    orderDataVO.setIsAssign(1);
                }
                // The patient phone passes through mobileEncrypt before the row is copied into the
                // returned list.
                orderDataVO.setPatientPhone(CommonUtils.mobileEncrypt(orderDataVO.getPatientPhone()));
                consultationList.add(orderDataVO);
            }
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("data", consultationList);
        PageInfo<List<OrderDataVO>> pageInfo = new PageInfo(consultationList);
        // The total is read from the Page captured at startPage, because consultationList is a
        // plain copy of the rows; when no query ran the total is 0.
        objectMap.put("total", Objects.isNull(pageHelper) ? 0 : pageHelper.getTotal());
        objectMap.put("qualifiedOrderCount", qualifiedOrderCount);
        objectMap.put("notQualifiedOrderCount", notQualifiedOrderCount);
        objectMap.put("currentPage", pageIndex);
        objectMap.put("pageNum", Objects.isNull(pageHelper) ? pageInfo.getPageNum() : pageHelper.getPageNum());
        objectMap.put("pageSize", pageSize);
        return returnSucceed(objectMap, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * @Description: 查询超级管理员全部的数据
     * @Param: search
     * @Param: type
     * @Param: status
     * @Param: pageSize
     * @Param: pageIndex
     */
    public Map<String, Object> superAdminOrderData(String search, Integer type, Integer status, Integer timeType, String beginTime, String endTime, Integer qualified, Integer pageIndex, Integer pageSize, Integer applicationChannels) {
        // Same whole-day widening as the permission-scoped listing.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : beginTime;
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : endTime;
        // Must stay right before getOrderData so only that query is paged; the counts below cover
        // every matching order.
        PageHelper.startPage(pageIndex, pageSize);
        // Passes null for the hospital ids, so no hospital list from permissions is applied to
        // this query or the counts.
        List<OrderDataVO> orderDataVOS = consultationService.getOrderData(timeType, beginTime, endTime, search, type, status, qualified, null, applicationChannels);
        int qualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_VALID.getValue(), qualified, null, applicationChannels);
        int notQualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_INVALID.getValue(), qualified, null, applicationChannels);
        if (CollectionUtils.isNotEmpty(orderDataVOS)) {
            for (OrderDataVO orderDataVO : orderDataVOS) {
                // Same reason and allocation handling as the permission-scoped listing. Unlike
                // that method, rows are returned in place and the patient phone is not passed
                // through mobileEncrypt.
                if (OrderStatusEnum.FINISH.getValue().equals(orderDataVO.getOrderStatus()) && BaseStatusEnum.STATUS_INVALID.getValue().equals(orderDataVO.getQualified())) {
                    OperationLogEntity logEntity = operationLogService.getByBusinessCodeAndOrderViewId(ConfigurationEnum.VIDEO_VIWE.getValue(), orderDataVO.getOrderViewId());
                    if (logEntity != null) {
                        if (StringUtil.isNotBlank(logEntity.getRecordLog())) {
                            List<String> notQualifiedReson = Arrays.asList(logEntity.getRecordLog().split(",")).stream().filter(s -> s.trim().length() > 0).collect(Collectors.toList());
                            orderDataVO.setNotQualifiedReson(notQualifiedReson);
                        }
                    }
                }
                orderDataVO.setIsAssign(0);
                // 查询是否分配
                BillInfo billInfo = billInfoService.getByOrderId(Long.valueOf(orderDataVO.getOrderId()));
                if (billInfo != null && billInfo.getAssignStatus().equals(AllocationStatusEnum.HAVE_ALLOCATED.getValue())) {
                    orderDataVO.setIsAssign(1);
                }
            }
        }

        // Built from the list the paged query returned, so the total reflects all matching orders,
        // not just this page.
        PageInfo<List<OrderDataVO>> pageInfo = new PageInfo(orderDataVOS);

        Map<String, Object> objectMap = new HashMap<>();

        objectMap.put("data", orderDataVOS);
        objectMap.put("total", pageInfo.getTotal());
        objectMap.put("qualifiedOrderCount", qualifiedOrderCount);
        objectMap.put("notQualifiedOrderCount", notQualifiedOrderCount);
        objectMap.put("currentPage", pageIndex);
        objectMap.put("pageSize", pageSize);
        objectMap.put("pageNum", pageInfo.getPageNum());

        return objectMap;
    }

    /**
     * 导出数据
     *
     * @param ids
     * @param beginTime
     * @param endTime
     * @return
     */
    public List<ConsultationDataInfoVO> exportConsultationDataInfo(String ids,
                                                                   String appCode, String search,
                                                                   Integer orderType, Integer orderStatus, Integer timeType,
                                                                   String beginTime, String endTime, String userId,
                                                                   Integer qualified, Integer applicationChannels) {
        // Stays null only if no branch assigns it; every branch below does, so callers receive a
        // list from the service or an empty list.
        List<ConsultationDataInfoVO> orderInfo = null;
        // A day string gets a start-of-day time appended here and an end-of-day suffix on the next
        // line, so a one-day range covers the whole day. A blank value becomes an empty string,
        // which the service receives as no bound.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : "";
        // Explicit order ids narrow the export to those orders, within the hospitals the user may
        // see. For example, " 12, 15" is trimmed, split on commas and parsed to [12, 15]. A
        // non-numeric token throws NumberFormatException.
        List<Long> orderIdList = null;
        if (StringUtil.isNotEmpty(ids)) {
            orderIdList = Arrays.asList(ids.trim().split(",")).stream()
                    .map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        }
        log.info("====管理平台取到的userId是:{},取到的appCode是:{}", userId, appCode);
        //获取到该节点下有的医院ID
        List<OrganizationResVO> organizationVos = ihosBaseDataRemote.getNodeOrganInfos(appCode);
        // Collects every organisation id under appCode. It stays empty when the remote call
        // returns no organisations.
        List<Long> hosIds = new ArrayList<Long>();
        if (CollectionUtils.isNotEmpty(organizationVos)) {
            for (OrganizationResVO organizationVo : organizationVos) {
                hosIds.add(Long.valueOf(Long.parseLong(organizationVo.getOrganId())));
            }
        }
        log.info("该节点下全部的医院是:{}", hosIds.toString());
        // The permission data is expected to be a comma-separated list of hospital ids, an
        // empty value, or "-1".
        BaseResponse<String> permissions = pumpPermission(appCode, userId);
        String hospitals = permissions.getData();
        log.info("----从权限服务中取出的医院是:" + hospitals);
        // No permitted hospitals means no rows, so an empty list is returned without querying.
        if (StringUtil.isEmpty(hospitals)) {
            //如果是空的 就直接赋值orderInfo查不出数据了
            orderInfo = new ArrayList<>();
        } else if (StringUtil.isNotEmpty(hospitals)  && !hospitals.equals("-1")){
            // A permission string such as "3,7" becomes [3, 7] and replaces the node's
            // hospital list entirely.
            List<Long> hosNewIds = Arrays.asList(hospitals.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, orderType, orderStatus, qualified, hosNewIds, orderIdList, applicationChannels);
        } else {
            // Reached only when the permission string is "-1": every hospital under the node
            // is used as the filter.
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, orderType, orderStatus, qualified, hosIds, orderIdList, applicationChannels);
        }
        return orderInfo;
    }

    /**
     * 超级管理员的多项导出
     */
    public List<ConsultationDataInfoVO> superAdminExportDataInfo(String ids, String search, Integer type, Integer status, Integer timeType, String beginTime, String endTime, Integer qualified, Integer applicationChannels) {
        List<ConsultationDataInfoVO> orderInfo = null;
        // Same date padding as the node-scoped export.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : "";
        // Unlike the node-scoped export, no hospital restriction is ever applied here; the
        // hospital list is always null.
        if (StringUtil.isNotEmpty(ids)) {
            List<Long> orderIdList = Arrays.asList(ids.trim().split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, type, status, qualified, null, orderIdList, applicationChannels);
        } else {
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, type, status, qualified, null, null, applicationChannels);
        }
        return orderInfo;
    }

    /**
     *  重新审核
     * @param afreshAuditVO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public BaseResponse<String> afreshAudit(AfreshAuditVO afreshAuditVO) {
        // The order is found by its view id. A missing order returns an error before any bill is
        // touched.
        ConsultationEntity consultationEntity = getByViewId(afreshAuditVO.getOrderViewId());
        if (consultationEntity == null){
            return BaseResponse.error("订单不存在");
        }
        //清理账单信息
        log.info("会诊订单{}======清理账单信息开始", consultationEntity.getId());
        // The bill is always cleared first, whatever the requested audit result. An order
        // re-audited as invalid therefore ends with no bill.
        if (!billInfoService.clearBillInfo(consultationEntity.getId())){
            return BaseResponse.error("清理账单信息失败");
        }
        log.info("会诊订单{}======清理账单信息成功", consultationEntity.getId());
        // Only the valid status re-creates and settles the bill and reports the order; any other
        // type value falls through to the invalid branch below.
        if (BaseStatusEnum.STATUS_VALID.getValue().equals(afreshAuditVO.getType())){
            //初始化账单信息
            log.info("会诊订单{}======初始化账单开始", consultationEntity.getId());
            if (!billInfoService.initBillInfoAndProcessImmediateSettlement(consultationEntity.getId())){
                return BaseResponse.error("初始化账单失败");
            }
            log.info("会诊订单{}======初始化账单成功", consultationEntity.getId());
            // Writes the audit fields before the extension is reloaded on the next lines, so the
            // reporting record is built from the freshly written audit values.
            consultationExtendService.afreshAudit(BaseStatusEnum.STATUS_VALID.getValue(), afreshAuditVO.getRemark(), afreshAuditVO.getOperator(), consultationEntity.getId());
            //存入汇报系统
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            consultationReportManager.recorded(consultationEntity, consultationExtendEntity);
            return BaseResponse.success("重新审核成功");
        }
        // Any type other than valid is stored as invalid, with no bill and no report entry.
        consultationExtendService.afreshAudit(BaseStatusEnum.STATUS_INVALID.getValue(), afreshAuditVO.getRemark(), afreshAuditVO.getOperator(), consultationEntity.getId());
        return BaseResponse.success("重新审核成功");
    }

    /**
     * 图文会诊专家确认接单
     * @param orderId
     * @return
     */
    public ResultInfo tuWenExpertAccept(Long orderId, String acceptTime, String consultationDate, String consultationTime) {
        // The order is loaded by primary id, and only text-image consultations may be accepted
        // this way.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        if (consultationEntity.getType().intValue() != OrderTypeEnum.TYPE_TUWEN.getValue().intValue()) {
            log.info("该订单不是图文会诊=======");
            return returnFailure("该订单不是图文会诊");
        }
        // Moves the order to RUNNING and stores the accept and consultation times. The call
        // returns the number of affected rows, and zero is reported as failure.
        int i = consultationService.updateAcceptConsultationTuwen(orderId, OrderStatusEnum.RUNNING.getValue(), acceptTime, consultationDate, consultationTime);
        if (i > 0) {
            return returnSucceed("成功");
        }
        return returnFailure("失败");
    }

    /**
     *  上传患者知情同意书
     * @param orderId
     * @param patientInformedConsentUrl
     * @return
     */
    public ResultInfo uploadPatientInformedConsentUrl(Long orderId, String patientInformedConsentUrl) {
        // orderStatusAndPayType gates the upload. Any non-success result it returns is passed
        // straight back to the caller, and its data holds the order used for the status check
        // below.
        ConsultationEntity entity = queryConsultationEntityById(orderId);
        ResultInfo<ConsultationEntity> consultationEntityResultInfo = orderStatusAndPayType(entity);
        if (!consultationEntityResultInfo.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())) {
            return consultationEntityResultInfo;
        }
        int i = consultationService.uploadPatientInformedConsentUrl(orderId, patientInformedConsentUrl);
        if (i > 0) {
            // Only an order still in WAITING gets a RongCloud group after the upload; orders in
            // other states just report success.
            if (consultationEntityResultInfo.getData().getStatus().intValue() == OrderStatusEnum.WAITING.getValue().intValue()) {
                Map<String, String> map = commonService.creatRongCloudGroup(orderId);
                // The returned map signals success by a "msg" value of "success". Any other value
                // is logged and thrown as a RuntimeException that carries that message.
                if (map.get("msg").equals("success")) {
                    log.info("创建群组成功======患者知情同意书上传成功");
                    return returnSucceed("患者知情同意书上传成功");
                }
                log.error("创建群组失败======患者知情同意书上传失败" + map.get("msg"));
                throw new RuntimeException("患者知情同意书_失败" + map.get("msg"));
            }
            return returnSucceed("患者知情同意书上传成功");
        } else {
            log.error("患者知情同意书上传失败============orderId:" + orderId);
            return returnFailure("患者知情同意书上传失败");
        }
    }

    /**
     * Delegates to the service and returns its count of consultations for the given id.
     */
    public int findAllConsultationByExpIdOrDocId(Long expOrDocId){
        return consultationService.findAllConsultationByExpIdOrDocId(expOrDocId);
    }

    /**
     *  上传病例信息
     *
     * @param consultationPatientCaseInfoVO
     * @return
     */
    public ConsultationEntity updatePatientCaseInfo(ConsultationPatientCaseInfoVO consultationPatientCaseInfoVO) {
        // Loads the order and its extension record. A dynamic flag of 1 stores a dynamic medical
        // record; any other value, including null, updates the ordinary case record.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(consultationPatientCaseInfoVO.getOrderId());
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        //动态病历或普通病历更新
        if (consultationEntity != null){
            if (consultationPatientCaseInfoVO.getIsDynamic() != null && consultationPatientCaseInfoVO.getIsDynamic() == 1){
                SavePatientDynamicMedicalReqVo vo = new SavePatientDynamicMedicalReqVo();
                String id = "";
                // The same record content is sent as both the user-filled fields and the detail.
                vo.setMedicalUserFills(consultationPatientCaseInfoVO.getDynamicMedicalRecords());
                vo.setMedicalDetail(consultationPatientCaseInfoVO.getDynamicMedicalRecords());
                vo.setPatientId(consultationEntity.getPatientId().toString());
                vo.setServType(4);
                // The app code is looked up from the expert hospital id, which is converted to an
                // Integer through its string form.
                String appCode = remoteManage.getAppCodeByHospitalId(Integer.valueOf(consultationEntity.getExpertHospitalId().toString()));
                vo.setAppCode(appCode);
                vo.setHospitalId(consultationEntity.getExpertHospitalId().toString());
                vo.setTags("");
                vo.setDescription("");
                BaseResponse<String> response = patientDynamicMedicalClient.insertMedical(vo);
                // Only a response code of "1" yields a record id. Otherwise dynamicId is set to an
                // empty string, replacing any earlier value.
                if (response.getCode().equals("1")){
                    id = response.getData();
                }
                consultationEntity.setDynamicId(id);
            } else {
            // The ordinary case record is found by the order's caseId. If none exists, nothing in
            // the case or extension is written, but the order is still saved at the end.
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                if (patientCaseInfoEntity != null) {
                    // Doctor, department, hospital and patient fields come from the order, not
                    // from the request; only the clinical text fields and images come from the
                    // request.
                    patientCaseInfoVO.setDeptDetailId(consultationEntity.getDoctorDepId());
                    patientCaseInfoVO.setDeptDetailName(consultationEntity.getDoctorDepName());
                    patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
                    patientCaseInfoVO.setDoctorId(consultationEntity.getDoctorId());
                    patientCaseInfoVO.setDoctorName(consultationEntity.getDoctorName());
                    patientCaseInfoVO.setHospitalName(consultationEntity.getDoctorHosName());
                    patientCaseInfoVO.setHospitalId(consultationEntity.getDoctorHospitalId());
                    patientCaseInfoVO.setPatientId(consultationEntity.getPatientId());
                    patientCaseInfoVO.setPatientName(consultationEntity.getPatientName());
                    // File ids are joined with commas, for example [101, 102] becomes "101,102".
                    // An empty or null list leaves normal images unset on the value object.
                    if (CollectionUtils.isNotEmpty(consultationPatientCaseInfoVO.getOssFileIds())) {
                        List<Long> ossFileIds = consultationPatientCaseInfoVO.getOssFileIds();
                        List<String> idStr = new ArrayList<>();
                        for (Long aLong : ossFileIds) {
                            idStr.add(aLong.toString());
                        }
                        String ids = String.join(",", idStr);
                        patientCaseInfoVO.setNormalImages(ids);
                    }
                    patientCaseInfoVO.setPresentHistory(consultationPatientCaseInfoVO.getPresentHistory());
                    patientCaseInfoVO.setPastHistory(consultationPatientCaseInfoVO.getPastHistory());
                    patientCaseInfoVO.setMainSuit(consultationPatientCaseInfoVO.getMainSuit());
                    patientCaseInfoVO.setConsultAim(consultationPatientCaseInfoVO.getConsultAim());
                    patientCaseInfoVO.setFamilyHistory(consultationPatientCaseInfoVO.getFamilyHistory());
                    patientCaseInfoVO.setMedicationHistory(consultationPatientCaseInfoVO.getMedicationHistory());
                    patientCaseInfoVO.setPrimaryDiagno(consultationPatientCaseInfoVO.getPrimaryDiagno());
                    patientCaseInfoVO.setId(consultationEntity.getCaseId());
                    int i = patientCaseInfoService.updatePatientCaseInfoByIdSelective(patientCaseInfoVO);
                    // The DICOM file and package URLs are saved on the extension before the row
                    // count is checked.
                    consultationExtendEntity.setDcmFileUrl(consultationPatientCaseInfoVO.getDcmFileUrl());
                    consultationExtendEntity.setDcmPackUrl(consultationPatientCaseInfoVO.getDcmPackUrl());
                    consultationExtendService.update(consultationExtendEntity);
                    // A zero row count throws RuntimeException after the extension has already
                    // been updated.
                    if (i == 0) {
                        throw new RuntimeException("更新病例异常");
                    }
                }
            }
        }
        // A found order is always saved here, so a new dynamicId is persisted along with any other
        // entity changes.
        if (consultationEntity != null) {
            consultationService.updateConsultationEntity(consultationEntity);
        }
        return consultationEntity;
    }

    /**
     *  填充专家和医生的科室及地区信息
     * @param consultationEntity
     * @param expertDoctorDetailInfoEntity
     * @param doctorDetailInfoEntity
     */
    public void dataDaily(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity, DoctorEntityInfoVO doctorDetailInfoEntity,DoctorEntityInfoVO expertDoctorDetailInfoEntity) {
        // Copies standard department and area data from both doctors onto the order and its
        // extension. A null first-level department id becomes 0, and an empty area code becomes 0;
        // otherwise the area code is parsed as a long, and a non-numeric code throws. Only the
        // extension is persisted here; the second-level department fields set on
        // consultationEntity stay in memory for the caller to save.
        consultationExtendEntity.setExpertFirstDeptid(expertDoctorDetailInfoEntity.getStdFirstDeptId() == null ? 0L : expertDoctorDetailInfoEntity.getStdFirstDeptId().longValue());
        consultationExtendEntity.setExpertFirstDeptname(expertDoctorDetailInfoEntity.getStdFirstDeptName());
        consultationExtendEntity.setExpertDistCode(StringUtil.isNotEmpty(expertDoctorDetailInfoEntity.getAreaCode()) ? Long.parseLong(expertDoctorDetailInfoEntity.getAreaCode()) : 0L);
        consultationEntity.setExpertSecondDeptId(expertDoctorDetailInfoEntity.getStdSecondDeptId().longValue());
        consultationEntity.setExpertSecondDeptName(expertDoctorDetailInfoEntity.getStdSecondDeptName());
        consultationExtendEntity.setDoctorFirstDeptId(doctorDetailInfoEntity.getStdFirstDeptId() == null ? 0L : doctorDetailInfoEntity.getStdFirstDeptId().longValue());
        consultationExtendEntity.setDoctorFirstDeptName(doctorDetailInfoEntity.getStdFirstDeptName());
        consultationEntity.setDoctorSecondDeptId(doctorDetailInfoEntity.getStdSecondDeptId().longValue());
        consultationEntity.setDoctorSecondDeptName(doctorDetailInfoEntity.getStdSecondDeptName());
        consultationExtendEntity.setDoctorDistCode(StringUtil.isNotEmpty(doctorDetailInfoEntity.getAreaCode()) ? Long.parseLong(doctorDetailInfoEntity.getAreaCode()) : 0L);
        consultationExtendService.update(consultationExtendEntity);
    }

    /**
     * 获取用户的数据权限
     * @param appCode
     * @param userId
     * @return
     */
    private BaseResponse<String> pumpPermission(String appCode, String userId) {
        // The request address is the configured base, then the app code and a slash, then the
        // data-scope path. The lookup key is the userId with a fixed prefix.
        StringBuffer redirectUrl = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append(appCode).append( "/")
                .append("permissions/api/v1/dataScope/getPermissionsByKey?key=YCHZ_").append(userId);
        String url = redirectUrl.toString();
        String result = "";
        try{
            log.info("用户userId:{}====>获取权限的请求是:{}", userId, url);
            result = HttpUtils.get(url);
            log.info("用户userId:{}====>返回权限请求是:{}", userId, result);
        } catch (IOException e){
            log.error(e.getMessage(), e);
            return BaseResponse.error("获取数据权限失败");
        }
        // The raw JSON body is mapped onto BaseResponse, whose data carries the permission string
        // that exportConsultationDataInfo interprets.
        return JSONObject.parseObject(result, BaseResponse.class);
    }

    /**
     * 综合管理平台查询医院会诊订单
     * @param appCode       节点码
     * @param userId        用户id
     * @param pageIndex     页数
     * @param pageSize      每页条数
     * @param search        搜索条件
     * @param beginTime     开始时间
     * @param endTime       结束时间
     * @param depName       科室
     * @param status        订单状态
     * @param isSponsor     订单类型
     * @param applicationChannels 申请渠道
     * @return
     */
    public ResultInfo<List<HosManageOrderDto>> queryHospitalManageOrderByHospitalId(String appCode, String userId, Integer pageIndex,
                                                                                    Integer pageSize, String search, String beginTime, String endTime, String depName,
                                                                                    Integer status, Integer isSponsor, Integer applicationChannels) {
        int total = 0;
        // A bare day is widened to its first second here and endTime to its last second, so both
        // end days fall fully inside the range.
        if (StringUtil.isNotEmpty(beginTime)) {
            beginTime = beginTime + " 00:00:00";
        }
        if (StringUtil.isNotEmpty(endTime)) {
            endTime = endTime + " 23:59:59";
        }

        log.info("综合管理平台从前端获取的appCode是{}=====userId是:{}", appCode, userId);

        //得到当前节点下的所有的医院
        List<OrganizationResVO> nodeOrganInfosList = ihosBaseDataRemote.getNodeOrganInfos(appCode);
        // Starts with every hospital under the node; the "-1" permission branch below searches
        // exactly this list.
        List<Long> hospitalIds = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(nodeOrganInfosList)) {
            for (OrganizationResVO organizationVo : nodeOrganInfosList) {
                // Organisation ids arrive as strings; a non-numeric one throws
                // NumberFormatException and stops the whole query.
                hospitalIds.add(Long.valueOf(Long.parseLong(organizationVo.getOrganId())));
            }
        }
        log.info("该节点下的所有的医院是:{}",hospitalIds.toString());
        //获取当前用户可以查看的医院ID
        BaseResponse<String> stringBaseResponse = pumpPermission(appCode, userId);
        // The permission data is read as either "-1", meaning all hospitals of the node, or a
        // comma-separated list of hospital ids. A failed code or blank data skips this block and
        // ends in the failure result.
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(stringBaseResponse.getCode()) && !StringUtil.isBlank(stringBaseResponse.getData())) {
            List<ConsultationEntity> consultationEntityList = null;
            // Paging is armed here and consumed by the service query in whichever branch runs
            // next.
            PageHelper.startPage(pageIndex, pageSize);
            String hospitalIdsStr = stringBaseResponse.getData();
            if (StringUtil.isEmpty(hospitalIdsStr)) {
                consultationEntityList = null;
                // 没有医院权限
            }else if(StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")){
                // Replaces the node's hospitals with the permitted ids and trims spaces, so " 12,
                // 34" becomes [12, 34]; a non-numeric piece throws.
                hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                consultationEntityList = consultationService.getConsultationEntityListApplyByHosId(hospitalIds,search,beginTime,endTime,depName,status,isSponsor,applicationChannels);
            }else {
                //拥有全部权限
                consultationEntityList = consultationService.getConsultationEntityListApplyByHosId(hospitalIds,search,beginTime,endTime,depName,status,isSponsor,applicationChannels);
            }
            // An empty page returns success with only a message and no list.
            if (CollectionUtils.isEmpty(consultationEntityList)) {
                log.info("======综合管理平台查询节点为:{}没有订单=======", appCode);
                return returnSucceed("此节点无订单");
            }
            // PageInfo reads the total row count PageHelper attached to the returned page, not
            // just this page's size.
            PageInfo<ConsultationEntity> pageInfo = new PageInfo<>(consultationEntityList);
            ArrayList<HosManageOrderDto> list = new ArrayList<>();
            for (ConsultationEntity consultationEntity : consultationEntityList) {
                // One extension lookup per order supplies the price, the patient's sex, age and
                // phone.
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                HosManageOrderDto hosManageOrderDto = new HosManageOrderDto();
                hosManageOrderDto.setOrderId(consultationEntity.getId());
                hosManageOrderDto.setOrderCreateTime(consultationEntity.getCreateTime().toString());
                String format = DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                hosManageOrderDto.setOrderCreateTimeStr(format);
                hosManageOrderDto.setOrderViewId(consultationEntity.getViewId());
                hosManageOrderDto.setOrderStatus(consultationEntity.getStatus());
                hosManageOrderDto.setOrderType(consultationEntity.getType());
                hosManageOrderDto.setConsultationDate(consultationEntity.getConsultationDate());
                hosManageOrderDto.setConsultationTime(consultationEntity.getConsultationTime());
                hosManageOrderDto.setBeginTime(consultationEntity.getBeginTime());
                hosManageOrderDto.setFinishTime(consultationEntity.getFinishTime());
                hosManageOrderDto.setAcceptTime(consultationEntity.getAcceptTime());
                hosManageOrderDto.setCloseTime(consultationEntity.getClosedTime());
                hosManageOrderDto.setOrderPrice(consultationExtendEntity.getPrice());
                hosManageOrderDto.setOrderApplicationChannels(consultationEntity.getApplicationChannels());
                hosManageOrderDto.setGroupId(consultationEntity.getGroupId());
                hosManageOrderDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
                //根据专家所属医院判断订单是否由本节点接收
                if (consultationEntity.getStatus().intValue() >= OrderStatusEnum.WAIT_DISTRIBUTION.getValue().intValue() &&
                        consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue() &&
                        consultationEntity.getExpertHospitalId().longValue() != 0L) {
                    // Remote lookup per qualifying row: 2 when the expert hospital's appCode
                    // matches the caller's appCode, ignoring case, which marks the order as
                    // received by this node; otherwise 1.
                    String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
                    log.info("viewId:{}....expertAppCode:{}",consultationEntity.getViewId(), expertAppCode);
                    if (appCode.equalsIgnoreCase(expertAppCode)) {
                        hosManageOrderDto.setIsApply(2);
                    } else {
                        hosManageOrderDto.setIsApply(1);
                    }
                }
                hosManageOrderDto.setOrderNum(total);
                hosManageOrderDto.setPatientId(consultationEntity.getPatientId());
                hosManageOrderDto.setPatientName(consultationEntity.getPatientName());
                hosManageOrderDto.setPatientSex(consultationExtendEntity.getPatientSex());
                hosManageOrderDto.setPatientAge(consultationExtendEntity.getPatientAge());
                hosManageOrderDto.setDocId(consultationEntity.getDoctorId());
                hosManageOrderDto.setDocName(consultationEntity.getDoctorName());
                hosManageOrderDto.setDocDepName(consultationEntity.getDoctorDepName());
                hosManageOrderDto.setDoctorHospitalId(consultationEntity.getDoctorHospitalId());
                hosManageOrderDto.setDocHosName(consultationEntity.getDoctorHosName());
                // Missing expert fields become 0L or empty strings, so these DTO fields never
                // carry null.
                hosManageOrderDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
                hosManageOrderDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
                hosManageOrderDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
                hosManageOrderDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());
                hosManageOrderDto.setExpertHospitalId(consultationEntity.getExpertHospitalId());
                // Every row carries the overall total, not its position. For example, 57 matching
                // orders at page size 10 give orderNum 57 on each of the 10 rows.
                hosManageOrderDto.setOrderNum(Integer.parseInt(String.valueOf(pageInfo.getTotal())));
                // isReport becomes 1 only for finished orders whose report has status REPORT_ONLINE; all other
                // rows leave it unset.
                if (consultationEntity.getStatus().intValue() == OrderStatusEnum.FINISH.getValue().intValue()) {
                    ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
                    if (consultationReport != null && consultationReport.getStatus() == OrderStatusEnum.REPORT_ONLINE.getValue().intValue()) {
                        hosManageOrderDto.setIsReport(1);
                    }
                }
                //手机号脱敏
                hosManageOrderDto.setPatientTel(CommonUtils.mobileEncrypt(consultationExtendEntity.getPatientPhone()));
                list.add(hosManageOrderDto);
            }
            return returnSucceed(list, "医院管理后台管理订单成功");
        }
        // Reached when the permission call failed or returned blank data.
        return returnFailure("此用户没有配置查看订单的权限!");
    }


    /**
     * 医生接口-- 我的会诊订单列表（分页）
     * @param docorId
     * @param produces
     * @return
     */
    public List<AppOrderListVo> getAppOrderList(Long docorId,List<Integer> produces,List<Integer> orderStatus,List<Integer> orderTypes,String searchParam,Integer pageIndex,Integer pageSize,List<Integer> reportStatus){

        // Returned as is, empty, when the filters can match nothing or the query finds no orders.
        List<AppOrderListVo> appOrderListVos = new ArrayList<>();
        List<ConsultationEntity> list = null;
        //分页设置
        PageHelper.startPage(pageIndex,pageSize);

        // With a report filter present, any status filter is cut down to status FINISH (40) alone. If FINISH
        // was not asked for, the pair can match nothing, so an empty list returns without
        // querying. For example, [30, 40] becomes [40] and [30] returns empty. The caller's
        // orderStatus list is changed in place.
        if(CollectionUtils.isNotEmpty(reportStatus)){
            if(CollectionUtils.isNotEmpty(orderStatus)){
                if(orderStatus.contains(OrderStatusEnum.FINISH.getValue())){
                    orderStatus.clear();
                    orderStatus.add(OrderStatusEnum.FINISH.getValue());
                }else{
                    PageHelper.clearPage();
                    return appOrderListVos;
                }
            }
        }
        if(CollectionUtils.isNotEmpty(reportStatus)){
            if(CollectionUtils.isEmpty(orderStatus)){
                if (reportStatus.contains(0)) {
                    if (orderStatus == null) {
                        orderStatus = new ArrayList<>();
                    }
                    orderStatus.add(OrderStatusEnum.FINISH.getValue());
                }
            }
        }
        // Only a single-element produces equal to TYPE_APPLY or TYPE_RECEIVE narrows the side.
        // Null, empty, two elements or any other value queries TYPE_ALL.
        if(produces !=null && produces.size()==1 && produces.get(0).equals(ConsultationConstant.TYPE_APPLY)){
            list = consultationService.getAppOrderList(docorId,ConsultationConstant.TYPE_APPLY,orderStatus,orderTypes,searchParam,reportStatus);
        }else if(produces !=null && produces.size()==1 && produces.get(0).equals(ConsultationConstant.TYPE_RECEIVE)){
            list = consultationService.getAppOrderList(docorId,ConsultationConstant.TYPE_RECEIVE,orderStatus,orderTypes,searchParam,reportStatus);
        }else {
            list = consultationService.getAppOrderList(docorId,ConsultationConstant.TYPE_ALL,orderStatus,orderTypes,searchParam,reportStatus);
        }
        if(CollectionUtils.isNotEmpty(list)){
            for(ConsultationEntity entity : list){
                // Per-order extension lookup for the patient's age and sex.
                ConsultationExtendEntity  consultationExtendEntity = consultationExtendService.queryByConsultationId(entity.getId());
                AppOrderListVo appOrderListVo = new AppOrderListVo();
                appOrderListVo.setPatientName(entity.getPatientName());
                appOrderListVo.setPatientAge(consultationExtendEntity.getPatientAge());
                appOrderListVo.setPatientSex(consultationExtendEntity.getPatientSex());
                appOrderListVo.setOrderStatus(entity.getStatus());
                // Procedure depends only on whether the requesting doctor is the order's doctor
                // (APPLY) or not (RECEIVE), whatever produces asked for.
                Integer procedure = entity.getDoctorId().equals(docorId) ? ConsultationConstant.TYPE_APPLY : ConsultationConstant.TYPE_RECEIVE;
                appOrderListVo.setProcedure(procedure);
                appOrderListVo.setOrderId(entity.getId());
                appOrderListVo.setOrderViewId(entity.getViewId());
                appOrderListVo.setOrderType(entity.getType());


                //会议id groupId 为空补偿机制
                String groupId = "";
                // Orders at or past WAITING, not cancelled and with no group id get a chat group
                // created while the list is built. A tencentRong of "1" or "2" picks which
                // CommonService creator runs.
                if(entity.getStatus() >=OrderStatusEnum.WAITING.getValue() && entity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()
                        && StringUtil.isEmpty(entity.getGroupId())){

                    // Each order missing a group id is logged by id before creation is tried.
                    log.info("订单列表groupId补偿机制,订单id是:"+entity.getId());
                    // Any exception from group creation is logged and swallowed, so groupId stays
                    // "" and the rest of the list is still built.
                    try {
                        /**
                         * 群组创建
                         *
                         */
                        Map<String, String> map = new HashMap<>();
                        if (entity.getTencentRong().toString().equals("1")) {
                            map = commonService.creatRongCloudGroup(entity.getId());
                        }
                        if (entity.getTencentRong().toString().equals("2")) {
                            map = commonService.tencentCreatRongCloudGroup(entity);

                        }
                        // When tencentRong is neither "1" nor "2", the map stays empty and groupId
                        // becomes null.
                        groupId = map.get("groupId");
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    }
                }else {
                    groupId = entity.getGroupId();
                }
                // The new id is written onto the in-memory entity first, and the view object then
                // reads it from there.
                entity.setGroupId(groupId);
                appOrderListVo.setGroupId(entity.getGroupId());
                appOrderListVo.setTencentRong(entity.getTencentRong());
                appOrderListVo.setApplicationChannal(entity.getApplicationChannels());
                // closeTime is copied only when present, so open orders leave it unset.
                if (StringUtil.isNotEmpty(entity.getClosedTime())){
                    appOrderListVo.setCloseTime(entity.getClosedTime());
                }
                appOrderListVo.setCreateTime(DateTimeUtil.formatTime(entity.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                appOrderListVo.setUpdateTime(DateTimeUtil.formatTime(entity.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
                ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(entity.getViewId());
                // isHaveReport depends only on whether a report row exists. reportStatus is copied
                // only in that case, so orders with no report leave it unset.
                Integer isHaveReport = consultationReportEntity==null?ConsultationConstant.NO_REPORT:ConsultationConstant.HAVE_REPORT;
                appOrderListVo.setIsHaveReport(isHaveReport);
                if(consultationReportEntity!=null&&ConsultationConstant.HAVE_REPORT.equals(isHaveReport)){
                	appOrderListVo.setReportStatus(consultationReportEntity.getStatus());
                }
                appOrderListVo.setDoctorName(entity.getDoctorName());
                appOrderListVo.setDoctorDeptName(entity.getDoctorDepName());
                appOrderListVo.setDoctorHosName(entity.getDoctorHosName());
                appOrderListVo.setDoctorId(entity.getDoctorId());
                String mainSuit ="";
                // A dynamicId longer than 10 characters takes the chief complaint from
                // patientCaseMainSuit; otherwise it is read from the case record found by caseId.
                if(StringUtil.isNotEmpty(entity.getDynamicId()) && entity.getDynamicId().length()>10){
                    mainSuit = this.patientCaseMainSuit(entity.getDynamicId());
                }else {
                    mainSuit = caseMainSuit(entity.getCaseId());
                }
                appOrderListVo.setMainSuit(mainSuit);
                // Expert names fall back to "" when empty, so the view never shows null for them.
                String expertName = StringUtil.isNotEmpty(entity.getExpertName())? entity.getExpertName() : "";
                appOrderListVo.setExpertName(expertName);
                String expertDeptName = StringUtil.isNotEmpty(entity.getExpertDeptName())? entity.getExpertDeptName() : "";
                String expertHosName = StringUtil.isNotEmpty(entity.getExpertHosName())? entity.getExpertHosName() : "";
                appOrderListVo.setExpertDeptName(expertDeptName);
                appOrderListVo.setExpertHosName(expertHosName);
                // Start and end times likewise default to "" rather than null.
                String beginTime = StringUtil.isNotEmpty(entity.getBeginTime())? entity.getBeginTime() : "";
                appOrderListVo.setStartTime(beginTime);
                String endTime = StringUtil.isNotEmpty(entity.getFinishTime())? entity.getFinishTime() : "";
                appOrderListVo.setEndTime(endTime);
                String consultationDate = StringUtil.isNotEmpty(entity.getConsultationDate())? entity.getConsultationDate() : "";
                String consultationTime = StringUtil.isNotEmpty(entity.getConsultationTime())? entity.getConsultationTime() : "";
                // consultationTime is set only when both date and time are present, joined by one
                // space; if either is missing it stays unset.
                if(StringUtil.isNotEmpty(consultationDate) && StringUtil.isNotEmpty(consultationTime)){
                    appOrderListVo.setConsultationTime(consultationDate + " " + consultationTime);
                }
                appOrderListVos.add(appOrderListVo);
            }
        }
        // Row order follows the service query's order, since rows are appended one per entity.
        return appOrderListVos;
    }


    /**
     * Builds every record from the request plus remote lookups. Besides the early return, it
     * reports failure only when a saved id comes back null; exceptions from remote calls or date
     * parsing propagate to the caller.
     */
    public Map<String, String> patientAddOrder(WechatConsultationVO wechatConsultationVO){
        Map<String, String> map = new HashMap<>();
        // Placeholder only: it is replaced by a generated id before it is ever put in the map.
        Long viewId = 0L;
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(wechatConsultationVO.getDoctorId());
        //判断接诊医生是否已易桐认证、二审认证
        BaseResponse<DoctorAuditVO> doctorAuditVOBaseResponse = iCloudAccountApiClient.getSecondAudit(wechatConsultationVO.getDoctorId().toString());
        // The order is refused only when the audit call returns the success code and a non-null
        // body; any other code, or a null body, lets the order continue.
        if(doctorAuditVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())){//已认证
            if(doctorAuditVOBaseResponse.getData() != null){//二审认证
                map.put("code",ReturnCodeEnum.FAILURE.getValue());
                map.put("msg","ErrMsgConstant.ERROR_ORDER");
                return map;
            }
        }
        // The patient is looked up within the doctor's organization, so the doctor must be loaded
        // first. Its name and ID-card number feed both the case and the extended record.
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(wechatConsultationVO.getPatientId(), doctorEntityInfoVO.getOrganId().longValue());
        log.info("patientInfoRespVO:{}",patientInfoRespVO);
        QueryOrganDetailVO doctorHospital = remoteManage.getHospitalDetailById(doctorEntityInfoVO.getOrganId().longValue());
        // 这里会添加一份病例资料，让医生可以查到是哪个病例患者的会诊
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        // Text fields the request leaves null are stored as empty strings instead of null.
        patientCaseInfoVO.setCaseName("");
        patientCaseInfoVO.setUserId(wechatConsultationVO.getUserId());
        patientCaseInfoVO.setMainSuit(wechatConsultationVO.getMainSuit() != null ? wechatConsultationVO.getMainSuit() : "");
        patientCaseInfoVO.setFamilyHistory(StringUtil.isNotEmpty(wechatConsultationVO.getFamilyHistory()) ? wechatConsultationVO.getFamilyHistory() : "");
        patientCaseInfoVO.setMedicationHistory(StringUtil.isNotEmpty(wechatConsultationVO.getMedicationHistory()) ? wechatConsultationVO.getMedicationHistory() : "");
        patientCaseInfoVO.setPatientName(patientInfoRespVO.getName());
        patientCaseInfoVO.setHospitalName(doctorHospital.getOrganName());
        patientCaseInfoVO.setDoctorName(doctorEntityInfoVO.getName());
        patientCaseInfoVO.setDoctorId(doctorEntityInfoVO.getId());
        patientCaseInfoVO.setDeptDetailId(doctorEntityInfoVO.getHospitalDeptId().longValue());
        patientCaseInfoVO.setDeptDetailName(doctorEntityInfoVO.getHospitalDeptName());
        patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
        // File ids are stored as one comma-joined string, e.g. [12, 34] becomes "12,34"; with a
        // null or empty list normalImages stays unset.
        if(CollectionUtils.isNotEmpty(wechatConsultationVO.getOssFileIds())){
            List<Long> list = wechatConsultationVO.getOssFileIds();
            List<String> strings = new ArrayList<>();
            for (Long aLong : list) {
                strings.add(aLong.toString());
            }
            String normalImages =  String.join(",", strings);
            patientCaseInfoVO.setNormalImages(normalImages);
        }
        patientCaseInfoVO.setPastHistory("");
        patientCaseInfoVO.setPresentHistory("");
        patientCaseInfoVO.setHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        patientCaseInfoVO.setPrimaryDiagno(wechatConsultationVO.getPrimaryDiagno() !=null ? wechatConsultationVO.getPrimaryDiagno() : "");
        patientCaseInfoVO.setConsultAim( wechatConsultationVO.getConsultAim() != null ? wechatConsultationVO.getConsultAim() : "");
        // The numeric patient id is fixed at 0; the request's patient id is kept only as a string
        // in patientViewId.
        patientCaseInfoVO.setPatientId(0L);
        patientCaseInfoVO.setPatientViewId(wechatConsultationVO.getPatientId().toString());
        patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
        ConsultationEntity consultationEntity = new ConsultationEntity();
        ConsultationExtendEntity consultationExtendEntity = new ConsultationExtendEntity();
        LocalDate today = LocalDate.now();
        // The request's "age" field holds a birth date in yyyy-MM-dd form; any other format throws
        // a DateTimeParseException.
        LocalDate birthday = LocalDate.from(DateTimeFormatter.ofPattern("yyyy-MM-dd").parse(wechatConsultationVO.getAge()));
        // Counts whole completed years. For a birthday 30 years ago tomorrow, the result is 29.
        Long age = ChronoUnit.YEARS.between(birthday, today);
        //计算年龄
        consultationExtendEntity.setPatientAge(age.intValue());
        consultationExtendEntity.setPatientSex(wechatConsultationVO.getSex());
        consultationExtendEntity.setPatientIdCard(patientInfoRespVO.getCredNo());
        consultationExtendEntity.setPatientPhone(wechatConsultationVO.getMobileNumber());
        // Copies same-named properties from the request first, so every setter after this line
        // overrides a copied value rather than being overwritten by it.
        BeanUtils.copyProperties(wechatConsultationVO, consultationEntity);

        consultationEntity.setCaseId(patientCaseInfoVO.getId());
        // The dynamic id is the case id as text, e.g. case 57 gives "57".
        consultationEntity.setDynamicId(patientCaseInfoVO.getId().toString());
        // The same generated id is stored on the consultation and returned to the caller as
        // "viewId".
        viewId = UniqueKeyGenerator.generateViewId();
        consultationEntity.setViewId(viewId.toString());
        consultationExtendEntity.setInitiatorType(ConsultationConstant.TYPE_INITIATOR_PATIENT);
        consultationEntity.setTencentRong(0);
        consultationEntity.setDoctorId(doctorEntityInfoVO.getId());
        consultationEntity.setDoctorName(doctorEntityInfoVO.getName());
        consultationExtendEntity.setDoctorPhone(doctorEntityInfoVO.getRegisterMobile());
        consultationEntity.setDoctorDepId(doctorEntityInfoVO.getHospitalDeptId().longValue());
        consultationEntity.setDoctorDepName(doctorEntityInfoVO.getHospitalDeptName());
        consultationEntity.setDoctorHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        // The app code is looked up from the doctor's organization id, the same organization used
        // for the hospital details.
        String accompanyAppCode = remoteManage.getAppCodeByHospitalId(doctorEntityInfoVO.getOrganId());
        consultationEntity.setAccompanyAppCode(accompanyAppCode);
        consultationEntity.setDoctorHosName(doctorHospital.getOrganName());
        // Every new order starts in the NEW_APPLY status.
        consultationEntity.setStatus(OrderStatusEnum.NEW_APPLY.getValue());
        consultationEntity.setPatientSignature(wechatConsultationVO.getPatientSignature());
        consultationEntity.setPatientName(patientInfoRespVO.getName());
        consultationExtendEntity.setUserPhone(wechatConsultationVO.getUserPhone());
        // 保存会诊记录
        ConsultationEntity consultation = consultationService.saveConsultation(consultationEntity);
        consultationExtendEntity.setConsultationId(consultation.getId());
        consultationExtendEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
        consultationExtendEntity.setPatientNo(wechatConsultationVO.getPatientNo());
        // New orders are stored with qualified set to the invalid status, while the extended
        // record itself is marked valid.
        consultationExtendEntity.setQualified(BaseStatusEnum.STATUS_INVALID.getValue());
        ConsultationExtendEntity extendEntity = consultationExtendService.insert(consultationExtendEntity);
        // Success needs both inserts to return an id. A null on either gives the server-error
        // code, but records already written are left in place.
        if (consultation.getId() != null && extendEntity.getId() != null) {
            map.put("code", ReturnCodeEnum.SUCCEED.getValue().toString());
            map.put("msg", ReturnCodeEnum.SUCCEED.getDisplay());
            map.put("viewId", viewId.toString());
            return map;
        } else {
            map.put("code", ReturnCodeEnum.CONSULTATION_SERVER_ERROR.getValue().toString());
            map.put("msg", "下单出错");
            return map;
        }
    }

    /**
     * 完善微信在线接诊订单信息
     * @param wechatConsultationVO
     */
    public ResultInfo<ImproveOrderResVO> improveOrder(WechatConsultationVO wechatConsultationVO){
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(wechatConsultationVO.getId());
        if(consultationEntity==null){
            return returnFailure("完善的新申请订单不存在!");
        }else if(consultationEntity.getStatus()>=OrderStatusEnum.WAIT_DISTRIBUTION.getValue()&&consultationEntity.getStatus().intValue()!=OrderStatusEnum.CANCEL.getValue()){
            //订单只允许完善一次,不能重复完善
            return returnFailure("此订单已经完善过一次，切勿重复完善!");
        }
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        log.info("完善订单信息传的参数是:"+wechatConsultationVO.toString());
        DoctorEntityInfoVO doctorDetailInfoEntity = remoteManage.getDoctorDetailById(consultationEntity.getDoctorId());
        BaseResponse<DoctorAuditVO> doctorAuditVOBaseResponse = iCloudAccountApiClient.getSecondAudit(consultationEntity.getDoctorId().toString());
        if(doctorAuditVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())&&doctorAuditVOBaseResponse.getData()!=null){
            return new ResultInfo<>(ReturnCodeEnum.FAILURE.getValue(),"ErrMsgConstant.ERROR_ORDER",null);
        }else{
            //设置新添加的值
            consultationEntity.setApplicationChannels(wechatConsultationVO.getApplicationChannels());
            consultationExtendEntity.setDcmPackUrl(wechatConsultationVO.getDcmPackUrl());
        }
        consultationEntity.setDeptType(wechatConsultationVO.getDeptType());
        consultationEntity.setType(wechatConsultationVO.getType());
        consultationExtendEntity.setPrice(new BigDecimal(0));
        consultationEntity.setDeptType(wechatConsultationVO.getDeptType());
        consultationEntity.setExpertDepId(wechatConsultationVO.getDeptId());
        consultationExtendEntity.setDcmFileUrl(wechatConsultationVO.getDcmFileUrl());
        if(wechatConsultationVO.getTencentRong()!=null){
            consultationEntity.setTencentRong(2);
        }else{
            consultationEntity.setTencentRong(1);
        }
        //设置服务编号
        Integer serviceId = 0;
        if(wechatConsultationVO.getApplicationChannels().intValue()==ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue()){
            //联合渠道下单
            serviceId=wechatConsultationVO.getType().intValue()==ConsultationConstant.TYPE_ORDER_VIDEO.intValue()
                    ?DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue()
                    :DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();
        }else{
            //其他渠道下单
            serviceId=wechatConsultationVO.getType().intValue()==ConsultationConstant.TYPE_ORDER_VIDEO.intValue()
                    ?DoctorServiceEnum.CONSULTATION_VEDIO_PERSERNAL.getValue()
                    :DoctorServiceEnum.CONSULTATION_TUWEN_PERSONAL.getValue();
        }
        consultationEntity.setServiceCode(serviceId);

        PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        PatientInfoRespVO patientInfoRespVO = new PatientInfoRespVO();
        String dynamicMedicalRecordsId = "";
        if(null == wechatConsultationVO.getPatientName()){
            patientInfoRespVO = patientInfoRemote.getPatientInfoById(wechatConsultationVO.getPatientId(),doctorDetailInfoEntity.getOrganId().longValue());
        }
        DoctorEntityInfoVO expertDetailInfoEntity = null;
        if(wechatConsultationVO.getApplicationChannels()!=ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue()){
            expertDetailInfoEntity = remoteManage.getDoctorDetailById(wechatConsultationVO.getExpertId());
        }

        if (wechatConsultationVO.getIsDynamic() != null && wechatConsultationVO.getIsDynamic()==1){
            //如果有动态病历，值也为1,对动态病历进行录入
            SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
            savePatientDynamicMedicalReqVo.setMedicalUserFills(wechatConsultationVO.getDynamicMedicalRecords());
            savePatientDynamicMedicalReqVo.setMedicalDetail(wechatConsultationVO.getDynamicMedicalRecords());
            savePatientDynamicMedicalReqVo.setPatientId(wechatConsultationVO.getPatientId().toString());
            savePatientDynamicMedicalReqVo.setServType(4);
            //院方分发渠道(30)不查询appCode，其余渠道按医院查询appCode
            if(wechatConsultationVO.getApplicationChannels()==ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue()){
                savePatientDynamicMedicalReqVo.setAppCode("0");
                savePatientDynamicMedicalReqVo.setHospitalId("0");
            }else if(wechatConsultationVO.getApplicationChannels()!=ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue() &&(wechatConsultationVO.getExpertHospitalId() != null && wechatConsultationVO.getExpertHospitalId() != 0)){
                String appCode = remoteManage.getAppCodeByHospitalId(Integer.valueOf(wechatConsultationVO.getExpertHospitalId().toString()));
                savePatientDynamicMedicalReqVo.setAppCode(appCode);
                savePatientDynamicMedicalReqVo.setHospitalId(wechatConsultationVO.getExpertHospitalId().toString());
            }else{
                String appCode = remoteManage.getAppCodeByHospitalId(Integer.valueOf(expertDetailInfoEntity.getOrganId().toString()));
                savePatientDynamicMedicalReqVo.setAppCode(appCode);
                savePatientDynamicMedicalReqVo.setHospitalId(expertDetailInfoEntity.getOrganId().toString());
            }

            savePatientDynamicMedicalReqVo.setTags("");
            savePatientDynamicMedicalReqVo.setDescription("");
            BaseResponse<String> response = patientDynamicMedicalClient.insertMedical(savePatientDynamicMedicalReqVo);
            if (response.getCode().equals("1")){
                //动态病历成功
                dynamicMedicalRecordsId = response.getData();
            }
        }else {
            //老病历录入-数据库
            if(patientCaseInfoEntity==null){
                return returnFailure("患者病历不存在");
            }
            patientCaseInfoEntity.setFamilyHistory(StringUtil.isNotEmpty(wechatConsultationVO.getFamilyHistory())?wechatConsultationVO.getFamilyHistory():patientCaseInfoEntity.getFamilyHistory());
            patientCaseInfoEntity.setMainSuit(StringUtil.isNotEmpty(wechatConsultationVO.getMainSuit())?wechatConsultationVO.getMainSuit():patientCaseInfoEntity.getMainSuit());
            patientCaseInfoEntity.setConsultAim(StringUtil.isNotEmpty(wechatConsultationVO.getConsultAim())?wechatConsultationVO.getConsultAim():patientCaseInfoEntity.getConsultAim());
            patientCaseInfoEntity.setMedicationHistory(StringUtil.isNotEmpty(wechatConsultationVO.getMedicationHistory())?wechatConsultationVO.getMedicationHistory():patientCaseInfoEntity.getMedicationHistory());
            patientCaseInfoEntity.setPastHistory(StringUtil.isNotEmpty(wechatConsultationVO.getPastHistory())?wechatConsultationVO.getPastHistory():patientCaseInfoEntity.getPastHistory());
            patientCaseInfoEntity.setPresentHistory(StringUtil.isNotEmpty(wechatConsultationVO.getPresentHistory())?wechatConsultationVO.getPresentHistory():patientCaseInfoEntity.getPresentHistory());
            patientCaseInfoEntity.setPrimaryDiagno(StringUtil.isNotEmpty(wechatConsultationVO.getPrimaryDiagno())?wechatConsultationVO.getPrimaryDiagno():patientCaseInfoEntity.getPrimaryDiagno());
            patientCaseInfoEntity.setInitalDiagnosis(StringUtil.isNotEmpty(wechatConsultationVO.getPrimaryDiagno())?wechatConsultationVO.getPrimaryDiagno():patientCaseInfoEntity.getPrimaryDiagno());
            if (CollectionUtils.isNotEmpty(wechatConsultationVO.getOssFileIds())){
                List<Long> list = wechatConsultationVO.getOssFileIds();
                List<String> strings = new ArrayList<>();
                for (Long aLong : list) {
                    strings.add(aLong.toString());
                }
                String normalImages = String.join(",",strings);
                patientCaseInfoEntity.setNormalImages(normalImages);
            }
            BeanUtils.copyProperties(patientCaseInfoEntity,patientCaseInfoVO);
            int updateValue = patientCaseInfoService.updatePatientCaseInfoByIdSelective(patientCaseInfoVO);
            if(updateValue!=1){
                return returnFailure("完善病例信息失败");
            }
        }

        //设置指定的专家信息
        if(wechatConsultationVO.getApplicationChannels().intValue()!= ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue()){
            DoctorEntityInfoVO expertEntityInfoVO = remoteManage.getDoctorDetailById(wechatConsultationVO.getExpertId());
            if(doctorDetailInfoEntity==null||expertEntityInfoVO==null){
                return returnFailure("专家不存在");
            }else{
                //校验专家是否待审核
                BaseResponse<DoctorAuditVO> expertAuditVOBaseResponse = iCloudAccountApiClient.getSecondAudit(wechatConsultationVO.getExpertId().toString());
                if(expertAuditVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())&&expertAuditVOBaseResponse.getData()!=null){
                    return new ResultInfo<>(ReturnCodeEnum.FAILURE.getValue(),"此接诊专家正在审核中，不能下单!",null);
                }
                consultationEntity.setExpertName(expertEntityInfoVO.getName());
                consultationEntity.setExpertType(expertEntityInfoVO.getDoctorType());
                consultationEntity.setExpertHospitalId(expertEntityInfoVO.getOrganId().longValue());
                String expertHosNmame = remoteManage.getHospitalDetailById(expertEntityInfoVO.getOrganId().longValue()).getOrganName();
                consultationEntity.setExpertHosName(expertHosNmame);
                consultationEntity.setExpertId(expertEntityInfoVO.getId());
                consultationExtendEntity.setExpertPhone(expertEntityInfoVO.getRegisterMobile());
                String expertAppCode = remoteManage.getAppCodeByHospitalId(expertEntityInfoVO.getOrganId());
                consultationExtendEntity.setClinicalAppCode(expertAppCode);
                dataDaily(consultationEntity,consultationExtendEntity,doctorDetailInfoEntity,expertEntityInfoVO);
                if(wechatConsultationVO.getDeptType().intValue()==ConsultationConstant.TYPE_DEPT_STANDARD.intValue()){
                    //标准科室
                    StandDeptInfoResVO standDeptInfoVO = departMentInfoRemote.getStandDeptDetailId(wechatConsultationVO.getDeptId(),expertEntityInfoVO.getOrganId().longValue());
                    consultationEntity.setExpertDeptName(standDeptInfoVO.getDisplayName());
                }else{
                    consultationEntity.setExpertDeptName(expertEntityInfoVO.getHospitalDeptName());
                }
            }
        }else{
            //分诊渠道下单,需要指定医院和科室
            if(wechatConsultationVO.getDeptType().intValue()==ConsultationConstant.TYPE_DEPT_STANDARD.intValue()){
                //标准科室
                StandDeptInfoResVO standDeptInfoVO = departMentInfoRemote.getStandDeptDetailId(wechatConsultationVO.getDeptId(),doctorDetailInfoEntity.getOrganId().longValue());
                consultationEntity.setExpertDeptName(standDeptInfoVO.getDisplayName());
            }else{
                QueryOrganDetailVO queryOrganDetailVO = remoteManage.getHospitalDetailById(wechatConsultationVO.getExpertHospitalId());
                consultationEntity.setExpertHospitalId(wechatConsultationVO.getExpertHospitalId());
                consultationEntity.setExpertHosName(queryOrganDetailVO.getOrganName());
                DepartmentResVO hosDeptInfo = departMentInfoRemote.getHosDeptDetailId(wechatConsultationVO.getDeptId(),wechatConsultationVO.getExpertHospitalId());
                consultationEntity.setExpertDeptName(hosDeptInfo.getDeptName());
            }
        }
        if (wechatConsultationVO.getIsDynamic() != null && wechatConsultationVO.getIsDynamic()==1) {
            consultationEntity.setDynamicId(dynamicMedicalRecordsId);
        }
        int value = consultationService.updateConsultationEntity(consultationEntity);
        consultationExtendService.update(consultationExtendEntity);
        if(value!=1){
            return returnFailure("更新订单失败，订单编号:"+consultationEntity.getId());
        }else{
            log.info("-------初步完善订单表信息成功---------");
        }

        //更新订单状态和支付方式
        ConsultationEntity dataResult = orderStatusAndPayType(consultationEntity).getData();
        if(OrderStatusEnum.WAITING.getValue().intValue()==dataResult.getStatus().intValue()){
            try {
                Map<String, String> map = new HashMap<>();

                if (dataResult.getTencentRong().toString().equals("1")) {
                    //非腾讯融云
                    map = commonService.creatRongCloudGroupTwo(dataResult,patientCaseInfoVO);
                }
                if (dataResult.getTencentRong().toString().equals("2")) {
                    //腾讯融云
                    map = commonService.tencentCreatRongCloudGroup(dataResult);
                }
                log.info(map.get("msg"));
            } catch (Exception e) {
                log.error(e.getMessage(),e);
                return returnFailure("IM服务错误"+e.getCause());
            }
        }
        log.info("======全部完善订单信息成功=======");
        ImproveOrderResVO improveOrderResVO = new ImproveOrderResVO();
        BeanUtils.copyProperties(dataResult,improveOrderResVO);
        improveOrderResVO.setInitiatorType(consultationExtendEntity.getInitiatorType());
        improveOrderResVO.setPrice(consultationExtendEntity.getPrice());
        return returnSucceed(improveOrderResVO,"更新成功!");

    }

    /*
     * 查询订单列表 - 微信专用
     * @param appCode
     * @param pageIndex
     * @param pageSize
     * @param patientId
     * @return
     */
    public List<OrderDetailDto> getWeixinOrderListByPatientId(String appCode,
                                                              Integer pageIndex,
                                                              Integer pageSize,
                                                              Long patientId) {
        PageHelper.startPage(pageIndex, pageSize);
        List<OrderDetailDto> orderDetailDtos = new ArrayList<>();
        List<ConsultationEntity> list = consultationService.getListByPatientId(patientId, appCode);

        if (CollectionUtils.isNotEmpty(list)) {
            for (ConsultationEntity consultationEntity : list) {
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                    OrderDetailDto orderDetailDto = new OrderDetailDto();
                    orderDetailDto.setOrderId(consultationEntity.getId());
                    orderDetailDto.setOrderCreateTime(consultationEntity.getCreateTime());
                    orderDetailDto.setOrderViewId(consultationEntity.getViewId());
                    orderDetailDto.setOrderStatus(consultationEntity.getStatus());
                    orderDetailDto.setOrderType(consultationEntity.getType());
                    orderDetailDto.setOrderPrice(consultationExtendEntity.getPrice());
                    orderDetailDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
                    orderDetailDto.setWeixinOrderUpdateTime(DateTimeUtil.formatTime(consultationEntity.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
                    orderDetailDto.setOrderAcceptTime(consultationEntity.getAcceptTime());
                    orderDetailDto.setOrderBeginTime(consultationEntity.getBeginTime());
                    orderDetailDto.setOrderFinishTime(consultationEntity.getFinishTime());
                    orderDetailDto.setConsultationDate(consultationEntity.getConsultationDate());
                    orderDetailDto.setConsultationTime(consultationEntity.getConsultationTime());
                    orderDetailDto.setOrderClosedTime(consultationEntity.getClosedTime());
                    orderDetailDto.setPatientId(consultationEntity.getPatientId());
                    orderDetailDto.setPatientName(consultationEntity.getPatientName());
                    orderDetailDto.setPatientSex(consultationExtendEntity.getPatientSex());
                    orderDetailDto.setPatientAge(consultationExtendEntity.getPatientAge());
                    orderDetailDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());
                    orderDetailDto.setDocId(consultationEntity.getDoctorId());
                    orderDetailDto.setDocName(consultationEntity.getDoctorName());
                    orderDetailDto.setDocDepName(consultationEntity.getDoctorDepName());
                    orderDetailDto.setDocHosName(consultationEntity.getDoctorHosName());
                    orderDetailDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
                    orderDetailDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
                    orderDetailDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
                    orderDetailDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());
                    orderDetailDto.setPatientTel(consultationExtendEntity.getPatientPhone());
                    String mainSuit ="";
                    if(StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length()>10){
                        mainSuit = patientCaseMainSuit(consultationEntity.getDynamicId());
                    }else{
                        mainSuit = caseMainSuit(consultationEntity.getCaseId());
                    }
                    orderDetailDto.setPatCaseMainSuit(mainSuit);
                    orderDetailDtos.add(orderDetailDto);
            }
        }
        return orderDetailDtos;
    }

    /*
     * 微信订单列表
     * @param appCode，pageIndex,pageSize,userId
     * @return OrderDetailDto
     */
    public List<OrderDetailDto> getWeixinOrderListByUserId(String appCode, Integer pageIndex, Integer pageSize, Long userId) {
        List<OrderDetailDto> orderDetailDtos = new ArrayList<>();
        // 获取当前用户绑定的患者列表
        List<UserCardResVO> patientInfoListRespVOList = userCenterRemote.getUserBindPatientList(appCode, userId.toString());
        // 过滤该用户名下的所有健康档案ID列表
        if(CollectionUtils.isNotEmpty(patientInfoListRespVOList)){
            List<Long> patientStrList = new ArrayList<>();
            patientStrList = patientInfoListRespVOList.stream().map(queryPatientInfoListRespVO -> Long.parseLong(queryPatientInfoListRespVO.getPatientId())).collect(Collectors.toList());
            // 根据appCode和患者idlist查询所有订单
            PageHelper.startPage(pageIndex, pageSize);
            List<ConsultationEntity> list = consultationService.getListByPatientIds(patientStrList, appCode);
            if(CollectionUtils.isNotEmpty(list)){
                for (ConsultationEntity consultationEntity : list) {
                    ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                    OrderDetailDto orderDetailDto = new OrderDetailDto();
                    orderDetailDto.setOrderId(consultationEntity.getId());
                    orderDetailDto.setOrderCreateTime(consultationEntity.getCreateTime());
                    orderDetailDto.setOrderViewId(consultationEntity.getViewId());
                    orderDetailDto.setOrderStatus(consultationEntity.getStatus());
                    orderDetailDto.setOrderType(consultationEntity.getType());
                    orderDetailDto.setOrderPrice(consultationExtendEntity.getPrice());
                    orderDetailDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
                    orderDetailDto.setWeixinOrderUpdateTime(DateTimeUtil.formatTime(consultationEntity.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
                    orderDetailDto.setOrderAcceptTime(consultationEntity.getAcceptTime());
                    orderDetailDto.setOrderBeginTime(consultationEntity.getBeginTime());
                    orderDetailDto.setOrderFinishTime(consultationEntity.getFinishTime());
                    orderDetailDto.setConsultationDate(consultationEntity.getConsultationDate());
                    orderDetailDto.setConsultationTime(consultationEntity.getConsultationTime());
                    orderDetailDto.setOrderClosedTime(consultationEntity.getClosedTime());
                    orderDetailDto.setPatientId(consultationEntity.getPatientId());
                    orderDetailDto.setPatientName(consultationEntity.getPatientName());
                    orderDetailDto.setPatientSex(consultationExtendEntity.getPatientSex());
                    orderDetailDto.setPatientAge(consultationExtendEntity.getPatientAge());
                    orderDetailDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());
                    orderDetailDto.setDocId(consultationEntity.getDoctorId());
                    orderDetailDto.setDocName(consultationEntity.getDoctorName());
                    orderDetailDto.setDocDepName(consultationEntity.getDoctorDepName());
                    orderDetailDto.setDocHosName(consultationEntity.getDoctorHosName());
                    orderDetailDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId());
                    orderDetailDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
                    orderDetailDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
                    orderDetailDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());
                    orderDetailDto.setPatientTel(consultationExtendEntity.getPatientPhone());
                    String mainSuit = "";
                  //去动态病历表中找
                    if(StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10){
                        mainSuit = patientCaseMainSuit(consultationEntity.getDynamicId());
                    }else {
                      //去病历表找
                        mainSuit = caseMainSuit(consultationEntity.getCaseId());
                    }
                    orderDetailDto.setPatCaseMainSuit(mainSuit);
                    orderDetailDtos.add(orderDetailDto);
                }
            }
        }
        return orderDetailDtos;
    }

    public int appWorkbenchCount(Long doctorId){
        return consultationService.appWorkbenchCount(doctorId);
    }

    public int reportHasUploaded(Long doctorId){
        return consultationService.reportHasUploaded(doctorId);
    }

    /*
     * 获取已完成的会诊数量
     * @param doctorId
     */
    public int completedAllCount(Long doctorId) {
        return consultationService.completedAllCount(doctorId);
    }


    /**
     * 功能: 下单功能
     * @params consultationVO
     * @return map
     * map[code,msg,viewId]: code 表示成功 ， viewId 订单的viewId
     * 逻辑思路:
     * 1:计算价格
     * 2.入库
     * 3. 返回 订单viewId 和 成功code值
     */
    public Map<String, String> addImageOrder(ConsultationVO consultationVO) {
        log.info("下单时传递的参数是:" + consultationVO.toString());
        //map的参数为[code,msg,viewId]
        Map<String, String> map = new HashMap<>();
        //调用基础数据服务 获取医生信息，机构信息，科室信息等
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(consultationVO.getDoctorId());
        String doctorDeptName = doctorEntityInfoVO.getHospitalDeptName();
        String doctorHosName = remoteManage.getHospitalDetailById(doctorEntityInfoVO.getOrganId().longValue()).getOrganName();
        //存储病例相关的信息
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        patientCaseInfoVO.setUserId(0L);
        patientCaseInfoVO.setMainSuit(consultationVO.getMainSuit() != null ? consultationVO.getMainSuit() : "");
        if (CollectionUtils.isNotEmpty(consultationVO.getOssFileIds())) {
            List<Long> list = consultationVO.getOssFileIds();
            List<String> strings = new ArrayList<>();
            for (Long aLong : list) {
                strings.add(aLong.toString());
            }
            String normalImages = String.join(",", strings);
            patientCaseInfoVO.setNormalImages(normalImages);
        }

        patientCaseInfoVO.setPastHistory(consultationVO.getPastHistory());
        patientCaseInfoVO.setPresentHistory(consultationVO.getPresentHistory());
        patientCaseInfoVO.setHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        patientCaseInfoVO.setPrimaryDiagno(consultationVO.getPrimaryDiagno() != null ? consultationVO.getPrimaryDiagno() : "");
        patientCaseInfoVO.setConsultAim(consultationVO.getConsultAim() != null ? consultationVO.getConsultAim() : "");
        patientCaseInfoVO.setPatientViewId(consultationVO.getPatientId().toString());
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationVO.getPatientId(), doctorEntityInfoVO.getOrganId().longValue());
        patientCaseInfoVO.setPatientName(patientInfoRespVO.getName());
        patientCaseInfoVO.setDoctorId(consultationVO.getDoctorId());
        patientCaseInfoVO.setDoctorName(doctorEntityInfoVO.getName());
        patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
        patientCaseInfoVO.setHospitalName(doctorHosName);
        patientCaseInfoVO.setDeptDetailName(doctorDeptName);

        patientCaseInfoVO.setFamilyHistory(StringUtil.isNotEmpty(consultationVO.getFamilyHistory()) ? consultationVO.getFamilyHistory() : "");
        patientCaseInfoVO.setMedicationHistory(StringUtil.isNotEmpty(consultationVO.getMedicationHistory()) ? consultationVO.getMedicationHistory() : "");
        PatientCaseInfoVO caseInfoVO = patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
        //存储订单信息
        ConsultationEntity consultationEntity = new ConsultationEntity();
        ConsultationExtendEntity consultationExtendEntity = new ConsultationExtendEntity();
        //数据拷贝
        BeanUtils.copyProperties(consultationVO, consultationEntity);
        consultationEntity.setCaseId(caseInfoVO.getId());
        //订单ID生成
        String orderViewId = UniqueKeyGenerator.generateViewId().toString();
        consultationEntity.setViewId(orderViewId);
        //订单扩展表存患者性别和身份证和年龄和患者电话和dcm文件信息
        consultationEntity.setDoctorId(consultationVO.getDoctorId());
        consultationExtendEntity.setPatientSex(consultationVO.getSex());
        consultationExtendEntity.setPatientIdCard(consultationVO.getIdcard());
        consultationExtendEntity.setPatientPhone(consultationVO.getMobileNumber());
        //根据传递的出生年月日计算年龄
        //获取今天日期
        LocalDate today = LocalDate.now();
        //String 转 LocalDate
        LocalDate birthday = LocalDate.from(DateTimeFormatter.ofPattern("yyyy-MM-dd").parse(consultationVO.getAge()));
        Long age = ChronoUnit.YEARS.between(birthday, today);
        consultationExtendEntity.setPatientAge(age.intValue());
        BigDecimal price = null;
        if (consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue() || consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT.intValue()) {
            Integer serviceId = 0;
            if (consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue()) {
                serviceId = consultationVO.getType().intValue() == ConsultationConstant.TYPE_ORDER_VIDEO.intValue()
                        ? DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();

            } else {
                serviceId = consultationVO.getType().intValue() == ConsultationConstant.TYPE_ORDER_VIDEO.intValue()
                        ? DoctorServiceEnum.CONSULTATION_VEDIO_PERSERNAL.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_PERSONAL.getValue();
            }
            //专家
            //获取专家详情
            DoctorEntityInfoVO expertDetailInfoEntity = remoteManage.getDoctorDetailById(consultationVO.getExpertId());
            consultationEntity.setServiceCode(serviceId);
            consultationEntity.setExpertName(expertDetailInfoEntity.getName());
            consultationEntity.setExpertHospitalId(expertDetailInfoEntity.getOrganId().longValue());
            consultationEntity.setExpertId(consultationVO.getExpertId());
            consultationExtendEntity.setExpertPhone(expertDetailInfoEntity.getRegisterMobile());
            consultationEntity.setExpertType(expertDetailInfoEntity.getDoctorType());
            String expertHosName = remoteManage.getHospitalDetailById(expertDetailInfoEntity.getOrganId().longValue()).getOrganName();
            consultationEntity.setExpertHosName(expertHosName);
            //查询专家科室Name
            if (consultationVO.getDeptType().intValue() == ConsultationConstant.TYPE_DEPT_STANDARD.intValue()) {
                StandDeptInfoResVO standDeptInfoVO = departMentInfoRemote.getStandDeptDetailId(consultationVO.getDeptId(), doctorEntityInfoVO.getOrganId().longValue());
                consultationEntity.setExpertDeptName(standDeptInfoVO.getDisplayName());
            } else {
                consultationEntity.setExpertDeptName(expertDetailInfoEntity.getHospitalDeptName());
            }
            //接收参数
            BigDecimal accompanyFee = new BigDecimal(0); // 陪诊费
            BigDecimal amissionFee = new BigDecimal(0);  //接诊费
            BigDecimal baiyihuiFee = new BigDecimal(0); //服务费
            //获取接诊费，陪诊费
            //queryPiontService
            if (consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION.intValue()
                    || consultationVO.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT.intValue()) {
                List<QueryPiontServiceDTO> queryPiontServiceDTOS = new ArrayList<>();
                QueryPiontServiceDTO expertPiontService = new QueryPiontServiceDTO();
                expertPiontService.setDoctorId(consultationEntity.getExpertId().intValue());
                expertPiontService.setServiceCode(consultationEntity.getServiceCode().toString());
                queryPiontServiceDTOS.add(expertPiontService);
                List<PointDoctorServiceInfoVO> infoVOS = remoteManage.queryDoctorServiceInfo(queryPiontServiceDTOS);
                amissionFee = infoVOS.get(0).getPrice();
                log.info("接诊费返回的价格是:" + infoVOS.toString());
                //根据订单类型（视频或图文）确定陪诊服务编码
                Integer surgeryType = OrderTypeEnum.getByValue(consultationEntity.getType()).getValue().equals(OrderTypeEnum.TYPE_VEDIO.getValue()) ?
                        DoctorServiceEnum.CONSULTATION_VEDIO_SURGERY.getValue() : DoctorServiceEnum.CONSULTATION_TUWEN_SURGERY.getValue();
                List<QueryPiontServiceDTO> doctorQueryPiontServiceDTOS = new ArrayList<>();
                QueryPiontServiceDTO doctorPiontService = new QueryPiontServiceDTO();
                doctorPiontService.setDoctorId(consultationEntity.getDoctorId().intValue());
                doctorPiontService.setServiceCode(surgeryType.toString());
                doctorQueryPiontServiceDTOS.add(doctorPiontService);
                List<PointDoctorServiceInfoVO> doctorInfoVOS = remoteManage.queryDoctorServiceInfo(doctorQueryPiontServiceDTOS);
                log.info("陪诊费返回的价格是:" + doctorInfoVOS.toString());
                accompanyFee = (doctorInfoVOS.isEmpty() || doctorInfoVOS.get(0) == null) ? new BigDecimal(0) : doctorInfoVOS.get(0).getPrice();
            }
            consultationExtendEntity.setAccompanyFee(accompanyFee);
            consultationExtendEntity.setAmissionFee(amissionFee);
            consultationExtendEntity.setServiceFee(baiyihuiFee);
            //最终价格等于接诊费+陪诊费+服务费
            price = amissionFee.add(accompanyFee).add(baiyihuiFee);
            log.info("=====正在进行web或app下单====陪诊费:" + accompanyFee + "=====接诊费是:" + amissionFee + "=====服务费是:" + baiyihuiFee);
            consultationExtendEntity.setPrice(price);
            consultationEntity.setExpertDepId(consultationVO.getDeptId()); //专家科室id
            dataDaily(consultationEntity, consultationExtendEntity, doctorEntityInfoVO, expertDetailInfoEntity);
        } else {
            if (consultationVO.getDeptType().intValue() == ConsultationConstant.TYPE_DEPT_STANDARD.intValue()) {
                StandDeptInfoResVO standDeptInfoVO = departMentInfoRemote.getStandDeptDetailId(consultationVO.getDeptId(), doctorEntityInfoVO.getOrganId().longValue());

                consultationEntity.setExpertDeptName(standDeptInfoVO.getDisplayName());
            } else {
                QueryOrganDetailVO queryOrganDetailVO = remoteManage.getHospitalDetailById(consultationVO.getExpertHospitalId());
                consultationEntity.setExpertHospitalId(consultationVO.getExpertHospitalId());
                consultationEntity.setExpertHosName(queryOrganDetailVO.getOrganName());
                DepartmentResVO hosDeptInfo = departMentInfoRemote.getHosDeptDetailId(consultationVO.getDeptId(), consultationVO.getExpertHospitalId());
                log.info("===下单取到的医院科室信息是:" + hosDeptInfo.toString() + "==科室名称是:" + hosDeptInfo.getDeptName());
                consultationEntity.setExpertDeptName(hosDeptInfo.getDeptName());
            }
            price = new BigDecimal(0);
            consultationExtendEntity.setPrice(price);
        }
        // 保存dcm信息
        if (StringUtil.isNotBlank(consultationVO.getDcmFileUrl())) {
            consultationExtendEntity.setDcmFileUrl(consultationVO.getDcmFileUrl());
        }
        consultationEntity.setExpertDepId(consultationVO.getDeptId());

        //设置会诊目标科室类型
        consultationEntity.setDeptType(consultationVO.getDeptType());
        //设置订单状态为待签署
        consultationEntity.setStatus(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue());
        consultationEntity.setDoctorName(doctorEntityInfoVO.getName());
        consultationExtendEntity.setDoctorPhone(doctorEntityInfoVO.getRegisterMobile());
        consultationEntity.setDoctorDepName(doctorDeptName);
        consultationEntity.setDoctorHosName(doctorHosName);
        consultationEntity.setDoctorDepId(doctorEntityInfoVO.getHospitalDeptId().longValue());
        consultationEntity.setDoctorHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        consultationEntity.setPatientName(patientCaseInfoVO.getPatientName());
        consultationExtendEntity.setInitiatorType(consultationVO.getInitiatorType());
        consultationExtendEntity.setDcmPackUrl(consultationVO.getDcmPackUrl());
        //加入影像会诊的价格
        if (consultationVO.getVideoChecked().equals("true")) {
            BigDecimal imagePrice = consultationVO.getImagePrice() == null ? BigDecimal.ZERO : consultationVO.getImagePrice();
            consultationExtendEntity.setPrice(imagePrice.add(price == null ? BigDecimal.ZERO : price));
            consultationExtendEntity.setImagePrice(imagePrice);
            if (imagePrice.compareTo(new BigDecimal(300)) == 0) {
                consultationExtendEntity.setImageConsultationTime("10 ~ 30分钟");
            } else if (imagePrice.compareTo(new BigDecimal(500)) == 0) {
                consultationExtendEntity.setImageConsultationTime("30 ~ 60分钟");
            } else {
                consultationExtendEntity.setImageConsultationTime("60分钟以上");
            }
            consultationExtendEntity.setIsImageConsultation(1);
        } else {
            consultationExtendEntity.setPrice(price);
        }
        //保存数据到数据库
        ConsultationEntity consultation = consultationService.saveConsultation(consultationEntity);
        consultationExtendEntity.setConsultationId(consultation.getId());
        consultationExtendEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
        ConsultationExtendEntity extendEntity = consultationExtendService.insert(consultationExtendEntity);
        if (consultation.getId().longValue() != 0L && extendEntity.getId() != null) {
            map.put("code", ReturnCodeEnum.SUCCEED.getValue().toString());
            map.put("msg", ReturnCodeEnum.SUCCEED.getDisplay());
            map.put("viewId", orderViewId);
        }
        return map;
    }

    /**
     * Each request is looked up on its own and misses are dropped, so the result can be shorter
     * than the input and positions do not line up; null or empty input yields a successful empty
     * list.
     */
    public BaseResponse<List<TransferResVO>> getConsultationInfoToTransfer(List<TransferReqVO> transferReqVOList) {
        List<TransferResVO> transferResVOS = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(transferReqVOList)) {
            for (TransferReqVO transferReqVO : transferReqVOList) {
                TransferResVO transferResVO = consultationService.getByPatientIdAndAppCode(transferReqVO.getPatientId(), transferReqVO.getAppCode());
                if (transferResVO != null) {
                    transferResVOS.add(transferResVO);
                }
            }
        }
        return BaseResponse.success(transferResVOS);
    }


    /**
     * Runs every check even after one fails, so the buffer collects all reasons; returns TRUE only
     * if every flag stays TRUE, otherwise saves the joined reasons under the order's viewId and
     * returns FALSE. Both arguments and many of their fields (doctor phone, patient id, create
     * time, channels, type) are dereferenced directly and must be non-null.
     */
    public Boolean detailElementCheck(ConsultationEntity consultationEntity, ConsultationExtendEntity extendEntity) {
        //异常操作日志
        StringBuffer operationLogStringBuffer = new StringBuffer();
        //返回前端
        Boolean flag = Boolean.FALSE;
        //前端标识
        //手机号
        Boolean phoneFlag = Boolean.TRUE;
        //单日会诊时间
        Boolean doctorVideoDuration;
        Boolean expertVideoDuration;
        //单日订单量
        Boolean doctorSingle;
        //患者单日订单数
        Boolean patientPerDay;
        //患者单月订单数
        Boolean patientPerMonth;
        //会诊时长
        Boolean conDuration;
        //患者信息
        Boolean checkPatienfInfo;
        //患者病例
        Boolean checkPatientCaseInfo;
        //医生信息
        Boolean checkDoctorDetailInfo;
        //专家信息
        Boolean checkExpertDetailInfo;
        //会诊报告
        Boolean checkReport;
        //知情同意书
        Boolean checkConsent;
        //视频
        Boolean checkVedio;

        //前端标识
        doctorVideoDuration = Boolean.TRUE;
        expertVideoDuration = Boolean.TRUE;
        //单日订单量
        doctorSingle = Boolean.TRUE;
        //患者单日订单数
        patientPerDay = Boolean.TRUE;
        //患者单月订单数
        patientPerMonth = Boolean.TRUE;
        //会诊时长
        conDuration = Boolean.TRUE;
        //患者信息
        checkPatienfInfo = Boolean.TRUE;
        //患者病例
        checkPatientCaseInfo = Boolean.TRUE;
        //医生信息
        checkDoctorDetailInfo = Boolean.TRUE;
        //专家信息
        checkExpertDetailInfo = Boolean.TRUE;
        //会诊报告
        checkReport = Boolean.TRUE;
        //知情同意书
        checkConsent = Boolean.TRUE;

        //手机号
        if (extendEntity.getDoctorPhone().equalsIgnoreCase(extendEntity.getPatientPhone())) {
            operationLogStringBuffer.append("患者手机号码和医生手机号码相同,");
            phoneFlag = Boolean.FALSE;
        }
        //判断医生单日订单量
        Integer doctorOrderCountOneDay = consultationService.getByDoctorOrderCountPerDay(consultationEntity.getDoctorId(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
        log.info("陪诊医生单日订单数:{}", doctorOrderCountOneDay);
        // Ten or more orders for the doctor on the order's creation date is the threshold, but an
        // order whose id appears in the returned id list still passes; only orders outside that
        // list are flagged.
        if (doctorOrderCountOneDay >= 10) {
            List<Long> idList = consultationService.getOrderIdListByDoctorOrderCountPerDay(consultationEntity.getDoctorId(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
            if (CollectionUtils.isNotEmpty(idList)) {
                if (!idList.contains(consultationEntity.getId())) {
                    operationLogStringBuffer.append("陪诊医生订单单日超过十单,");
                    doctorSingle = Boolean.FALSE;
                    log.info("doctorSingle:{}", doctorSingle);
                }
            }
        }
        //患者单日订单数
        Integer patientPerDayCount = consultationService.getByPatientIdAndAppCodePerDay(consultationEntity.getPatientId().toString(), consultationEntity.getAccompanyAppCode(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
        log.info("患者单日订单数:{}", patientPerDayCount);
        // Counted per patient and accompany app code for the creation date: a count of 1 passes, 2
        // fails.
        if (patientPerDayCount > 1) {
            operationLogStringBuffer.append("患者单日订单量超过1单,");
            patientPerDay = Boolean.FALSE;
            log.info("patientPerDay:{}", patientPerDay);
        }
        //患者单月订单数
        Integer patientPerMonthCount = consultationService.getByPatientIdAndAppCodePerMonth(consultationEntity.getPatientId().toString(), consultationEntity.getAccompanyAppCode(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM"));
        log.info("患者月订单数:{}", patientPerMonthCount);
        // Same grouping per creation month: a count of 2 passes, 3 fails.
        if (patientPerMonthCount > 2) {
            operationLogStringBuffer.append("患者单月订单量超过2单,");
            patientPerMonth = Boolean.FALSE;
            log.info("patientPerMonth:{}", patientPerMonth);
        }
        //会诊时长
        if (StringUtil.isBlank(consultationEntity.getBeginTime()) || StringUtil.isBlank(consultationEntity.getFinishTime()) || ((DateTimeUtil.parseTime(consultationEntity.getFinishTime(), "yyyy-MM-dd HH:mm:ss").getTime() - DateTimeUtil.parseTime(consultationEntity.getBeginTime(), "yyyy-MM-dd HH:mm:ss").getTime()) / (1000 * 60)) < 3) {
            operationLogStringBuffer.append("会诊时长小于三分钟,");
            conDuration = Boolean.FALSE;
            log.info("conDuration:{}", conDuration);
        }
        //患者信息
        if (StringUtil.isEmpty(consultationEntity.getPatientName()) || StringUtil.isEmpty(extendEntity.getPatientPhone()) || StringUtil.isEmpty(extendEntity.getPatientIdCard())) {
            operationLogStringBuffer.append("患者信息不合格,");
            checkPatienfInfo = Boolean.FALSE;
            log.info("checkPatienfInfo:{}", checkPatienfInfo);
        }
        //医生信息 和医院科室
        if (StringUtil.isEmpty(consultationEntity.getDoctorName()) || StringUtil.isEmpty(consultationEntity.getDoctorHosName()) || StringUtil.isEmpty(consultationEntity.getDoctorDepName())) {
            operationLogStringBuffer.append("陪诊医生信息不合格,");
            checkDoctorDetailInfo = Boolean.FALSE;
            log.info("checkDoctorDetailInfo:{}", checkDoctorDetailInfo);
        }

        // The MDT list is fetched for every order but only consulted for channel values above 30.
        List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
        //专家姓名、专家科室、专家医院均为空时为异常
        if (consultationEntity.getApplicationChannels() < 40 && StringUtil.isEmpty(consultationEntity.getExpertName()) && StringUtil.isEmpty(consultationEntity.getExpertDeptName()) && StringUtil.isEmpty(consultationEntity.getExpertHosName())) {
            operationLogStringBuffer.append("专家医生信息不合格,");
            checkExpertDetailInfo = Boolean.FALSE;
            log.info("checkExpertDetailInfo:{}", checkExpertDetailInfo);
        }

        if (consultationEntity.getApplicationChannels() > 30 && CollectionUtils.isEmpty(consultationMdtEntityList)) {
            operationLogStringBuffer.append("专家医生信息不合格,");
            checkExpertDetailInfo = Boolean.FALSE;
            log.info("checkExpertDetailInfo:{}", checkExpertDetailInfo);
        }

        //会诊报告
        List<ConsultationReportEntity> consultationReportEntityList = consultationReportService.queryMdtByOrderViewId(consultationEntity.getViewId());
        // An order with no report entries under its viewId fails.
        if (CollectionUtils.isEmpty(consultationReportEntityList)) {
            operationLogStringBuffer.append("会诊报告缺失,");
            checkReport = Boolean.FALSE;
            log.info("checkReport:{}", checkReport);
        }
        //知情同意书
        if (StringUtil.isEmpty(consultationEntity.getPatientInformedConsentUrl()) && StringUtil.isEmpty(consultationEntity.getPatientSignature())) {
            operationLogStringBuffer.append("患者知情同意书或签名缺失,");
            checkConsent = Boolean.FALSE;
            log.info("checkConsent:{}", checkConsent);
        }

        //判断是否是视频
        checkVedio = Boolean.TRUE;
        // Only video-type orders are checked here: a missing URL fails checkVedio, otherwise
        // videoTime must be a number of at least 60. A non-numeric value throws
        // NumberFormatException, and a short or empty one fails the doctor and expert duration
        // flags together.
        if (consultationEntity.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue())) {
            if (StringUtil.isEmpty(extendEntity.getVideoUrl())) {
                checkVedio = Boolean.FALSE;
                operationLogStringBuffer.append("会诊订单视频缺失,");
            } else {
                if (StringUtil.isEmpty(extendEntity.getVideoTime()) || Integer.valueOf(extendEntity.getVideoTime()) < 60) {
                    operationLogStringBuffer.append("专家或医生视频时长小于60s,");
                    doctorVideoDuration = Boolean.FALSE;
                    expertVideoDuration = Boolean.FALSE;
                }
            }
        }
        if (checkVedio && phoneFlag && doctorVideoDuration && expertVideoDuration && doctorSingle && patientPerDay && patientPerMonth && conDuration && checkPatienfInfo && checkPatientCaseInfo && checkDoctorDetailInfo && checkExpertDetailInfo && checkReport && checkConsent) {
            flag = Boolean.TRUE;
        } else {
            // The log is written only on failure, and the reason text keeps its trailing comma.
            operationLogService.saveVideoOrderLog(consultationEntity.getViewId(), operationLogStringBuffer.toString());
        }
        return flag;
    }

    /**
     * Wraps whatever getConsultationEntity returns in a success response, including null.
     */
    public BaseResponse monitorConsultation() {
        ConsultationEntity entity = consultationService.getConsultationEntity();
        return BaseResponse.success(entity);
    }

    /**
     * The chief complaint of the case record, or an empty string when there is no such record.
     */
    public String caseMainSuit(Long caseId) {
        PatientCaseInfoEntity caseInfo = patientCaseInfoService.selectPatientCaseInfoById(caseId);
        return caseInfo == null ? "" : caseInfo.getMainSuit();
    }

    /**
     * Returns the "mainSuit" value from the record's medicalDetail JSON, or an empty string when
     * the call is not successful, has no data, or the detail holds no such key.
     */
    public String patientCaseMainSuit(String dynamicId) {
        log.info("dynamicId:{}", dynamicId);
        String medicalDetail = "";
        String mainSuit = "";
        PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
        patientDynamicMedicalIdVo.setId(dynamicId);
        BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
        // Success is recognised only by the string code "1"; a null response or code throws here.
        if (response.getCode().equals("1")) {
            if (response.getData() != null) {
                medicalDetail = response.getData().getMedicalDetail();
            }
        }
        JSONObject json = JSONObject.parseObject(medicalDetail);
        // When parsing yields no object, the loop is skipped and mainSuit stays empty.
        if (Objects.nonNull(json)) {
            Set<String> sets = json.keySet();
            // Scanning the keys is equivalent to a key lookup; a present "mainSuit" key whose
            // value is null throws on toString.
            for (String str : sets) {
                if ("mainSuit".equals(str)) {
                    log.info("key:{}", str);
                    mainSuit = json.get("mainSuit").toString();
                }
            }
        }
        return mainSuit;
    }


    /**
     * Returns a success response in both branches; only the message tells whether any groups were
     * processed.
     */
    public BaseResponse unGroupConsulationOrder() {

        log.info("configurationDay=" + day);

        if (day != null) {
            // 取当前时间往前 day 天的日期
            String beforeDay = DateUtils.dateBeforeDay(new Date(), day);
            List<ConsultationEntity> consultationEntitys = consultationService.getConsultationEntityByFinishAndCancel(beforeDay, day);
            // 每 1000 条一批解散群组
            int listSize = consultationEntitys.size(), index = 1000;
            // Walks the list in steps of 1000 and shrinks the last slice: with 2500 orders the
            // slices are 0 to 1000, 1000 to 2000, then index becomes 500 for 2000 to 2500. An
            // empty list runs no iteration.
            for (int i = 0; i < listSize; i = i + 1000) {
                if (i + 1000 > listSize) {
                    index = listSize - i;
                }
                // subList is a view over the fetched list, so that list must not be structurally
                // modified while batches are processed.
                List<ConsultationEntity> newList = consultationEntitys.subList(i, i + index);
                destroyGroupMsg(newList);
            }
            return BaseResponse.success("处理成功！");
        }
        return BaseResponse.success("未配置天数，不进行处理！");
    }


    /**
     * Orders with an empty or null group id are skipped, and every call uses the fixed app code
     * "EHOS_DOCTOR". The response is only logged, so a failed dissolve is neither retried nor
     * reported, while an exception from the client propagates and stops the remaining orders in
     * this and later batches.
     */
    public void destroyGroupMsg(List<ConsultationEntity> consultationEntitys) {
        for (ConsultationEntity consultationEntity : consultationEntitys) {
            String groupId = consultationEntity.getGroupId();
            if (StringUtils.isNotEmpty(groupId)) {
                // 解散群组
                IMGroupDestroyVO imGroupDestroyVO = new IMGroupDestroyVO();
                imGroupDestroyVO.setGroupId(groupId);
                imGroupDestroyVO.setAppCode("EHOS_DOCTOR");
                log.info("腾讯IM解散群组请求参数imGroupDestroyVO：{}", imGroupDestroyVO);
                BaseResponse<Boolean> baseResponse = imGroupApiClient.destroyGroup(imGroupDestroyVO);
                log.info("腾讯IM解散群组返参 baseResponse:{}", baseResponse);
            }
        }
    }
}
