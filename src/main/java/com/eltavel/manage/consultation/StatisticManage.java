/*
 * Computes per-doctor consultation statistics by querying ConsultationService with lists of order
 * status values. Results are wrapped through BaseController's returnSucceed with the message ok.
 * Order counts come from getOrderNumberByDocAndStatus, with a null count reported as 0. The
 * patient count is the size of the list returned by getPatientNumber. getstatistic combines these
 * queries into one StatisticDto and adds a count of running orders.
 */
package com.eltavel.manage.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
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
        // Pending consultations are orders waiting for the patient's signature, unpaid or waiting,
        // counted together in a single query.
        List<Integer> status = Stream.of(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue(),OrderStatusEnum.UN_PAY.getValue(),OrderStatusEnum.WAITING.getValue()).collect(Collectors.toList());
        Integer number =consultationService.getOrderNumberByDocAndStatus(doctorId,status);
        // A null count from the service is reported as 0.
        return returnSucceed(number==null?0:number,"ok");
    }

    /**
     * 完成订单数量
     * @return
     */
    public ResultInfo<Integer> getFinishConsultationNumber(String doctorId){
        // A single-status list counts finished orders, and a null count becomes 0 in the same way
        // as above.
        List<Integer> status = Stream.of(OrderStatusEnum.FINISH.getValue()).collect(Collectors.toList());
        Integer number =consultationService.getOrderNumberByDocAndStatus(doctorId,status);
        return returnSucceed(number==null?0:number,"ok");
    }

    /**
     * 患者数量
     * @return
     */
    public ResultInfo<Integer> getPatientNumber(String doctorId){
        // An empty status list is passed, the same as anyStatus in getstatistic.
        List<Integer> status = new ArrayList<>();
        List<Integer> patients =consultationService.getPatientNumber(doctorId,status);
        // A null or empty list gives 0; otherwise the list size is the count, so three entries
        // give 3.
        if(CollectionUtils.isEmpty(patients)){
            return returnSucceed(0,"ok");
        }
        return returnSucceed(patients.size(),"ok");
    }

    /**
     * 接口统一
     * @return
     */
    public ResultInfo<StatisticDto> getstatistic(String doctorId){
        // The three order counts use the same query with different status lists: pending (three
        // statuses), finished and running.
        List<Integer> status = Stream.of(OrderStatusEnum.WAIT_PATIENT_SIGN.getValue(),OrderStatusEnum.UN_PAY.getValue(),OrderStatusEnum.WAITING.getValue()).collect(Collectors.toList());
        Integer consultationNumber =consultationService.getOrderNumberByDocAndStatus(doctorId,status);
        List<Integer> finishStatus = Stream.of(OrderStatusEnum.FINISH.getValue()).collect(Collectors.toList());
        Integer finishConsultationNumber =consultationService.getOrderNumberByDocAndStatus(doctorId,finishStatus);
        List<Integer> conductStatus = Stream.of(OrderStatusEnum.RUNNING.getValue()).collect(Collectors.toList());
        Integer conductConsultationNumber =consultationService.getOrderNumberByDocAndStatus(doctorId,conductStatus);
        List<Integer> anyStatus = new ArrayList<>();
        List<Integer> patientNumberList =consultationService.getPatientNumber(doctorId,anyStatus);
        StatisticDto statisticDto = new StatisticDto();
        // Each null count is stored as 0, so the DTO's counts are never null.
        statisticDto.setConsultationNumber(consultationNumber==null?0:consultationNumber);
        statisticDto.setFinishConsultationNumber(finishConsultationNumber==null?0:finishConsultationNumber);
        statisticDto.setConductConsultationNumber(conductConsultationNumber==null?0:conductConsultationNumber);
        // The patient number follows the same rule as getPatientNumber: a null or empty list gives
        // 0, otherwise the list size.
        if(CollectionUtils.isEmpty(patientNumberList)){
            statisticDto.setPatientNumber(0);
        } else {
            statisticDto.setPatientNumber(patientNumberList.size());
        }
        return returnSucceed(statisticDto,"ok");
    }

}
