package com.eltavel.manage.consultation;

import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.bo.PatientCaseInfoDTO;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.ConsultationVO;
import com.eltavel.pojo.vo.consultation.res.DepartmentResVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.StandDeptInfoResVO;
import com.eltavel.pojo.vo.consultation.res.UserCardResVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.remotecall.DepartMentInfoRemote;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UniqueKeyGenerator;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.github.pagehelper.PageHelper;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
    private PatientInfoRemote patientInfoRemote; //患者信息查询接口

    @Autowired
    private RemoteManage remoteManage;            //远程调用基础数据的接口

    @Autowired
    private DepartMentInfoRemote departMentInfoRemote; //远程调用科室服务接口

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private UserCenterRemote userCenterRemote;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    /*
     * 微信订单列表
     * @param appCode，pageIndex,pageSize,userId
     * @return OrderDetailDto
     */
    public List<OrderDetailDto> getWeixinOrderListByUserId(String appCode, Integer pageIndex, Integer pageSize, Long userId) {
        List<OrderDetailDto> orderDetailDtos = new ArrayList<>();
        PageHelper.startPage(pageIndex, pageSize);
        // 获取当前用户绑定的患者列表
        List<UserCardResVO> patientInfoListRespVOList = userCenterRemote.getUserBindPatientList(appCode, userId.toString());
        // 过滤该用户名下的所有健康档案ID列表
        if(CollectionUtils.isNotEmpty(patientInfoListRespVOList)){
            List<Long> patientStrList = new ArrayList<>();
            patientStrList = patientInfoListRespVOList.stream().map(queryPatientInfoListRespVO -> Long.parseLong(queryPatientInfoListRespVO.getPatientId())).collect(Collectors.toList());
            // 根据appCode和患者idlist查询所有订单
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
                        mainSuit = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId()).getMainSuit();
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
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationVO.getPatientId(), consultationVO.getDoctorId());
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
            consultationExtendEntity.setImagePrice(consultationVO.getImagePrice());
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
        consultationExtendEntity.setStatus(1);
        ConsultationExtendEntity extendEntity = consultationExtendService.insert(consultationExtendEntity);
        if (consultation.getId().longValue() != 0L && extendEntity.getId() != null) {
            map.put("code", ReturnCodeEnum.SUCCEED.getValue().toString());
            map.put("msg", ReturnCodeEnum.SUCCEED.getDisplay());
            map.put("viewId", orderViewId);
        }
        return map;
    }

}
