/*
 * Builds read-only views for an expert display: a department list, the same list with each
 * department's doctor experts attached, and one expert's detail paired with its department.
 * findDeptAndDoctorInfoList reuses findShowDepartmentVOList and then queries the expert mapper
 * once per department, so the query count grows with the number of departments.
 */
package com.eltavel.service.impl.show;

import com.eltavel.dao.show.ShowDepartmentMapper;
import com.eltavel.dao.show.ShowDoctorExpertMapper;
import com.eltavel.pojo.vo.show.ShowDepartmentVO;
import com.eltavel.pojo.vo.show.ShowDoctorExpertVO;
import com.eltavel.service.show.ShowExpertService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShowExpertServiceImpl implements ShowExpertService {
    @Autowired
    private ShowDepartmentMapper showDepartmentMapper;

    @Autowired
    private ShowDoctorExpertMapper showDoctorExpertMapper;
    @Override
    public List<ShowDepartmentVO> findShowDepartmentVOList() {
        return showDepartmentMapper.findShowDepartmentVOList();
    }

    @Override
    public List<ShowDepartmentVO> findDeptAndDoctorInfoList() {
        List<ShowDepartmentVO> showDepartmentVOList = findShowDepartmentVOList();
        // A null or empty department result is returned as it came, null or empty, with no expert
        // lookups made.
        if(showDepartmentVOList != null && showDepartmentVOList.size() >0){
            for(ShowDepartmentVO departmentVO : showDepartmentVOList){
                // One expert query per department: three departments mean one department query
                // plus three expert queries, and each VO from the mapper is changed in place.
                List<ShowDoctorExpertVO> showDoctorExpertVOList = showDoctorExpertMapper.findShowDoctorExpertVOListByDeptId(departmentVO.getId());
                departmentVO.setShowDoctorExpertVOList(showDoctorExpertVOList);
            }
        }
        return showDepartmentVOList;
    }

    @Override
    public Map<String, Object> getExpertDetail(Long doctorExpertId) {
        Map<String, Object> ret = new HashMap<>();

        ShowDoctorExpertVO doctorExpertVO = showDoctorExpertMapper.getShowDoctorExpertVOById(doctorExpertId);
        // An unknown expert id gives an empty map rather than null, so callers test for the
        // doctorExpertVO key.
        if (doctorExpertVO == null) {
            return ret;
        }
        ret.put("doctorExpertVO", doctorExpertVO);

        // Looks up the department by the expert's department id, and stores the result even when
        // it is null, so the departmentVO key is present whenever an expert was found.
        ShowDepartmentVO departmentVO = showDepartmentMapper.getDeptVOId(doctorExpertVO.getShowDepartmentId());
        ret.put("departmentVO", departmentVO);

        return ret;
    }
}
