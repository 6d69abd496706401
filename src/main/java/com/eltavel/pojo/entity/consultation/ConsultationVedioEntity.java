package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.ToString;

/**
 * 视频组件信息表(ConsultationVedio)表实体类: one recorded video of a consultation, kept once per
 * video URL. Times are "yyyy-MM-dd HH:mm:ss" text and the duration is in seconds.
 */
@Data
@ToString(callSuper = true)
public class ConsultationVedioEntity extends BaseEntity {
    /**
     * 关联ID
     */
    private String viewId;
    /**
     * 会诊单id
     */
    private Long consultationId;
    /**
     * 会诊类型
     */
    private Integer consultationType;
    /**
     * 视频地址
     */
    private String vedioUrl;
    /**
     * 视频时长(秒)
     */
    private Long duration;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
}
