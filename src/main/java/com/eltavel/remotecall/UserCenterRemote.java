/*
 * Declares the user-center calls the consultation code makes to remote services: resolving a
 * doctor or patient to a user, listing a user's patients and bound cards, uploading images, and
 * registering or looking up a patient by credential number. UserCenterRemoteImpl below implements
 * each method over HTTP. Several implementations return null or an empty object instead of
 * throwing when the remote call fails.
 */
package com.eltavel.remotecall;

import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.QueryPatientInfoListRespVO;
import com.eltavel.pojo.vo.consultation.res.UserCardResVO;
import com.eltavel.pojo.vo.consultation.res.UserInfoRespVO;
import com.garretro.api.pojo.vo.OssFileVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface UserCenterRemote {



    DoctorInfoRespVO getUserIdByDoctorId(Long doctorId);
    /**
     * 根据id获得用户信息
     * @param patientId  患者id
     * @param hospitalId 医院id
     * @return UserInfoRespVO  返回值
     */
    UserInfoRespVO getUserIdByPatientId(Long patientId , Long hospitalId);
    List<QueryPatientInfoListRespVO> getUserPatientInfoList(String appCode, Long userId);

    List<UserCardResVO> getUserBindPatientList(String appCode, String userId);

    /**
     * 批量图片
     */
    List<OssFileVO> saveFiles(MultipartFile[] flies);

    /**
     * 注册虚拟卡
     * @param appCode
     * @param mobileNumber
     * @return
     */
    BaseResponse registervirtualcard(String patientName, String credNo, String appCode, String mobileNumber);

    /**
     * 查询对应的就诊人信息
     * @param appCode
     * @param credNo
     * @return
     */
    BaseResponse getPatientInfoByCredNo(String appCode, String credNo, String hospitalId);
}
