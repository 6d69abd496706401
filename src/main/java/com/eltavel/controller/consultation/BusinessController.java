/*
 * Exposes maintenance endpoints for repairing consultation orders left in a bad state: posting
 * orders to the books, looking up recorded video, storing signCode values per appCode, and
 * backfilling video durations or qualification results over a date range. Each endpoint finds
 * orders through ConsultationManager or ConsultationService and loads the matching
 * ConsultationExtendEntity by consultation id. It then hands both to the report, TRTC or business
 * managers. The batch endpoints handle orders one at a time and log per-order failures instead of
 * stopping. Their response therefore reports success even when some orders were skipped.
 */
package com.eltavel.controller.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.manage.consultation.BusinessManage;
import com.eltavel.manage.consultation.ConsultationManager;
import com.eltavel.manage.consultation.ConsultationReportManager;
import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.DoctorBillInfoService;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异常数据补录流程维护接口，您平时可能用不到，但是在生产出现异常数据时可以用上
 */
@RestController
@RequestMapping(value = "/api/business/v2", produces = "application/json;charset=UTF-8")
public class BusinessController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(BusinessController.class);
    @Autowired
    private ConsultationManager consultationManager;
    @Autowired
    private DoctorBillInfoService doctorBillInfoService;
    @Autowired
    private ConsultationReportManager consultationReportManager;
    @Autowired
    private BusinessManage businessManage;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private TRTCManage trtcManage;

    /**
     * 直接入账方法,可以传入多个订单编号
     *
     * @param ids        订单编号集合，多个逗号分隔
     * @param needChek   是否需要校验合格
     */
    @PostMapping("/directAccountEntry")
    public BaseResponse<String> directAccountEntry(@RequestParam(value = "orderIds", defaultValue = "") String ids, 
                                                   @RequestParam(value = "needCheck", required = false) Integer needChek) {
        // The check flag is required because the loop cannot decide whether to validate before
        // recording without it, so the request is rejected before any order is touched.
        if (needChek == null) {
            return BaseResponse.error("是否需要校验订单合格参数未传");
        }
        // Splitting the default empty string yields one empty element, so the list is never empty
        // and the loop runs at least once. That empty id is then looked up like any other.
        List<String> list = Stream.of(ids.split(",")).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list)) {
            for (String orderViewId : list) {
                // Ids are trimmed only for the lookup, so "A, B" finds both orders, while the log
                // below prints the untrimmed value.
                ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId.trim());
                if (consultationEntity == null) {
                    log.info("订单不存在，订单编号是:{}", orderViewId);
                    continue;
                }
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                // Validation is turned on only when needCheck equals the STATUS_VALID value.
                Boolean verifyCheck = BaseStatusEnum.STATUS_VALID.getValue().equals(needChek) ? Boolean.TRUE : Boolean.FALSE;
                Boolean flag = Boolean.FALSE;
                if (verifyCheck) {
                    try {
                        // If the check throws, the error is logged and flag stays false, so in
                        // validating mode that order is not recorded.
                        flag = consultationManager.detailElementCheck(consultationEntity, consultationExtendEntity);
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    }
                }
                // An order is recorded when it passed validation, or when needCheck equals the
                // STATUS_INVALID value, which skips validation. Any other needCheck value records
                // nothing.
                if (flag || BaseStatusEnum.STATUS_INVALID.getValue().equals(needChek)) {
                    consultationReportManager.recorded(consultationEntity, consultationExtendEntity);
                }
            }
        }
        // Returned no matter how many orders were missing, failed the check or were recorded.
        return BaseResponse.success("入账成功");
    }

    @ApiOperation("生产环境使用查找视频信息")
    @ApiImplicitParams({
        @ApiImplicitParam(value = "订单的viewId", name = "orderViewId", required = true, dataType = "string", paramType = "query")
    })
    @GetMapping("/getVedioUrlByStreamId")
    public ResultInfo<Map<String, String>> getVedioUrlByStreamId(@RequestParam(value = "orderViewId", defaultValue = "0") String orderViewId) {
        // When orderViewId is absent, the default "0" is used and looked up as an ordinary view
        // id.
        ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
        if (consultationEntity != null) {
            Map<String, String> map = businessManage.getVideoDetailL(consultationEntity);
            log.info("=====从补偿视频机制中获取录制视频，订单id是:{}====获取到的视频map是这个:{}", consultationEntity.getId(), map.toString());
            return returnSucceed(map, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnFailure("订单不存在");
    }

    /**
     * 保存或更新appCode对应的signCode.
     */
    @PostMapping("/saveOrUpdateSignCode")
    public BaseResponse<String> saveOrUpdateSignCode(@RequestParam(value = "appCode", defaultValue = "") String appCode,
                                                     @RequestParam(value = "signCode", defaultValue = "") String signCode) {
        if (StringUtil.isBlank(appCode) || StringUtil.isBlank(signCode)) {
            return BaseResponse.error("appCode或者signCode不能为空");
        }
        return businessManage.saveOrUpdateSignCode(appCode, signCode);
    }

    /**
     * 根据appCode获取signCode.
     */
    @GetMapping("/getSignCodeByAppCode")
    public BaseResponse<String> getSignCode(@RequestParam(value = "appCode", defaultValue = "") String appCode) {
        return businessManage.getSignCodeByAppCode(appCode);
    }

    /**
     * 补录时间段内缺少视频时长的订单
     *
     * @param beginTime 异常情况开始时间 
     * @param endTime   异常情况结束时间 
     */
    @PostMapping("/replenishVideoInfo")
    public BaseResponse<String> replenishVideoInfo(@RequestParam(value = "beginTime", defaultValue = "") String beginTime, 
                                                   @RequestParam(value = "endTime", defaultValue = "") String endTime) {
        if (StringUtil.isBlank(beginTime) || StringUtil.isBlank(endTime)) {
            return BaseResponse.error("开始时间或结束时间不能为空");
        }
        // Day values get start-of-day and end-of-day times appended, so both boundary days are
        // covered in full.
        beginTime += " 00:00:00";
        endTime += " 23:59:59";
        List<ConsultationEntity> consultationEntityList = consultationService.getVideoTimeEmptyOrders(beginTime, endTime);
        if (CollectionUtils.isNotEmpty(consultationEntityList)) {
            for (ConsultationEntity consultationEntity : consultationEntityList) {
                // Starts at zero, so an order with no video files, or whose lookup throws, is
                // still written with a duration of 0.
                Long duration = 0L;
                try {
                    Map<String, List<String>> videoFilesMap = trtcManage.getDoctorVideoFileds(consultationEntity);
                    List<String> expertVideoList = videoFilesMap.get("expertVideoFileId");
                    // Expert recordings take precedence. Doctor recordings are summed only when
                    // the expert list is missing or empty.
                    if (CollectionUtils.isNotEmpty(expertVideoList)) {
                        duration = trtcManage.getTotalVideoDuration(expertVideoList);
                    } else {
                        List<String> doctorVideoList = videoFilesMap.get("doctorVideoFileId");
                        if (CollectionUtils.isNotEmpty(doctorVideoList)) {
                            duration = trtcManage.getTotalVideoDuration(doctorVideoList);
                        }
                    }
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
                // Runs outside the try, so every order in the range gets its duration written,
                // including those whose lookup failed.
                consultationExtendService.updateVideoTimeByOrder(consultationEntity.getId(), duration.toString());
            }
        }
        return BaseResponse.success("此时间段刷库成功");
    }

    /**
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @Description: 重新校验时间段内不合格的订单，合格的入账
     */
    @PostMapping("/refreshNotQualifiedOrders")
    public BaseResponse<String> refreshNotQualifiedOrders(@RequestParam(value = "beginTime", defaultValue = "") String beginTime, String endTime) {
        if (StringUtil.isBlank(beginTime) || StringUtil.isBlank(endTime)) {
            return BaseResponse.error("开始时间或结束时间不能为空!");
        }
        // Uses the same inclusive whole-day range as replenishVideoInfo.
        List<ConsultationEntity> consultationEntityList = consultationService.getNotQualifiedOrders(beginTime + " 00:00:00", endTime + " 23:59:59");
        if (CollectionUtils.isNotEmpty(consultationEntityList)) {
            for (ConsultationEntity consultationEntity : consultationEntityList) {
                ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                try {
                    //订单的视频不存在的情况下，尝试重新获取一下订单视频
                    if (StringUtil.isBlank(extendEntity.getVideoUrl())) {
                        consultationReportManager.compensateVideo(consultationEntity, extendEntity);
                    }
                    Boolean checkResult = consultationManager.detailElementCheck(consultationEntity, extendEntity);
                    if (checkResult) {
                        // The order is marked qualified and saved before it is recorded. Orders
                        // that still fail the check are left unchanged.
                        extendEntity.setQualified(BaseStatusEnum.STATUS_VALID.getValue());
                        consultationExtendService.update(extendEntity);
                        consultationReportManager.recorded(consultationEntity, extendEntity);
                    }
                } catch (Exception e) {
                    // Any exception for one order is logged with its id, and the loop moves on to
                    // the next order.
                    log.error("定时检查订单是否合格，出错的订单编号是:{}", consultationEntity.getId(), e);
                }
            }
        }
        return BaseResponse.success("原因刷新成功");
    }
}
