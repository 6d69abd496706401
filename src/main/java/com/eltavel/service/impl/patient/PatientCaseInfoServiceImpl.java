/*
 * Stores, updates and reads patient case records through PatientCaseInfoMapper, and turns the
 * comma-separated OSS file ids kept in the image fields into comma-separated file URLs before
 * returning them. Reads by id, status, id list or filter go through newPath, which resolves a
 * whole id string in one batch call to the OSS client. listPatientCase first looks the patient up
 * in the user center, then merges dynamic medical records parsed from JSON with regular cases
 * whose image ids are resolved one by one. savePuctPatientCase uploads attached files through the
 * user center before inserting, so the stored row holds the returned file ids.
 */
package com.eltavel.service.impl.patient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.dao.patient.PatientCaseInfoMapper;
import com.eltavel.feign.IOssApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.bo.NormalImage;
import com.eltavel.pojo.bo.PatientCaseInfoBO;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.patient.CaseVO;
import com.eltavel.pojo.vo.patient.CtPatientCaseVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.pojo.vo.patient.PatientCaseReqVO;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.garretro.api.pojo.vo.OssFileVO;
import com.ebaiyihui.card.common.vo.PatientInfoRespVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.GetPatientDynamicMedicalListResVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class PatientCaseInfoServiceImpl implements PatientCaseInfoService {

    private final static Logger log = LoggerFactory.getLogger(PatientCaseInfoServiceImpl.class);

    @Autowired
    private PatientCaseInfoMapper patientCaseInfoMapper;
    /**
     * Resolves whole id strings in one batch call for newPath; getNormalPatientCase instead uses
     * the second client of the same type declared below, one id per call.
     */
    @Autowired
    private IOssApiClient ossApiClient;
    /**
     * Used for two things: uploading files when a case is saved, and finding the patient by
     * credential number in listPatientCase.
     */
    @Autowired
    private UserCenterRemote userCenterRemote;
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;
    @Autowired
    private IOssApiClient iOssApiClient;

    @Override
    public int deletePatientCaseInfoById(Long id) {
        // Passes the fixed value -1 as the mapper's second argument alongside the id and returns
        // the mapper's int result unchanged.
        return patientCaseInfoMapper.deleteById(id,-1);
    }

    /**
     * 新增病例
     * @param patientCaseInfoVO 病例信息
     * @return  已保存的病例信息
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PatientCaseInfoVO insertPatientCaseInfo (PatientCaseInfoVO patientCaseInfoVO) {
        // Status 1 is the same value that findPatientCaseInfoListByIds and the filter query pass
        // to the mapper, so a case inserted here is matched by those reads.
        patientCaseInfoVO.setStatus(1);
        // A fresh UUID is generated on each insert. The VO is changed in place and returned, so
        // the caller sees the status and viewId set here.
        patientCaseInfoVO.setViewId(UuidUtils.generateUUID());
        patientCaseInfoMapper.insert(patientCaseInfoVO);
        return patientCaseInfoVO;
    }

    @Override
    public PatientCaseInfoEntity selectPatientCaseInfoById(Long id) {
        return patientCaseInfoMapper.selectById(id);
    }

    @Override
    public List<PatientCaseInfoEntity> selectPatientCaseInfoByStatus(Integer status) {
        List<PatientCaseInfoEntity>  patientCaseInfoDTOList =patientCaseInfoMapper.selectByStatus(status);
        // The helper rewrites each entity's three image fields from ids to URLs in place, with up
        // to three OSS calls per record.
        return  getNewPatientCaseInfoDTO(patientCaseInfoDTOList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updatePatientCaseInfoByIdSelective(PatientCaseInfoVO patientCaseInfoVO) {
        return patientCaseInfoMapper.updateByIdSelective(patientCaseInfoVO);
    }

    @Override
    public List<PatientCaseInfoEntity> findPatientCaseInfoListByIds(List<Long> ids) {
        List<PatientCaseInfoEntity>  patientCaseInfoDTOList =patientCaseInfoMapper.findPatientCaseInfoListByIds(ids,1);
        return  getNewPatientCaseInfoDTO(patientCaseInfoDTOList);
    }

    /**
     * 根据条件筛选
     */
    @Override
    public List<CaseVO> findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime(String patientViewId, Long deptId, Integer caseType, String startTime, String endTime) {
        // Copies each entity into a CaseVO and fills the separate *Path fields with URLs. Unlike
        // findPatientCaseInfoById, the id fields copied from the entity keep their ids.
        List<CaseVO> list= new ArrayList<>();
        List<PatientCaseInfoEntity>  patientCaseInfoDTOList =patientCaseInfoMapper.findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime(patientViewId, deptId, caseType, startTime, endTime,1);
        for (PatientCaseInfoEntity  patientCaseInfoDTO:patientCaseInfoDTOList) {
            CaseVO caseVO = new CaseVO();
            BeanUtils.copyProperties(patientCaseInfoDTO,caseVO);
            caseVO.setNormalImagesPath(newPath(patientCaseInfoDTO.getNormalImages()));
            caseVO.setRadioGraphFilmImagesPath(newPath(patientCaseInfoDTO.getRadioGraphFilmImages()));
            caseVO.setCheckReportImagesPath(newPath(patientCaseInfoDTO.getCheckReportImages()));
            list.add(caseVO);
        }
        return list;
    }

    @Override
    public PatientCaseInfoEntity findPatientCaseInfoById(Long id) {
        PatientCaseInfoEntity patientCaseInfoDTO=patientCaseInfoMapper.selectById(id);
        // A missing row gives null, and nothing is sent to OSS.
        if (patientCaseInfoDTO == null) {
            return null;
        }
            // Each field is overwritten in place with the URL string. It becomes null when the
            // field is blank, when OSS answers with a code other than "1", or when OSS returns an
            // empty list.
            patientCaseInfoDTO.setNormalImages(newPath(patientCaseInfoDTO.getNormalImages()));
            patientCaseInfoDTO.setCheckReportImages(newPath(patientCaseInfoDTO.getCheckReportImages()));
            patientCaseInfoDTO.setRadioGraphFilmImages(newPath(patientCaseInfoDTO.getRadioGraphFilmImages()));
        return patientCaseInfoDTO;
    }

    /**
     * 保存病例
     * @param infoVO
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResponse<String> savePuctPatientCase(CtPatientCaseVO infoVO) {

        // 通过用户中心上传图片

        MultipartFile[] flies = infoVO.getFlies();
        List<OssFileVO> ossFileVOS = null;
        // With no attached files, ossFileVOS stays null, no upload is made, and normalImages keeps
        // whatever copyProperties took from infoVO.
        if (flies != null && flies.length > 0) {
            ossFileVOS = userCenterRemote.saveFiles(flies);
            log.info("图片上传返回结果{}", ossFileVOS);
        }
        PatientCaseInfoEntity entity = new PatientCaseInfoEntity();
        BeanUtils.copyProperties(infoVO, entity);
        entity.setStatus(1);
        entity.setViewId(UuidUtils.generateUUID());
        // Uploaded files with ids 11 and 12 give normalImages "11,12", which replaces any value
        // copied from infoVO. That is the id format newPath and getNormalPatientCase later split
        // and resolve.
        if (CollectionUtils.isNotEmpty(ossFileVOS)) {

            // 拼接返回的图片id
            String normalImages = ossFileVOS.stream().map(OssFileVO::getId).map(String::valueOf).collect(Collectors.joining(","));
            entity.setNormalImages(normalImages);
        }
        // 字段没有设默认值 设定参数
        entity.setPatientId(0l);
        entity.setHospitalId(-1l);
        // 保存到数据库
        Integer caseId = patientCaseInfoMapper.save(entity);
        // A null or non-positive result from save gives an error response, and that return throws
        // nothing. Spring rolls back only when an exception is thrown, so this path does not roll
        // back.
        if (caseId != null && caseId > 0) {
            return BaseResponse.success("新增成功");
        }
        return BaseResponse.error("新增失败");
    }

    /**
     * 获取用户病例信息
     * @param reqVO
     * @return
     */
    @Override
    public BaseResponse<List<PatientCaseInfoBO>> listPatientCase(PatientCaseReqVO reqVO) {

        // 获取用户信息
        BaseResponse response = userCenterRemote.getPatientInfoByCredNo(reqVO.getAppCode(), reqVO.getIdCard(), reqVO.getOrganId());

        // 返回集合
        List<PatientCaseInfoBO> patientCaseList = new ArrayList<>(16);

        // If the user-center lookup fails, the view-id queries are skipped, but the name search
        // below still runs. The result then holds only name matches in the initial empty list.
        if (response.isSuccess()) {
            PatientInfoRespVO patientInfo = JSON.parseObject(JSON.toJSONString(response.getData()), PatientInfoRespVO.class);
            String patientViewId = patientInfo.getPatientId();

            // 查询常规病例
            List<PatientCaseInfoEntity> patientCaseInfoEntities =
                    patientCaseInfoMapper.selectByPatientViewId(patientViewId);
            // 组装常规病例
            List<PatientCaseInfoBO> normalPatientCaseList = getNormalPatientCase(patientCaseInfoEntities);

            // 查询动态病例
            patientCaseList = getDynamicPatientCaseList(patientViewId, patientInfo.getName(), reqVO.getAppCode());

            // 合并查询结果
            if (CollectionUtils.isNotEmpty(normalPatientCaseList)) {
                // patientCaseList now points to the dynamic list, so the result order is dynamic
                // cases first, then regular cases by view id, then name matches.
                patientCaseList.addAll(normalPatientCaseList);
            }
        }
        // 按患者姓名查询病例
        if (StringUtils.isNotEmpty(reqVO.getPatientName())) {
            // Matches on both patient name and id card. Rows already found by view id are not
            // removed, so the same case can appear twice.
            List<PatientCaseInfoEntity> patientCaseInfoEntities = patientCaseInfoMapper.selectByPatientName(reqVO.getPatientName(), reqVO.getIdCard());
            List<PatientCaseInfoBO> normalPatientCaseList = getNormalPatientCase(patientCaseInfoEntities);
            if (CollectionUtils.isNotEmpty(normalPatientCaseList)) {
                patientCaseList.addAll(normalPatientCaseList);
            }
        }
        return BaseResponse.success(patientCaseList);
    }

    /**
     * Each entity's normalImages ids are split on commas and resolved one at a time with getById.
     * Ids that fail are logged and dropped: "5,9" with 9 failing becomes the URL for 5 alone. The
     * entity is changed in place before being copied into the BO.
     */
    private List<PatientCaseInfoBO> getNormalPatientCase(List<PatientCaseInfoEntity> patientCaseInfoEntities) {

        List<PatientCaseInfoBO> caseInfoBOS = new ArrayList<>();
        // Null or empty input gives a new empty list.
        if (CollectionUtils.isEmpty(patientCaseInfoEntities)) {
            return new ArrayList<>();
        }
        for (PatientCaseInfoEntity entity : patientCaseInfoEntities) {
            String normalImages = entity.getNormalImages();
            if (StringUtil.isEmpty(normalImages)) {
                normalImages = "";
            }

            List<String> normalImageUrls = new ArrayList<>();

            // 字符串转集合
            List<String> normalImageList = normalImages.isEmpty() ? new ArrayList<String>() : Arrays.asList(normalImages.split(","));
            for (String normalImage: normalImageList) {
                // Each piece must parse as a long, so a piece with spaces or letters throws
                // NumberFormatException, and the transaction-less read fails as a whole.
                BaseResponse<OssFileVO> ossFileVOBaseResponse = iOssApiClient.getById(Long.parseLong(normalImage));
                if (ossFileVOBaseResponse.isSuccess() && ossFileVOBaseResponse.getData() != null) {
                    OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();
                    normalImageUrls.add(ossFileEntity.getUrl());
                } else {
                    log.info("获取oss文件异常{}", ossFileVOBaseResponse);
                }
            }
            entity.setNormalImages(normalImageUrls.stream().collect(Collectors.joining(",")));
            PatientCaseInfoBO patientCaseInfoBO = new PatientCaseInfoBO();
            BeanUtils.copyProperties(entity, patientCaseInfoBO);
            // symptomsSize is passed through String.valueOf, so a null value would become the text
            // "null" in the BO.
            patientCaseInfoBO.setSymptomsSize(String.valueOf(entity.getSymptomsSize()));
            caseInfoBOS.add(patientCaseInfoBO);
        }

        return caseInfoBOS;
    }

    /**
     * Reads dynamic medical records for the patient and app code. Each record's medicalUserFills
     * is parsed as a JSON object straight into a PatientCaseInfoBO, so its keys must match BO
     * property names, as in the sample in main.
     */
    private List<PatientCaseInfoBO> getDynamicPatientCaseList(String patientViewId, String patientName,String appCode) {
        List<PatientCaseInfoBO> dynamicCaseInfoList = new ArrayList<>();
        List<GetPatientDynamicMedicalListResVo> list = patientCaseInfoMapper.selectDynamicMedical(patientViewId, appCode);
        log.info("查询动态病历参数:{},返回值:{}", patientViewId, list);
        if (CollectionUtils.isEmpty(list)) {
            return dynamicCaseInfoList;
        }
        list.forEach(medicalResVo -> {
            String medicalUserFills = medicalResVo.getMedicalUserFills();
            PatientCaseInfoBO entity = JSON.parseObject(medicalUserFills, PatientCaseInfoBO.class);
            String normalImages = entity.getNormalImages();
            // In the stored JSON, normalImages holds an array of objects with a url. Here it is
            // read back as that array's text, parsed into NormalImage items, and reduced to a
            // comma-joined URL string, the same format regular cases end up with.
            if (StringUtils.isNotEmpty(normalImages)) {
                List<String> imageUrls = new ArrayList<>();
                List<NormalImage> images = JSONArray.parseArray(normalImages, NormalImage.class);
                images.forEach(image -> imageUrls.add(image.getUrl()));
                entity.setNormalImages(imageUrls.stream().collect(Collectors.joining(",")));
            }
            // patientViewId must be numeric text, because Long.parseLong throws otherwise.
            // createTime takes the record's update time.
            entity.setPatientId(Long.parseLong(patientViewId));
            entity.setPatientName(patientName);
            entity.setCreateTime(medicalResVo.getXUpdateTime());
            dynamicCaseInfoList.add(entity);
        });

        return dynamicCaseInfoList;
    }

    /**
     * Sends the whole comma-separated id string in one OSS call. A null or blank input gives null.
     * Success needs code "1" and a non-empty list. The URLs are joined with commas in response
     * order, and the trailing comma is cut, so ids "3,4" give "url3,url4".
     */
    public String newPath(String path) {
        StringBuffer filePath = new StringBuffer();
        if(path==null||path.trim().equals("")){
            return null;
        }
        BaseResponse<List<OssFileVO>> baseResponse=ossApiClient.getListByOssFileIds(path);
        if(baseResponse.getCode().equals("1")&&baseResponse.getData().size()>0){
            for(OssFileVO ossFileEntity:baseResponse.getData()){
                filePath.append(ossFileEntity.getUrl()+",");
            }
            return filePath.substring(0,filePath.length()-1);
        }else{
            return  null;
        }
        }

    /**
     * Changes each entity in place and returns a new list that holds the same objects in the same
     * order.
     */
    public List<PatientCaseInfoEntity> getNewPatientCaseInfoDTO(List<PatientCaseInfoEntity> patientCaseInfoDTOList){
        List<PatientCaseInfoEntity> list=new ArrayList<>();
        for (PatientCaseInfoEntity patientCaseInfoDTO:patientCaseInfoDTOList){
            patientCaseInfoDTO.setNormalImages(newPath(patientCaseInfoDTO.getNormalImages()));
            patientCaseInfoDTO.setCheckReportImages(newPath(patientCaseInfoDTO.getCheckReportImages()));
            patientCaseInfoDTO.setRadioGraphFilmImages(newPath(patientCaseInfoDTO.getRadioGraphFilmImages()));
            list.add(patientCaseInfoDTO);
        }
        return list;
    }

    /**
     * Parses a sample in the JSON shape read from medicalUserFills and prints one field. No
     * service method calls it.
     */
    public static void main(String[] args) {
        String test = "{\n" +
                "    \"consultAim\":\"测试\",\n" +
                "    \"mainSuit\":\"测试\",\n" +
                "    \"primaryDiagno\":\"测试\",\n" +
                "    \"pastHistory\":\"\",\n" +
                "    \"familyHistory\":\"\",\n" +
                "    \"medicationHistory\":\"\",\n" +
                "    \"presentHistory\":\"\",\n" +
                "    \"normalImages\":[\n" +
                "        {\n" +
                "            \"url\":\"http://images.example/2021/7/17/sample.jpeg\",\n" +
                "            \"uid\":1629184333826\n" +
                "        }\n" +
                "    ],\n" +
                "    \"dcmFileUrl\":[\n" +
                "\n" +
                "    ],\n" +
                "    \"dcmPackUrl\":\"\",\n" +
                "    \"allergy\":\"\",\n" +
                "    \"diagnosisLocation\":\"\",\n" +
                "    \"symptomsSize\":\"\",\n" +
                "    \"changesColor\":\"\",\n" +
                "    \"palpability\":\"\",\n" +
                "    \"probability\":\"\",\n" +
                "    \"patientsAddress\":\"\",\n" +
                "    \"vitiligoPatches\":\"\"\n" +
                "}";
        JSONObject jsonObject = JSON.parseObject(test);
        String patientsAddress = jsonObject.get("patientsAddress").toString();
        System.out.println(patientsAddress);
    }
}
