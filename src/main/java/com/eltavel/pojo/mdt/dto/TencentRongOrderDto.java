package com.eltavel.pojo.mdt.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import lombok.Data;
import lombok.ToString;

import java.util.Date;

/**
 * @描述 MDT调用腾讯融合信息dto
 * */
@Data
@ToString
public class TencentRongOrderDto {
    /**
     * 订单Id
     * **/
    private Long orderId;
    /**
     * 订单ViewId
     * **/
    private String orderViewId;
    /**
     * 订单创建时间
     * **/
    private Date orderCreateTime;
    /**
     * 1：图文（暂无） 2：小视频
     * **/
    private Integer type;
    /**
     * 腾讯融合群ID
     * **/
    private String groupId;
    /**
     * 群地址
     * **/
    private String groupUrl;
    /**
     * 会诊医生id
     * **/
    private Long doctorId;
    /**
     * 专家id
     * **/
    private Long expertId;
    /**
     * 标识应用本次行为是否符合腾讯融合的规定 0:不符合规定 1：符合规定
     **/
    private Integer tencentRong;
    /**
     * 服务项目类型
     **/
    private Integer subjectType;
    /**
     * 0 PC端 1 微信端 2 安卓 3 ios
     * **/
    @JsonIgnore
    private Integer applicationChannels;
}
