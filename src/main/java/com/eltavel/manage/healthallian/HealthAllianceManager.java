/*
 * Manages hospital alliances and their member hospitals. Applications and audit status changes are
 * checked and then passed to HealthAllianceService. Paged hospital lists are built by joining
 * member rows from HealthAllianceMemberService with organ data from IOrganizationApiClient and
 * open-service data from OrganServiceApiClient. The create, member-add, delete and online-status
 * paths each end by POSTing a JSON array of hospital ids to a permissions URL, built from
 * RemoteCallAddressConfig's base address plus the alliance appCode, so user data scopes follow
 * membership. Paging relies on PageHelper.startPage being called right before the one query it
 * should page, and several transactional methods mark rollback-only on failure branches that
 * return a result instead of throwing.
 */
package com.eltavel.manage.healthallian;

import com.eltavel.common.ResultInfo;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.HealthAllianceEnum;
import com.eltavel.enums.HealthAllianceTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IOrganizationApiClient;
import com.eltavel.feign.OrganServiceApiClient;
import com.eltavel.pojo.bo.healthallian.HospitalHealthAllianceDto;
import com.eltavel.pojo.bo.healthallian.SuperHospitaMemberlDto;
import com.eltavel.pojo.bo.healthallian.SuperHospitalHealthAllianceDto;
import com.eltavel.pojo.bo.healthallian.SuperHospitalHealthAllianceUpdateDto;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.eltavel.pojo.vo.OrganServiceVo;
import com.eltavel.pojo.vo.healthalliance.HospitalHealthAllianceVo;
import com.eltavel.pojo.vo.healthalliance.SuperHospitalHealthAllianceVo;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;
import com.eltavel.service.healthalliace.HealthAllianceService;
import com.eltavel.service.healthalliace.HealthAllianceServiceService;
import com.eltavel.util.HttpClientUtils;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.garretro.api.pojo.dto.organization.ListOrganDTO;
import com.garretro.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.garretro.api.pojo.vo.basedata.organization.DoctorNumberVO;
import com.garretro.api.pojo.vo.basedata.organization.ListOrganVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.PageHelper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * A Spring singleton shared by all requests. Apart from the logger it holds only injected
 * collaborators, so concurrent calls share no mutable state of this class. The returnSucceed and
 * returnFailure helpers used throughout come from BaseController.
 */
@Service
public class HealthAllianceManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(HealthAllianceManager.class);
    /**
     * Alliance-level rows, which this class reads and updates by view id (the alliance uuid), by
     * hospital id and by status.
     */
    @Autowired
    private HealthAllianceService healthAllianceService;
    /**
     * Member rows that link a hospital id to an alliance uuid with a status and a role. This class
     * writes role 1 for the hospital that creates an alliance and role 2, with parentHosId and
     * parentHosLevel set, for hospitals added under it.
     */
    @Autowired
    private HealthAllianceMemberService healthAllianceMemberService;
    /**
     * Used only on the delete path. It sets a hospital's services to status -1 once that hospital
     * has no membership rows left.
     */
    @Autowired
    private HealthAllianceServiceService healthAllianceServiceService;
    /**
     * Remote organization client for paged organ lists, single organ details and doctor counts.
     * Every caller in this class treats response code "1" as success.
     */
    @Autowired
    private IOrganizationApiClient iOrganizationApiClient;
    /**
     * Remote client that returns the services an organ has opened, each with a service code and a
     * status. Status 1 is what counts as open here.
     */
    @Autowired
    private OrganServiceApiClient organServiceApiClient;
    /**
     * Supplies the base address for the permissions calls. The alliance appCode and a data-scope
     * path are appended to it.
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 申请医联体
     *
     * @param hospitalHealthAllianceDto
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo insertHospitalHealthAlliance(HospitalHealthAllianceDto hospitalHealthAllianceDto) {
        // The checks run in this order and the first missing field decides the message. For the
        // numeric fields, null and 0 both count as missing. The name check rejects null and the
        // empty string, but a name made only of spaces gets through.
        if (hospitalHealthAllianceDto.getApplicantId() == null || hospitalHealthAllianceDto.getApplicantId() == 0) {
            log.info("请输入申请者id=========");
            return returnFailure("请输入申请者id");
        }
        if (hospitalHealthAllianceDto.getApplicantType() == null || hospitalHealthAllianceDto.getApplicantType() == 0) {
            return returnFailure("请输入申请者type");
        }
        if (hospitalHealthAllianceDto.getHospitalId() == null || hospitalHealthAllianceDto.getHospitalId() == 0) {
            return returnFailure("请输入医院id");
        }
        if (hospitalHealthAllianceDto.getHospitalLevel() == null || hospitalHealthAllianceDto.getHospitalLevel() == 0) {
            return returnFailure("请输入医院等级");
        }
        if (hospitalHealthAllianceDto.getYltName() == null || hospitalHealthAllianceDto.getYltName().equals("")) {
            return returnFailure("请输入医联体名称");
        }
        // Only a negative return counts as failure here, so a service result of 0 still reports
        // success.
        int i = healthAllianceService.insertHospitalHealthAlliance(hospitalHealthAllianceDto);
        if (i < 0) {
            return returnFailure("申请医联体失败");
        }
        return returnSucceed("成功");
    }

    /**
     * 修改状态
     *
     * @param auditorId
     * @param auditorType
     * @param status
     * @param hospitalId
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo updateHospitalHealthAlliance(Long auditorId, Integer auditorType, Integer status, Long hospitalId) {
        // All four arguments are required and 0 counts as missing for each, so this method can
        // never write status 0. No write happens until all four pass.
        if (auditorId == null || auditorId == 0) {
            log.info("审核人id为空=======");
            return returnFailure("审核人id为空=======");
        }
        if (auditorType == null || auditorType == 0) {
            log.info("审核人类型为空=======");
            return returnFailure("审核人类型为空=======");
        }
        if (status == null || status == 0) {
            log.info("审核状态为空=======");
            return returnFailure("审核人状态为空=======");
        }
        if (hospitalId == null || hospitalId == 0) {
            log.info("医院id为空=======");
            return returnFailure("医院id为空=======");
        }
        // flag is the count the service returns for the update. A result of 0 means no row was
        // changed for this hospital and is reported as failure. Nothing was written in that case,
        // so no rollback is marked.
        int flag = healthAllianceService.updateHospitalHealthAlliance(auditorId, auditorType, status, hospitalId);
        if (flag == 0) {
            log.info("状态修改该失败======" + flag);
            return returnFailure("状态修改该失败");
        }
        return returnSucceed("状态修改该成功");
    }


    /**
     * APP医院 端 根据医院id获取医院医联体列表
     *
     * @param hospitalId  医院id
     * @param searchParam
     * @return
     */
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHealthAllianceByHospitalId(Long hospitalId, Integer pageIndex, Integer pageSize, String searchParam, String serviceCode) {
        // If the hospital has any member row with appCode LR, the request goes to
        // getListHealthAlliance instead. That method lists every LR member hospital except this
        // one, rather than this hospital's own alliance partners.
        List<HospitalHealthAllianceMemberEntity> memberEntityList = healthAllianceMemberService.getListHealthAllianceMemberByHospitalId(hospitalId);
        if (CollectionUtils.isNotEmpty(memberEntityList)) {
            // The filtered rows only decide which branch runs; their contents are not used
            // further.
            List<HospitalHealthAllianceMemberEntity> memberList = memberEntityList.stream().filter(e -> e.getAppCode().equals("LR")).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(memberList)) {
                return getListHealthAlliance(hospitalId, pageIndex, pageSize, searchParam, "LR", serviceCode);
            }
        }
        // This id check comes after the LR lookup above, so it guards only the path that follows.
        if (hospitalId == null || hospitalId == 0) {
            log.info("请传入医院id========");
            return returnFailure("请传入医院id");
        }
        // The service returns a comma-separated id string. A null result ends the list with a
        // success message and no data. The literal "0" means the hospital is in no alliance and
        // returns failure. Any other value is parsed below.
        String ids = healthAllianceMemberService.getHealthAllianceByHospitalId(hospitalId);
        if (ids == null) {
            return returnSucceed("最后一页");
        }
        if (ids.equals("0")) {
            return returnFailure("该医院不在医联体内");
        }
        List<Integer> integers = new ArrayList<>();
        // Example: "12,15" becomes [12, 15] and "7" becomes [7]. Integer.valueOf is applied to
        // each part, and a part that is not a number throws NumberFormatException out of this
        // method.
        if (StringUtil.isNotEmpty(ids)) {
            List<String> strings = new ArrayList<>();
            if (ids.contains(",")) {
                strings = Arrays.asList(ids.split(","));
            } else {
                strings.add(ids);
            }
            // CollectionUtils.collect appends each converted element to integers in the order of
            // strings. integers therefore keeps the order the service returned, and
            // getHospitalHealthAlliance later sorts the page into that same order.
            CollectionUtils.collect(strings, new Transformer() {
                @Override
                public Object transform(Object o) {
                    return Integer.valueOf(o.toString());
                }
            }, integers);
        }
        // The id list limits the remote query to these hospitals. Paging and the search text are
        // applied remotely through pageNum and pageSize, not through PageHelper.
        ListOrganDTO listOrganDTO = new ListOrganDTO();
        listOrganDTO.setHospitalId(integers);
        listOrganDTO.setSearchParam(searchParam);
        listOrganDTO.setPageNum(pageIndex);
        listOrganDTO.setPageSize(pageSize);
        log.info("listOrganDTO:{}", listOrganDTO.toString());
        BaseResponse<PageResult<ListOrganVO>> hxPageBaseResponse = iOrganizationApiClient.queryOrganList(listOrganDTO);
        // Success needs code "1" and non-null data. Any other response gives an empty successful
        // list, the same result a page with no hospitals would give.
        if (hxPageBaseResponse.getCode().equals("1") && hxPageBaseResponse.getData() != null) {
            ArrayList<HospitalHealthAllianceVo> healthAllianceList = new ArrayList<>();
            List<ListOrganVO> hospitalInfoEntityList = hxPageBaseResponse.getData().getContent();
            healthAllianceList = getHospitalHealthAlliance(hospitalInfoEntityList, integers, serviceCode);
            return returnSucceed(healthAllianceList, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnSucceed(new ArrayList<>(), ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * Turns one page of remote organ rows into view objects. It keeps only rows that pass the
     * service filter, marks centre hospitals, and sorts the result into the order of integers.
     * Each row costs one remote open-service call and one member-role lookup, so the work grows
     * with page size.
     */
    public ArrayList<HospitalHealthAllianceVo> getHospitalHealthAlliance(List<ListOrganVO> hospitalInfoEntityList, List<Integer> integers, String serviceCode) {
        ArrayList<HospitalHealthAllianceVo> healthAllianceList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(hospitalInfoEntityList)) {
            for (ListOrganVO hospitalInfo : hospitalInfoEntityList) {


                // Starts false for every row and can only become true inside the "sxzz" branch
                // below.
                Boolean organFlag = false;
                // The remote id is turned into a Long through its string form. The role lookup
                // below uses the same id as a string.
                Long organId = Long.parseLong(hospitalInfo.getHospitalId().toString());

                // This call runs for every row, whatever serviceCode is. A row whose response is
                // not code "1" with data is dropped entirely, even when no service filter was
                // asked for.
                BaseResponse<List<OrganServiceVo>> organBaseResponse = organServiceApiClient.getOrganOpenService(organId);
                log.info("organBaseResponse:{}", organBaseResponse.toString());

                if(organBaseResponse.getCode().equals("1") && organBaseResponse.getData() != null) {
                    List<OrganServiceVo> organServiceList = organBaseResponse.getData();


                    // organFlag is worked out only for the code "sxzz". It becomes true when any
                    // listed service has that code and status 1. For any other code the flag stays
                    // false and the condition below does not consult it.
                    if (StringUtil.isNotEmpty(serviceCode) && "sxzz".equals(serviceCode)) {
                        if(CollectionUtils.isNotEmpty(organServiceList)) {

                            for (OrganServiceVo organServiceVo : organServiceList) {
                                // The loop keeps checking after a match, but nothing in it sets
                                // the flag back to false, so one match is enough.
                                if(serviceCode.equals(organServiceVo.getServiceCode()) && organServiceVo.getStatus().intValue() == 1) {
                                    organFlag = true;
                                }
                            }
                        }

                    }
                    log.info("serviceCode:{}, organFlag:{}", serviceCode, organFlag);
                    // Inclusion rule, traced case by case. serviceCode null or empty: kept. "abc":
                    // kept. "sxzz" with an open sxzz service: kept. "sxzz" without one: skipped.
                    // The whole condition comes down to: not ("sxzz" and not organFlag).
                    if ((StringUtil.isNotEmpty(serviceCode) && "sxzz".equals(serviceCode) && organFlag) || (StringUtil.isNotEmpty(serviceCode) && !"sxzz".equals(serviceCode)) || StringUtil.isEmpty(serviceCode)) {
                        HospitalHealthAllianceVo hospitalHealthAllianceVo = new HospitalHealthAllianceVo();
                        // Any member row with the centre-hospital role for this hospital id marks
                        // the row as a centre hospital. The lookup takes no alliance uuid, so any
                        // alliance where the hospital holds that role counts.
                        HospitalHealthAllianceMemberEntity memberEntity = healthAllianceMemberService.getByHospitalIdAndRole(hospitalInfo.getHospitalId().toString(), HospitalHealthAllianceMemberEntity.TYPE_ISCENTER_HOSPITAL);
                        if (memberEntity == null) {
                            hospitalHealthAllianceVo.setIsCenterHospital(HospitalHealthAllianceMemberEntity.NOT_CENTER_HOSPITAL);
                        } else {
                            hospitalHealthAllianceVo.setIsCenterHospital(HospitalHealthAllianceMemberEntity.IS_CENTER_HOSPITAL);
                        }
                        hospitalHealthAllianceVo.setHospitalId(Long.parseLong(hospitalInfo.getHospitalId().toString()));
                        hospitalHealthAllianceVo.setHospitalName(hospitalInfo.getHospitalName());
                        hospitalHealthAllianceVo.setHospitalLogo(hospitalInfo.getLogo());
                        // hosType and categoryName both receive the remote category name.
                        hospitalHealthAllianceVo.setHosType(hospitalInfo.getCategoryName());
                        hospitalHealthAllianceVo.setCategoryName(hospitalInfo.getCategoryName());
                        hospitalHealthAllianceVo.setDepartmentNum(hospitalInfo.getDeptNum());
                        // The doctor count here is the remote expertNum. The detail methods
                        // further down instead add doctorNum and famousDoctorNum.
                        hospitalHealthAllianceVo.setDoctorNum(hospitalInfo.getExpertNum());
                        hospitalHealthAllianceVo.setAppCode(hospitalInfo.getAppCode());
                        hospitalHealthAllianceVo.setHotDepartmentName(hospitalInfo.getHotDepartmentName());
                        healthAllianceList.add(hospitalHealthAllianceVo);
                    }
                }
            }

            // 按传入的医院id列表顺序排序
            if (CollectionUtils.isNotEmpty(healthAllianceList)) {
                // Orders rows by each hospital's position in integers. Example: with integers [30,
                // 10, 20], rows for hospitals 10, 20 and 30 come out as 30, 10, 20. An id missing
                // from integers gets index -1 and sorts first. The subtraction cannot overflow
                // because both values are list indexes or -1.
                Collections.sort(healthAllianceList, new Comparator<HospitalHealthAllianceVo>() {
                    @Override
                    public int compare(HospitalHealthAllianceVo o1, HospitalHealthAllianceVo o2) {
                        // intValue() narrows the Long id so that indexOf can match the Integer
                        // elements. A boxed Long is never equal to an Integer, so without it every
                        // index would be -1.
                        int a1 = integers.indexOf(o1.getHospitalId().intValue());
                        int a2 = integers.indexOf(o2.getHospitalId().intValue());
                        return a1 - a2;
                    }
                });

                log.info("排好序后医院id显示是:{}", healthAllianceList.stream().map(HospitalHealthAllianceVo::getHospitalId).collect(Collectors.toList()).toString());
            }
        }
        return healthAllianceList;
    }

    /**
     * Pages the local alliance list with PageHelper, then asks the organization service for the
     * organ rows of those hospitals. The remote query sets no page fields. Each view object
     * carries only category fields, department and doctor counts, and an empty hot-department
     * name; hospital id and name are not set.
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHospitalHealthAlliance(Integer pageIndex, Integer pageSize, String searchParam) {
        // startPage affects only the next query, which is the service call on the following line.
        // Any query placed between the two would take the paging instead.
        PageHelper.startPage(pageIndex, pageSize);
        List<HospitalHealthAllianceEntity> list = healthAllianceService.getListHospitalHealthAlliance();
        // An empty page returns success with a message and no data list.
        if (list == null || list.size() < 1) {
            return returnSucceed("已经是最后一页了....");
        }
        // Builds a string such as "5,8,9," and then removes the trailing comma, giving "5,8,9".
        // After a non-empty loop the string is never empty, so the guard matters only when nothing
        // was appended.
        String ids = "";
        for (HospitalHealthAllianceEntity hospitalHealthAllianceEntity : list) {
            ids = ids + hospitalHealthAllianceEntity.getHospitalId() + ",";
        }
        if (!ids.equals("")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        List<Integer> integers = new ArrayList<>();
        if (StringUtil.isNotEmpty(ids)) {
            // No single-id branch is needed here, because "5".split(",") already gives ["5"].
            List<String> strings = Arrays.asList(ids.split(","));
            //string转集合int
            CollectionUtils.collect(strings, new Transformer() {
                @Override
                public Object transform(Object o) {
                    return Integer.valueOf(o.toString());
                }
            }, integers);
        }

        ListOrganDTO listOrganDTO = new ListOrganDTO();
        listOrganDTO.setHospitalId(integers);
        listOrganDTO.setSearchParam(searchParam);
        BaseResponse<PageResult<ListOrganVO>> hxPageBaseResponse = iOrganizationApiClient.queryOrganList(listOrganDTO);
        // The constant comes first in this equals call, so a null code from the remote side simply
        // counts as failure.
        if ("1".equals(hxPageBaseResponse.getCode()) && hxPageBaseResponse.getData() != null) {
            ArrayList<HospitalHealthAllianceVo> healthAllianceList = new ArrayList<>();
            List<ListOrganVO> hospitalInfoEntityList = hxPageBaseResponse.getData().getContent();
            if (CollectionUtils.isNotEmpty(hospitalInfoEntityList)) {
                for (ListOrganVO hospitalInfo : hospitalInfoEntityList) {
                    HospitalHealthAllianceVo hospitalHealthAllianceVo = new HospitalHealthAllianceVo();
                    hospitalHealthAllianceVo.setOrganCategory(hospitalInfo.getOrganCategory());
                    hospitalHealthAllianceVo.setCategoryName(hospitalInfo.getCategoryName());
                    hospitalHealthAllianceVo.setDepartmentNum(hospitalInfo.getDeptNum());
                    hospitalHealthAllianceVo.setDoctorNum(hospitalInfo.getExpertNum());
                    hospitalHealthAllianceVo.setHotDepartmentName("");
                    healthAllianceList.add(hospitalHealthAllianceVo);
                }
                // Success with a list only when the remote content is non-empty. Empty content
                // still returns success, with a message and no list; only a non-"1" code or null
                // data gives failure.
                return returnSucceed(healthAllianceList, "成功");
            }
            log.info("获取医联体失败=========");
            return returnSucceed("空");

        }
        return returnFailure("失败");
    }

    /**
     * 超管---直接把医院保存到邀请后的医联体内
     *
     * @param superHospitalHealthAllianceDto
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo insertSuperHospitalHealthAlliance(SuperHospitalHealthAllianceDto superHospitalHealthAllianceDto) {
        // Creates an alliance, already at the passed status, with the request hospital at its
        // centre. It adds that hospital as a role 1 member and each listed hospital as a role 2
        // member, then widens the user data scope for all of them remotely. On success the new
        // alliance view id is returned as data.
        String appCode = superHospitalHealthAllianceDto.getAppCode();
        HospitalHealthAllianceEntity hospitalHealthAlliance = new HospitalHealthAllianceEntity();
        // The alliance view id is a fresh UUID. It is reused below as the centre member's own view
        // id and as the allianceUuid of every member row.
        hospitalHealthAlliance.setViewId(UuidUtils.generateUUID());
        hospitalHealthAlliance.setType(superHospitalHealthAllianceDto.getType());
        hospitalHealthAlliance.setAllianceType(superHospitalHealthAllianceDto.getAllianceType());
        hospitalHealthAlliance.setHospitalId(superHospitalHealthAllianceDto.getHospitalId());
        hospitalHealthAlliance.setHospitalLevel(superHospitalHealthAllianceDto.getHospitalLevel());
        // The alliance name is taken from the hospital name in the request, not from a separate
        // name field.
        hospitalHealthAlliance.setYltName(superHospitalHealthAllianceDto.getHospitalName());
        hospitalHealthAlliance.setStatus(HealthAllianceEnum.EXAMINATION_PASSED.getValue());
        hospitalHealthAlliance.setAppCode(appCode);
        int i = healthAllianceService.insertHospitalHealthAllianceEntity(hospitalHealthAlliance);
        if (i > 0) {
            log.info("新建成功======");
            HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity = new HospitalHealthAllianceMemberEntity();
            // The centre member row shares the alliance view id. Members added in the loop get
            // their own new UUIDs.
            hospitalHealthAllianceMemberEntity.setViewId(hospitalHealthAlliance.getViewId());
            hospitalHealthAllianceMemberEntity.setAllianceUuid(hospitalHealthAlliance.getViewId());
            hospitalHealthAllianceMemberEntity.setStatus(HealthAllianceEnum.EXAMINATION_PASSED.getValue());
            hospitalHealthAllianceMemberEntity.setHospitalId(superHospitalHealthAllianceDto.getHospitalId());
            hospitalHealthAllianceMemberEntity.setHospitalLevel(superHospitalHealthAllianceDto.getHospitalLevel());
            // Role 1 is the centre row, which has no parent fields. The role 2 rows below point
            // back to it through parentHosId and parentHosLevel.
            hospitalHealthAllianceMemberEntity.setRole(1);
            hospitalHealthAllianceMemberEntity.setAppCode(appCode);
            int j = healthAllianceMemberService.insertHealthAllianceMember(hospitalHealthAllianceMemberEntity);
            if (j > 0) {
                log.info("成员表添加成功===");
                // memberList is iterated without a null check, so the request must carry a list,
                // though it may be empty.
                List<SuperHospitaMemberlDto> memberList = superHospitalHealthAllianceDto.getMemberList();
                for (SuperHospitaMemberlDto superHospitaMemberlDto : memberList) {
                    // A non-null result means this hospital already has a passed-status row in the
                    // new alliance, and it is not inserted a second time.
                    HospitalHealthAllianceMemberEntity hospitalHealthAllianceMember = healthAllianceMemberService.queryHospitalHealthAllianceMember(hospitalHealthAlliance.getViewId(),
                            superHospitaMemberlDto.getHospitalId(), HealthAllianceEnum.EXAMINATION_PASSED.getValue());
                    if (hospitalHealthAllianceMember == null) {
                        HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity1 = new HospitalHealthAllianceMemberEntity();
                        hospitalHealthAllianceMemberEntity1.setViewId(UuidUtils.generateUUID());
                        hospitalHealthAllianceMemberEntity1.setAllianceUuid(hospitalHealthAlliance.getViewId());
                        hospitalHealthAllianceMemberEntity1.setStatus(HealthAllianceEnum.EXAMINATION_PASSED.getValue());
                        hospitalHealthAllianceMemberEntity1.setHospitalId(superHospitaMemberlDto.getHospitalId());
                        hospitalHealthAllianceMemberEntity1.setHospitalLevel(superHospitaMemberlDto.getHospitalLevel());
                        hospitalHealthAllianceMemberEntity1.setParentHosId(superHospitalHealthAllianceDto.getHospitalId());
                        hospitalHealthAllianceMemberEntity1.setParentHosLevel(superHospitalHealthAllianceDto.getHospitalLevel());
                        hospitalHealthAllianceMemberEntity1.setRole(2);
                        hospitalHealthAllianceMemberEntity1.setAppCode(appCode);
                        int j1 = healthAllianceMemberService.insertHealthAllianceMember(hospitalHealthAllianceMemberEntity1);
                        if (j1 > 0) {
                            log.info("成员表添加成功=");
                        } else {
                            // Returning a failure result throws nothing, so the transaction is
                            // marked rollback-only to undo the rows inserted before this point.
                            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            return returnFailure("成员表添加失败");
                        }
                    }
                }
                // The permission list is built from the request, not from the rows actually
                // inserted, so hospitals skipped above are still sent. The centre hospital id is
                // added last.
                List<String> healthHosId = superHospitalHealthAllianceDto.getMemberList().stream().map(e -> e.getHospitalId().toString()).collect(Collectors.toList());
                // 把中心医院也修改
                healthHosId.add(superHospitalHealthAllianceDto.getHospitalId().toString());
                HashMap<String, String> map = new HashMap<>();
                // URL is the configured base address, then appCode, then the scope-update path.
                // The same appCode was written to every row above.
                String url = remoteCallAddressConfig.getRemoteCallAddress() + appCode + "/permissions/api/v1/dataScope/updateUserScopeOrgan";
                // Example: ids ["12","15","7"] are sent as organIdList=["12","15","7"], one form
                // field holding a JSON array of strings.
                JSONArray jsonArray = new JSONArray(healthHosId);
                // 医联体id集合加入map
                map.put("organIdList", jsonArray.toString());
                // URISyntaxException and IOException are only logged. The inserts still commit and
                // success is returned even if the permissions call failed. Other exceptions from
                // the call would leave the method, and rollbackFor = Exception rolls the inserts
                // back.
                try {
                    HttpClientUtils.simplePostInvoke(url, map);
                } catch (URISyntaxException e) {
                    log.error("URISyntaxException", e);
                } catch (IOException e) {
                    log.error("IOException", e);
                }
                return returnSucceed(hospitalHealthAlliance.getViewId(), "成功");
            } else {
                // The alliance row is already inserted at this point. Marking rollback-only keeps
                // it from committing while the method still returns normally.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return returnFailure("成员表添加失败");
            }
        } else {
            // The alliance insert reported no rows, so nothing was written and no rollback is
            // marked.
            return returnFailure("新建失败");
        }
    }

    /**
     * 单个删除或者全部删除
     *
     * @param allianceUuid
     * @param isLast
     * @return
     */
    public ResultInfo deleteSuperHospitalHealthAllianceMember(String allianceUuid, Long hospitalId, Integer isLast) {
        // isLast is compared after unboxing, so it must not be null. A value of 1 means the whole
        // alliance is removed: the alliance row gets the delete status first. Any other value
        // removes only hospitalId. This method has no @Transactional of its own, so its updates
        // are not grouped into one transaction here.
        if (isLast == 1) {
            //中心医院删除整个医联体
            int i = healthAllianceService.deleteHealthAlliance(allianceUuid, HealthAllianceEnum.DETELE.getValue());
            if (i > 0) {
                log.info("中心医院删除成功=============");
            } else {
                log.info("中心医院删除失败=============");
            }
        }
        // Runs in both cases with the delete status, and isLast is passed through to the member
        // update.
        healthAllianceMemberService.updateHospitalHealthAllianceMemberByAllianceUuidAndHosId(allianceUuid, hospitalId, HealthAllianceEnum.DETELE.getValue(), isLast);
        List<HospitalHealthAllianceMemberEntity> entities = null;
        // After removal, any affected hospital left with no membership rows has its services set
        // to status -1. When the whole alliance is removed, every member row of the alliance is
        // checked; otherwise only hospitalId is.
        if (isLast == 1) {
            List<HospitalHealthAllianceMemberEntity> list = healthAllianceMemberService.getByAllianceUuId(allianceUuid);
            if (CollectionUtils.isNotEmpty(list)) {
                for (HospitalHealthAllianceMemberEntity memberEntity : list) {
                    List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntities = healthAllianceMemberService.getListHealthAllianceMemberByHospitalId(memberEntity.getHospitalId());
                    // An empty list for a hospital is the only condition under which its services
                    // are switched off. Hospitals still in another alliance keep theirs.
                    if (CollectionUtils.isEmpty(healthAllianceMemberEntities)) {
                        healthAllianceServiceService.updateStatusByHospitalId(-1, memberEntity.getHospitalId());
                        log.info("=====删除医院id为:" + memberEntity.getHospitalId() + "的月结服务成功====");
                    }
                }
            }
        } else {
            List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntities = healthAllianceMemberService.getListHealthAllianceMemberByHospitalId(hospitalId);
            if (CollectionUtils.isEmpty(healthAllianceMemberEntities)) {
                healthAllianceServiceService.updateStatusByHospitalId(-1, hospitalId);
                log.info("=====删除医院id为:" + hospitalId + "的月结服务成功====");
            }
        }

        // The alliance row is read again by view id only to get the appCode for the permissions
        // URL. This read happens after the delete updates above.
        HospitalHealthAllianceEntity hospitalHealthAllianceEntity = healthAllianceService.getHospitalHealthAllianceByViewId1(allianceUuid);
        String appCode = hospitalHealthAllianceEntity.getAppCode();

        // 拉取删除 医联体成员列表
        List<Integer> statusList = new ArrayList<>();
        // Hospital ids of members with status -1 or -2 are collected and sent, so those organs can
        // be dropped from user scopes.
        statusList.add(-1);
        statusList.add(-2);
        List<String> healthHosId = healthAllianceMemberService.getHosIdListByAllianceAndStatus(allianceUuid, statusList);
        // 删除用户权限

        HashMap<String, String> map = new HashMap<>();
        String url = remoteCallAddressConfig.getRemoteCallAddress() + appCode + "/permissions/api/v1/dataScope/updateUserScopeOrganDel";
        JSONArray jsonArray = new JSONArray(healthHosId);
        // 医联体id集合加入map
        map.put("healthIdList", jsonArray.toString());
        // Transport errors are only logged. The updates already made stay in place and success is
        // returned.
        try {
            HttpClientUtils.simplePostInvoke(url, map);
        } catch (URISyntaxException e) {
            log.error("URISyntaxException", e);
        } catch (IOException e) {
            log.error("IOException", e);
        }

        return returnSucceed("成员删除成功");
    }

    /**
     * 超管--查询所有医联体
     *
     * @param
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> querySuperHospitalHealthAlliance(String search, Integer type, Integer status, Integer pageIndex, Integer pageSize) {
        // startPage pages only the first query. The identical second query runs unpaged, so its
        // size is the total across all pages. Example: 23 matches with pageSize 10 give 10 rows on
        // the page and a total of 23. Both calls pass an empty appCode.
        PageHelper.startPage(pageIndex, pageSize);
        List<HospitalHealthAllianceEntity> hospitalHealthAllianceEntityList = healthAllianceService.queryHospitalHealthAlliance(search, type, status, "");
        // Only a null list counts as failure. An empty page falls through and returns an empty
        // successful list.
        if (hospitalHealthAllianceEntityList == null) {
            return returnFailure("空空如也");
        }
        int total = healthAllianceService.queryHospitalHealthAlliance(search, type, status, "").size();
        List<SuperHospitalHealthAllianceVo> list = new ArrayList<>();
        // Each alliance costs two remote calls (detail and doctor count) and one member query. The
        // first response that is not "1" ends the whole request with that message, and rows built
        // so far are discarded.
        for (HospitalHealthAllianceEntity hospitalHealthAllianceEntity : hospitalHealthAllianceEntityList) {
            SuperHospitalHealthAllianceVo superHospitalHealthAllianceVo = new SuperHospitalHealthAllianceVo();
            superHospitalHealthAllianceVo.setId(hospitalHealthAllianceEntity.getId());
            superHospitalHealthAllianceVo.setHospitalId(hospitalHealthAllianceEntity.getHospitalId());
            superHospitalHealthAllianceVo.setYltName(hospitalHealthAllianceEntity.getYltName());
            superHospitalHealthAllianceVo.setAllianceType(hospitalHealthAllianceEntity.getAllianceType());
            superHospitalHealthAllianceVo.setStatus(hospitalHealthAllianceEntity.getStatus());
            superHospitalHealthAllianceVo.setViewId(hospitalHealthAllianceEntity.getViewId());
            superHospitalHealthAllianceVo.setHospitalLevel(hospitalHealthAllianceEntity.getHospitalLevel());
            QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
            queryOrganDetailDTO.setOrganId(hospitalHealthAllianceEntity.getHospitalId().intValue());
            BaseResponse<QueryOrganDetailVO> queryOrganDetailVOBaseResponse = iOrganizationApiClient.queryOrganDetail(queryOrganDetailDTO);
            if (!queryOrganDetailVOBaseResponse.getCode().equals("1")) {
                return returnFailure(queryOrganDetailVOBaseResponse.getMsg());
            }
            QueryOrganDetailVO hospitalInfoEntity = queryOrganDetailVOBaseResponse.getData();
            // Missing detail data leaves the name and category fields unset, but the row is still
            // added.
            if (hospitalInfoEntity != null) {
                superHospitalHealthAllianceVo.setHospitalName(hospitalInfoEntity.getOrganName());
                superHospitalHealthAllianceVo.setOrganCategory(hospitalInfoEntity.getOrganCategory());
                superHospitalHealthAllianceVo.setCategoryName(hospitalInfoEntity.getCategoryName());
            }
            BaseResponse<DoctorNumberVO> doctorNumberVOBaseResponse = iOrganizationApiClient.queryDoctorNum(queryOrganDetailDTO);
            if (!doctorNumberVOBaseResponse.getCode().equals("1")) {
                return returnFailure(doctorNumberVOBaseResponse.getMsg());
            }
            // Doctor count is doctorNum plus famousDoctorNum, so 40 + 5 gives 45. Both values are
            // unboxed for the sum, so both must be present.
            Integer doctorNumber = doctorNumberVOBaseResponse.getData().getDoctorNum() + doctorNumberVOBaseResponse.getData().getFamousDoctorNum();
            superHospitalHealthAllianceVo.setDoctorNum(doctorNumber);
            // hosNum is the size of the member list for this alliance's view id and centre
            // hospital id. A null list counts as 0.
            List<HospitalHealthAllianceMemberEntity> hospitalHealthAllianceMemberEntityList =
                    healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid(hospitalHealthAllianceEntity.getViewId(), hospitalHealthAllianceEntity.getHospitalId());
            if (hospitalHealthAllianceMemberEntityList == null) {
                superHospitalHealthAllianceVo.setHosNum(0);
            } else {
                superHospitalHealthAllianceVo.setHosNum(hospitalHealthAllianceMemberEntityList.size());
            }
            // Every row carries the same total, so the client can read it from any element.
            superHospitalHealthAllianceVo.setTotal(total);
            list.add(superHospitalHealthAllianceVo);
        }
        return returnSucceed(list, "成功");

    }

    /**
     * 超管--查询单个医联体详情
     *
     * @param allianceUuid
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> querySuperHospitalHealthAllianceDetail(String allianceUuid, Integer pageIndex, Integer pageSize) {
        // The alliance must exist by view id. Its centre hospital id is then used both to query
        // members and to skip the centre's own row.
        HospitalHealthAllianceEntity hospitalHealthAllianceEntity = healthAllianceService.getHospitalHealthAllianceByViewId1(allianceUuid);
        if (hospitalHealthAllianceEntity == null) {
            return returnFailure("该医联体未申请医联体");
        }
        // The page applies to the member query on the next line. The centre row is dropped after
        // paging, so a page that contains it returns one row fewer than pageSize.
        PageHelper.startPage(pageIndex, pageSize);
        List<HospitalHealthAllianceMemberEntity> hospitalHealthAllianceMemberEntityList = healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid(allianceUuid, hospitalHealthAllianceEntity.getHospitalId());
        List<SuperHospitalHealthAllianceVo> list = new ArrayList<>();
        for (HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity : hospitalHealthAllianceMemberEntityList) {
            // Both ids are compared as ints after intValue(). Comparing the two Long objects with
            // == would test identity instead of value.
            if (hospitalHealthAllianceEntity.getHospitalId().intValue() == hospitalHealthAllianceMemberEntity.getHospitalId().intValue()) {
                log.info("中心医院");
                continue;
            }
            SuperHospitalHealthAllianceVo superHospitalHealthAllianceVo = new SuperHospitalHealthAllianceVo();
            superHospitalHealthAllianceVo.setId(hospitalHealthAllianceMemberEntity.getId());
            superHospitalHealthAllianceVo.setHospitalId(hospitalHealthAllianceMemberEntity.getHospitalId());
            superHospitalHealthAllianceVo.setStatus(hospitalHealthAllianceMemberEntity.getStatus());
            superHospitalHealthAllianceVo.setHospitalLevel(hospitalHealthAllianceMemberEntity.getHospitalLevel());
            superHospitalHealthAllianceVo.setViewId(hospitalHealthAllianceMemberEntity.getViewId());
            // Alliance status 1 takes the total from getHealthAllianceMemberByAllianceUuid; any
            // other status uses the variant ending in 1. Both run unpaged because the paging was
            // used up at the top, and they repeat for every row with the same result.
            if (hospitalHealthAllianceEntity.getStatus().intValue() == 1) {
                superHospitalHealthAllianceVo.setTotal(healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid(allianceUuid, hospitalHealthAllianceEntity.getHospitalId()).size());
            } else {
                superHospitalHealthAllianceVo.setTotal(healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid1(allianceUuid, hospitalHealthAllianceEntity.getHospitalId()).size());
            }
            QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
            queryOrganDetailDTO.setOrganId(hospitalHealthAllianceMemberEntity.getHospitalId().intValue());
            BaseResponse<QueryOrganDetailVO> queryOrganDetailVOBaseResponse = iOrganizationApiClient.queryOrganDetail(queryOrganDetailDTO);
            if (!queryOrganDetailVOBaseResponse.getCode().equals("1")) {
                return returnFailure(queryOrganDetailVOBaseResponse.getMsg());
            }
            QueryOrganDetailVO hospitalInfoEntity = queryOrganDetailVOBaseResponse.getData();
            if (hospitalInfoEntity != null) {
                superHospitalHealthAllianceVo.setHospitalName(hospitalInfoEntity.getOrganName());
                superHospitalHealthAllianceVo.setOrganCategory(hospitalInfoEntity.getOrganCategory());
                superHospitalHealthAllianceVo.setCategoryName(hospitalInfoEntity.getCategoryName());
            }
            BaseResponse<DoctorNumberVO> doctorNumberVOBaseResponse = iOrganizationApiClient.queryDoctorNum(queryOrganDetailDTO);
            if (!doctorNumberVOBaseResponse.getCode().equals("1")) {
                return returnFailure(doctorNumberVOBaseResponse.getMsg());
            }
            Integer doctorNumber = doctorNumberVOBaseResponse.getData().getDoctorNum() + doctorNumberVOBaseResponse.getData().getFamousDoctorNum();
            superHospitalHealthAllianceVo.setDoctorNum(doctorNumber);
            list.add(superHospitalHealthAllianceVo);
        }
        return returnSucceed(list, "成功");
    }

    /**
     * 超管--查询单个医院详情
     *
     * @param
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<SuperHospitalHealthAllianceVo> querySuperHospitalDetail(Long hospitalId, String allianceUuid) {
        // The alliance is looked up by hospital id and alliance uuid together. A null result means
        // no match and returns failure with the hospital id appended to the message.
        HospitalHealthAllianceEntity hospitalHealthAllianceEntity = healthAllianceService.queryHospitalHealthAllianceByHosIdAndAllianceUuid(hospitalId, allianceUuid);
        if (hospitalHealthAllianceEntity == null) {
            log.info("该医院不在医联体内===========" + hospitalId);
            return returnFailure("该医院不在医联体内" + hospitalId);
        }
        SuperHospitalHealthAllianceVo superHospitalHealthAllianceVo = new SuperHospitalHealthAllianceVo();
        superHospitalHealthAllianceVo.setId(hospitalHealthAllianceEntity.getId());
        superHospitalHealthAllianceVo.setHospitalId(hospitalHealthAllianceEntity.getHospitalId());
        superHospitalHealthAllianceVo.setStatus(hospitalHealthAllianceEntity.getStatus());
        superHospitalHealthAllianceVo.setHospitalLevel(hospitalHealthAllianceEntity.getHospitalLevel());
        superHospitalHealthAllianceVo.setViewId(hospitalHealthAllianceEntity.getViewId());
        superHospitalHealthAllianceVo.setAllianceType(hospitalHealthAllianceEntity.getAllianceType());
        // Member count for this alliance and hospital id. size() is called directly here, so the
        // query must return a list.
        int size = healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid(hospitalHealthAllianceEntity.getViewId(), hospitalId).size();
        superHospitalHealthAllianceVo.setHosNum(size);
        QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
        queryOrganDetailDTO.setOrganId(hospitalHealthAllianceEntity.getHospitalId().intValue());
        BaseResponse<QueryOrganDetailVO> queryOrganDetailVOBaseResponse = iOrganizationApiClient.queryOrganDetail(queryOrganDetailDTO);
        if (!queryOrganDetailVOBaseResponse.getCode().equals("1")) {
            return returnFailure(queryOrganDetailVOBaseResponse.getMsg());
        }
        QueryOrganDetailVO hospitalInfoEntity = queryOrganDetailVOBaseResponse.getData();
        // Like the list methods, the organ fields are read only when data is present.
        if (hospitalInfoEntity != null) {
            superHospitalHealthAllianceVo.setHospitalName(hospitalInfoEntity.getOrganName());
            superHospitalHealthAllianceVo.setOrganCategory(hospitalInfoEntity.getOrganCategory());
            superHospitalHealthAllianceVo.setCategoryName(hospitalInfoEntity.getCategoryName());
        }
        // The same organ DTO is reused for the doctor-count request, so both calls ask about the
        // alliance's recorded hospital.
        BaseResponse<DoctorNumberVO> doctorNumberVOBaseResponse = iOrganizationApiClient.queryDoctorNum(queryOrganDetailDTO);
        if (!doctorNumberVOBaseResponse.getCode().equals("1")) {
            return returnFailure(doctorNumberVOBaseResponse.getMsg());
        }
        // Same sum as in the list methods: doctorNum plus famousDoctorNum, both unboxed.
        Integer doctorNumber = doctorNumberVOBaseResponse.getData().getDoctorNum() + doctorNumberVOBaseResponse.getData().getFamousDoctorNum();
        superHospitalHealthAllianceVo.setDoctorNum(doctorNumber);
        return returnSucceed(superHospitalHealthAllianceVo, "成功");
    }

    /**
     * 超管--获取医联体类型
     */
    public ResultInfo getHealthAllianceType() {
        // Builds one {type, typeName} map per enum constant, in declaration order, and leaves out
        // any constant whose value is 0.
        List<Object> list = new ArrayList<>();
        for (HealthAllianceTypeEnum e : HealthAllianceTypeEnum.values()) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", e.getValue());
            map.put("typeName", e.getDisplay());
            if (e.getValue() != 0) {
                list.add(map);
            }
        }
        return returnSucceed(list, "成功");
    }

    /**
     * 超管--根据医院id获取加入的医联体
     *
     * @param hospitalId
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<List<HospitalHealthAllianceMemberEntity>> getIsHealthalliance(Long hospitalId) {
        // Both outcomes return success; only the message differs. The list is passed back as data
        // even when it is null or empty.
        List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntityList =
                healthAllianceMemberService.getListHealthAllianceMemberByHospitalId(hospitalId);
        if (healthAllianceMemberEntityList == null || healthAllianceMemberEntityList.size() < 1) {
            return returnSucceed(healthAllianceMemberEntityList, "不在医联体内");
        }
        return returnSucceed(healthAllianceMemberEntityList, "在医联体内");
    }

    /**
     * 根据医院id选择医联体
     *
     * @param hospitalId
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> getHealthAllianceByHosId(Long hospitalId, Integer pageIndex, Integer pageSize, String search, Integer type, Integer status, String appCode, String userId) {
        // This hospital's member rows within appCode decide which alliances are listed. The
        // search, type and status filters are then applied to those alliances, with paging.
        List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntityList =
                healthAllianceMemberService.getListHealthAllianceMemberByHospitalIdAndAppCode(hospitalId, appCode);
        if (healthAllianceMemberEntityList == null || healthAllianceMemberEntityList.size() == 0) {
            return returnSucceed("暂无医联体");
        }
        // 按allianceUuid去重
        healthAllianceMemberEntityList = healthAllianceMemberEntityList.stream().collect(
                Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(HospitalHealthAllianceMemberEntity::getAllianceUuid))), ArrayList::new));

        // The de-duplication above keeps the first row seen for each allianceUuid, because a
        // TreeSet ignores later equal keys. It also leaves the list sorted by allianceUuid; for
        // example, uuids b, a, b become a, b. That step runs no query, so startPage here still
        // pages the next call.
        PageHelper.startPage(pageIndex, pageSize);
        List<HospitalHealthAllianceEntity> hospitalHealthAllianceEntityList = healthAllianceService.queryHospitalHealthAllianceByAlliance(healthAllianceMemberEntityList, search, type, status);
        // An empty page returns success with a message and no list, unlike
        // querySuperHospitalHealthAlliance, which returns an empty list.
        if (hospitalHealthAllianceEntityList == null || hospitalHealthAllianceEntityList.size() == 0) {
            return returnSucceed("空空如也");
        }
        // The total comes from a separate count call with the same filters. Paging was used up by
        // the query above, so the count covers all matches.
        int total = healthAllianceService.getCountHospitalHealthAlliance1(healthAllianceMemberEntityList, search, type, status);
        List<SuperHospitalHealthAllianceVo> list = new ArrayList<>();
        for (HospitalHealthAllianceEntity hospitalHealthAllianceEntity : hospitalHealthAllianceEntityList) {
            SuperHospitalHealthAllianceVo superHospitalHealthAllianceVo = new SuperHospitalHealthAllianceVo();
            superHospitalHealthAllianceVo.setId(hospitalHealthAllianceEntity.getId());
            superHospitalHealthAllianceVo.setHospitalId(hospitalHealthAllianceEntity.getHospitalId());
            superHospitalHealthAllianceVo.setYltName(hospitalHealthAllianceEntity.getYltName());
            superHospitalHealthAllianceVo.setAllianceType(hospitalHealthAllianceEntity.getAllianceType());
            superHospitalHealthAllianceVo.setStatus(hospitalHealthAllianceEntity.getStatus());
            superHospitalHealthAllianceVo.setViewId(hospitalHealthAllianceEntity.getViewId());
            superHospitalHealthAllianceVo.setHospitalLevel(hospitalHealthAllianceEntity.getHospitalLevel());
            QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
            queryOrganDetailDTO.setOrganId(hospitalHealthAllianceEntity.getHospitalId().intValue());
            BaseResponse<QueryOrganDetailVO> queryOrganDetailVOBaseResponse = iOrganizationApiClient.queryOrganDetail(queryOrganDetailDTO);
            // The first remote response that is not "1" returns its message as failure and drops
            // the rows built so far.
            if (!queryOrganDetailVOBaseResponse.getCode().equals("1")) {
                return returnFailure(queryOrganDetailVOBaseResponse.getMsg());
            }
            QueryOrganDetailVO hospitalInfoEntity = queryOrganDetailVOBaseResponse.getData();
            if (hospitalInfoEntity != null) {
                superHospitalHealthAllianceVo.setHospitalName(hospitalInfoEntity.getOrganName());
                superHospitalHealthAllianceVo.setOrganCategory(hospitalInfoEntity.getOrganCategory());
                superHospitalHealthAllianceVo.setCategoryName(hospitalInfoEntity.getCategoryName());
            }
            BaseResponse<DoctorNumberVO> doctorNumberVOBaseResponse = iOrganizationApiClient.queryDoctorNum(queryOrganDetailDTO);
            if (!doctorNumberVOBaseResponse.getCode().equals("1")) {
                return returnFailure(doctorNumberVOBaseResponse.getMsg());
            }
            // Doctor count is the sum of doctorNum and famousDoctorNum, as in the other detail
            // methods.
            Integer doctorNumber = doctorNumberVOBaseResponse.getData().getDoctorNum() + doctorNumberVOBaseResponse.getData().getFamousDoctorNum();
            superHospitalHealthAllianceVo.setDoctorNum(doctorNumber);
            List<HospitalHealthAllianceMemberEntity> hospitalHealthAllianceMemberEntityList1 =
                    healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid(hospitalHealthAllianceEntity.getViewId(), hospitalHealthAllianceEntity.getHospitalId());
            if (hospitalHealthAllianceMemberEntityList1 == null) {
                superHospitalHealthAllianceVo.setHosNum(0);
            } else {
                superHospitalHealthAllianceVo.setHosNum(hospitalHealthAllianceMemberEntityList1.size());
            }
            superHospitalHealthAllianceVo.setTotal(total);
            list.add(superHospitalHealthAllianceVo);
        }
        return returnSucceed(list, "成功");

    }


    /**
     * 超管---直接把医院保存到邀请后的医联体内
     *
     * @param superHospitalHealthAllianceUpdateDto
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo insertSuperHospitalHealthAllianceMember(SuperHospitalHealthAllianceUpdateDto superHospitalHealthAllianceUpdateDto) {
        // Adds hospitals to an existing alliance as role 2 members under the request hospital. It
        // then widens the data scope for the new ids together with every id already recorded for
        // the alliance.
        Long hospitalId = superHospitalHealthAllianceUpdateDto.getHospitalId();
        String allianceUuid = superHospitalHealthAllianceUpdateDto.getAllianceUuid();
        //判断医院是否在该医联体内--中心医院可能已经下线了或者删掉了
        HospitalHealthAllianceEntity hospitalHealthAllianceEntity = healthAllianceService.queryHospitalHealthAllianceByHosIdAndAllianceUuid(hospitalId, allianceUuid);
        // No row for this hospital and alliance uuid stops the method before any insert, so
        // nothing needs rolling back.
        if (hospitalHealthAllianceEntity == null) {
            log.info("该中心医院已经下线或者被删除====================");
            return returnFailure("该中心医院已经下线或者被删除");
        }
        List<SuperHospitaMemberlDto> memberList = superHospitalHealthAllianceUpdateDto.getMemberList();
        // Members already present with passed status are skipped. A failed insert marks
        // rollback-only, so rows added earlier in this loop are discarded.
        for (SuperHospitaMemberlDto superHospitaMemberlDto : memberList) {
            HospitalHealthAllianceMemberEntity hospitalHealthAllianceMember = healthAllianceMemberService.queryHospitalHealthAllianceMember(allianceUuid,
                    superHospitaMemberlDto.getHospitalId(), HealthAllianceEnum.EXAMINATION_PASSED.getValue());
            if (hospitalHealthAllianceMember == null) {
                HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity = new HospitalHealthAllianceMemberEntity();
                hospitalHealthAllianceMemberEntity.setViewId(UuidUtils.generateUUID());
                hospitalHealthAllianceMemberEntity.setAllianceUuid(allianceUuid);
                hospitalHealthAllianceMemberEntity.setStatus(HealthAllianceEnum.EXAMINATION_PASSED.getValue());
                hospitalHealthAllianceMemberEntity.setHospitalId(superHospitaMemberlDto.getHospitalId());
                hospitalHealthAllianceMemberEntity.setHospitalLevel(superHospitaMemberlDto.getHospitalLevel());
                hospitalHealthAllianceMemberEntity.setParentHosId(superHospitalHealthAllianceUpdateDto.getHospitalId());
                // The parent level comes from the stored alliance row, while the parent id comes
                // from the request.
                hospitalHealthAllianceMemberEntity.setParentHosLevel(hospitalHealthAllianceEntity.getHospitalLevel());
                hospitalHealthAllianceMemberEntity.setRole(2);
                // appCode is copied from the stored alliance row, since the request does not
                // supply one.
                hospitalHealthAllianceMemberEntity.setAppCode(hospitalHealthAllianceEntity.getAppCode());
                int j = healthAllianceMemberService.insertHealthAllianceMember(hospitalHealthAllianceMemberEntity);
                if (j > 0) {
                    log.info("成员表添加成功");
                } else {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return returnFailure("成员表添加失败");
                }
            }
        }


        // 获取该医联体医院id列表
        List<String> allianceList = new ArrayList<>();
        allianceList.add(superHospitalHealthAllianceUpdateDto.getAllianceUuid());
        // The recorded ids come back as one comma-separated string and are split before being
        // added. Example: new ["21"] plus "5,8" gives ["21","5","8"]. The combined list is not
        // de-duplicated.
        String healthHosIds = healthAllianceMemberService.getHosIdByAllianceList(allianceList);
        List<String> healthHosIdList = superHospitalHealthAllianceUpdateDto.getMemberList().stream().map(e -> e.getHospitalId().toString()).collect(Collectors.toList());
        // 修改医联体id集合
        healthHosIdList.addAll(Arrays.asList(healthHosIds.split(",")));

        HashMap<String, String> map = new HashMap<>();
        // The URL uses the stored alliance row's appCode, the same value written to the new member
        // rows.
        String url = remoteCallAddressConfig.getRemoteCallAddress() + hospitalHealthAllianceEntity.getAppCode() + "/permissions/api/v1/dataScope/updateUserScopeOrgan";
        JSONArray jsonArray = new JSONArray(healthHosIdList);
        // 医联体id集合加入map
        map.put("organIdList", jsonArray.toString());
        // Transport errors are only logged. The new member rows commit and success is returned.
        try {
            HttpClientUtils.simplePostInvoke(url, map);
        } catch (URISyntaxException e) {
            log.error("URISyntaxException", e);
        } catch (IOException e) {
            log.error("IOException", e);
        }
        return returnSucceed("成功");
    }

    /**
     * 医联体上下线
     *
     * @param status
     * @param allianceUuid
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo isOnlineHealthAlliance(String allianceUuid, Integer status) {
        // Writes the online status to the alliance row first, then to its members. Both counts
        // must be positive for success. The permissions delete endpoint is called with the
        // removed-status hospital ids, whatever status value was written.
        int i = healthAllianceService.updateHospitalHealthAllianceIsOnline(allianceUuid, status);
        if (i > 0) {
            // A zero member count after a positive alliance count leads to the rollback below.
            int j = healthAllianceMemberService.updateHospitalHealthAllianceMemberIsOnline(allianceUuid, status);
            if (j > 0) {
                // Read after the update only to get the appCode for the URL.
                HospitalHealthAllianceEntity hospitalHealthAllianceEntity = healthAllianceService.getHospitalHealthAllianceByViewId1(allianceUuid);
                // 拉取删除 医联体成员列表
                List<Integer> statusList = new ArrayList<>();
                statusList.add(-1);
                statusList.add(-2);
                // Hospital ids of members with status -1 or -2 are the ones sent for scope
                // removal.
                List<String> healthHosIds = healthAllianceMemberService.getHosIdListByAllianceAndStatus(allianceUuid, statusList);
                // 删除医院用户权限
                HashMap<String, String> map = new HashMap<>();
                String url = remoteCallAddressConfig.getRemoteCallAddress() + hospitalHealthAllianceEntity.getAppCode() + "/permissions/api/v1/dataScope/updateUserScopeOrganDel";
                JSONArray jsonArray = new JSONArray(healthHosIds);
                // 医联体id集合加入map
                map.put("healthIdList", jsonArray.toString());
                // Transport errors are only logged. Both status updates commit and success is
                // returned.
                try {
                    HttpClientUtils.simplePostInvoke(url, map);
                } catch (URISyntaxException e) {
                    log.error("URISyntaxException", e);
                } catch (IOException e) {
                    log.error("IOException", e);
                }

                return returnSucceed("成功");
            }
            // The alliance row has already been updated at this point. Because no exception is
            // thrown, the transaction is marked rollback-only so that update is undone.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return returnFailure("失败");
        } else {
            // A zero alliance count means nothing was changed, so no rollback is marked.
            log.info("失败:中心医院========");
            return returnFailure("失败:中心医院");
        }

    }


    /**
     * 获取医联体数量
     *
     * @return
     */
    public ResultInfo<Integer> queryHealthAllianceCount() {
        // The service call takes no arguments here, so no appCode or status filter is applied by
        // this method.
        int count = healthAllianceService.queryHealthAllianceCount();
        return returnSucceed(count, "获取医联体数量成功");
    }

    /**
     * 判断申请医院是否加入医联体
     *
     * @param hosId
     * @return
     */
    public Boolean isExistYiChun(Long hosId) {
        // A fixed hospital name is the search key. The service returns the matching alliance view
        // ids as one comma-separated string.
        String search = "宜春市人民医院";
        String viewIdStr = healthAllianceService.getHosHealthAllianceByName(search);
        // No matching alliance returns false before any member query runs.
        if (StringUtil.isEmpty(viewIdStr)) {
            return false;
        }
        // Example: "a1,b2" becomes ["a1","b2"]. The member query then decides whether hosId
        // belongs to any of those alliances.
        String[] viewIdSplit = viewIdStr.split(",");
        List<String> viewIdList = Arrays.asList(viewIdSplit);
        List<HospitalHealthAllianceMemberEntity> list = healthAllianceMemberService.isExistYiChun(hosId, viewIdList);
        // Any non-empty result means true. A null or empty list falls through to false.
        if (list != null && list.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据医院id列表判断该医院是否加入医联体并返回医联体id
     *
     * @return
     */
    public String getAllianceUuidByHosIdList(List<String> hosIdList) {
        // Passes hosIdList straight to the member service, with no check or conversion.
        return healthAllianceMemberService.getAllianceUuidByHosIdList(hosIdList);
    }


    /**
     * 查询医联体中医院列表
     *
     * @return
     */
    public String getHosIdByAllianceList(List<String> allianceList) {
        // Passes allianceList straight through. insertSuperHospitalHealthAllianceMember splits the
        // same service's result on commas, so it is a comma-separated id string.
        return healthAllianceMemberService.getHosIdByAllianceList(allianceList);
    }

    /**
     * Lists every hospital with a member row under appCode, except hospitalId itself, as one page
     * of view objects. Ids are made distinct before filtering, and getHospitalHealthAlliance sorts
     * the page into that same order.
     */
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHealthAlliance(Long hospitalId, Integer pageIndex, Integer pageSize, String searchParam, String appCode, String serviceCode) {
        List<HospitalHealthAllianceMemberEntity> memberEntityList = healthAllianceMemberService.getListHealthAllianceMemberByAppCode(appCode);
        List<Integer> integers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(memberEntityList)) {
            // Example: member rows for hospitals 3, 5, 3, 9 with hospitalId 5 give hosIds [3, 5,
            // 9] and filterHosIds [3, 9].
            List<Long> hosIds = memberEntityList.stream().map(e -> e.getHospitalId()).distinct().collect(Collectors.toList());
            List<Long> filterHosIds = hosIds;
            // A null hospitalId skips the filter, so every distinct id is kept.
            if (hospitalId != null) {
                filterHosIds = hosIds.stream().filter(id -> id.longValue() != hospitalId.longValue()).collect(Collectors.toList());
            }
            // Each Long becomes an Integer through its string form. An id above Integer.MAX_VALUE
            // would throw NumberFormatException here.
            CollectionUtils.collect(filterHosIds, new Transformer() {
                @Override
                public Object transform(Object o) {
                    return Integer.valueOf(o.toString());
                }
            }, integers);
        }
        log.info("=====取到医院的id是:" + integers.toString());
        ListOrganDTO listOrganDTO = new ListOrganDTO();
        // When no member rows exist, the empty id list is still sent to the remote query.
        listOrganDTO.setHospitalId(integers);
        listOrganDTO.setSearchParam(searchParam);
        listOrganDTO.setPageNum(pageIndex);
        listOrganDTO.setPageSize(pageSize);
        log.info("listOrganDTO:{}", listOrganDTO.toString());
        BaseResponse<PageResult<ListOrganVO>> hxPageBaseResponse = iOrganizationApiClient.queryOrganList(listOrganDTO);
        // Success needs code "1" and non-null data. Any other response returns an empty successful
        // list.
        if (hxPageBaseResponse.getCode().equals("1") && hxPageBaseResponse.getData() != null) {
            ArrayList<HospitalHealthAllianceVo> healthAllianceList = new ArrayList<>();
            List<ListOrganVO> hospitalInfoEntityList = hxPageBaseResponse.getData().getContent();
            healthAllianceList = getHospitalHealthAlliance(hospitalInfoEntityList, integers, serviceCode);
            return returnSucceed(healthAllianceList, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnSucceed(new ArrayList<>(), ReturnCodeEnum.SUCCEED.getDisplay());


    }

    /**
     * 获取医联体列表
     *
     * @param pageIndex
     * @param pageSize
     * @param search
     * @param type
     * @param status
     * @return
     */
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> getListManageHealthAlliance(Integer pageIndex, Integer pageSize, String search, Integer type, Integer status, String appCode) {
        // Same flow as querySuperHospitalHealthAlliance but limited by appCode: the paged query
        // first, the same query again unpaged for the total, then a remote detail call and a
        // doctor-count call per alliance. This method has no @Transactional.
        PageHelper.startPage(pageIndex, pageSize);
        List<HospitalHealthAllianceEntity> hospitalHealthAllianceEntityList = healthAllianceService.queryHospitalHealthAlliance(search, type, status, appCode);
        // Only a null list counts as failure. An empty page returns an empty successful list.
        if (hospitalHealthAllianceEntityList == null) {
            return returnFailure("空空如也");
        }
        int total = healthAllianceService.queryHospitalHealthAlliance(search, type, status, appCode).size();
        List<SuperHospitalHealthAllianceVo> list = new ArrayList<>();
        for (HospitalHealthAllianceEntity hospitalHealthAllianceEntity : hospitalHealthAllianceEntityList) {
            SuperHospitalHealthAllianceVo superHospitalHealthAllianceVo = new SuperHospitalHealthAllianceVo();
            superHospitalHealthAllianceVo.setId(hospitalHealthAllianceEntity.getId());
            superHospitalHealthAllianceVo.setHospitalId(hospitalHealthAllianceEntity.getHospitalId());
            superHospitalHealthAllianceVo.setYltName(hospitalHealthAllianceEntity.getYltName());
            superHospitalHealthAllianceVo.setAllianceType(hospitalHealthAllianceEntity.getAllianceType());
            superHospitalHealthAllianceVo.setStatus(hospitalHealthAllianceEntity.getStatus());
            superHospitalHealthAllianceVo.setViewId(hospitalHealthAllianceEntity.getViewId());
            superHospitalHealthAllianceVo.setHospitalLevel(hospitalHealthAllianceEntity.getHospitalLevel());
            QueryOrganDetailDTO queryOrganDetailDTO = new QueryOrganDetailDTO();
            queryOrganDetailDTO.setOrganId(hospitalHealthAllianceEntity.getHospitalId().intValue());
            BaseResponse<QueryOrganDetailVO> queryOrganDetailVOBaseResponse = iOrganizationApiClient.queryOrganDetail(queryOrganDetailDTO);
            // Any remote code other than "1" returns that message as failure and discards the rows
            // built so far.
            if (!queryOrganDetailVOBaseResponse.getCode().equals("1")) {
                return returnFailure(queryOrganDetailVOBaseResponse.getMsg());
            }
            QueryOrganDetailVO hospitalInfoEntity = queryOrganDetailVOBaseResponse.getData();
            if (hospitalInfoEntity != null) {
                superHospitalHealthAllianceVo.setHospitalName(hospitalInfoEntity.getOrganName());
                superHospitalHealthAllianceVo.setOrganCategory(hospitalInfoEntity.getOrganCategory());
                superHospitalHealthAllianceVo.setCategoryName(hospitalInfoEntity.getCategoryName());
            }
            BaseResponse<DoctorNumberVO> doctorNumberVOBaseResponse = iOrganizationApiClient.queryDoctorNum(queryOrganDetailDTO);
            if (!doctorNumberVOBaseResponse.getCode().equals("1")) {
                return returnFailure(doctorNumberVOBaseResponse.getMsg());
            }
            // Doctor count is doctorNum plus famousDoctorNum, so 12 + 3 gives 15. Both values are
            // unboxed for the sum.
            Integer doctorNumber = doctorNumberVOBaseResponse.getData().getDoctorNum() + doctorNumberVOBaseResponse.getData().getFamousDoctorNum();
            superHospitalHealthAllianceVo.setDoctorNum(doctorNumber);
            List<HospitalHealthAllianceMemberEntity> hospitalHealthAllianceMemberEntityList =
                    healthAllianceMemberService.getHealthAllianceMemberByAllianceUuid(hospitalHealthAllianceEntity.getViewId(), hospitalHealthAllianceEntity.getHospitalId());
            if (hospitalHealthAllianceMemberEntityList == null) {
                superHospitalHealthAllianceVo.setHosNum(0);
            } else {
                superHospitalHealthAllianceVo.setHosNum(hospitalHealthAllianceMemberEntityList.size());
            }
            // Every row carries the same unpaged total worked out before the loop.
            superHospitalHealthAllianceVo.setTotal(total);
            list.add(superHospitalHealthAllianceVo);
        }
        return returnSucceed(list, "成功");
    }
}
