package com.eltavel.pojo.vo.consultation;

import lombok.Data;

/**
 * @pojo
 * @describe 医生APP 订单列表VO
 **/
@Data
public class AppOrderListVo {

    //患者姓名
    private String patientName;
    //性别 1-男 2-女
    private Integer patientSex;
    //患者年龄
    private Integer patientAge;
    //订单状态 订单状态 1-待会诊（审核通过）2-会诊中 3-会诊结束 4-待审核 5-审核拒绝 6-已取消
    private Integer orderStatus;
    //会诊专家医院
    private String expertHosName;
    //会诊专家科室
    private String expertDeptName;
    //会诊专家姓名
    private String expertName;
    //会诊医生姓名
    private String doctorName;
    //开单科室
    private String doctorDeptName;
    //开单医院
    private String doctorHosName;
    //预约开始时间
    private String startTime;
    //预约结束时间
    private String endTime;
    //预约会诊时刻
    private String consultationTime;
    //病情摘要
    private String mainSuit;
    //创建时间
    private String createTime;
    //更新时间
    private String updateTime;
    //关闭时间
    private String closeTime;
    //订单状态(历程) 1.申请2.待审核3.分组4.待确认5.已预约6.会诊中7.会诊结束
    private Integer procedure;
    //订单 view id
    private String orderViewId;
    //订单id
    private Long orderId;
    //1-疑难订单，2-其它订单
    private Integer orderType;
    //是否会诊报告(仅限审核医生模块使用)
    private Integer isHaveReport;
    //群组id
    private String groupId;
    //谁买单 1用户本人 2第三方企业
    private Integer tencentRong ;
    //app申请渠道 1用户本人 2企业挂号 3院内医生 4 自由职业 5 批量注册
    private Integer applicationChannal;
    //'结束状态：0默认    1 发布会诊报告  2 电子协议确认',
    private Integer reportStatus;
    //医生id
    private Long doctorId;
    /** 是否是mdt订单 1-否 2-是 */
    private Integer isMDT;
}
