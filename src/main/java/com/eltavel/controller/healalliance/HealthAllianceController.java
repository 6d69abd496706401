/*
 * Exposes the health-alliance REST endpoints under /api/v1/healthAlliance. Most handlers bind
 * query parameters or a JSON body and pass them straight to HealthAllianceManager, returning its
 * ResultInfo unchanged. A few handlers first reject a zero or empty hospital id, alliance uuid or
 * status through BaseController's returnFailure. getHealthAllianceByHosIdList does its own work:
 * it maps comma-separated hospital ids to alliance uuids, maps those uuids back to hospital ids,
 * and removes duplicates after each step. Handlers share no request state beyond the two injected
 * collaborators.
 */
package com.eltavel.controller.healalliance;

import com.eltavel.common.ResultInfo;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.healthallian.HealthAllianceManager;
import com.eltavel.pojo.bo.healthallian.HospitalHealthAllianceDto;
import com.eltavel.pojo.bo.healthallian.SuperHospitalHealthAllianceDto;
import com.eltavel.pojo.bo.healthallian.SuperHospitalHealthAllianceUpdateDto;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.eltavel.pojo.vo.consultation.HealthAllianceVO;
import com.eltavel.pojo.vo.healthalliance.HospitalHealthAllianceVo;
import com.eltavel.pojo.vo.healthalliance.SuperHospitalHealthAllianceVo;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.log.annotation.Log;
import com.ebaiyihui.log.enums.LogActionType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Validation failures are built with returnFailure and returnSucceed, inherited from
 * BaseController, while every delegated call returns whatever ResultInfo the manager builds.
 */
@Api(description = "医联体服务")
@RestController
@RequestMapping(value = "/api/v1/healthAlliance", produces = "application/json;charset=UTF-8")
public class HealthAllianceController extends BaseController {

    /**
     * Only the member-addition handler writes through this logger; the test endpoint prints to
     * standard output instead.
     */
    private static final Logger log = LoggerFactory.getLogger(HealthAllianceController.class);

    /**
     * Holds all business logic for this controller; every handler except the test endpoint calls
     * into it, so changing an endpoint's behaviour usually means changing the matching manager
     * method.
     */
    @Autowired
    private HealthAllianceManager healthAllianceManager;
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 申请医联体
     *
     * @param hospitalHealthAllianceDto
     * @return ResultInfo
     */
    @Deprecated
    @ApiOperation(value = "申请医联体", notes = "申请")
    @PostMapping("insert_hospital_health_alliance")
    public ResultInfo insertHospitalHealthAlliance(@RequestBody HospitalHealthAllianceDto hospitalHealthAllianceDto) {
        // No field of the DTO is checked here; any validation happens inside the manager.
        return healthAllianceManager.insertHospitalHealthAlliance(hospitalHealthAllianceDto);
    }

    /**
     * 医联体申请审核
     *
     * @param auditorId
     * @param auditorType
     * @param status
     * @param hospitalId
     * @return
     */
    @Deprecated
    @ApiOperation("医联体状态修改")
    @ApiImplicitParams({
            // These Swagger entries only document the parameters. The method binds auditorId,
            // auditorType, status and hospitalId without @RequestParam, so Spring treats them as
            // optional, and a missing one arrives as null rather than the documented default of 0.
            @ApiImplicitParam(name = "auditorId", value = "审核人id", required = true, dataType = "long", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "auditorType", value = "审核人类型", required = true, dataType = "int", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "status", value = "状态", required = true, dataType = "int", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "long", paramType = "query", defaultValue = "0")
    })
    @PostMapping("/update_hospital_health_alliance")
    public ResultInfo updateHospitalHealthAlliance(Long auditorId, Integer auditorType, Integer status, Long hospitalId) {
        return healthAllianceManager.updateHospitalHealthAlliance(auditorId, auditorType, status, hospitalId);
    }

    /**
     * 获取医院所在医联体
     *
     * @param hospitalId
     * @param pageIndex
     * @param pageSize
     * @param searchParam
     * @return
     */
    @ApiOperation("获取医院所在医联体")
    @ApiImplicitParams({
            // The Swagger list leaves out serviceCode, but the method still accepts it and falls
            // back to an empty string, as searchParam does.
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "20", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "searchParam", value = "搜索", dataType = "String", paramType = "query")
    })
    @PostMapping(value = "/get_list_health_alliance_by_hospital_id", produces = "application/json;charset=UTF-8")
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHealthAllianceByHospitalId(@RequestParam(value = "hospitalId", required = true, defaultValue = "0") Long hospitalId,
                                                                                        @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                        @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
                                                                                        @RequestParam(value = "searchParam", required = false, defaultValue = "") String searchParam,
                                                                                        @RequestParam(value = "serviceCode", required = false, defaultValue = "") String serviceCode

    ) {
        // hospitalId defaults to 0 when absent, and unlike getIsHealthalliance this handler does
        // not reject 0; it forwards the value to the manager as is.
        return healthAllianceManager.getListHealthAllianceByHospitalId(hospitalId, pageIndex, pageSize, searchParam, serviceCode);
    }

    /**
     * 获取医院所在医联体
     *
     * @param healthAllianceVO
     * @return
     */
    @ApiOperation("获取医院所在医联体")
    @ApiImplicitParams({
            // These entries describe query parameters, but this variant reads every value from the
            // JSON body bound to HealthAllianceVO.
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "20", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "searchParam", value = "搜索", dataType = "String", paramType = "query")
    })
    @PostMapping(value = "/v1/get_list_health_alliance_by_hospital_id", produces = "application/json;charset=UTF-8")
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHealthAllianceByHospitalId2(@RequestBody HealthAllianceVO healthAllianceVO) {
        // Unpacks the body into the same manager method as the query-parameter variant, so both
        // URLs share one implementation. The @RequestParam defaults of the other variant do not
        // apply to a body, so page, size, search and service code come only from the VO getters.
        return healthAllianceManager.getListHealthAllianceByHospitalId(healthAllianceVO.getHospitalId(), healthAllianceVO.getPageIndex(), healthAllianceVO.getPageSize(), healthAllianceVO.getSearchParam(), healthAllianceVO.getServiceCode());
    }

    /**
     * 列表展示
     *
     * @param pageIndex
     * @param pageSize
     * @param searchParam
     * @return
     */
    @Deprecated
    @ApiOperation("列表展示")
    @ApiImplicitParams({
            // Paging defaults are 1 for pageIndex and 20 for pageSize, matching the other list
            // endpoints.
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "20", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "searchParam", value = "搜索", dataType = "String", paramType = "query")
    })
    @PostMapping("/get_list_hospital_health_alliance")
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHospitalHealthAlliance(@RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                    @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
                                                                                    @RequestParam(value = "searchParam", required = false, defaultValue = "") String searchParam) {
        // Forwards only paging and search; no hospital id or app code is sent for this listing.
        return healthAllianceManager.getListHospitalHealthAlliance(pageIndex, pageSize, searchParam);
    }

    /**
     * 超级管理员_医联体创建
     *
     * @param superHospitalHealthAllianceDto
     * @return
     */
    @ApiOperation("超级管理员_医联体创建")
    @PostMapping("insert_super_hospital_healthAlliance")
    @Log(value = "会诊模块", type = LogActionType.ADD)
    public ResultInfo insertSuperHospitalHealthAlliance(@RequestBody SuperHospitalHealthAllianceDto superHospitalHealthAllianceDto) {
        // The DTO reaches the manager unchecked, so any required-field rules for a new alliance
        // live there.
        return healthAllianceManager.insertSuperHospitalHealthAlliance(superHospitalHealthAllianceDto);
    }

    /**
     * 超级管理员_医联体成员删除
     *
     * @param allianceUuid
     * @param hospitalId
     * @param isLast
     * @return
     */
    @ApiOperation("超级管理员_医联体成员删除")
    @GetMapping("delete_super_hospital_healthAlliance_menber")
    @Log(value = "会诊模块", type = LogActionType.DELETE)
    @ApiImplicitParams({
            // isLast is documented as 0 for "not the last member" and 1 for "the last"; the
            // controller forwards it without checking, so the manager handles removal of the final
            // hospital.
            @ApiImplicitParam(name = "allianceUuid", value = "医联体uuid", required = true, defaultValue = "", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "hospitalId", value = "成员医院id", required = true, defaultValue = "0", dataType = "Long", paramType = "query"),
            @ApiImplicitParam(name = "isLast", value = "是否是最后一个成员医院 0:不是 1:是", required = true, defaultValue = "0", dataType = "int", paramType = "query")
    })
    public ResultInfo deleteSuperHospitalHealthAllianceMember(@RequestParam(value = "allianceUuid", required = true, defaultValue = "") String allianceUuid,
                                                              @RequestParam(value = "hospitalId", required = true, defaultValue = "0") Long hospitalId,
                                                              @RequestParam(value = "isLast", required = true, defaultValue = "0") Integer isLast) {
        // Because allianceUuid has a default of the empty string, a missing uuid arrives as ""
        // rather than failing binding, and this check turns it into a failure result.
        if (allianceUuid == null || allianceUuid.equals("")) {
            return returnFailure("allianceUuid错误");
        }
        // A missing hospitalId defaults to 0, so this check rejects both an absent and an explicit
        // 0 before the manager is called.
        if (hospitalId == null || hospitalId.intValue() == 0) {
            return returnFailure("hospitalId错误");
        }

        return healthAllianceManager.deleteSuperHospitalHealthAllianceMember(allianceUuid, hospitalId, isLast);
    }

    /**
     * 超级管理员_医联体列表
     *
     * @return
     */
    @ApiOperation("超级管理员_医联体列表")
    @GetMapping("query_super_hospital_healthAlliance")
    @ApiImplicitParams({
            // type and status default to 0 and are passed through unchanged, so the manager
            // decides what a 0 filter means.
            @ApiImplicitParam(name = "search", value = "模糊字段", defaultValue = "", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "type", value = "医联体类型", defaultValue = "0", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "status", value = "医联体状态", defaultValue = "0", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "20", dataType = "int", paramType = "query")
    })
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> querySuperHospitalHealthAlliance(@RequestParam(value = "search", required = false, defaultValue = "") String search,
                                                                                            @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
                                                                                            @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
                                                                                            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                            @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize) {

        return healthAllianceManager.querySuperHospitalHealthAlliance(search, type, status, pageIndex, pageSize);
    }

    /**
     * 超级管理员_医联体成员详情
     *
     * @return
     */
    @ApiOperation("超级管理员_医联体成员详情")
    @GetMapping("query_super_hospital_healthAlliance_detail")
    @ApiImplicitParams({
            // Unlike the delete and hospital-detail handlers, this one does not reject an empty
            // allianceUuid; a missing uuid reaches the manager as an empty string.
            @ApiImplicitParam(name = "allianceUuid", value = "医联体uuid", required = true, defaultValue = "", paramType = "query", dataType = "Sting"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "20", dataType = "int", paramType = "query")
    })
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> querySuperHospitalHealthAllianceDetail(@RequestParam(value = "allianceUuid", required = true, defaultValue = "") String allianceUuid,
                                                                                                   @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                                   @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize) {

        return healthAllianceManager.querySuperHospitalHealthAllianceDetail(allianceUuid, pageIndex, pageSize);
    }

    /**
     * 超级管理员_医联体中心医院详情
     *
     * @param hospitalId
     * @param allianceUuid
     * @return
     */
    @ApiOperation("超级管理员_医联体中心医院详情")
    @GetMapping("query_super_hospital_detail")
    @ApiImplicitParams({
            // Both parameters fall back to defaults when absent, so the two checks below are what
            // enforce that both are supplied.
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, defaultValue = "0", paramType = "query", dataType = "Long"),
            @ApiImplicitParam(name = "allianceUuid", value = "医联体uuid", required = true, defaultValue = "0", paramType = "query", dataType = "String")
    })
    public ResultInfo<SuperHospitalHealthAllianceVo> querySuperHospitalDetail(@RequestParam(value = "hospitalId", required = true, defaultValue = "0") Long hospitalId,
                                                                              @RequestParam(value = "allianceUuid", required = true, defaultValue = "") String allianceUuid) {
        // The hospital id is checked first, so a request missing both values reports only the
        // hospitalId error.
        if (hospitalId.intValue() == 0) {
            return returnFailure("参数错误:hospitalId");
        }
        // The empty-string default means allianceUuid is never null here, and the constant-first
        // equals compares it directly.
        if ("".equals(allianceUuid)) {
            return returnFailure("参数错误:allianceUuid");
        }
        return healthAllianceManager.querySuperHospitalDetail(hospitalId, allianceUuid);
    }

    /**
     * 超级管理员_医联体类型列表
     */
    @ApiOperation("超级管理员_医联体类型列表")
    @GetMapping("/get_healthAlliance_type")
    public ResultInfo getHealthAllianceType() {
        // Takes no input; the manager supplies the whole list of alliance types.
        return healthAllianceManager.getHealthAllianceType();
    }

    /**
     * 判断医院是否在医联体内
     */
    @ApiOperation("判断医院是否在医联体内")
    @GetMapping("/get_isHealthalliance")
    public ResultInfo<List<HospitalHealthAllianceMemberEntity>> getIsHealthalliance(@RequestParam(value = "hospitalId", required = true, defaultValue = "0") Long hospitalId) {
        // A missing hospitalId becomes 0 through its default and is rejected here, so the manager
        // is only called with a nonzero id.
        if (hospitalId.intValue() == 0) {
            return returnFailure("参数错误:hospitalId错误");
        }
        return healthAllianceManager.getIsHealthalliance(hospitalId);
    }

    /**
     * 医联体列表_医院端
     */
    @ApiOperation("医联体列表_医院端")
    @GetMapping("/get_healthAllianceByHosId")
    @ApiImplicitParams({
            // The Swagger entry marks hospitalId required, but the binding uses required = false
            // with default 0, so an absent id reaches the manager as 0. appCode and the userId
            // header have no default, and Spring rejects the request when either is missing.
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, defaultValue = "0", paramType = "query", dataType = "Long"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "20", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "search", value = "模糊字段", defaultValue = "", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "type", value = "医联体类型", defaultValue = "0", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "status", value = "医联体状态", defaultValue = "0", dataType = "int", paramType = "query")
    })
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> getHealthAllianceByHosId(@RequestParam(value = "hospitalId", defaultValue = "0", required = false) Long hospitalId,
                                                                                    @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                    @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
                                                                                    @RequestParam(value = "search", required = false, defaultValue = "") String search,
                                                                                    @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
                                                                                    @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
                                                                                    @RequestParam("appCode") String appCode,
                                                                                    @RequestHeader("userId") String userId) {
        return healthAllianceManager.getHealthAllianceByHosId(hospitalId, pageIndex, pageSize, search, type, status, appCode, userId);
    }

    /**
     * 超级管理员_医联体成员添加
     *
     * @return
     */
    @ApiOperation("超级管理员_医联体成员添加")
    @PostMapping("insert_super_hospital_healthAlliance_member")
    @Log(value = "会诊模块", type = LogActionType.ADD)
    public ResultInfo insertSuperHospitalHealthAllianceMember(@RequestBody SuperHospitalHealthAllianceUpdateDto superHospitalHealthAllianceUpdateDto) {
        // A missing body is rejected by Spring before this line. What gets logged depends on the
        // DTO's own toString.
        log.info("====医联体成员添加参数为:" + superHospitalHealthAllianceUpdateDto.toString());
        return healthAllianceManager.insertSuperHospitalHealthAllianceMember(superHospitalHealthAllianceUpdateDto);
    }

    /**
     * Switches an alliance online or offline. status is documented as -2 for offline and 1 for
     * online, yet only 0 is rejected here, so any other value passes to the manager.
     */
    @ApiOperation("超级管理员_上下线")
    @PostMapping("/isOnline_healthAlliance")
    @Log(value = "会诊模块", type = LogActionType.UPDATE)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "allianceUuid", value = "医联体uuid", required = true, defaultValue = "", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "status", value = "上下线 -2:下线 1:上线", required = true, defaultValue = "0", paramType = "query", dataType = "int")
    })
    public ResultInfo isOnlineHealthAlliance(@RequestParam(value = "allianceUuid", required = true, defaultValue = "") String allianceUuid,
                                             @RequestParam(value = "status", required = true, defaultValue = "0") Integer status) {
        // An empty uuid, including the default for a missing one, fails before status is looked
        // at.
        if ("".equals(allianceUuid)) {
            return returnFailure("参数错误:allianceUuid");
        }
        // status is never null here because of its 0 default, so the unboxing comparison always
        // runs, and a missing status reports the status error.
        if (status == 0) {
            return returnFailure("参数错误:status");
        }

        return healthAllianceManager.isOnlineHealthAlliance(allianceUuid, status);
    }

    /**
     * 获取医联体数量
     *
     * @return
     */
    @ApiOperation("获取医联体数量")
    @GetMapping("/query_healthAlliance_count")
    public ResultInfo<Integer> queryHealthAllianceCount() {
        // No filter is applied at this layer; the manager both counts and wraps the result.
        return healthAllianceManager.queryHealthAllianceCount();
    }

    /**
     * Answers with a fixed success message without calling the manager or any other collaborator.
     */
    @ApiOperation("测试")
    @GetMapping("/test")
    public ResultInfo isCoexistenceHealthAlliance() {
        System.out.println("test接口执行=======");
        return returnSucceed("test接口执行");
    }

    /**
     * Wraps the Boolean returned by the manager's isExistYiChun in a success result with the
     * message 成功.
     */
    @ApiOperation("判断该医院是否在宜春的医联体内")
    @GetMapping("/isExistYiChun")
    public ResultInfo<Boolean> isExistYiChun(@RequestParam(value = "hosId",required = true,defaultValue = "0") Long hosId){
        // The 0 default makes a missing hosId fail here, with the value echoed in the message, for
        // example 参数错误hosId:0.
        if (hosId == 0L){
            return returnFailure("参数错误hosId:"+hosId);
        }
        Boolean flag = healthAllianceManager.isExistYiChun(hosId);
        return returnSucceed(flag,"成功");
    }

    /**
     * Unlike the other handlers this returns a raw String rather than ResultInfo. The result is a
     * comma-separated, deduplicated list of hospital ids found for the alliances of the given
     * hospitals, an empty string when the lookups find nothing, or 参数错误 for empty input.
     */
    @ApiOperation("查询医院所在医联体")
    @GetMapping("/getHealthAllianceByHosIdList")
    public String getHealthAllianceByHosIdList(@RequestParam(value = "hosIdStr",required = true)String hosIdStr){
        // The error is returned as plain text, not as a failure ResultInfo, so callers tell it
        // apart from a result by comparing the string.
        if (StringUtil.isEmpty(hosIdStr)){
            return "参数错误";
        }
        // Ids are neither trimmed nor parsed, so "1, 2" yields the strings "1" and " 2"; the list
        // from Arrays.asList is fixed-size and is only read here.
        List<String> hosIdList = Arrays.asList(hosIdStr.split(","));
        // Starts empty so that every branch finding nothing returns an empty string.
        String hosIds = "";
        // The manager answers with a single comma-joined string of alliance uuids for all the
        // given hospitals.
        String allianceUuid = healthAllianceManager.getAllianceUuidByHosIdList(hosIdList);
        if (StringUtil.isNotEmpty(allianceUuid)){
            // Removes repeated uuids while keeping first-seen order, so "a,b,a" becomes [a, b].
            List<String> allianceList = Arrays.asList(allianceUuid.split(",")).stream().distinct().collect(Collectors.toList());
            // A non-empty string made only of commas, such as ",", splits to an empty array, and
            // this check turns that case into an empty result.
            if (!CollectionUtils.isEmpty(allianceList)){
                // The second lookup maps the distinct uuids back to a comma-joined string of
                // hospital ids.
                String hosIdStrs =  healthAllianceManager.getHosIdByAllianceList(allianceList);
                // Removes duplicates in first-seen order before rejoining, so "3,5,3,7" becomes
                // "3,5,7"; an empty string from the manager comes back as an empty string.
                hosIds = Arrays.asList(hosIdStrs.split(",")).stream().distinct().collect(Collectors.joining(","));
                return hosIds;
            }else {
                return hosIds;
            }
        }else {
            // Reached when the manager finds no alliance uuid for the given hospitals.
            return hosIds;
        }
    }

    /**
     * 查询医联体列表
     *
     * @param pageIndex
     * @param pageSize
     * @param searchParam
     * @return
     */
    @GetMapping(value = "/lianRen/getListHealthAlliance")
    public ResultInfo<List<HospitalHealthAllianceVo>> getListHealthAlliance(@RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                            @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
                                                                            @RequestParam(value = "searchParam", required = false, defaultValue = "") String searchParam,
                                                                            @RequestParam(value = "appCode", defaultValue = "LR") String appCode,
                                                                            @RequestParam(value = "serviceCode", defaultValue = "") String serviceCode) {
        // Passes null as the manager's first argument. appCode defaults to "LR" and serviceCode to
        // an empty string, so unlike getListManageHealthAlliance a request without appCode still
        // succeeds.
        return healthAllianceManager.getListHealthAlliance(null, pageIndex, pageSize, searchParam, appCode, serviceCode);
    }

    /**
     * 管理员_医联体列表
     *
     * @return
     */
    @GetMapping(value = "/lianRen/getListManageHealthAlliance")
    public ResultInfo<List<SuperHospitalHealthAllianceVo>> getListManageHealthAlliance(@RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                       @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
                                                                                       @RequestParam(value = "search", required = false, defaultValue = "") String search,
                                                                                       @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
                                                                                       @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
                                                                                       @RequestParam(value = "appCode", required = true) String appCode) {
        // appCode has no default and is required, so Spring rejects a request without it before
        // this call; the other values default to page 1, 20 rows, an empty search, and type and
        // status 0.
        return healthAllianceManager.getListManageHealthAlliance(pageIndex, pageSize, search, type, status, appCode);
    }
}
