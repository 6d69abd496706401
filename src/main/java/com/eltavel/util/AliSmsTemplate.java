/*
 * Holds SMS template codes as public static final String constants, one per notification case. The
 * Javadoc above each constant gives, in brackets, the recipient or trigger, and then the message
 * wording. The class has no methods and no state, and each value is a fixed code that other
 * classes read. Changing a value therefore changes it for every user of that constant, and
 * renaming a constant breaks them all. The values come in two different shapes, so a new code
 * cannot be inferred from the pattern of its neighbours.
 */
package com.eltavel.util;

public class AliSmsTemplate {

    /**
     * 【专家】有新的视频会诊申请待处理
     */
    public static final String VIDEOCONSULTATIONAPPLYTOEXPERT = "SMS_152505111";
    /**
     * 【专家】有新的图文会诊申请待处理
     */
    public static final String PHOTOCONSULTATIONAPPLYTOEXPERT = "SMS_152289964";
    /**
     * 【专家】有视频会诊即将在15分钟后开始，请及时上线（视频会诊提前15分钟通知）
     */
    public static final String CONSULTATIONSTARTMSGTOEXPERT = "SMS_152505116";
    /**
     * 【专家】已有视频会诊未完成，请及时处理（视频会诊开始时通知）
     */
    public static final String CONSULTATIONSTARTEDMSGTOEXPERT = "SMS_152289971";
    /**
     * 【专家-病例一审】有新的视频/图文会诊申请待受理
     */
    public static final String SECONDCONSULTATIONSTARTEDMSGTOEXPERT = "yyht_yysj";
    /**
     * 【专家】很遗憾，你拒绝的视频会诊申请，会诊状态改变
     */
    public static final String CONSULTATIONEXPERTCHANGEDMSG = "SMS_152213163";
    /**
     * 【专家-拒绝】视频会诊申请已经被拒绝, 拒绝原因:***
     */
    public static final String EXPERTCONSULTATIONREPORTREFUSED = "SMS_155370905";
    /**
     * 【专家】您或有一份新的会诊报告需要处理
     */
    public static final String GETEXPERTCONSULTATIONREPORTNEWS = "SMS_164155640";
    /**
     * 【专家】您有一份新接收的会诊报告
     */
    public static final String GETEXPERTSECONDCONSULTATIONREPORTNEWS = "yyht_jshz";

    /**
     * 【专家】有新的多学科会诊申请待处理
     */
    public static final String SECONDVIDEOCONSULTATIONAPPLYTOEXPERT = "yyht_sphz";

    /**
     * 【专家】有新的多学科图文会诊申请待处理
     */
    public static final String SECONDPHOTOCONSULTATIONAPPLYTOEXPERT = "yyht_twhz";

   /**
    * 【挂号通知医生新会诊订单】等于需要接诊了
    */
    public static final String NEWCONSULTATIONTODOCTORMSG = "SMS_152213161";

    /**
     * 【视频会诊】有新的视频会诊申请，视频会诊已接诊
     */
    public static final String VIDEOCONSULTATIONACCEPTMSG = "SMS_152289907";
    /**
     * 【图文会诊】有新的图文会诊申请，图文咨询已接诊
     */
    public static final String PHOTOCONSULTATIONACCEPTMSG = "SMS_152505054";
    /**
     * 【取消会诊预约】
     */
    public static final String CANCELCONSULTATIONAPPLY = "SMS_155275066";
    /**
     * 【取消订单】
     */
    public static final String CANCELORDERTODOCTOR = "SMS_145595379";

    /**
     * 【已提交存在】您的病例已提交，等待病例一审
     */
    public static final String DOCTORHAVESUBMITAPPLY = "SMS_156465082";
    /**
     * 【医生-病例一审】预约申请审批未通过，请重新提交你的预约订单
     */
    public static final String EXPERTHAVEACCEPTAPPLY = "SMS_153990171";

    /**
     * 【用户-病例一审】病例内容填写不完整，请重新填写提交
     */
    public static final String REMINDUSERWATCHREPORT = "SMS_153995162";

    /**
     * 【用户-病例一审】病例内容填写完整，请填写签署知情同意书
     */
    public static final String REMINDUSERSIGNNAME = "SMS_153990172";

    /**
     * 【提交申请】已提交申请，等待病例一审
     */
    public static final String APPLYSUBMITTEDMSGTOUSER = "SMS_153995160";

    /**
     * 【有会诊申请费和会诊服务费】有新订单 请及时处理以免影响您的服务评价和绩效考核
     */
    public static final String CONSULTATIONSTARTMSGTODOCTOR = "SMS_152505059";

    /**
     * 【咨询结束-要预约的时间到了】上午预约咨询开始通知，下午预约咨询开始通知，下午第二场预约咨询开始通知
     */
    public static final String CONSULTATIONSTARTEDMSGTODOCTOR = "SMS_152208306";

    /**
     * 【提成结束-要预约的时间到了】（图文、视频会诊）上午、下午、下午第二场预约咨询开始
     */
    public static final String SECONDCONSULTATIONSTARTEDMSGTODOCTOR = "yyht_kstx";

    /**
     * 【您有视频会诊咨询，即将开始请及时处理以免影响您的服务评价和绩效考核】非排班「10分钟内开始」
     */
    public static final String VIDEOCONSULTATIONFROMADMINMSGTODOCTOR = "SMS_152505063";
    /**
     * This constant has no Javadoc of its own. It sits beside the video doctor constant above but
     * holds a separate code, so the wording above describes only that doctor constant and not this
     * one.
     */
    public static final String VIDEOCONSULTATIONFROMADMINMSGTOREPORT = "SMS_152505120";
    /**
     * 【您有图文会诊咨询，即将开始请及时处理以免影响您的服务评价和绩效考核】非排班「10分钟内开始」
     */
    public static final String PHOTOCONSULTATIONFROMADMINMSGTODOCTOR = "SMS_152505067";
    /**
     * As with the video pair above, this photo constant has no description and its own code. The
     * Javadoc above belongs only to the doctor constant.
     */
    public static final String PHOTOCONSULTATIONFROMADMINMSGTOREPORT = "SMS_152505121";
    /**
     * 【专家】已接受会诊，请补齐医生提交的申请单
     */
    public static final String REPORTHAVESUBMITMSGTODOCTOR = "SMS_152289922";
}
