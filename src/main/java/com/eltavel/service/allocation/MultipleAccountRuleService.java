package com.eltavel.service.allocation;

import com.eltavel.pojo.entity.allocation.MultipleAccountRule;
import com.eltavel.pojo.vo.allocation.resp.AddMultipleVO;
import com.eltavel.pojo.vo.allocation.resp.MultipleDTO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

/**
 * Rules are grouped by businessCode. getRuleNumByBusinessCode returns Integer, not int, so check
 * it for null before unboxing.
 */
public interface MultipleAccountRuleService {
    Integer getRuleNumByBusinessCode(Integer businessCode);

    BaseResponse<String> addMultiple(AddMultipleVO multipleAccountRuleParamVo);

    BaseResponse<String> updateMultiple(AddMultipleVO addMultipleVO);

    /**
     * Only currentPage is passed; no page size is part of this call.
     */
    BaseResponse<List<MultipleDTO>> getList(Integer businessCode, Integer allocationType, String accountRuleName, Integer currentPage);

    BaseResponse<String> deleteMultiple(Long id);

    MultipleAccountRule getById(Long id);
}
