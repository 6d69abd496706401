package com.eltavel.service.impl.allocation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.dao.allocation.MultipleAccountRuleMapper;
import com.eltavel.dao.allocation.MultipleSphereMapper;
import com.eltavel.dao.allocation.OtherPartakeMapper;
import com.eltavel.enums.OrderCategoryEnum;
import com.eltavel.pojo.entity.allocation.MultipleAccountRule;
import com.eltavel.pojo.entity.allocation.MultipleSphere;
import com.eltavel.pojo.entity.allocation.OtherPartake;
import com.eltavel.pojo.vo.allocation.resp.AddMultipleVO;
import com.eltavel.pojo.vo.allocation.resp.DoctorMultipleSphereDTO;
import com.eltavel.pojo.vo.allocation.resp.DoctorMultipleSphereVO;
import com.eltavel.pojo.vo.allocation.resp.ExpertDoctorMultipleSphereDTO;
import com.eltavel.pojo.vo.allocation.resp.ExpertDoctorMultipleSphereVO;
import com.eltavel.pojo.vo.allocation.resp.MultipleDTO;
import com.eltavel.pojo.vo.allocation.resp.OtherPartakeVO;
import com.eltavel.service.allocation.MultipleAccountRuleService;
import com.eltavel.util.UniqueKeyGenerator;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * @Description 多点执业账户规则服务实现
 */
@Service
public class MultipleAccountRuleServiceImpl implements MultipleAccountRuleService {

    /**
     * Writes request bodies and the stored scope lists read for the duplicate checks to the log as
     * fastjson JSON text.
     */
    private static final Logger log = LoggerFactory.getLogger(MultipleAccountRuleServiceImpl.class);

    /**
     * Rule rows: inserted, read back by view id or primary key, overwritten, deleted and paged
     * through in getList.
     */
    @Autowired
    private MultipleAccountRuleMapper multipleAccountRuleMapper;

    /**
     * Scope rows for both doctor sides, queried by business code for the overlap checks and by
     * rule id for listing and replacement.
     */
    @Autowired
    private MultipleSphereMapper multipleSphereMapper;

    /**
     * Participant rows, tied to their rule only through multipleAccountRuleId.
     */
    @Autowired
    private OtherPartakeMapper otherPartakeMapper;

    /**
     * Turns a null count from the mapper into 0, so callers never receive null.
     */
    @Override
    public Integer getRuleNumByBusinessCode(Integer businessCode) {
        // Count of rules the mapper reports for the given business code.
        Integer ruleNum = multipleAccountRuleMapper.getRuleNumByBusinessCode(businessCode);
        if (ruleNum == null) {
            return 0;
        } else {
            return ruleNum;
        }
    }

    @Override
    public MultipleAccountRule getById(Long id) {
        // Returned exactly as the mapper gives it, with no mapping or null handling here.
        return multipleAccountRuleMapper.selectByPrimaryKey(id);
    }

    /**
     * Runs in one transaction: insert the rule, read it back, let repeat check and save the
     * scopes, then insert participants; a rejected duplicate rolls all of it back.
     */
    @Override
    @Transactional
    public BaseResponse<String> addMultiple(AddMultipleVO addMultipleVO) {
        log.info("=======>前端传去实体----->{}" + JSONObject.toJSONString(addMultipleVO));
        // Each rule field is copied straight from the request with no validation, so null fields
        // reach insertSelective as they are.
        MultipleAccountRule multipleAccountRule = new MultipleAccountRule();
        multipleAccountRule.setName(addMultipleVO.getName());
        multipleAccountRule.setAllocationTypeCode(addMultipleVO.getAllocationTypeCode());
        multipleAccountRule.setAllocationTypeName(addMultipleVO.getAllocationTypeName());
        multipleAccountRule.setApplyAmountMethodCode(addMultipleVO.getApplyAmountMethodCode());
        multipleAccountRule.setApplyAmountMethodName(addMultipleVO.getApplyAmountMethodName());
        multipleAccountRule.setApplyAmountStandard(addMultipleVO.getApplyAmountStandard());
        multipleAccountRule.setReceiveAmountMethodCode(addMultipleVO.getReceiveAmountMethodCode());
        multipleAccountRule.setReceiveAmountMethodName(addMultipleVO.getReceiveAmountMethodName());
        multipleAccountRule.setReceiveAmountStandard(addMultipleVO.getReceiveAmountStandard());
        multipleAccountRule.setScheduleCode(addMultipleVO.getScheduleCode());
        multipleAccountRule.setScheduleName(addMultipleVO.getScheduleName());
        multipleAccountRule.setBusinessCode(addMultipleVO.getBusinessCode());
        multipleAccountRule.setBusinessCode(addMultipleVO.getBusinessCode());
        multipleAccountRule.setBusinessName(addMultipleVO.getBusinessName());
        multipleAccountRule.setWhetherEnable(addMultipleVO.getWhetherEnable());
        // The view id is generated before the insert because the next lookup finds the new row by
        // it.
        multipleAccountRule.setViewId(UniqueKeyGenerator.generateViewId().toString());
        multipleAccountRule.setStatus(1);
        // insertSelective writes only non-null fields, so columns the request left null keep their
        // database defaults.
        multipleAccountRuleMapper.insertSelective(multipleAccountRule);
        // The re-read row supplies the database id that every scope and participant row below is
        // linked to.
        MultipleAccountRule multipleAccountRule2 = multipleAccountRuleMapper.getByViewId(multipleAccountRule.getViewId());
        // Stored scopes are fetched by business code, across all rules, before any scope of the
        // new rule is saved, because repeat writes the new scopes itself.
        List<MultipleSphere> multipleSphereList = multipleSphereMapper.getDoctorAllByType(addMultipleVO.getBusinessCode());
        log.info("=======>已存在申请医生的作用范围----->{}" + JSONObject.toJSONString(multipleSphereList));
        List<MultipleSphere> multipleSpheres = multipleSphereMapper.getExpertDoctorAllByType(addMultipleVO.getBusinessCode());
        log.info("=======>已存在的接诊医生的作用范围----->{}" + JSONObject.toJSONString(multipleSpheres));
        //判断查重
        if (OrderCategoryEnum.TYPE_MEDICAL_VEDIO.getValue().equals(addMultipleVO.getBusinessCode())) {
            // When repeat does not refuse, it has already inserted every requested doctor and
            // expert-doctor scope under multipleAccountRule2's id.
            BaseResponse<Object> repeat = repeat(multipleSphereList, multipleSpheres, addMultipleVO, multipleAccountRule2);
            // The response code of repeat is compared with the string "0" via equals, so it must
            // not be null.
            if (repeat.getCode().equals("0")) {
                // Marking the transaction rollback-only undoes the rule insert and anything repeat
                // wrote, even though the method returns normally instead of throwing.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseResponse.error("规则重复，无法添加");
            }
        } else if (OrderCategoryEnum.TYPE_MEDICAL_TUWEN.getValue().equals(addMultipleVO.getBusinessCode())) {
            BaseResponse<Object> repeat = repeat(multipleSphereList, multipleSpheres, addMultipleVO, multipleAccountRule2);
            if (repeat.getCode().equals("0")) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseResponse.error("规则重复，无法添加");
            }
        } else if (OrderCategoryEnum.TYPE_VEDIO.getValue().equals(addMultipleVO.getBusinessCode())) {
            BaseResponse<Object> repeat = repeat(multipleSphereList, multipleSpheres, addMultipleVO, multipleAccountRule2);
            if (repeat.getCode().equals("0")) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseResponse.error("规则重复，无法添加");
            }
        } else {
            //是否存在同一作用范围内同一场景的规则
            BaseResponse<Object> repeat = repeat(multipleSphereList, multipleSpheres, addMultipleVO, multipleAccountRule2);
            if (repeat.getCode().equals("0")) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseResponse.error("规则重复，无法添加");
            }
        }
        //添加参与人规则
        for (OtherPartakeVO otherPartakeVO : addMultipleVO.getOtherPartakeVO()) {
            OtherPartake otherPartake = new OtherPartake();
            otherPartake.setAmountMethodCode(otherPartakeVO.getAmountMethodCode());
            otherPartake.setAmountMethodName(otherPartakeVO.getAmountMethodName());
            otherPartake.setAmountStandard(otherPartakeVO.getAmountStandard());
            // Linked by the id read back above, not by the view id.
            otherPartake.setMultipleAccountRuleId(multipleAccountRule2.getId());
            otherPartake.setViewId(UniqueKeyGenerator.generateViewId().toString());
            otherPartake.setStatus(1);
            otherPartake.setName(otherPartakeVO.getName());
            otherPartakeMapper.insertSelective(otherPartake);
        }
        return BaseResponse.success();
    }

    /**
     * Same transaction pattern as addMultiple, but the rule is overwritten in place and its scopes
     * and participants are replaced, not edited.
     */
    @Override
    @Transactional
    public BaseResponse<String> updateMultiple(AddMultipleVO addMultipleVO) {
        log.info("=======>前端传去实体----->{}" + JSONObject.toJSONString(addMultipleVO));
        boolean noDoctorConflict = true;
        boolean noExpertConflict = true;
        // Nothing is written for an unknown id; the flow drops to the "rule does not exist" error
        // further down.
        MultipleAccountRule multipleAccountRule = multipleAccountRuleMapper.selectByPrimaryKey(addMultipleVO.getMultipleAccountRuleId());
        if (multipleAccountRule != null) {
            // Every editable field is overwritten from the request; viewId and status keep their
            // stored values.
            multipleAccountRule.setName(addMultipleVO.getName());
            multipleAccountRule.setAllocationTypeCode(addMultipleVO.getAllocationTypeCode());
            multipleAccountRule.setAllocationTypeName(addMultipleVO.getAllocationTypeName());
            multipleAccountRule.setApplyAmountMethodCode(addMultipleVO.getApplyAmountMethodCode());
            multipleAccountRule.setApplyAmountMethodName(addMultipleVO.getApplyAmountMethodName());
            multipleAccountRule.setApplyAmountStandard(addMultipleVO.getApplyAmountStandard());
            multipleAccountRule.setReceiveAmountMethodCode(addMultipleVO.getReceiveAmountMethodCode());
            multipleAccountRule.setReceiveAmountMethodName(addMultipleVO.getReceiveAmountMethodName());
            multipleAccountRule.setReceiveAmountStandard(addMultipleVO.getReceiveAmountStandard());
            multipleAccountRule.setScheduleCode(addMultipleVO.getScheduleCode());
            multipleAccountRule.setScheduleName(addMultipleVO.getScheduleName());
            multipleAccountRule.setBusinessCode(addMultipleVO.getBusinessCode());
            multipleAccountRule.setBusinessCode(addMultipleVO.getBusinessCode());
            multipleAccountRule.setBusinessName(addMultipleVO.getBusinessName());
            multipleAccountRule.setWhetherEnable(addMultipleVO.getWhetherEnable());
            // The selective update skips null request fields, so a field left null in the request
            // keeps its old value.
            multipleAccountRuleMapper.updateByPrimaryKeySelective(multipleAccountRule);
            // updateByMultipleId is called on this rule's current scopes before new ones are
            // written, the same call deleteMultiple makes for a removed rule's scopes.
            List<MultipleSphere> list = multipleSphereMapper.getByMultipleAccountRuleId(addMultipleVO.getMultipleAccountRuleId());
            if (list.size() > 0) {
                multipleSphereMapper.updateByMultipleId(addMultipleVO.getMultipleAccountRuleId());
            }
            //判断查重
            List<MultipleSphere> multipleSphereList = multipleSphereMapper.getDoctorAllByType(addMultipleVO.getBusinessCode());
            log.info("=======>已存在申请医生的作用范围----->{}" + JSONObject.toJSONString(multipleSphereList));
            List<MultipleSphere> multipleSpheres = multipleSphereMapper.getExpertDoctorAllByType(addMultipleVO.getBusinessCode());
            log.info("=======>已存在的接诊医生的作用范围----->{}" + JSONObject.toJSONString(multipleSpheres));
            // As in repeat, the check runs only when both stored lists are non-empty; otherwise
            // both flags stay true and every requested scope is saved.
            if (multipleSphereList.size() > 0 && multipleSpheres.size() > 0) {
                // For a doctor scope, app codes must match exactly, case included, before any id
                // is compared.
                for (DoctorMultipleSphereVO doctorMultipleSphereVO : addMultipleVO.getDoctorMultipleSphereVO()) {
                    for (MultipleSphere multipleSphere : multipleSphereList) {
                        if (doctorMultipleSphereVO.getAppCode().equals(multipleSphere.getAppCode())) {
                            // A zero hospital id counts as overlapping any stored scope of the
                            // same app. Example: request app A, hospital 0, and stored app A,
                            // hospital 5, which is a conflict.
                            if (doctorMultipleSphereVO.getHospitalId() != 0) {
                                if (doctorMultipleSphereVO.getHospitalId().equals(multipleSphere.getHospitalId())) {
                                    // With a real hospital id, the stored scope must share it. A
                                    // zero position id then overlaps that whole hospital.
                                    if (doctorMultipleSphereVO.getPositionId() != 0) {
                                        // Different positions are not a conflict for this stored
                                        // row, so the loop moves on to the next one. Example:
                                        // request hospital 5, position 7 against stored hospital
                                        // 5, position 8 leaves the flag unchanged.
                                        if (doctorMultipleSphereVO.getPositionId().equals(multipleSphere.getPositionId())) {
                                            // With hospital and position equal, a zero doctor id
                                            // overlaps, and so does an equal doctor id.
                                            if (doctorMultipleSphereVO.getDoctorId() != 0) {
                                                if (doctorMultipleSphereVO.getDoctorId().equals(multipleSphere.getDoctorId())) {
                                                    noDoctorConflict = false;
                                                    break;
                                                }
                                            } else {
                                                noDoctorConflict = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        noDoctorConflict = false;
                                        break;
                                    }
                                }
                            } else {
                                noDoctorConflict = false;
                                break;
                            }
                        }
                    }
                    // The inner break leaves only the stored-scope loop, so this check stops the
                    // outer loop after the first conflict.
                    if (!noDoctorConflict) {
                        break;
                    }
                }
                // Expert-doctor scopes follow the same hierarchy, but their app codes are compared
                // ignoring case.
                for (ExpertDoctorMultipleSphereVO expertDoctorMultipleSphereVO : addMultipleVO.getExpertDoctorMultipleSphereVO()) {
                    for (MultipleSphere multipleSphere : multipleSpheres) {
                        if (expertDoctorMultipleSphereVO.getAppCode().equalsIgnoreCase(multipleSphere.getAppCode())) {
                            if (expertDoctorMultipleSphereVO.getHospitalId() != 0) {
                                if (expertDoctorMultipleSphereVO.getHospitalId().equals(multipleSphere.getHospitalId())) {
                                    if (expertDoctorMultipleSphereVO.getPositionId() != 0) {
                                        if (expertDoctorMultipleSphereVO.getPositionId().equals(multipleSphere.getPositionId())) {
                                            if (expertDoctorMultipleSphereVO.getDoctorId() != 0) {
                                                if (expertDoctorMultipleSphereVO.getDoctorId().equals(multipleSphere.getDoctorId())) {
                                                    noExpertConflict = false;
                                                    break;
                                                }
                                            } else {
                                                noExpertConflict = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        noExpertConflict = false;
                                        break;
                                    }
                                }
                            } else {
                                noExpertConflict = false;
                                break;
                            }
                        }
                    }
                    if (!noExpertConflict) {
                        break;
                    }
                }
            }

        }
        // Checked only after the conflict code, which the null rule skips, so an unknown id writes
        // nothing and returns this error.
        if (multipleAccountRule == null) {
            return BaseResponse.error("规则不存在");
        }
        // The update is refused only when both sides conflict; if just one side overlaps, all
        // requested scopes of both sides are still inserted.
        if (noDoctorConflict || noExpertConflict) {
            //添加作用范围
            for (DoctorMultipleSphereVO doctorMultipleSphereVO : addMultipleVO.getDoctorMultipleSphereVO()) {
                savaMultiple(doctorMultipleSphereVO, multipleAccountRule);
            }
            for (ExpertDoctorMultipleSphereVO expertDoctorMultipleSphereVO : addMultipleVO.getExpertDoctorMultipleSphereVO()) {
                savaMultipleY(expertDoctorMultipleSphereVO, multipleAccountRule);
            }
            //修改参与人规则
            List<OtherPartake> otherPartakeList = otherPartakeMapper.findByMultipleAccountRuleId(addMultipleVO.getMultipleAccountRuleId());
            if (otherPartakeList.size() > 0) {
                otherPartakeMapper.updateByMultipleId(addMultipleVO.getMultipleAccountRuleId());
            }
            for (OtherPartakeVO otherPartakeVO : addMultipleVO.getOtherPartakeVO()) {
                OtherPartake otherPartake = new OtherPartake();
                otherPartake.setAmountMethodCode(otherPartakeVO.getAmountMethodCode());
                otherPartake.setAmountMethodName(otherPartakeVO.getAmountMethodName());
                otherPartake.setAmountStandard(otherPartakeVO.getAmountStandard());
                otherPartake.setStatus(1);
                otherPartake.setName(otherPartakeVO.getName());
                otherPartake.setViewId(UniqueKeyGenerator.generateViewId().toString());
                otherPartake.setMultipleAccountRuleId(addMultipleVO.getMultipleAccountRuleId());
                otherPartakeMapper.insertSelective(otherPartake);
            }
        } else {
            // Rollback-only undoes the rule update and both updateByMultipleId calls already made
            // in this transaction.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseResponse.error("添加的规则重复，无法添加");
        }
        return BaseResponse.success();
    }

    /**
     * Builds one DTO per rule on the requested page, each with its two scope lists and its
     * participants.
     */
    @Override
    public BaseResponse<List<MultipleDTO>> getList(Integer pageIndex, Integer pageSize, String search, Integer type) {
        int total = 0;
        // PageHelper pages only the first query after this call, so getList is paged and getNumber
        // below is not.
        PageHelper.startPage(pageIndex, pageSize);
        List<MultipleAccountRule> multipleAccountRuleList = multipleAccountRuleMapper.getList(search, type);
        // The unpaged count over the same filters gives the overall number of matching rules, not
        // just the size of this page.
        total = multipleAccountRuleMapper.getNumber(search, type);
        List<MultipleDTO> multipleDTOList = new ArrayList<>();
        for (MultipleAccountRule multipleAccountRule : multipleAccountRuleList) {
            MultipleDTO multipleDTO = new MultipleDTO();
            multipleDTO.setId(multipleAccountRule.getId());
            multipleDTO.setAllocationTypeCode(multipleAccountRule.getAllocationTypeCode());
            multipleDTO.setAllocationTypeName(multipleAccountRule.getAllocationTypeName());
            multipleDTO.setApplyAmountStandard(multipleAccountRule.getApplyAmountStandard());
            multipleDTO.setApplyAmountMethodCode(multipleAccountRule.getApplyAmountMethodCode());
            multipleDTO.setApplyAmountMethodName(multipleAccountRule.getApplyAmountMethodName());
            multipleDTO.setName(multipleAccountRule.getName());
            multipleDTO.setReceiveAmountMethodCode(multipleAccountRule.getReceiveAmountMethodCode());
            multipleDTO.setReceiveAmountMethodName(multipleAccountRule.getReceiveAmountMethodName());
            multipleDTO.setReceiveAmountStandard(multipleAccountRule.getReceiveAmountStandard());
            multipleDTO.setWhetherEnable(multipleAccountRule.getWhetherEnable());
            multipleDTO.setStatus(multipleAccountRule.getStatus());
            multipleDTO.setScheduleCode(multipleAccountRule.getScheduleCode());
            multipleDTO.setScheduleName(multipleAccountRule.getScheduleName());
            List<DoctorMultipleSphereDTO> list = new ArrayList<>();
            List<ExpertDoctorMultipleSphereDTO> dtoList = new ArrayList<>();
            List<OtherPartakeVO> voList = new ArrayList<>();
            //申请医生作用范围
            List<MultipleSphere> multipleSphereList = multipleSphereMapper.getByMultipleAccountRuleId(multipleAccountRule.getId());
            for (MultipleSphere multipleSphere : multipleSphereList) {
                DoctorMultipleSphereDTO doctorMultipleSphereDTO = new DoctorMultipleSphereDTO();
                doctorMultipleSphereDTO.setId(multipleSphere.getId());
                doctorMultipleSphereDTO.setAppCode(multipleSphere.getAppCode());
                doctorMultipleSphereDTO.setAppName(multipleSphere.getAppName());
                doctorMultipleSphereDTO.setHospitalId(multipleSphere.getHospitalId());
                doctorMultipleSphereDTO.setHospitalName(multipleSphere.getHospitalName());
                doctorMultipleSphereDTO.setPositionId(multipleSphere.getPositionId());
                doctorMultipleSphereDTO.setPositionName(multipleSphere.getPositionName());
                doctorMultipleSphereDTO.setDoctorId(multipleSphere.getDoctorId());
                doctorMultipleSphereDTO.setDoctorName(multipleSphere.getDoctorName());
                // The readable scope joins app, hospital, position and doctor names with single
                // spaces, such as "AppA HospB PosC DocD"; a null name is written as the text
                // "null".
                doctorMultipleSphereDTO.setActionScope(multipleSphere.getAppName() + " " + multipleSphere.getHospitalName() + " " + multipleSphere.getPositionName() + " " + multipleSphere.getDoctorName());
                list.add(doctorMultipleSphereDTO);
            }
            //所有接诊医生作用范围
            List<MultipleSphere> multipleSpheres = multipleSphereMapper.getByMultipleAccountRuleIdExpert(multipleAccountRule.getId());
            for (MultipleSphere multipleSphere : multipleSpheres) {
                ExpertDoctorMultipleSphereDTO expertDoctorMultipleSphereDTO = new ExpertDoctorMultipleSphereDTO();
                expertDoctorMultipleSphereDTO.setId(multipleSphere.getId());
                expertDoctorMultipleSphereDTO.setAppCode(multipleSphere.getAppCode());
                expertDoctorMultipleSphereDTO.setAppName(multipleSphere.getAppName());
                expertDoctorMultipleSphereDTO.setHospitalId(multipleSphere.getHospitalId());
                expertDoctorMultipleSphereDTO.setHospitalName(multipleSphere.getHospitalName());
                expertDoctorMultipleSphereDTO.setPositionId(multipleSphere.getPositionId());
                expertDoctorMultipleSphereDTO.setPositionName(multipleSphere.getPositionName());
                expertDoctorMultipleSphereDTO.setDoctorId(multipleSphere.getDoctorId());
                expertDoctorMultipleSphereDTO.setDoctorName(multipleSphere.getDoctorName());
                expertDoctorMultipleSphereDTO.setActionScope(multipleSphere.getAppName() + " " + multipleSphere.getHospitalName() + " " + multipleSphere.getPositionName() + " " + multipleSphere.getDoctorName());
                dtoList.add(expertDoctorMultipleSphereDTO);
            }
            //参与人
            List<OtherPartake> otherPartakeList = otherPartakeMapper.findByMultipleAccountRuleId(multipleAccountRule.getId());
            for (OtherPartake otherPartake : otherPartakeList) {
                OtherPartakeVO otherPartakeVO = new OtherPartakeVO();
                otherPartakeVO.setAmountMethodCode(otherPartake.getAmountMethodCode());
                otherPartakeVO.setAmountMethodName(otherPartake.getAmountMethodName());
                otherPartakeVO.setAmountStandard(otherPartake.getAmountStandard());
                otherPartakeVO.setName(otherPartake.getName());
                voList.add(otherPartakeVO);
            }
            multipleDTO.setDoctorMultipleSphereDTOList(list);
            multipleDTO.setExpertDoctorMultipleSphereDTOList(dtoList);
            // The same overall total is set on every element of the page.
            multipleDTO.setTotal(total);
            multipleDTO.setOtherPartakeVOS(voList);
            multipleDTOList.add(multipleDTO);
        }
        return BaseResponse.success(multipleDTOList);
    }

    @Override
    public BaseResponse<String> deleteMultiple(Long multipleId) {
        MultipleAccountRule multipleAccountRule = multipleAccountRuleMapper.selectByPrimaryKey(multipleId);
        if (multipleAccountRule != null) {
            multipleAccountRuleMapper.deleteMultiple(multipleId);
            multipleSphereMapper.updateByMultipleId(multipleId);
            otherPartakeMapper.updateByMultipleId(multipleId);
        }
        return BaseResponse.success();
    }

    /**
     * Inserts one doctor scope under the given rule's id as a new row with status 1 and a fresh
     * view id; the type is copied from the request.
     */
    public Integer savaMultiple(DoctorMultipleSphereVO doctorMultipleSphereVO, MultipleAccountRule multipleAccountRule) {
        MultipleSphere multipleSphere1 = new MultipleSphere();
        multipleSphere1.setAppCode(doctorMultipleSphereVO.getAppCode());
        multipleSphere1.setAppName(doctorMultipleSphereVO.getAppName());
        multipleSphere1.setHospitalId(doctorMultipleSphereVO.getHospitalId());
        multipleSphere1.setHospitalName(doctorMultipleSphereVO.getHospitalName());
        multipleSphere1.setPositionId(doctorMultipleSphereVO.getPositionId());
        multipleSphere1.setPositionName(doctorMultipleSphereVO.getPositionName());
        multipleSphere1.setDoctorId(doctorMultipleSphereVO.getDoctorId());
        multipleSphere1.setDoctorName(doctorMultipleSphereVO.getDoctorName());
        multipleSphere1.setMultipleAccountRuleId(multipleAccountRule.getId());
        multipleSphere1.setStatus(1);
        multipleSphere1.setViewId(UniqueKeyGenerator.generateViewId().toString());
        multipleSphere1.setType(doctorMultipleSphereVO.getType());
        // Passes the mapper's insert result straight back; the callers in this class ignore it.
        return multipleSphereMapper.insertSelective(multipleSphere1);
    }

    /**
     * Same insert as savaMultiple, but reads its fields from an expert-doctor request item.
     */
    public Integer savaMultipleY(ExpertDoctorMultipleSphereVO expertDoctorMultipleSphereVO, MultipleAccountRule multipleAccountRule) {
        MultipleSphere multipleSphere1 = new MultipleSphere();
        multipleSphere1.setAppCode(expertDoctorMultipleSphereVO.getAppCode());
        multipleSphere1.setAppName(expertDoctorMultipleSphereVO.getAppName());
        multipleSphere1.setHospitalId(expertDoctorMultipleSphereVO.getHospitalId());
        multipleSphere1.setHospitalName(expertDoctorMultipleSphereVO.getHospitalName());
        multipleSphere1.setPositionId(expertDoctorMultipleSphereVO.getPositionId());
        multipleSphere1.setPositionName(expertDoctorMultipleSphereVO.getPositionName());
        multipleSphere1.setDoctorId(expertDoctorMultipleSphereVO.getDoctorId());
        multipleSphere1.setDoctorName(expertDoctorMultipleSphereVO.getDoctorName());
        multipleSphere1.setMultipleAccountRuleId(multipleAccountRule.getId());
        multipleSphere1.setStatus(1);
        multipleSphere1.setViewId(UniqueKeyGenerator.generateViewId().toString());
        multipleSphere1.setType(expertDoctorMultipleSphereVO.getType());
        return multipleSphereMapper.insertSelective(multipleSphere1);
    }

    /**
     * Overwrites an existing doctor scope in place: the row is loaded by the request's scope id,
     * so that id must name an existing row, or the first setter throws NullPointerException.
     */
    public Integer updateMultipleA(DoctorMultipleSphereVO doctorMultipleSphereVO, MultipleAccountRule multipleAccountRule) {
        MultipleSphere multipleSphere1 = multipleSphereMapper.selectByPrimaryKey(doctorMultipleSphereVO.getId());
        multipleSphere1.setAppCode(doctorMultipleSphereVO.getAppCode());
        multipleSphere1.setAppName(doctorMultipleSphereVO.getAppName());
        multipleSphere1.setHospitalId(doctorMultipleSphereVO.getHospitalId());
        multipleSphere1.setHospitalName(doctorMultipleSphereVO.getHospitalName());
        multipleSphere1.setPositionId(doctorMultipleSphereVO.getPositionId());
        multipleSphere1.setPositionName(doctorMultipleSphereVO.getPositionName());
        multipleSphere1.setDoctorId(doctorMultipleSphereVO.getDoctorId());
        multipleSphere1.setDoctorName(doctorMultipleSphereVO.getDoctorName());
        multipleSphere1.setMultipleAccountRuleId(multipleAccountRule.getId());
        // Status and view id keep their stored values, and only non-null fields are written by the
        // selective update.
        multipleSphere1.setType(doctorMultipleSphereVO.getType());
        return multipleSphereMapper.updateByPrimaryKeySelective(multipleSphere1);
    }

    /**
     * Same in-place update as updateMultipleA for an expert-doctor scope, with the same
     * requirement that the scope id exists.
     */
    public Integer updateMultipleY(ExpertDoctorMultipleSphereVO expertDoctorMultipleSphereVO, MultipleAccountRule multipleAccountRule) {
        MultipleSphere multipleSphere1 = multipleSphereMapper.selectByPrimaryKey(expertDoctorMultipleSphereVO.getId());
        multipleSphere1.setAppCode(expertDoctorMultipleSphereVO.getAppCode());
        multipleSphere1.setAppName(expertDoctorMultipleSphereVO.getAppName());
        multipleSphere1.setHospitalId(expertDoctorMultipleSphereVO.getHospitalId());
        multipleSphere1.setHospitalName(expertDoctorMultipleSphereVO.getHospitalName());
        multipleSphere1.setPositionId(expertDoctorMultipleSphereVO.getPositionId());
        multipleSphere1.setPositionName(expertDoctorMultipleSphereVO.getPositionName());
        multipleSphere1.setDoctorId(expertDoctorMultipleSphereVO.getDoctorId());
        multipleSphere1.setDoctorName(expertDoctorMultipleSphereVO.getDoctorName());
        multipleSphere1.setMultipleAccountRuleId(multipleAccountRule.getId());
        multipleSphere1.setType(expertDoctorMultipleSphereVO.getType());
        return multipleSphereMapper.updateByPrimaryKeySelective(multipleSphere1);
    }

    /**
     * 重复验证，通过后保存作用范围
     */
    public BaseResponse<Object> repeat(List<MultipleSphere> multipleSphereList, List<MultipleSphere> multipleSpheres, AddMultipleVO addMultipleVO, MultipleAccountRule multipleAccountRule2) {
        // Each flag turns false at the first overlap on its side, and the loops stop there.
        boolean noDoctorConflict = true;
        boolean noExpertConflict = true;
        // The check runs only when stored doctor scopes and stored expert-doctor scopes both exist
        // for this business code. If either list is empty, noDoctorConflict and noExpertConflict
        // stay true and all requested scopes are saved unchecked.
        if (multipleSphereList.size() > 0 && multipleSpheres.size() > 0) {
            // Requested ids are unboxed with longValue, so every requested hospital, position and
            // doctor id must be non-null once the app codes match.
            for (DoctorMultipleSphereVO doctorMultipleSphereVO : addMultipleVO.getDoctorMultipleSphereVO()) {
                for (MultipleSphere multipleSphere : multipleSphereList) {
                    // Doctor app codes are compared case-sensitively; a different app is never a
                    // conflict, whatever the ids.
                    if (doctorMultipleSphereVO.getAppCode().equals(multipleSphere.getAppCode())) {
                        // A zero hospital id overlaps every stored scope of the same app, even
                        // before the stored hospital is read.
                        if (doctorMultipleSphereVO.getHospitalId().longValue() == 0) {
                            noDoctorConflict = false;
                            break;
                        }
                        System.out.println("========" + doctorMultipleSphereVO.getHospitalId());
                        System.out.println("========" + multipleSphere.getHospitalId());
                        // Numeric comparison of unboxed values, so equal ids match even when boxed
                        // separately. Example: request hospital 5 against stored hospital 6 skips
                        // this stored row.
                        if (doctorMultipleSphereVO.getHospitalId().longValue() == multipleSphere.getHospitalId().longValue()) {
                            // Within the same hospital, a zero position id overlaps every stored
                            // position.
                            if (doctorMultipleSphereVO.getPositionId().longValue() == 0) {
                                noDoctorConflict = false;
                                break;
                            }
                            // Different positions are not a conflict; for example, request
                            // position 7 against stored position 8 moves on to the next stored
                            // scope.
                            if (doctorMultipleSphereVO.getPositionId().longValue() == multipleSphere.getPositionId().longValue()) {
                                // Within the same hospital and position, a zero doctor id overlaps
                                // any stored doctor.
                                if (doctorMultipleSphereVO.getDoctorId().longValue() == 0) {
                                    noDoctorConflict = false;
                                    break;
                                }
                                // An exact match of app, hospital, position and doctor is also a
                                // conflict. Example: request A/5/7/9 against stored A/5/7/9.
                                if (doctorMultipleSphereVO.getDoctorId().longValue() == multipleSphere.getDoctorId().longValue()) {
                                    noDoctorConflict = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Stops checking further requested doctor scopes once one has conflicted.
                if (!noDoctorConflict) {
                    break;
                }
            }
            // The expert-doctor side keeps its own flag, so a doctor-side conflict does not stop
            // this check.
            for (ExpertDoctorMultipleSphereVO expertDoctorMultipleSphereVO : addMultipleVO.getExpertDoctorMultipleSphereVO()) {
                for (MultipleSphere multipleSphere : multipleSpheres) {
                    // Unlike the doctor side, expert-doctor app codes match ignoring case, so
                    // "abc" and "ABC" are treated as the same app.
                    if (expertDoctorMultipleSphereVO.getAppCode().equalsIgnoreCase(multipleSphere.getAppCode())) {
                        if (expertDoctorMultipleSphereVO.getHospitalId().longValue() == 0) {
                            noExpertConflict = false;
                            break;
                        }
                        if (expertDoctorMultipleSphereVO.getHospitalId().longValue() == multipleSphere.getHospitalId().longValue()) {
                            if (expertDoctorMultipleSphereVO.getPositionId().longValue() == 0) {
                                noExpertConflict = false;
                                break;
                            }
                            if (expertDoctorMultipleSphereVO.getPositionId().longValue() == multipleSphere.getPositionId().longValue()) {
                                if (expertDoctorMultipleSphereVO.getDoctorId().longValue() == 0) {
                                    noExpertConflict = false;
                                    break;
                                }
                                if (expertDoctorMultipleSphereVO.getDoctorId().longValue() == multipleSphere.getDoctorId().longValue()) {
                                    noExpertConflict = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!noExpertConflict) {
                    break;
                }
            }
        }
        // A request is refused only when both sides conflict, noDoctorConflict false for a doctor
        // scope and noExpertConflict false for an expert-doctor scope. If only one side overlaps,
        // every requested scope of both sides is still saved.
        if (noDoctorConflict || noExpertConflict) {
            //添加作用范围
            for (DoctorMultipleSphereVO doctorMultipleSphereVO : addMultipleVO.getDoctorMultipleSphereVO()) {
                // Scopes are saved here, inside the caller's transaction, under the id of the rule
                // row passed in; the caller's rollback is what undoes them.
                savaMultiple(doctorMultipleSphereVO, multipleAccountRule2);
            }

            for (ExpertDoctorMultipleSphereVO expertDoctorMultipleSphereVO : addMultipleVO.getExpertDoctorMultipleSphereVO()) {
                savaMultipleY(expertDoctorMultipleSphereVO, multipleAccountRule2);
            }
            // Success tells addMultiple that the scopes are already stored and its participant
            // step may go ahead.
            return BaseResponse.success();
        } else {
            // Nothing is saved on this path; addMultiple answers this result by marking its
            // transaction rollback-only.
            return BaseResponse.error("添加的规则重复，无法添加");
        }
    }
}
