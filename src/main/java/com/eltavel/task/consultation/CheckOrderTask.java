/*
 * Scheduled job that checks pending consultation orders and sets up a bill for each order that
 * passes. For each order from checkOrderIsQualified it loads the extended record and runs
 * detailElementCheck. If the order passes, it initialises the bill. When that fails, an existing
 * bill for the order is voided with status -1 and initialisation is tried once more. The qualified
 * flag is set only after a bill has been set up. Per-order exceptions are logged and skipped, but
 * a failed retry, or a failure with no existing bill, returns FAIL and leaves the remaining orders
 * for a later run.
 */
package com.eltavel.task.consultation;

import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.manage.consultation.ConsultationManager;
import com.eltavel.manage.consultation.ConsultationReportManager;
import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.service.allocation.BillInfoService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "checkOrderQualified")
public class CheckOrderTask  extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(CheckOrderTask.class);


    @Autowired
    private ConsultationManager consultationManager;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationReportManager consultationReportManager;

    @Autowired
    private BillInfoService billInfoService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // 查询待检查是否合格的订单
        List<ConsultationEntity> consultationEntityList = consultationService.checkOrderIsQualified();
        // CollectionUtils.isNotEmpty also treats a null list as empty, so either case returns
        // SUCCESS with no work.
        if(CollectionUtils.isNotEmpty(consultationEntityList)){
            for(ConsultationEntity consultationEntity : consultationEntityList){
                // This lookup runs outside the try block, so an exception here ends the run
                // instead of being logged for one order.
                ConsultationExtendEntity extendEntity=consultationExtendService.queryByConsultationId(consultationEntity.getId());
                try {
                    if(consultationManager.detailElementCheck(consultationEntity,extendEntity)){
                        //初始化账单
                        if(!billInfoService.initBillInfoAndProcessImmediateSettlement(extendEntity.getConsultationId())) {
                            // Looks for a bill already stored under this consultation id; finding
                            // none stops the whole run with FAIL.
                            BillInfo mBillInfo = billInfoService.getByOrderId(extendEntity.getConsultationId());
                            if(mBillInfo == null){
                                log.info("=====会诊订单{}=====初始化账单失败",extendEntity.getConsultationId());
                                return ReturnT.FAIL;
                            }
                            //账单作废
                            mBillInfo.setStatus(-1);
                            // The void is saved before the retry, so it remains even if the retry
                            // fails.
                            billInfoService.update(mBillInfo);
                            if(!billInfoService.initBillInfoAndProcessImmediateSettlement(extendEntity.getConsultationId())){
                                log.info("=====会诊订单{}=====初始化账单失败",extendEntity.getConsultationId());
                                return ReturnT.FAIL;
                            }
                        }
                            log.info("=====会诊订单{}=====初始化账单成功",extendEntity.getConsultationId());
                            // The flag is reached only when a bill was initialised on the first or
                            // second attempt.
                            extendEntity.setQualified(BaseStatusEnum.STATUS_VALID.getValue());
                            consultationExtendService.update(extendEntity);

                    }
                }catch (Exception e){
                    // The order id and stack trace are logged, and the loop carries on with the
                    // next order.
                    log.error("定时检查订单是否合格，出错的订单编号是:{}",consultationEntity.getId(),e);
                }

            }
        }
        return ReturnT.SUCCESS;
    }
}
