/*
 * Links one user id to a room number. The numeric id, status and timestamps come from BaseEntity.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 腾讯云web音视频房间号表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class TencentWebRtcEntity extends BaseEntity {

    private String viewId;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 房间号
     */
    private Integer roomId;
}
