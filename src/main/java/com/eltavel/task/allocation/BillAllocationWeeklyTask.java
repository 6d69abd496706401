/*
 * Scheduled job that pays out weekly bills to the two doctors on each bill: the applying doctor
 * and the receiving doctor. For each bill it looks up an app code for each hospital through
 * BillAllocationHelper. It then builds one bill record per doctor and posts each with callAddBill.
 * After each accepted post it reads that doctor's balance and writes back the balance plus that
 * doctor's income through IDoctorApiClient. The applying side is posted and credited before the
 * receiving side is posted. Nothing in execute catches exceptions, so one bad bill can end the
 * whole run.
 */
package com.eltavel.task.allocation;

import com.eltavel.dao.allocation.BillInfoMapper;
import com.eltavel.enums.AllocationStatusEnum;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.vo.consultation.DoctorBillHxgyVo;
import com.garretro.api.pojo.dto.doctor.UpdateBalanceDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered with the scheduler under the name billAllocationWeeklyTask, which is the name that
 * triggers execute.
 */
@Component
@JobHandler("billAllocationWeeklyTask")
public class BillAllocationWeeklyTask extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(BillAllocationWeeklyTask.class);

    @Autowired
    private BillInfoMapper billInfoMapper;
    @Autowired
    private BillAllocationHelper billAllocationHelper;
    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Override
    public ReturnT<String> execute(String param) throws Exception {

        // Reassigned on every pass, so this initial null is never read.
        List<BillInfo> billInfoList = null;
        // Counts the bills saved as allocated in the current pass; the loop condition reads it.
        int allocated;
        // The query repeats after each pass that allocated a bill; a skipped bill comes back in every
        // query, so a pass that allocates nothing ends the run. A bill is saved as allocated
        // only after both doctors are credited.
        do {
            allocated = 0;
            // The list is fetched again on every pass rather than reused from the previous one.
            billInfoList = billInfoMapper.findWeeklyUnallocatedBillList();
            // A null or empty result leaves allocated at 0, which ends the loop after a single
            // query.
            if (billInfoList != null && billInfoList.size() > 0) {
                for(BillInfo billInfo : billInfoList){
                    log.info("===========开始处理划拨===========");
                    log.info("划拨账单信息：" + billInfo.toString());

                    DoctorBillHxgyVo applyDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    String applyAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getApplyHospitalId());
                    // A missing app code skips the bill before any remote call, so neither doctor
                    // is credited for it in this pass.
                    if(applyAppCode == null || "".equals(applyAppCode)){
                        log.error("获取applyAppCode为空，划拨失败！");
                        continue;
                    }
                    // These ids and the business code must be non-null, because toString on a null
                    // value throws and nothing here catches it.
                    applyDoctorBillHxgyVo.setObjectId(billInfo.getApplyDoctorId().toString());
                    applyDoctorBillHxgyVo.setOrganCode(billInfo.getApplyHospitalId().toString());
                    applyDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                    applyDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                    applyDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                    applyDoctorBillHxgyVo.setBillMoney(billInfo.getApplyDoctorIncome());
                    applyDoctorBillHxgyVo.setBillType(1);
                    applyDoctorBillHxgyVo.setBillStatus(1);
                    applyDoctorBillHxgyVo.setCreator("系统自动划拨");
                    applyDoctorBillHxgyVo.setTransactionId(billInfo.getApplyDoctorId() + billInfo.getViewId());
                    applyDoctorBillHxgyVo.setDeptName(billInfo.getApplySecondDeptName());
                    applyDoctorBillHxgyVo.setDoctorName(billInfo.getApplyDoctorName());
                    applyDoctorBillHxgyVo.setHospitalName(billInfo.getApplyHospitalName());
                    applyDoctorBillHxgyVo.setAppCode(applyAppCode);

                    DoctorBillHxgyVo receiveDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    String receiveAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getReceiveHospitalId());
                    // Both app codes are checked before anything is posted, so a missing receive
                    // code also leaves the applying doctor uncredited.
                    if(receiveAppCode == null || "".equals(receiveAppCode)){
                        log.error("获取receiveAppCode为空，划拨失败！");
                        continue;
                    }
                    receiveDoctorBillHxgyVo.setObjectId(billInfo.getReceiveDoctorId().toString());
                    receiveDoctorBillHxgyVo.setOrganCode(billInfo.getReceiveHospitalId().toString());
                    receiveDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                    receiveDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                    receiveDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                    receiveDoctorBillHxgyVo.setBillMoney(billInfo.getReceiveDoctorIncome());
                    receiveDoctorBillHxgyVo.setBillType(1);
                    receiveDoctorBillHxgyVo.setBillStatus(1);
                    receiveDoctorBillHxgyVo.setCreator("系统自动划拨");
                    receiveDoctorBillHxgyVo.setTransactionId(billInfo.getReceiveDoctorId() + billInfo.getViewId());
                    receiveDoctorBillHxgyVo.setDeptName(billInfo.getReceiveSecondDeptName());
                    receiveDoctorBillHxgyVo.setDoctorName(billInfo.getReceiveDoctorName());
                    receiveDoctorBillHxgyVo.setHospitalName(billInfo.getReceiveHospitalName());
                    receiveDoctorBillHxgyVo.setAppCode(receiveAppCode);

                    // A non-empty error map means the post was refused; the bill is skipped and
                    // its status is left as it was.
                    Map<String, Object> applyErrorMap = billAllocationHelper.callAddBill(applyDoctorBillHxgyVo);
                    if(applyErrorMap.size() > 0){
                        continue;
                    }else {
                        DoctorEntityInfoVO applyDoctorEntityInfoVO = billAllocationHelper.getDoctorEntityInfoVO(billInfo.getApplyDoctorId());
                        // A null balance counts as zero, so a doctor with no balance and 50.00
                        // income is written 50.00.
                        BigDecimal applyBalance = applyDoctorEntityInfoVO.getBalance() == null ? BigDecimal.ZERO : applyDoctorEntityInfoVO.getBalance();
                        UpdateBalanceDTO applyUpdateBalanceDTO = new UpdateBalanceDTO();
                        // The absolute new balance is sent, not a delta: a balance of 120.50 plus
                        // 30.00 income writes 150.50.
                        applyUpdateBalanceDTO.setBalance(applyBalance.add(billInfo.getApplyDoctorIncome()));
                        // The Long doctor id is narrowed with intValue to match the int field of
                        // the DTO.
                        applyUpdateBalanceDTO.setDoctorId(billInfo.getApplyDoctorId().intValue());
                        iDoctorApiClient.updateDoctorBalance(applyUpdateBalanceDTO);

                        Map<String, Object> receiveErrorMap = billAllocationHelper.callAddBill(receiveDoctorBillHxgyVo);
                        // By this point the applying doctor has already been credited, and
                        // skipping here leaves the bill unmarked.
                        if(receiveErrorMap.size() > 0){
                            continue;
                        }else {
                            DoctorEntityInfoVO receiveDoctorEntityInfoVO = billAllocationHelper.getDoctorEntityInfoVO(billInfo.getReceiveDoctorId());
                            BigDecimal receiveBalance = receiveDoctorEntityInfoVO.getBalance() == null ? BigDecimal.ZERO : receiveDoctorEntityInfoVO.getBalance();
                            UpdateBalanceDTO receiveUpdateBalanceDTO = new UpdateBalanceDTO();
                            receiveUpdateBalanceDTO.setBalance(receiveBalance.add(billInfo.getReceiveDoctorIncome()));
                            receiveUpdateBalanceDTO.setDoctorId(billInfo.getReceiveDoctorId().intValue());
                            iDoctorApiClient.updateDoctorBalance(receiveUpdateBalanceDTO);

                            // The bill is marked allocated and given a settling time of the
                            // current moment, then written back whole by primary key.
                            billInfo.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
                            billInfo.setSettlingTime(new Date());
                            billInfoMapper.updateByPrimaryKey(billInfo);
                            // Any allocation in a pass triggers another query pass.
                            allocated++;
                        }

                    }

                }
            }
        } while (allocated > 0);



        // SUCCESS is returned even when bills were skipped; only an exception changes the outcome.
        return ReturnT.SUCCESS;
    }
}
