/*
 * Holds the extended record for one consultation: video meeting data, imaging files, doctor,
 * expert and patient contacts, prices, fees, payment state and closing details. Every field except
 * id, createTime and updateTime starts at 0, an empty string or BigDecimal.ZERO. A newly built
 * instance therefore has nulls only in those three fields until a caller sets them.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.enums.BaseStatusEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from all fields, so two
 * instances are equal only when every field matches, id and timestamps included.
 */
@Data
public class ConsultationExtendEntity {
    /**
     * Starts as null, unlike the other Long fields, which start at 0.
     */
    private Long id;

    /**
     * 关联未结束的会诊申请单id
     */
    private Long consultationId = 0L;

    /**
     * Both timestamps start as null; nothing in this class fills them.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * 状态：0:待解除
     */
    private Integer status = 0;

    private Long closerId = 0L;

    private Integer closerType = 0;

    /**
     * 关闭原因
     */
    private String closeReason = "";

    /**
     * tencent的会议room_id
     */
    private String videoId = "";

    /**
     * 视频播放回看地址
     */
    private String videoUrl = "";

    /**
     * 影像zip文件
     */
    private String dcmPackUrl = "";

    /**
     * 影像dcm文件
     */
    private String dcmFileUrl = "";

    /**
     * 医生个体ID
     */
    private Long doctorDistCode = 0L;

    /**
     * 医生电话
     */
    private String doctorPhone = "";

    /**
     * 专家个体ID
     */
    private Long expertDistCode = 0L;

    /**
     * 专家电话
     */
    private String expertPhone = "";

    /**
     * 病患性别
     */
    private Integer patientSex = 0;

    /**
     * 病患年龄
     */
    private Integer patientAge = 0;

    /**
     * 病患证件号
     */
    private String patientIdCard = "";

    /**
     * 病患电话
     */
    private String patientPhone = "";

    /**
     * 用户电话
     */
    private String userPhone = "";

    /**
     * 发起人类型:0平台，1个人
     */
    private Integer initiatorType = 0;

    /**
     * 接诊价格
     */
    private BigDecimal price = BigDecimal.ZERO;

    /**
     * 支付状态：0未支付，1已支付
     */
    private Integer payState = 0;

    /**
     * 支付方式：0个人支付，1医院支付
     */
    private Integer payType = 0;

    /**
     * The three fee amounts start at BigDecimal.ZERO, so adding them on a fresh instance yields
     * zero instead of throwing a NullPointerException.
     */
    private BigDecimal amissionFee = BigDecimal.ZERO;

    private BigDecimal accompanyFee = BigDecimal.ZERO;

    private BigDecimal serviceFee = BigDecimal.ZERO;

    /**
     * Lombok derives getExpertFirstDeptid and getExpertFirstDeptname from these spellings, while
     * the doctor fields give getDoctorFirstDeptId and getDoctorFirstDeptName.
     */
    private Long expertFirstDeptid = 0L;

    private String expertFirstDeptname = "";

    private Long doctorFirstDeptId = 0L;

    private String doctorFirstDeptName = "";

    /**
     * 是否影像会诊0-本地1-其他
     */
    private Integer isImageConsultation = 0;

    /**
     * 影像会诊时间
     */
    private String imageConsultationTime = "";

    /**
     * 影像会诊费用
     */
    private BigDecimal imagePrice = BigDecimal.ZERO;

    /**
     * 支付凭证
     */
    private String paymentVoucher = "";

    /**
     * 视频会诊时间
     */
    private String videoTime = "";

    /**
     * 住院号/门诊号
     */
    private String patientNo = "";

    /**
     * 临床诊断code
     */
    private String clinicalAppCode = "";

    /**
     * The default is read from BaseStatusEnum.STATUS_INVALID when the object is built, so a new
     * record starts in that invalid status.
     */
    private Integer qualified = BaseStatusEnum.STATUS_INVALID.getValue();

    /**
     * 微信小票地址
     */
    private String wechatReceipt = "";

    /**
     * 支付宝小票地址
     */
    private String alipayReceipt = "";

    /**
     * 操作备注
     */
    private String operationRemark = "";

    /**
     * 操作人
     */
    private String operator = "";

    /**
     * MDT会诊支付方式:0院内支付,1患者支付
     */
    private Integer mdtPayType = 0;
}
