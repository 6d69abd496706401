package com.eltavel.manage.consultation;
import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.ICloudAccountApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.consultation.ImproveOrderResVO;
import com.eltavel.pojo.vo.consultation.WechatConsultationVO;
import com.eltavel.pojo.vo.consultation.res.DepartmentResVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.StandDeptInfoResVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.remotecall.DepartMentInfoRemote;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.vo.DoctorAuditVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import com.github.pagehelper.PageHelper;
import java.math.BigDecimal;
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

@Service
public class ConsultationManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);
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
    private ICloudAccountApiClient iCloudAccountApiClient;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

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
        if(wechatConsultationVO.getApplicationChannels()!=30){
            expertDetailInfoEntity = remoteManage.getDoctorDetailById(wechatConsultationVO.getExpertId());
        }

        if (wechatConsultationVO.getIsDynamic() != null && wechatConsultationVO.getIsDynamic()==1){
            //如果有动态病历，值也为1,对动态病历进行录入
            SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo = new SavePatientDynamicMedicalReqVo();
            savePatientDynamicMedicalReqVo.setMedicalUserFills(wechatConsultationVO.getDynamicMedicalRecords());
            savePatientDynamicMedicalReqVo.setMedicalDetail(wechatConsultationVO.getDynamicMedicalRecords());
            savePatientDynamicMedicalReqVo.setPatientId(wechatConsultationVO.getPatientId().toString());
            savePatientDynamicMedicalReqVo.setServType(4);
            //渠道30不查询appCode，其余渠道按医院查询appCode
            if(wechatConsultationVO.getApplicationChannels()==30){
                savePatientDynamicMedicalReqVo.setAppCode("0");
                savePatientDynamicMedicalReqVo.setHospitalId("0");
            }else if(wechatConsultationVO.getApplicationChannels()!=30 &&(wechatConsultationVO.getExpertHospitalId() != null && wechatConsultationVO.getExpertHospitalId() != 0)){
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
                        mainSuit = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId()).getMainSuit();
                    }
                    orderDetailDto.setPatCaseMainSuit(mainSuit);
                    orderDetailDtos.add(orderDetailDto);
            }
        }
        return orderDetailDtos;
    }
}
