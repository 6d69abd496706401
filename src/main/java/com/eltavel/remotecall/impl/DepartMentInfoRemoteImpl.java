/*
 * Fetches hospital department and standard department details from a remote organization service
 * over HTTP POST. Each method builds the URL from the configured base address plus a fixed path
 * and sends the id as JSON. It keeps the body's data field only when the code matches the success
 * value and data is not blank. I/O, execution and interruption errors are logged and swallowed, so
 * callers get an empty result object rather than an exception.
 */
package com.eltavel.remotecall.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.vo.consultation.req.QueryDeptParamReqVO;
import com.eltavel.pojo.vo.consultation.req.StandDeptIdReqVO;
import com.eltavel.pojo.vo.consultation.res.DepartmentResVO;
import com.eltavel.pojo.vo.consultation.res.StandDeptInfoResVO;
import com.eltavel.remotecall.DepartMentInfoRemote;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DepartMentInfoRemoteImpl  implements DepartMentInfoRemote {

    private static final Logger log = LoggerFactory.getLogger(DepartMentInfoRemoteImpl.class);

    @Autowired
    private IhospitalApiClient ihospitalApiClient;
    /**
     * Supplies the base address, and each fixed path is appended directly with no separator: a
     * base B yields B + "cloud/doctorbasedata/organization/deptinfo".
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 根据deptid查询科室
     *
     * @param id
     * @param hospitalId 医院id
     * @return DepartmentResVO
     */
    @Override
    public DepartmentResVO getHosDeptDetailId(Long id,Long hospitalId) {
        String url = new StringBuffer()
                .append(remoteCallAddressConfig.getRemoteCallAddress())
                .append("cloud/doctorbasedata/organization/deptinfo").toString();
        QueryDeptParamReqVO queryDeptParamVO = new QueryDeptParamReqVO();
        // Narrows the Long to int, so an id above Integer.MAX_VALUE wraps; 2147483648 becomes
        // -2147483648. A null id throws NullPointerException before any request is sent.
        queryDeptParamVO.setDeptId(id.intValue());
        // This default is returned unchanged when the call throws or the response does not pass
        // the check below.
        DepartmentResVO departmentResVO=new DepartmentResVO();
        try {
            String resData = HttpUtils.post(url, JSONObject.toJSONString(queryDeptParamVO));
            log.info("查询医院科室返回的信息是:{}", resData);
            // The body is parsed anew for each test. A body that is not JSON makes fastjson throw
            // a runtime exception, which none of the catch blocks below handle.
            if (StringUtil.isNotBlank(resData)
                    && ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSON.parseObject(resData).getString("code"))
                    && StringUtil.isNotBlank(JSON.parseObject(resData).getString("data"))) {
                // Only the data field is mapped; the code and any message in the body are dropped.
                departmentResVO = JSON.parseObject(JSON.parseObject(resData).getString("data"), DepartmentResVO.class);

            }
        } catch (IOException e) {
            log.error("getHosDeptDetailId",e);
        } catch (ExecutionException e) {
            log.error("getHosDeptDetailId",e);
        } catch (InterruptedException e) {
            log.error("getHosDeptDetailId",e);
            // Restores the interrupt flag that was cleared when InterruptedException was thrown,
            // so code further up still sees the thread as interrupted.
            Thread.currentThread().interrupt();
        }
        return departmentResVO;
    }

    @Override
    public StandDeptInfoResVO getStandDeptDetailId(Long id,Long hospitalId) {
        String url=new StringBuffer()
                .append(remoteCallAddressConfig.getRemoteCallAddress())
                .append("cloud/doctorbasedata/organization/queryStandDeptInfoById").toString();
        StandDeptIdReqVO standDeptIdVO=new StandDeptIdReqVO();
        // The same int narrowing as in the department lookup applies to the standard department
        // id.
        standDeptIdVO.setStandDeptId(id.intValue());
        StandDeptInfoResVO standDeptInfoVO=new StandDeptInfoResVO();
        try {
            String resData = HttpUtils.post(url, JSON.toJSONString(standDeptIdVO));
            log.info("查询标准科室返回的信息是:{}",resData);
            if (StringUtil.isNotBlank(resData)
                    && ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSON.parseObject(resData).getString("code"))
                    && StringUtil.isNotBlank(JSON.parseObject(resData).getString("data"))) {
                standDeptInfoVO = JSONObject.parseObject(JSON.parseObject(resData).getString("data"), StandDeptInfoResVO.class);

            }
        } catch (IOException e) {
            log.error(e.getMessage(),e);
        } catch (ExecutionException e) {
            log.error(e.getMessage(),e);
        } catch (InterruptedException e) {
            log.error(e.getMessage(),e);
            Thread.currentThread().interrupt();
        }
        // As in the department lookup, this is the empty default unless a successful response with
        // non-blank data was mapped.
        return standDeptInfoVO;
    }
}
