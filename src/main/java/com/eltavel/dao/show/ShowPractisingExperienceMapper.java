package com.eltavel.dao.show;

import com.eltavel.pojo.entity.show.ShowPractisingExperience;

/**
 * Data access for practising experience entries. Writes return affected row counts, and
 * selectByPrimaryKey returns null when no row has the id.
 */
public interface ShowPractisingExperienceMapper {
    /**
     * 根据主键删除执业经历
     * @param id 主键Id
     * @return 结果
     */
    int deleteByPrimaryKey(Long id);

    /**
     *  添加执业经历
     */
    int insert(ShowPractisingExperience record);

    /**
     * 添加执业经历(为空不留痕)
     */
    int insertSelective(ShowPractisingExperience record);

    /**
     * 通过主键id来查询
     * @param id 主键id
     * @return 结果
     */
    ShowPractisingExperience selectByPrimaryKey(Long id);

    /**
     *  修改执业经历
     */
    int updateByPrimaryKeySelective(ShowPractisingExperience record);

    /**
     * 修改执业经历
     */
    int updateByPrimaryKey(ShowPractisingExperience record);
}
