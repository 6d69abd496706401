package com.eltavel.service.show;

import com.eltavel.pojo.vo.show.ShowDepartmentVO;

import java.util.List;
import java.util.Map;

/**
 * getExpertDetail returns an untyped map, so callers depend on its keys rather than on a VO type.
 */
public interface ShowExpertService {
    /**
     *  查询展示专家科室
     * @return
     */
    List<ShowDepartmentVO> findShowDepartmentVOList();

    /**
     * 查询 可进行展示的 科室 专家信息
     * @return
     */
    List<ShowDepartmentVO> findDeptAndDoctorInfoList();

    /**
     * 专家详情展示
     * @param doctorId 专家id
     * @return 专家信息
     */
    Map<String, Object> getExpertDetail(Long doctorId);
}
