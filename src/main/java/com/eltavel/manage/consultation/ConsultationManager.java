/*
 * Exposes consultation counts for a doctor. Each public method passes a user id and a status code
 * straight to ConsultationService and returns its count unchanged, with no caching, checks or
 * shared state of its own. Spring fills in the collaborators by field injection, so the bean must
 * be obtained from the container rather than built with new.
 */
package com.eltavel.manage.consultation;

import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.controller.BaseController;
import com.eltavel.feign.ICloudAccountApiClient;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.feign.IMGroupApiClient;
import com.eltavel.feign.IOssApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.remotecall.DepartMentInfoRemote;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.allocation.BillInfoService;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.OperationLogService;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;
import com.eltavel.service.healthalliace.HealthAllianceServiceService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service bean so that the autowired fields and the property value below
 * are filled in when the container creates it.
 */
@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    /**
     * The only collaborator the count methods below call. Both methods depend on it being
     * injected.
     */
    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private PatientInfoRemote patientInfoRemote;

    @Autowired
    private RemoteManage remoteManage;

    @Autowired
    private DepartMentInfoRemote departMentInfoRemote;

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private CommonService commonService;

    @Autowired
    private IOssApiClient iOssApiClient;

    @Autowired
    private ConsultationReportService consultationReportService;

    @Autowired
    private HealthAllianceServiceService healthAllianceServiceService;

    @Autowired
    private ShortMessageManager shortMessageManager;

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;

    @Autowired
    private UserCenterRemote userCenterRemote;

    @Autowired
    private HealthAllianceMemberService healthAllianceMemberService;

    @Autowired
    private ICloudAccountApiClient iCloudAccountApiClient;

    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private ConsultationReportManager consultationReportManager;

    @Autowired
    private BillInfoService billInfoService;

    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private IMGroupApiClient imGroupApiClient;

    /**
     * Bound from the deal.im.invalid.order.day property. The placeholder has no default, so
     * startup fails if the property is missing or cannot be converted to an Integer.
     */
    @Value("${deal.im.invalid.order.day}")
    private Integer day;

    //按状态获取申请数量
    public int getApplyCountByDoctorId(Long userId,int status){
        // Returns the service's count as is. The status here is a primitive int, so a caller
        // cannot pass null. A null userId is passed on unchecked.
        return consultationService.getApplyCountByDoctorId(userId,status);
    }

    //获取会诊订单数量
    public int getDoctorConsultationCount(Long userId,Integer status){
        // Unlike the method above, status is a boxed Integer, so null can reach the service. What
        // null means there is decided by the service, not here.
        return consultationService.getDoctorConsultationCount(userId,status);
    }

}
