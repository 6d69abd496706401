package com.eltavel.constants;

/**
 * 远程URL地址
 * */
public class URLConstant {

    /**
     * 医生
     * **/
    public static String GET_DOCTOR_USERID_URL = "cloud/doctoruser/user/querydoctorbydoctorid";

    /**
     * 患者
     * **/
    public static String GET_PATIENT_USERID_URL = "usercenter/user/querypatientbypatientid";

    /**
     * 患者基本信息
     * **/
    public static String PATIENT_INFO_URL = "patientservice/getpatientinfobyid";

    /**中文标准库医院科室接口*/
    public static String ZWBY_HOSPITAL_DEPARTMENT_URL = "basedata/organization/deptinfo";
    /**中文标准库标准科室接口*/
    public static String ZWBY_STANDARD_DEPARTMENT_URL ="basedata/organization/queryStandDeptInfoById";

    /**
     *创建支付订单
     * **/
    public static final String PAY_CREATE_ORDER = "payment/trade/create-order";


    /**
     * GET请求:就诊卡列表
     * **/
    public static final String GET_PATIENT_CARD_LIST_URL = "usercenter/card/cardlist";
    /**
     * ★云影像接口链接
     * */
    /**
     * GET请求:获取医生注册的消息发送码接口
     * **/
    public static final String CLOUD_ALISMS_URL = "cloud/push/alismsapi/sendAuthCodeWithPhone";
    /**
     * 云影像接口:安卓推送接口
     * **/
    public static final String CLOUD_ANDROID_GETUI_PUSH_URL = "cloud/push/umapi/pushandroidunicast";
    /**
     * 云影像接口:苹果推送接口
     * **/
    public static final String CLOUD_IOS_GETUI_PUSH_URL = "cloud/push/umapi/pushiosunicast";
    /**
     * 云影像接口:GO-EASY推送接口
     * **/
    public static final String CLOUD_GO_EASY_PUSH_URL = "cloud/push/goeasy/pushgoeasyuserid";
    /**
     * 云影像接口:获取用户最后一次登录的设备信息
     * **/
    public static final String GET_USER_LAST_DEVICEINFO_URL = "cloud/doctoruser/cloudaccount/getLastLoginDevice";
    /**
     * 远程调用获取有效的院区列表
     */
    public static final String GET_USER_PERMISSIONS_URL = "permissions/api/v1/dataScope/getPermissionsByKey?key=YCHZ_";
    /**
     * 远程调用获取添加账单接口
     * 云影像账单
     */
    public static final String CLOUD_ADD_BILL_URL = "cloud/bill/addBillDetail";
    /**
     * 远程调用获取当前医生程序的门户地址
     */
    public static final String CLOUD_GET_CLIENT_CODE = "cloud/doctoruser/configuration/getdetail";
    /**
     * 远程调用创建IM会话
     */
    public static final String CLOUD_IM_CREATE_ROOM = "cloud/imsys/imapi/saveimsession";
    /**
     * 远程调用 查找节点对应的管理员id(跨服务使用了 需要 查看 ProjectNoSecurityVerification配置类)
     */
    public static final String GET_NODE_ADMIN_USER_URL = "permissions/user/role/findalladminuserid";
    /**
     * 云影像接口:医生端组织医生主要用于查询是否可以添加寻医问诊定制点
     * **/
    public static final String CLOUD_GET_NODE_ORGAN_INFO = "cloud/doctorbasedata/organization/getAreaOrganization?cityCode=";
}
