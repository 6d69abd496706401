/*
 * Carries one consultation order for the WeChat list as a flat view object: patient, accompanying
 * doctor and expert fields come from the inherited base, while order, case, report and chat fields
 * live here. Lombok generates the accessors plus equals, hashCode and toString. Two hand-written
 * setters turn Date values into text with a formatter each instance holds. Instances come either
 * from the long constructor, which copies its arguments as given, or from the no-arg constructor,
 * which fills most fields with empty strings, zeros and an empty list so that most fields start
 * non-null.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import com.eltavel.pojo.bo.consultation.BasePatDocExpertDto;
import com.eltavel.pojo.bo.consultation.DynamicMedicalRecordsDto;
import com.eltavel.pojo.bo.consultation.NormalImagesDto;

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
 * 服务器返回订单信息给微信端展示数据vo
 */
@ApiModel
@Data
@EqualsAndHashCode(callSuper = false)
public class MdtWeChatListVo extends BasePatDocExpertDto {
    /**
     * Each instance builds its own formatter, and only setOrderCreateTime and setOrderUpdateTime
     * use it. The pattern gives 24-hour, zero-padded text in the JVM default time zone, so 2:05:09
     * PM renders its time part as 14:05:09. Because it is a non-static field, Lombok also gives it
     * accessors and includes it in equals, hashCode and toString.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @ApiModelProperty(value = "订单id")
    private Long orderId;
    @ApiModelProperty(value = "订单uuid")
    private String orderViewId;
    /**
     * Starts at 0, which is not among the listed channel codes, until a constructor argument or
     * setter supplies one.
     */
    @ApiModelProperty(value = "订单来源 10:医联体下单 20:名院专家下单30:快速分配")
    private Integer orderApplicationChannels = 0;
    /**
     * Paired with orderCreateTimeStr. Only setOrderCreateTime keeps the two in step; the long
     * constructor takes them as separate arguments.
     */
    @ApiModelProperty(value = "订单创建时间")
    private Date orderCreateTime;
    @ApiModelProperty(value = "订单创建时间String")
    private String orderCreateTimeStr = "";
    /**
     * Has no matching Date field and is filled by setOrderUpdateTime or by a constructor.
     */
    @ApiModelProperty(value = "订单修改时间String")
    private String orderUpdateTimeStr = "";
    @ApiModelProperty(value = "订单开始时间")
    private String orderBeginTime = "";
    @ApiModelProperty(value = "订单结束时间")
    private String orderFinishTime = "";
    @ApiModelProperty(value = "订单支付时间")
    private String payTime = "";
    @ApiModelProperty(value = "预约时间")
    private String consultationDate = "";
    @ApiModelProperty(value = "预约时间")
    private String consultationTime = "";
    @ApiModelProperty(value = "接诊时间")
    private String orderAcceptTime = "";
    @ApiModelProperty(value = "订单取消时间")
    private String orderClosedTime = "";
    @ApiModelProperty(value = "接诊到期时间")
    private String orderAcceptExpireTime = "";
    /**
     * The default 0 lies outside every listed status, so a fresh object reports no real status.
     */
    @ApiModelProperty(value = "订单状态  5.待患者签署 6.新申请 8.待分配 10.未支付  15.待分配 "
            + "20.待接诊 30.进行中 40.已完成 50.已取消 51.超时")
    private Integer orderStatus = 0;
    @ApiModelProperty(value = "订单类型 4:视频会诊  5:图文会诊")
    private Integer orderType = 0;
    /**
     * Defaults to BigDecimal.ZERO rather than null, so the price of a fresh object reads as 0.
     */
    @ApiModelProperty(value = "订单金额")
    private BigDecimal orderPrice = BigDecimal.ZERO;
    @ApiModelProperty(value = "压缩包文件路径")
    private String dcmPackUrl = "";
    @ApiModelProperty(value = "视频地址")
    private String videoUrl = "";
    /**
     * Neither constructor assigns it, so it stays null until its setter runs.
     */
    @ApiModelProperty(value = "mp4格式的视频，超管专用")
    private String mp4VideoUrl;
    @ApiModelProperty(value = "病例主诉")
    private String patCaseMainSuit = "";
    @ApiModelProperty(value = "患者生份证")
    private String patIdCard = "";
    @ApiModelProperty(value = "现病史")
    private String presentHistory = "";
    @ApiModelProperty(value = "既往史")
    private String pastHistory = "";
    @ApiModelProperty(value = "初步诊断")
    private String patPrimaryDiagno = "";
    /**
     * The no-arg constructor puts a new empty list here. The long constructor stores the caller's
     * list reference, so later changes to that list show up here.
     */
    @ApiModelProperty(value = "病例附件")
    private List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
    @ApiModelProperty(value = "陪诊医生的手机号")
    private String docTel = "";
    @ApiModelProperty(value = "专家医生的手机号")
    private String expertTel = "";
    @ApiModelProperty(value = "专家头像")
    private String expertHeadUrl = "";
    @ApiModelProperty(value = "陪诊医生头像")
    private String doctorHeadUrl = "";
    @ApiModelProperty(value = "患者头像")
    private String patientHeadUrl = "";
    /**
     * The no-arg constructor does not reassign this, so it keeps this text. The long constructor
     * replaces it with its argument, even when that argument is null.
     */
    @ApiModelProperty(value = "头条")
    private String context = "24小时内可以与对方无限交流";
    @ApiModelProperty(value = "群组id")
    private String groupId = "";
    @ApiModelProperty(value = "是否存在会诊报告")
    private Integer isReport = 0;
    @ApiModelProperty(value = "会诊报告图片路径")
    private String photoReportUrl = "";
    @ApiModelProperty(value = "会珍报告状态 -1:删除 1:在线 2:草稿")
    private Integer reportStatus = 0;
    @ApiModelProperty(value = "会诊报告主要判断")
    private String diagnosis = "";
    @ApiModelProperty(value = "会诊报告治疗意见")
    private String treatPlan = "";
    /**
     * Neither constructor writes this field. The constructor's attentions argument goes to the
     * attentions field further down.
     */
    @ApiModelProperty(value = "会诊报告注意事项")
    private String get_healthAllianceByHosId;
    @ApiModelProperty(value = "会诊报告数字签名")
    private String signature = "";
    @ApiModelProperty(value = "订单支付类型")
    private Integer orderPayType = 0;
    @ApiModelProperty(value = "病例_用药史")
    private String patCaseMedicationHistory = "";
    @ApiModelProperty(value = "病例_家族史")
    private String patCaseFamilyHistory = "";
    @ApiModelProperty(value = "病例_会诊目的")
    private String patCaseConsultAim = "";
    @ApiModelProperty(value = "患者知情同意书")
    private String patientInformedConsentUrl = "";
    @ApiModelProperty(value = "dcm路径")
    private String dcmFileUrl = "";
    /**
     * Null by initializer. The no-arg constructor sets this and the three hospital and department
     * ids below it to 0L.
     */
    @ApiModelProperty(value = "陪诊医生医院id")
    private Long docHospId;
    @ApiModelProperty(value = "陪诊医生科室id")
    private Long docDepId;
    @ApiModelProperty(value = "接诊专家医院id")
    private Long expertHospId;
    @ApiModelProperty(value = "接诊专家科室id")
    private Long expertDepId;
    @ApiModelProperty(value = "陪诊医生职称")
    private String docProfession = "";

    @ApiModelProperty(value = "陪诊医生职称code")
    private String docProfessionCode = "";

    @ApiModelProperty(value = "专家职称")
    private String expertProfession = "";
    @ApiModelProperty(value = "专家职称code")
    private String expertProfessionCode = "";
    /**
     * From this field to the end of the list, the long constructor sets only attentions,
     * tencentRong and orderPayStats. The rest keep their initializer value, which is null for all
     * of them, until a setter runs.
     */
    @ApiModelProperty(value = "视频房间号码")
    private String roomId;
    @ApiModelProperty(value = "微信列表使用排序时间")
    private String weixinOrderUpdateTime;
    /**
     * Has no initializer, so the long constructor leaves it null. The no-arg constructor sets it
     * to 0, a value outside the listed 1 and 2.
     */
    @ApiModelProperty(value = "1:申请  2:接收")
    private Integer isApply;
    /**
     * Has no initializer, so it is null unless a constructor or setter fills it. The no-arg
     * constructor makes it an empty string.
     */
    private String  attentions;
    @ApiModelProperty(value = "陪诊医生医院地址")
    private String docOrganAddress;
    @ApiModelProperty(value = "接诊医生医院地址")
    private String expertOrganAddress;
    /**
     * Starts at 1. The no-arg constructor sets 1 again, and the long constructor takes the
     * caller's value.
     */
    @ApiModelProperty(value = "1:融云  2:腾讯")
    private Integer tencentRong=1;

    @ApiModelProperty(value = "订单状态 1：老订单 2：动态订单医生下单 3：动态订单患者下单")
    private Integer orderSource;

    /**
     * Unlike caseAttachmentList, this list is never given an empty default and stays null until
     * set.
     */
    @ApiModelProperty(value = "动态病例")
    private List<DynamicMedicalRecordsDto> DynamicMedicalRecordsList;

    @ApiModelProperty(value = "订单支付状态 1：未结算 2：已结算")
    private Integer orderPayStats;

    @ApiModelProperty(value = "多学科数据前端标识  1：多学科  0：单学科 ")
    private Integer isMDT;

    /**
     * Because this method exists, Lombok does not generate a setter of this name, so every call
     * through it also refreshes orderCreateTimeStr. Formatting runs first, so a null date makes
     * the format call throw before either field changes. A 2:05:09 PM timestamp, for example,
     * leaves a string whose time part reads 14:05:09.
     */
    public void setOrderCreateTime(Date orderCreateTime) {
        String format = this.timeFormat.format(orderCreateTime);
        this.setOrderCreateTimeStr(format);
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * The class has no orderUpdateTime field, so only the formatted string is stored, and Lombok
     * provides no getOrderUpdateTime. Passing null makes the formatter throw and leaves
     * orderUpdateTimeStr unchanged.
     */
    public void setOrderUpdateTime(Date orderUpdateTime) {
        String format = this.timeFormat.format(orderUpdateTime);
        this.setOrderUpdateTimeStr(format);
    }

    /**
     * All arguments are positional and many neighbouring ones share a type, so a call that swaps
     * two String arguments still compiles and puts values into the wrong fields. Field
     * initializers run before this body, so any null argument overrides the empty-string or zero
     * default for its field.
     */
    public MdtWeChatListVo(Long patientId, Long docId, String docName, String docDepName,
                           String docHosName, Long expertId, String expertName,
                           String expertHosName, String expertDepName,
                           String patientName, Integer patientSex, Integer patientAge,
                           String patientTel, Long orderId, String orderViewId,
                           Integer orderApplicationChannels, Date orderCreateTime,
                           String orderCreateTimeStr, String orderUpdateTimeStr,
                           String orderBeginTime, String orderFinishTime, String payTime,
                           String consultationDate, String consultationTime,
                           String orderAcceptTime, String orderClosedTime,
                           String orderAcceptExpireTime, Integer orderStatus,
                           Integer orderType, BigDecimal orderPrice, String dcmPackUrl,
                           String videoUrl, String patCaseMainSuit, String patIdCard,
                           String presentHistory, String pastHistory,
                           String patPrimaryDiagno, List<NormalImagesDto> caseAttachmentList,
                           String docTel, String expertTel, String expertHeadUrl,
                           String doctorHeadUrl, String patientHeadUrl, String context,
                           String groupId, Integer isReport, String photoReportUrl,
                           Integer reportStatus, String diagnosis, String treatPlan,
                           String attentions, String signature, Integer orderPayType,
                           String patCaseMedicationHistory,
                           String patCaseFamilyHistory,
                           String patCaseConsultAim,
                           String patientInformedConsentUrl,
                           String dcmFileUrl, Long docHospId, Long docDepId,
                           Long expertHospId, Long expertDepId, String docProfession,
                           String docProfessionCode, String expertProfession,
                           String expertProfessionCode, Integer tencentRong, Integer orderPayStats) {
        // Passes the first thirteen arguments to the base class in the same order. This call must
        // come first, before any field of this class is assigned.
        super(patientId, docId, docName, docDepName, docHosName, expertId, expertName, expertHosName, expertDepName, patientName, patientSex, patientAge, patientTel);
        this.orderId = orderId;
        this.orderViewId = orderViewId;
        this.orderApplicationChannels = orderApplicationChannels;
        // Assigned directly rather than through setOrderCreateTime, so orderCreateTimeStr is not
        // derived from this date. It keeps whatever string the caller passed.
        this.orderCreateTime = orderCreateTime;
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
        // Stores the reference as given, with no copy and no null replacement.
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
        // The attentions argument fills the attentions field, not get_healthAllianceByHosId.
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
        this.tencentRong=tencentRong;
        this.orderPayStats=orderPayStats;
    }



    public MdtWeChatListVo() {
        this.orderApplicationChannels = 0;
        this.orderCreateTimeStr = "";
        this.orderUpdateTimeStr = "";
        this.orderBeginTime = "";
        this.orderFinishTime = "";
        this.payTime = "";
        this.consultationDate = "";
        this.consultationTime = "";
        this.orderAcceptTime = "";
        this.orderAcceptExpireTime = "";
        this.orderStatus = 0;
        this.orderType = 0;
        this.orderPrice = BigDecimal.ZERO;
        this.dcmPackUrl = "";
        this.videoUrl = "";
        this.patCaseMainSuit = "";
        this.patIdCard = "";
        this.presentHistory = "";
        this.pastHistory = "";
        this.patPrimaryDiagno = "";
        // Replaces the list built by the initializer with another new empty list, so each instance
        // owns a separate list.
        this.caseAttachmentList = new ArrayList<>();
        this.docTel = "";
        this.expertTel = "";
        this.expertHeadUrl = "";
        this.doctorHeadUrl = "";
        this.patientHeadUrl = "";
        this.groupId = "";
        this.isReport = 0;
        this.photoReportUrl = "";
        this.diagnosis = "";
        this.treatPlan = "";
        this.attentions = "";
        this.signature = "";
        this.orderPayType = 0;
        this.patCaseMedicationHistory = "";
        this.patCaseFamilyHistory = "";
        this.patCaseConsultAim = "";
        this.patientInformedConsentUrl = "";
        this.orderClosedTime = "";
        this.dcmFileUrl = "";
        this.reportStatus = 0;
        // These four ids become 0L instead of null, so callers reading them through getters get 0
        // rather than null.
        this.docHospId = 0L;
        this.docDepId = 0L;
        this.expertHospId = 0L;
        this.expertDepId = 0L;
        this.docProfession = "";
        this.docProfessionCode = "";
        this.expertProfession = "";
        this.expertProfessionCode = "";
        // Set to 0 here, while the long constructor leaves it null. The two construction paths
        // therefore differ for this field.
        this.isApply=0;
        this.tencentRong=1;
    }
}
