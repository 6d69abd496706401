/*
 * Holds the full detail of one consultation order as a flat data object, adding order, case,
 * report, contact and payment fields to the patient, doctor and expert fields it inherits. Lombok
 * generates the accessors and Swagger describes each field. Two hand-written setters turn incoming
 * `Date` values into text with a shared pattern. One constructor fills most fields from a long
 * positional argument list. The no-argument constructor relies on the field initializers and then
 * fixes `isApply` and `tencentRong`.
 */
package com.eltavel.pojo.bo.consultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lombok creates no constructor here because two are declared, and it skips any setter already
 * written by hand. With callSuper false, equals and hashCode compare only the fields below,
 * including `timeFormat`, and ignore the inherited patient and doctor fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel
public class OrderDetailDto extends BasePatDocExpertDto {
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @ApiModelProperty(value = "订单id")
    private Long orderId;

    @ApiModelProperty(value = "订单uuid")
    private String orderViewId;

    @ApiModelProperty(value = "订单来源 10:医联体下单 20:名院专家下单30:快速分配")
    private Integer orderApplicationChannels =0;

    @ApiModelProperty(value = "订单创建时间")
    private Date orderCreateTime;

    @ApiModelProperty(value = "订单创建时间String")
    private String orderCreateTimeStr ="";

    @ApiModelProperty(value = "订单修改时间String")
    private String orderUpdateTimeStr ="";

    @ApiModelProperty(value = "订单开始时间")
    private String orderBeginTime ="";

    @ApiModelProperty(value = "订单结束时间")
    private String orderFinishTime ="";

    @ApiModelProperty(value = "订单支付时间")
    private String payTime ="";

    @ApiModelProperty(value = "预约时间")
    private String consultationDate ="";

    @ApiModelProperty(value = "预约时间")
    private String consultationTime ="";

    @ApiModelProperty(value = "接诊时间")
    private String orderAcceptTime ="";

    @ApiModelProperty(value = "订单取消时间")
    private String orderClosedTime ="";

    @ApiModelProperty(value = "接诊到期时间")
    private String orderAcceptExpireTime ="";

    @ApiModelProperty(value = "订单状态  5.待患者签署 6.新申请 8.待分配 10.未支付  15.待分配 20.待接诊 30.进行中 40.已完成 50.已取消 51.超时")
    private Integer orderStatus =0;

    @ApiModelProperty(value = "订单类型 4:视频会诊  5:图文会诊")
    private Integer orderType =0;

    @ApiModelProperty(value = "订单金额")
    private BigDecimal orderPrice = BigDecimal.ZERO;

    @ApiModelProperty(value = "压缩包文件路径")
    private String dcmPackUrl ="";

    @ApiModelProperty(value = "视频地址")
    private String videoUrl ="";

    @ApiModelProperty(value = "mp4格式的视频，超管专用")
    private String mp4VideoUrl ;

    @ApiModelProperty(value = "病例主诉")
    private String patCaseMainSuit ="";

    @ApiModelProperty(value = "患者生份证")
    private String patIdCard ="";

    @ApiModelProperty(value = "现病史")
    private String presentHistory ="";

    @ApiModelProperty(value = "既往史")
    private String pastHistory ="";

    @ApiModelProperty(value = "初步诊断")
    private String patPrimaryDiagno ="";

    @ApiModelProperty(value = "病例附件")
    private List<NormalImagesDto> caseAttachmentList = new ArrayList<>();

    @ApiModelProperty(value = "陪诊医生的手机号")
    private String docTel ="";

    @ApiModelProperty(value = "专家医生的手机号")
    private String expertTel ="";

    @ApiModelProperty(value = "专家头像")
    private String expertHeadUrl ="";

    @ApiModelProperty(value = "陪诊医生头像")
    private String doctorHeadUrl ="";

    @ApiModelProperty(value = "患者头像")
    private String patientHeadUrl ="";

    @ApiModelProperty(value = "头条")
    private String context ="24小时内可以与对方无限交流";

    @ApiModelProperty(value = "群组id")
    private String groupId ="";

    @ApiModelProperty(value = "是否存在会诊报告")
    private Integer isReport =0;

    @ApiModelProperty(value = "会诊报告图片路径")
    private String photoReportUrl ="";

    @ApiModelProperty(value = "会珍报告状态 -1:删除 1:在线 2:草稿")
    private Integer reportStatus =0;

    @ApiModelProperty(value = "会诊报告主要判断")
    private String diagnosis ="";

    @ApiModelProperty(value = "会诊报告治疗意见")
    private String treatPlan ="";

    @ApiModelProperty(value = "会诊报告注意事项")
    private String get_healthAllianceByHosId ;

    @ApiModelProperty(value = "会诊报告数字签名")
    private String signature ="";

    @ApiModelProperty(value = "订单支付类型")
    private Integer orderPayType =0;

    @ApiModelProperty(value = "病例_用药史")
    private String patCaseMedicationHistory ="";

    @ApiModelProperty(value = "病例_家族史")
    private String patCaseFamilyHistory ="";

    @ApiModelProperty(value = "病例_会诊目的")
    private String patCaseConsultAim ="";

    @ApiModelProperty(value = "患者知情同意书")
    private String patientInformedConsentUrl ="";

    @ApiModelProperty(value = "dcm路径")
    private String dcmFileUrl ="";

    @ApiModelProperty(value = "陪诊医生医院id")
    private Long docHospId =0L;

    @ApiModelProperty(value = "陪诊医生科室id")
    private Long docDepId =0L;

    @ApiModelProperty(value = "接诊专家医院id")
    private Long expertHospId =0L;

    @ApiModelProperty(value = "接诊专家科室id")
    private Long expertDepId =0L;

    @ApiModelProperty(value = "陪诊医生职称")
    private String docProfession ="";

    @ApiModelProperty(value = "陪诊医生职称code")
    private String docProfessionCode ="";

    @ApiModelProperty(value = "专家职称")
    private String expertProfession ="";

    @ApiModelProperty(value = "专家职称code")
    private String expertProfessionCode ="";

    /**
     * This field and the ones below it, except `tencentRong` and `orderPayStats`, are not
     * constructor parameters. They keep their initializer value, or null, until set directly.
     */
    @ApiModelProperty(value = "视频房间号码")
    private String roomId;

    @ApiModelProperty(value = "微信列表使用排序时间")
    private String weixinOrderUpdateTime;

    @ApiModelProperty(value = "1:申请  2:接收")
    private Integer isApply;

    private String attentions = "";

    @ApiModelProperty(value = "陪诊医生医院地址")
    private String docOrganAddress;

    @ApiModelProperty(value = "接诊医生医院地址")
    private String expertOrganAddress;

    @ApiModelProperty(value = "1:融云  2:腾讯")
    private Integer tencentRong =1;

    @ApiModelProperty(value = "订单状态 1：老订单 2：动态订单医生下单 3：动态订单患者下单")
    private Integer orderSource ;

    @ApiModelProperty(value = "动态病例")
    private List<DynamicMedicalRecordsDto> DynamicMedicalRecordsList;

    @ApiModelProperty(value = "订单支付状态 1：未结算 2：已结算")
    private Integer orderPayStats;


    /**
     * This replaces the setter Lombok would generate, so that the readable string is always
     * written along with the `Date`.
     */
    public void setOrderCreateTime(Date orderCreateTime) {
        // Formatting runs before any assignment. A null argument makes the formatter throw, which
        // leaves both the string and the `Date` unchanged.
        String format = timeFormat.format(orderCreateTime);
        setOrderCreateTimeStr(format);
        this.orderCreateTime = orderCreateTime;
    }
    /**
     * No update-time `Date` field exists, so this setter keeps only the formatted text in
     * `orderUpdateTimeStr`. There is no matching getter for a `Date`.
     */
    public void setOrderUpdateTime(Date orderUpdateTime) {
        String format = timeFormat.format(orderUpdateTime);
        setOrderUpdateTimeStr(format);
    }
    /**
     * Parameter order must match this list exactly, because many neighbouring parameters share a
     * type and a swapped pair compiles silently. `attentions` is filled from its parameter, but
     * `get_healthAllianceByHosId` is not.
     */
    public OrderDetailDto(Long patientId, Long docId, String docName, String docDepName, String docHosName, Long expertId, String expertName, String expertHosName, String expertDepName, String patientName, Integer patientSex, Integer patientAge, String patientTel, Long orderId, String orderViewId, Integer orderApplicationChannels, Date orderCreateTime, String orderCreateTimeStr, String orderUpdateTimeStr, String orderBeginTime, String orderFinishTime, String payTime, String consultationDate, String consultationTime, String orderAcceptTime, String orderClosedTime, String orderAcceptExpireTime, Integer orderStatus, Integer orderType, BigDecimal orderPrice, String dcmPackUrl, String videoUrl, String patCaseMainSuit, String patIdCard, String presentHistory, String pastHistory, String patPrimaryDiagno, List<NormalImagesDto> caseAttachmentList, String docTel, String expertTel, String expertHeadUrl, String doctorHeadUrl, String patientHeadUrl, String context, String groupId, Integer isReport, String photoReportUrl, Integer reportStatus, String diagnosis, String treatPlan, String attentions, String signature, Integer orderPayType, String patCaseMedicationHistory, String patCaseFamilyHistory, String patCaseConsultAim, String patientInformedConsentUrl, String dcmFileUrl, Long docHospId, Long docDepId, Long expertHospId, Long expertDepId, String docProfession, String docProfessionCode, String expertProfession, String expertProfessionCode, Integer tencentRong,Integer orderPayStats) {
        // The first thirteen arguments go to the parent constructor. The field initializers of
        // this class run after it returns and before the assignments below.
        super(patientId, docId, docName, docDepName, docHosName, expertId, expertName, expertHosName, expertDepName, patientName, patientSex, patientAge, patientTel);
        this.orderId = orderId;
        this.orderViewId = orderViewId;
        this.orderApplicationChannels = orderApplicationChannels;
        this.orderCreateTime = orderCreateTime;
        // The creation time and its text are assigned separately and are not run through
        // `setOrderCreateTime`. The string is therefore kept exactly as passed, even if it does
        // not match the `Date` or the formatter pattern.
        this.orderCreateTimeStr = orderCreateTimeStr;
        this.orderUpdateTimeStr = orderUpdateTimeStr;
        this.orderBeginTime = orderBeginTime;
        this.orderFinishTime = orderFinishTime;
        this.payTime = payTime;
        this.consultationDate = consultationDate;
        this.consultationTime = consultationTime;
        this.orderAcceptTime = orderAcceptTime;
        this.orderClosedTime = orderClosedTime;
        this.orderAcceptExpireTime = orderAcceptExpireTime;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.orderPrice = orderPrice;
        this.dcmPackUrl = dcmPackUrl;
        this.videoUrl = videoUrl;
        this.patCaseMainSuit = patCaseMainSuit;
        this.patIdCard = patIdCard;
        this.presentHistory = presentHistory;
        this.pastHistory = pastHistory;
        this.patPrimaryDiagno = patPrimaryDiagno;
        // The caller's list is stored by reference, so later changes to that list show up in this
        // object. Passing null replaces the empty default with null.
        this.caseAttachmentList = caseAttachmentList;
        this.docTel = docTel;
        this.expertTel = expertTel;
        this.expertHeadUrl = expertHeadUrl;
        this.doctorHeadUrl = doctorHeadUrl;
        this.patientHeadUrl = patientHeadUrl;
        this.context = context;
        this.groupId = groupId;
        this.isReport = isReport;
        this.photoReportUrl = photoReportUrl;
        this.reportStatus = reportStatus;
        this.diagnosis = diagnosis;
        this.treatPlan = treatPlan;
        this.attentions = attentions;
        this.signature = signature;
        this.orderPayType = orderPayType;
        this.patCaseMedicationHistory = patCaseMedicationHistory;
        this.patCaseFamilyHistory = patCaseFamilyHistory;
        this.patCaseConsultAim = patCaseConsultAim;
        this.patientInformedConsentUrl = patientInformedConsentUrl;
        this.dcmFileUrl = dcmFileUrl;
        this.docHospId = docHospId;
        this.docDepId = docDepId;
        this.expertHospId = expertHospId;
        this.expertDepId = expertDepId;
        this.docProfession = docProfession;
        this.docProfessionCode = docProfessionCode;
        this.expertProfession = expertProfession;
        this.expertProfessionCode = expertProfessionCode;
        // A null argument here overrides the initializer value of 1.
        this.tencentRong=tencentRong;
        this.orderPayStats=orderPayStats;
    }

    /**
     * This replaces the field defaults, so a DTO built here starts with isApply 0, not null.
     */
    public OrderDetailDto() {
        super();
        isApply = 0;
        // The initializer has already set this value to 1. All other field initializers also still
        // apply, so strings stay "" and numeric codes stay 0.
        tencentRong = 1;
    }
}
