/*
 * Pays out pending daily bills in repeated passes. Each pass fetches the unallocated bills and,
 * for each one, looks up the app codes of the applying and receiving hospitals through
 * BillAllocationHelper. It then builds one income record per doctor and posts each record with
 * callAddBill. After each accepted post, it adds that doctor's income to the balance read back
 * from the doctor service. A bill is stamped as allocated and saved only when both posts succeed,
 * and passes repeat until one allocates nothing.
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
 * @description 日常账单划拨定时任务
 */

@JobHandler(value = "billAllocationDailyTask")
@Component
public class BillAllocationDailyTask extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(BillAllocationDailyTask.class);

    /**
     * Supplies the pending-bill query and writes back each bill once it is allocated.
     */
    @Autowired
    private BillInfoMapper billInfoMapper;

    @Autowired
    private BillAllocationHelper billAllocationHelper;

    /**
     * Used here only to write new balances; doctor details are read through the helper instead.
     */
    @Autowired
    private IDoctorApiClient iDoctorApiClient;  // 医生服务

    /**
     * The param argument is never read.
     */
    @Override
    public ReturnT<String> execute(String param) throws Exception {

        List<BillInfo> billInfoList = null;
        int allocated;

        // Re-runs the query after each pass that allocated a bill. A skipped bill comes back in every
        // query, so a pass that allocates nothing ends the run.
        do {
            // Reset at the start of each pass so the loop condition sees only this pass's count.
            // For example, if pass 1 allocates 3 of 5 bills and pass 2 gets back only the 2
            // skipped bills and allocates neither, the loop ends.
            allocated = 0;
            // 查询出待划拨的账单列表
            billInfoList = billInfoMapper.findDailyUnallocatedBillList();
            // 遍历billInfoList, 逐条完成划拨
            if(billInfoList != null && billInfoList.size() > 0){
                for(BillInfo billInfo : billInfoList) {
                    log.info("===========开始处理划拨===========");
                    log.info("划拨账单信息：" + billInfo.toString());
                    DoctorBillHxgyVo applyDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    // 获取申请医院的appCode
                    String applyAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getApplyHospitalId());
                    // A missing or empty app code skips the bill before anything is posted, so
                    // neither doctor is paid and the bill stays pending.
                    if(applyAppCode == null || "".equals(applyAppCode)){
                        log.error("获取applyAppCode为空，划拨失败！");
                        continue;
                    }
                    // 设置申请单账单信息
                    applyDoctorBillHxgyVo.setObjectId(billInfo.getApplyDoctorId().toString());
                    applyDoctorBillHxgyVo.setOrganCode(billInfo.getApplyHospitalId().toString());
                    applyDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                    applyDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                    applyDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());               // 该笔账单支付金额
                    applyDoctorBillHxgyVo.setBillMoney(billInfo.getApplyDoctorIncome());   // 该申请单医生获得金额
                    // Both records are written as successful income entries, using the codes given
                    // in the trailing comments.
                    applyDoctorBillHxgyVo.setBillType(1);  // 收入/支出（0 支出 1 收入）
                    applyDoctorBillHxgyVo.setBillStatus(1); // 对账单状态（0 失败 1 成功）
                    applyDoctorBillHxgyVo.setCreator(BillAllocationHelper.M_STR);
                    applyDoctorBillHxgyVo.setTransactionId(billInfo.getApplyDoctorId() + billInfo.getViewId());
                    applyDoctorBillHxgyVo.setDeptName(billInfo.getApplySecondDeptName());
                    applyDoctorBillHxgyVo.setDoctorName(billInfo.getApplyDoctorName());
                    applyDoctorBillHxgyVo.setHospitalName(billInfo.getApplyHospitalName());
                    applyDoctorBillHxgyVo.setAppCode(applyAppCode);

                    // 设置接诊单账单信息
                    DoctorBillHxgyVo receiveDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    // 获取接诊医院的appCode
                    String receiveAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getReceiveHospitalId());
                    // This check runs after the apply record is built but before any post, so a
                    // missing receive app code also leaves both doctors unpaid.
                    if(receiveAppCode == null || "".equals(receiveAppCode)){
                        log.error("获取receiveAppCode为空，划拨失败！");
                        continue;
                    }
                    // 设置接诊单账单信息
                    receiveDoctorBillHxgyVo.setObjectId(billInfo.getReceiveDoctorId().toString());
                    receiveDoctorBillHxgyVo.setOrganCode(billInfo.getReceiveHospitalId().toString());
                    receiveDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                    receiveDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                    receiveDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());               // 该笔账单支付金额
                    receiveDoctorBillHxgyVo.setBillMoney(billInfo.getReceiveDoctorIncome());   // 该接诊单医生获得金额
                    receiveDoctorBillHxgyVo.setBillType(1);  // 收入/支出（0 支出 1 收入）
                    receiveDoctorBillHxgyVo.setBillStatus(1); // 对账单状态（0 失败 1 成功）
                    receiveDoctorBillHxgyVo.setCreator(BillAllocationHelper.M_STR);
                    receiveDoctorBillHxgyVo.setTransactionId(billInfo.getReceiveDoctorId() + billInfo.getViewId());
                    receiveDoctorBillHxgyVo.setDeptName(billInfo.getReceiveSecondDeptName());
                    receiveDoctorBillHxgyVo.setDoctorName(billInfo.getReceiveDoctorName());
                    receiveDoctorBillHxgyVo.setHospitalName(billInfo.getReceiveHospitalName());
                    receiveDoctorBillHxgyVo.setAppCode(receiveAppCode);

                    // 调用账单接口添加账单和更新余额
                    // 添加申请单账单
                    Map<String, Object> applyErrorMap = billAllocationHelper.callAddBill(applyDoctorBillHxgyVo);
                    // A non-empty map means the bill service returned a code other than "1" or the
                    // call threw; the bill is skipped with no balance change.
                    if(applyErrorMap.size() > 0){
                        continue;
                    } else {
                        // 更新申请单余额
                        DoctorEntityInfoVO applyDoctorEntityInfoVO = billAllocationHelper.getDoctorEntityInfoVO(billInfo.getApplyDoctorId());
                        // 申请单医生的余额是数据库中的余额
                        BigDecimal applyBalance = applyDoctorEntityInfoVO.getBalance() == null ? BigDecimal.ZERO : applyDoctorEntityInfoVO.getBalance();
                        // 更新医生余额
                        UpdateBalanceDTO applyUpdateBalanceDTO = new UpdateBalanceDTO();
                        // The new balance is the stored balance, with null read as zero, plus this
                        // bill's income. For example, 100.00 stored and 25.50 income sends 125.50.
                        // The full value is written, not an increment.
                        applyUpdateBalanceDTO.setBalance(applyBalance.add(billInfo.getApplyDoctorIncome()));
                        applyUpdateBalanceDTO.setDoctorId(billInfo.getApplyDoctorId().intValue());
                        iDoctorApiClient.updateDoctorBalance(applyUpdateBalanceDTO);
                    }

                    // 添加接诊单账单
                    Map<String, Object> receiveErrorMap = billAllocationHelper.callAddBill(receiveDoctorBillHxgyVo);
                    // By this point the apply doctor's record and balance have already been
                    // written. A failure here skips only the receive side and leaves the bill
                    // pending.
                    if(receiveErrorMap.size() > 0){
                        continue;
                    } else {
                        // 更新接诊单余额
                        DoctorEntityInfoVO receiveDoctorEntityInfoVO = billAllocationHelper.getDoctorEntityInfoVO(billInfo.getReceiveDoctorId());
                        // 接诊单医生的余额是数据库中的余额
                        BigDecimal receiveBalance = receiveDoctorEntityInfoVO.getBalance() == null ? BigDecimal.ZERO : receiveDoctorEntityInfoVO.getBalance();
                        // 更新医生余额
                        UpdateBalanceDTO receiveUpdateBalanceDTO = new UpdateBalanceDTO();
                        receiveUpdateBalanceDTO.setBalance(receiveBalance.add(billInfo.getReceiveDoctorIncome()));
                        receiveUpdateBalanceDTO.setDoctorId(billInfo.getReceiveDoctorId().intValue());
                        iDoctorApiClient.updateDoctorBalance(receiveUpdateBalanceDTO);
                    }

                    // 修改分账状态
                    billInfo.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
                    billInfo.setSettlingTime(new Date());
                    // Reached only after both posts and both balance updates. updateByPrimaryKey
                    // writes the whole BillInfo back, with the allocated status and the current
                    // time as settling time.
                    billInfoMapper.updateByPrimaryKey(billInfo);
                    // Any non-zero count makes the loop query again.
                    allocated++;
                }
            }
        } while(allocated > 0);


        // Success is returned even when bills were skipped, so skipped bills show only in the
        // error log.
        return ReturnT.SUCCESS;
    }
}
