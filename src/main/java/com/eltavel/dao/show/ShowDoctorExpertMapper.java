package com.eltavel.dao.show;

import com.eltavel.pojo.entity.show.ShowDoctorExpert;
import com.eltavel.pojo.vo.show.ShowDoctorExpertVO;

import java.util.List;

/**
 * Data access for experts. Writes return affected row counts, 0 when the id matches nothing.
 * Single-row lookups give null when absent, and the list by deptId is empty when nothing matches.
 */
public interface ShowDoctorExpertMapper {
    /**
     * 根据主键删除专家信息
     * @param id 主键Id
     * @return 结果
     */
    int deleteByPrimaryKey(Long id);

    /**
     *  添加专家信息
     */
    int insert(ShowDoctorExpert record);

    /**
     * 添加专家信息(为空不留痕)
     */
    int insertSelective(ShowDoctorExpert record);

    /**
     * 通过主键id来查询
     * @param id 主键id
     * @return 结果
     */
    ShowDoctorExpert selectByPrimaryKey(Long id);

    /**
     *  修改专家信息
     */
    int updateByPrimaryKeySelective(ShowDoctorExpert record);

    /**
     * 修改专家信息
     */
    int updateByPrimaryKey(ShowDoctorExpert record);

    /**
     * 根据科室ID获取专家的列表
     * @param deptId 科室ID
     * @return 结果
     */
    List<ShowDoctorExpertVO> findShowDoctorExpertVOListByDeptId(Long deptId);

    /**
     * 根据ID去获取专家信息
     * @param id id
     * @return 专家信息
     */
    ShowDoctorExpertVO getShowDoctorExpertVOById(Long id);
}
