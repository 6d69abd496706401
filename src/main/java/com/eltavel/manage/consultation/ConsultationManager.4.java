/*
 * Assigns a receiving expert to one or more hospital-managed consultation orders, and lists a
 * doctor's consultations as one page of DTOs. Assignment splits a comma list of order ids and
 * checks each order's status and requesting doctor. It then chooses the hospital or the personal
 * service code from alliance membership and the expert's service status on the remote doctor
 * clients. It writes the order and its extend row, may move the patient's dynamic medical record
 * to the expert's hospital, and for a waiting order creates a chat group and sends notices.
 * Listing sets a PageHelper page just before each query, retries group creation for orders that
 * still lack a group id, and merges each order with its extend row and chief complaint.
 */
package com.eltavel.manage.consultation;
import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.bo.consultation.HosManageOrderDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorServiceInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import com.github.pagehelper.PageHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanCopier;
import org.springframework.stereotype.Service;

/**
 * Manages consultation orders: expert assignment for hospital-managed orders
 * and the listing of a doctor's consultations.
 */
@Service
public class ConsultationManager extends BaseController {
    private static final Logger log= LoggerFactory.getLogger(ConsultationManager.class);
    @Autowired
    private ConsultationService consultationService;

    /**
     * Used for service price lookups, expert details and app codes by hospital id, in both
     * assignment modes and in the dynamic-record move.
     */
    @Autowired
    private RemoteManage remoteManage;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private CommonService commonService;

    @Autowired
    private ShortMessageManager shortMessageManager;

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;


    @Autowired
    private  HealthAllianceMemberService healthAllianceMemberService;


    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Autowired
    private ConsultationExtendService consultationExtendService;


    /**
     * Reads, deletes and re-inserts a patient's dynamic medical record when an assigned order's
     * record has to move to the expert's hospital.
     */
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;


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
                        PatientDynamicMedicalEntityVo getPatientDynamicMedical = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo).getData();
                        // When the stored record has app code "0" or hospital id "0", it is
                        // deleted and then re-created. BeanCopier copies matching properties with
                        // no converter, the expert hospital's app code and id are set, and the new
                        // record's id is saved on the order.
                        if("0".equals(getPatientDynamicMedical.getAppCode()) || "0".equals(getPatientDynamicMedical.getHospitalId())){
                            PatientDynamicMedicalIdVo delPatientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                            delPatientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                            patientDynamicMedicalClient.deleteMedical(delPatientDynamicMedicalIdVo);
                            SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
                            //属性拷贝
                            BeanCopier copier = BeanCopier.create(PatientDynamicMedicalEntityVo.class, SavePatientDynamicMedicalReqVo.class, false);
                            copier.copy(getPatientDynamicMedical, savePatientDynamicMedicalReqVo, null);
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
                            // Any exception from the group calls is only logged, so the check
                            // below sees whatever the map held at that point.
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

}
