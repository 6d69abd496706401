package com.eltavel.manage.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.PatientSignerRelationshipEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IOssApiClient;
import com.eltavel.pojo.bo.consultation.HosManageOrderDto;
import com.eltavel.pojo.bo.consultation.NormalImagesDto;
import com.eltavel.pojo.bo.consultation.PatientInfoDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.vo.OssFileVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.PageHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private PatientInfoRemote patientInfoRemote;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private CommonService commonService;
    @Autowired
    private IOssApiClient iOssApiClient;

    @Autowired
    private ConsultationReportService consultationReportService;

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;

    @Autowired
    private ConsultationExtendService consultationExtendService;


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
                if (consultationReport!=null&&consultationReport.getStatus()==1){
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

}
