/*
 * Runs the daily and weekly bill allocation handlers through the XXL-JOB executor on bills
 * inserted with a past create time. bill writes one bill that is not yet allocated (assign_status
 * 0). run executes the handler and checks that the bill with apply hospital 1002 is marked
 * allocated and sent for both doctors. The bill with apply hospital 0 must stay at 0 and must not
 * be sent.
 */
package com.eltavel.task.allocation;

import static com.eltavel.PlatformApis.received;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltavel.ServiceTest;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/** The scheduler's runs of the allocation handlers, on bills of the bill-day rules made before the period. */
class BillAllocationTaskTest extends ServiceTest {

    /** A bill to transfer: 3003 (applyHospital) gets 4, 3001 (1001) gets 6; returns its view id. */
    private String bill(int scheduleCode, int daysAgo, long applyHospital) {
        String view = unique("ba");
        // Status 1 and assign_status 0; a pay amount of 10 is split 4 to doctor 3003 and 6 to
        // 3001, with business code 101 and allocation type 2. create_time is daysAgo days back.
        jdbc.update("insert into bill_info(order_id,view_id,status,assign_status,apply_doctor_id,apply_doctor_income,apply_hospital_id,"
                + "receive_doctor_id,receive_doctor_income,receive_hospital_id,whether_hand,pay_amount,business_code,allocation_type_code,"
                + "schedule_code,create_time) values (1,?,1,0,3003,4,?,3001,6,1001,1,10,101,2,?,date_sub(now(), interval ? day))",
                view, applyHospital, scheduleCode, daysAgo);
        return view;
    }

    private int assignStatus(String view) {
        return jdbc.queryForObject("select assign_status from bill_info where view_id = ?", Integer.class, view);
    }

    /** Runs the handler; a bill it skips (no app code) must not keep the run going. */
    private void run(String handler, String allocated, String skipped) throws Exception {
        // The handler runs under a 60 s limit and is abandoned if it has not returned by then, so
        // looping on the skipped bill fails the test instead of hanging it.
        ReturnT<String> result = assertTimeoutPreemptively(Duration.ofSeconds(60),
                () -> XxlJobExecutor.loadJobHandler(handler).execute(""));
        assertEquals(ReturnT.SUCCESS_CODE, result.getCode());
        assertEquals(1, assignStatus(allocated));
        assertEquals(0, assignStatus(skipped));
        // The bills channel holds each doctor id followed by the view id, and this is checked for
        // both doctors of the allocated bill. The skipped bill's view id never appears.
        assertTrue(received("bills").contains("3003" + allocated));
        assertTrue(received("bills").contains("3001" + allocated));
        assertFalse(received("bills").contains(skipped));
    }

    @Test
    void dailyRunTransfersYesterdaysBills() throws Exception {
        // Schedule 1, with bills one day old, for the daily run.
        run("billAllocationDailyTask", bill(1, 1, 1002), bill(1, 1, 0));
    }

    @Test
    void weeklyRunTransfersLastWeeksBills() throws Exception {
        // Schedule 2, with bills eight days old, for the weekly run.
        run("billAllocationWeeklyTask", bill(2, 8, 1002), bill(2, 8, 0));
    }
}
