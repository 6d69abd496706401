/*
 * MyBatis mapper for multiple-party account-splitting rules. Besides primary-key CRUD, it looks up
 * a rule by viewId, lists and counts rules filtered by search and type, and counts the rules used
 * by a business code. getList and getNumber take the same two filter parameters, so a list and its
 * total can be built from matching filters.
 */
package com.eltavel.dao.allocation;

import com.eltavel.pojo.entity.allocation.MultipleAccountRule;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 多方分账规则Mapper 层对象
 */

@Mapper
public interface MultipleAccountRuleMapper {



    int deleteByPrimaryKey(Long id);

    int insert(MultipleAccountRule record);

    int insertSelective(MultipleAccountRule record);

    MultipleAccountRule selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MultipleAccountRule record);

    int updateByPrimaryKey(MultipleAccountRule record);

    /**
     * 根据规则id，查询某个规则
     * @param viewId
     * @return
     */
    MultipleAccountRule getByViewId(String viewId);

    /**
     * 查询多方分账规则的集合，同时赋予多方分账的父子对象关联
     * @param search
     * @param type
     * @return
     */
    List<MultipleAccountRule> getList(@Param("search") String search, @Param("type") Integer type);

    /**
     * Returns nothing, so callers get no count of removed rows, unlike deleteByPrimaryKey.
     */
    void deleteMultiple(Long id);

    /**
     * 查询账单使用的规则总量
     * @param businessCode 账单对象业务代码
     * @return
     */
    Integer getRuleNumByBusinessCode(Integer businessCode);

    /**
     * 查询账单分配规则总量
     * @param search
     * @param type
     * @return
     */
    int getNumber(@Param("search") String search, @Param("type") Integer type);

}
