/*
 * Places a consultation order for a patient and offers thin lookups and updates over stored
 * orders. saveConsultation first refuses the order when the accompanying doctor, or for union and
 * expert channels the receiving expert, is in a second audit. It then gathers doctor, hospital,
 * patient and expert details through remote calls. Next it stores either a dynamic medical record
 * through the feign client or a local case record, and links the new record's id to the order.
 * Pricing, department names and app codes are resolved by channel, then the order row is saved and
 * after it the extension row, which needs the saved order's id.
 */
package com.eltavel.manage.consultation;

import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.ICloudAccountApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.bo.PatientCaseInfoDTO;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.ConsultationVO;
import com.eltavel.pojo.vo.consultation.res.DepartmentResVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.StandDeptInfoResVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.remotecall.DepartMentInfoRemote;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton whose only fields are injected collaborators, so concurrent calls share no
 * per-request state; everything for one order lives in local variables of saveConsultation.
 */
@Service
public class ConsultationManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private PatientInfoRemote patientInfoRemote ;
    /**
     * Used for doctor and hospital details, app codes by hospital id, and per-doctor service
     * prices.
     */
    @Autowired
    private RemoteManage remoteManage ;
    @Autowired
    private DepartMentInfoRemote departMentInfoRemote ;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService ;
    @Autowired
    private ICloudAccountApiClient iCloudAccountApiClient ;
    @Autowired
    private ConsultationExtendService consultationExtendService ;
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient ;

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
        // For channel 30 no expert is loaded and expertDetailInfoEntity stays null. The
        // dynamic-record branch below reads it only when the channel is not 30.
        if(consultationVO.getApplicationChannels().intValue() !=30){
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
            //渠道为30时 appCode 和医院id 都传 0
            if(consultationVO.getApplicationChannels().intValue() == 30){
                savePatientDynamicMedicalReqVo.setAppCode("0");
                savePatientDynamicMedicalReqVo.setHospitalId("0");
            }else {
                //指定了专家医院时使用该医院的 appCode 和医院id
                if(consultationVO.getApplicationChannels().intValue() != 30&&consultationVO.getExpertHospitalId()!=null&&consultationVO.getExpertHospitalId()!=0){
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



}
