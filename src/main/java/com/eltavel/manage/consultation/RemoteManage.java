/*
 * Wraps remote calls to the doctor, hospital and user services: each method builds a request DTO,
 * calls a Feign client and returns the data from the BaseResponse. The methods are independent and
 * share no state beyond the injected clients. Only getHospitalDetailById checks for a null
 * response; the others read getData directly.
 */
package com.eltavel.manage.consultation;

import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.feign.UserApiClient;
import com.eltavel.pojo.vo.consultation.req.DoctorIdReqVO;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RemoteManage {

    private static final Logger log = LoggerFactory.getLogger(RemoteManage.class);

    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    @Autowired
    private UserApiClient userApiClient;

    /**
     * 根据医生ID得到医生详情
     * @param id
     * @return
     */
    public DoctorEntityInfoVO getDoctorDetailById(Long id){
        log.info("调用时医生详情的id是:"+id);
        BaseDTO baseDTO = new BaseDTO();
        // The Long ID is narrowed to int for BaseDTO; a null id fails here with a
        // NullPointerException before any remote call.
        baseDTO.setId(id.intValue());
        BaseResponse<DoctorEntityInfoVO> doctorDetailsInfoVOBaseResponse = iDoctorApiClient.endQueryDoctorDetailInfo(baseDTO);
        return doctorDetailsInfoVOBaseResponse.getData();
    }

    /**
     * 调用云端得到医生详情
     */
    public DoctorInfoRespVO getDoctorDetailByIdAndHosId(Long docId,Long hosId){
        DoctorIdReqVO doctorIdReqVO = new  DoctorIdReqVO();
        // Both IDs are sent as strings, so docId 12 and hosId 3 become "12" and "3", together with
        // the fixed channel code ychz.
        doctorIdReqVO.setDoctorId(String.valueOf(docId));
        doctorIdReqVO.setHospitalId(String.valueOf(hosId));
        doctorIdReqVO.setChannelCode("ychz");
        BaseResponse<DoctorInfoRespVO> doctorInfoRespVO = userApiClient.queryDoctorByDoctorId(doctorIdReqVO);
        log.info("调用云端返回医生的信息是:{}",doctorInfoRespVO);
         return doctorInfoRespVO.getData();
    }


    /**
     * 根据医院ID得到医院详情
     * @param id
     * @return
     */
    public QueryOrganDetailVO getHospitalDetailById(Long id){
        log.info("==调用取医院详情的id是:"+id);
        QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
        queryOrganDetailDTO.setOrganId(id.intValue());
        BaseResponse<QueryOrganDetailVO> organDetailVOBaseResponse = ihospitalApiClient.queryOrganDetail(queryOrganDetailDTO);
        log.info("==调用医院返回:{}"+organDetailVOBaseResponse);
        // A null response yields an empty QueryOrganDetailVO instead of null; a non-null response
        // returns its data as it is.
        return Objects.nonNull(organDetailVOBaseResponse)?organDetailVOBaseResponse.getData():new QueryOrganDetailVO();
    }

    /**
     * 调用远程问诊收费接口
     * @param serviceDTOS
     * @return
     */
    public List<PointDoctorServiceInfoVO> queryDoctorServiceInfo(List<QueryPiontServiceDTO> serviceDTOS) {
        // The service DTO list is forwarded unchanged, and the result is the response's data list.
        BaseResponse<List<PointDoctorServiceInfoVO>> listBaseResponse = iDoctorApiClient.queryDoctorPointServiceInfo(serviceDTOS);
        log.info("listBaseResponse:{}",listBaseResponse);
        return listBaseResponse.getData();
    }

    /**
     * 根据医院ID得到appCode
     * @param hospitalId
     * @return
     */
    public  String getAppCodeByHospitalId(Integer hospitalId){
        // Performs the same hospital-to-app-code lookup as ProgramMessageManager.getAppCode, but
        // takes the hospital ID directly instead of going through an order.
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId);
        return ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
    }
}
