/*
 * MyBatis mapper for other participants in a split rule. It offers primary-key CRUD, an update
 * keyed by multipleId, and two lookups of participants by multipleAccountRuleId: a plain one and
 * one for the expert share variant.
 */
package com.eltavel.dao.allocation;

import com.eltavel.pojo.entity.allocation.OtherPartake;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 其他参与方
 */
@Mapper
public interface OtherPartakeMapper {

    int deleteByPrimaryKey(Long id);

    int insert(OtherPartake record);

    int insertSelective(OtherPartake record);

    OtherPartake selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(OtherPartake record);

    int updateByPrimaryKey(OtherPartake record);



    /**
     * Only the multipleId is passed, so any values it writes come from the mapping itself. No row
     * count is returned.
     */
    void updateByMultipleId(Long multipleId);

    /**
     * 根据分账规则id查询这个规则下的另一方
     * @param multipleAccountRuleId
     * @return
     */
    List<OtherPartake> findByMultipleAccountRuleId(Long multipleAccountRuleId);


    /**
     * 根据分账规则id查询这个规则下的另一方（分成）
     * @param multipleAccountRuleId
     * @return
     */
    List<OtherPartake> getByMultipleAccountRuleIdExpert(Long multipleAccountRuleId);
}
