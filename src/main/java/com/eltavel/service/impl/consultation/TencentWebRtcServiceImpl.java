/*
 * Spring service for TencentWebRtcEntity records that forwards each call to TencentWebRtcMapper.
 * It offers one insert, one update, and lookups by user id, by id or by view id.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.TencentWebRtcMapper;
import com.eltavel.pojo.entity.consultation.TencentWebRtcEntity;
import com.eltavel.service.cosultation.TencentWebRtcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TencentWebRtcServiceImpl implements TencentWebRtcService {
    private static final Logger log = LoggerFactory.getLogger(TencentWebRtcServiceImpl.class);
    @Autowired
    private TencentWebRtcMapper tencentWebRtcMapper;

    /**
     * Returns the mapper's int result unchanged; the service adds no checks before insert or
     * update.
     */
    @Override
    public int insertTencentRtc(TencentWebRtcEntity tencentWebRtcEntity) {
        return tencentWebRtcMapper.insertTencentRtc(tencentWebRtcEntity);
    }

    /**
     * This lookup is keyed by user id, which is separate from the record id that selectById uses.
     */
    @Override
    public TencentWebRtcEntity selectByUserId(Long userId) {
        return tencentWebRtcMapper.selectByUserId(userId);
    }

    @Override
    public int updateTencentRtc(TencentWebRtcEntity tencentWebRtcEntity) {
        return tencentWebRtcMapper.updateTencentRtc(tencentWebRtcEntity);
    }

    @Override
    public TencentWebRtcEntity selectById(Long id) {
        return tencentWebRtcMapper.selectById(id);
    }

    @Override
    public TencentWebRtcEntity selectByViewId(String viewId) {
        return tencentWebRtcMapper.selectByViewId(viewId);
    }
}
