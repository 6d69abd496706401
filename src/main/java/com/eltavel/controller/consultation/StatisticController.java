/*
 * Read-only endpoints giving per-doctor consultation counts and a combined statistic. Each passes
 * the doctorId request parameter straight to StatisticManage and returns its ResultInfo unchanged,
 * with no checks in between.
 */
package com.eltavel.controller.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.manage.consultation.StatisticManage;
import com.eltavel.pojo.bo.consultation.StatisticDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * doctorId is a String in every endpoint and defaults to "0" when the parameter is omitted, so the
 * manager always receives a non-null id.
 */
@Api(tags = "数据统计")
@RestController
@RequestMapping(value = "/api/v1/consultation/statistic", produces = "application/json;charset=UTF-8")
public class StatisticController {
    private static final Logger log = LoggerFactory.getLogger(StatisticController.class);

    @Autowired
    private StatisticManage statisticManage;

    @ApiOperation("远程会诊所有待签署+待支付+待接诊的订单")
    @GetMapping("/getConsultationNumber")
    public ResultInfo<Integer> getConsultationNumber(@RequestParam(value = "doctorId", defaultValue = "0") String doctorId) {

        return statisticManage.getConsultationNumber(doctorId);
    }

    @ApiOperation("远程会诊所有已完成的订单")
    @GetMapping("/getFinishConsultationNumber")
    public ResultInfo<Integer> getFinishConsultationNumber(@RequestParam(value = "doctorId", defaultValue = "0") String doctorId) {

        return statisticManage.getFinishConsultationNumber(doctorId);
    }

    @ApiOperation("患者数量")
    @GetMapping("/getPatientNumber")
    public ResultInfo<Integer> getPatientNumber(@RequestParam(value = "doctorId", defaultValue = "0") String doctorId) {

        return statisticManage.getPatientNumber(doctorId);
    }

    /**
     * Unlike the count endpoints, this one returns a StatisticDto built by the manager's
     * getstatistic method rather than a single Integer.
     */
    @ApiOperation("统计")
    @GetMapping("/getStatistic")
    public ResultInfo<StatisticDto> getStatistic(@RequestParam(value = "doctorId", defaultValue = "0")String doctorId){
        return statisticManage.getstatistic(doctorId);
    }
}
