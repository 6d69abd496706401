/*
 * Queries the cloud base-data service for organizations under an application code and maps the
 * reply into OrganizationResVO objects. The URL is built from the injected RemoteCallAddressConfig
 * base address, fetched with HttpUtils.get, and parsed with fastjson, whose top-level "data" field
 * holds the array. The caller receives null, not an empty list, whenever the request throws
 * IOException or the reply has no non-blank "data" field.
 */
package com.eltavel.remotecall.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.StringUtil;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IhosBaseDataRemoteImpl implements IhosBaseDataRemote {
    private static final Logger log = LoggerFactory.getLogger(IhosBaseDataRemoteImpl.class);

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    @Override
    public List<OrganizationResVO> getNodeOrganInfos(String appCode) {
        List<OrganizationResVO> organizationResVOList = null;
        // The base address is joined directly to "cloud/...", cityCode is sent with an empty
        // value, and appCode is appended without URL encoding.
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append("cloud/doctorbasedata/organization/getAreaOrganization?cityCode=")
                .append("&organType=" + ConsultationConstant.TYPE_REAL_ORGAN)
                .append("&appCode=" + appCode).toString();
        log.info("从云端基础服务获取节点下的医院url是:{}",url);
        try {
            String dataResp = HttpUtils.get(url);
            log.info("获取节点下的医院返回的信息是:{}",dataResp);
            JSONObject jsonObject = JSONObject.parseObject(dataResp);
            if(jsonObject != null && StringUtil.isNotBlank(jsonObject.getString("data"))){
                organizationResVOList = JSONArray.parseArray(jsonObject.getString("data"),OrganizationResVO.class);
            }
        } catch (IOException e) {
            // Only IOException is handled here; it is logged and the still-null list is returned.
            log.error(e.getMessage(),e);
        }

        return organizationResVOList;
    }

}
