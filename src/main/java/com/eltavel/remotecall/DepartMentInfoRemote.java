/*
 * Declares lookups of hospital and standard department details, each keyed by a department id plus
 * a hospital id.
 */
package com.eltavel.remotecall;

import com.eltavel.pojo.vo.consultation.res.DepartmentResVO;
import com.eltavel.pojo.vo.consultation.res.StandDeptInfoResVO;

public interface DepartMentInfoRemote {

    
    DepartmentResVO getHosDeptDetailId(Long id, Long hospitalId);

    
    StandDeptInfoResVO getStandDeptDetailId(Long id, Long hospitalId);

}
