/*
 * Declares the rules for multiple accounts: a count by business code, then add, update, paged
 * listing and delete, each wrapped in BaseResponse, plus a plain lookup by Long id.
 */
package com.eltavel.service.allocation;

import com.eltavel.pojo.entity.allocation.MultipleAccountRule;
import com.eltavel.pojo.vo.allocation.resp.AddMultipleVO;
import com.eltavel.pojo.vo.allocation.resp.MultipleDTO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

public interface MultipleAccountRuleService {
    Integer getRuleNumByBusinessCode(Integer businessCode);

    BaseResponse<String> addMultiple(AddMultipleVO multipleAccountRuleParamVo);

    BaseResponse<String> updateMultiple(AddMultipleVO addMultipleVO);

    /**
     * pageIndex and pageSize come first, before the search and type filters.
     */
    BaseResponse<List<MultipleDTO>> getList(Integer pageIndex, Integer pageSize, String search, Integer type);

    BaseResponse<String> deleteMultiple(Long id);

    /**
     * Returns the entity directly, without the BaseResponse wrapper the other calls use.
     */
    MultipleAccountRule getById(Long id);
}
