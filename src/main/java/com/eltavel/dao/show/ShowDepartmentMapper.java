package com.eltavel.dao.show;

import com.eltavel.pojo.entity.show.ShowDepartment;
import com.eltavel.pojo.vo.show.ShowDepartmentVO;

import java.util.List;

/**
 * Data access for departments. Insert, update and delete return affected row counts, so 0 means no
 * row matched. selectByPrimaryKey gives null when the id is absent.
 */
public interface ShowDepartmentMapper {
    /**
     * 根据主键删除科室信息
     * @param id 主键Id
     * @return 结果
     */
    int deleteByPrimaryKey(Long id);

    /**
     *  添加科室信息
     */
    int insert(ShowDepartment record);

    /**
     * 添加科室信息(为空不留痕)
     */
    int insertSelective(ShowDepartment record);


    /**
     * 通过主键id来查询
     * @param id 主键id
     * @return 结果
     */
    ShowDepartment selectByPrimaryKey(Long id);

    /**
     *  修改科室信息
     */
    int updateByPrimaryKeySelective(ShowDepartment record);

    /**
     * 修改科室信息
     */
    int updateByPrimaryKey(ShowDepartment record);


    /**
     * 查询所以科室列表
     */
    List<ShowDepartmentVO> findShowDepartmentVOList();


    /**
     * 通过科室Id来查找科室
     */
    ShowDepartmentVO getDeptVOId(Long Id);


}
