package com.eltavel.manage.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.pojo.bo.consultation.StatisticDto;
import com.eltavel.service.cosultation.ConsultationService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Extends BaseController only to reuse returnSucceed for building ResultInfo.
 */
@Service
public class StatisticManage extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(StatisticManage.class);
    @Autowired
    private ConsultationService consultationService;

    /**
     * 会诊订单数量
     * @param doctorId
     * @return
     */
    public ResultInfo<Integer> getConsultationNumber(String doctorId){
        List<Integer> status = Stream.of(5,10,20).collect(Collectors.toList());
        Integer number =consultationService.getOrderNumberByDocAndStatus(doctorId,status);
        return returnSucceed(number==null?0:number,"ok");
    }

    /**
     * 完成订单数量
     * @return
     */
    public ResultInfo<Integer> getFinishConsultationNumber(String doctorId){
        List<Integer> status = Stream.of(40).collect(Collectors.toList());
        Integer number =consultationService.getOrderNumberByDocAndStatus(doctorId,status);
        return returnSucceed(number==null?0:number,"ok");
    }

    /**
     * 患者数量
     * @return
     */
    public ResultInfo<Integer> getPatientNumber(String doctorId){
        List<Integer> status = new ArrayList<>();
        List<Integer> number =consultationService.getPatientNumber(doctorId,status);
        if(CollectionUtils.isEmpty(number)){
            return returnSucceed(0,"ok");
        }
        return returnSucceed(number.size(),"ok");
    }

    /**
     * 接口统一
     * @return
     */
    public ResultInfo<StatisticDto> getstatistic(String doctorId){
        List<Integer> status = Stream.of(5,10,20).collect(Collectors.toList());
        Integer ConsultationNumber =consultationService.getOrderNumberByDocAndStatus(doctorId,status);
        List<Integer> statu = Stream.of(40).collect(Collectors.toList());
        Integer FinishConsultationNumber =consultationService.getOrderNumberByDocAndStatus(doctorId,statu);
        List<Integer> conductStatus = Stream.of(30).collect(Collectors.toList());
        Integer ConductConsultationNumber =consultationService.getOrderNumberByDocAndStatus(doctorId,conductStatus);
        List<Integer> stat = new ArrayList<>();
        List<Integer> PatientNumberList =consultationService.getPatientNumber(doctorId,stat);
        StatisticDto statisticDto = new StatisticDto();
        statisticDto.setConsultationNumber(ConsultationNumber==null?0:ConsultationNumber);
        statisticDto.setFinishConsultationNumber(FinishConsultationNumber==null?0:FinishConsultationNumber);
        statisticDto.setConductConsultationNumber(ConductConsultationNumber==null?0:ConductConsultationNumber);
        if(CollectionUtils.isEmpty(PatientNumberList)){
            statisticDto.setPatientNumber(0);
        } else {
            statisticDto.setPatientNumber(PatientNumberList.size());
        }
        return returnSucceed(statisticDto,"ok");
    }

}
