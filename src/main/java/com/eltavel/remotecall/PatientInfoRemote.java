/*
 * Declares fetching one patient's details by patient id and hospital id.
 */
package com.eltavel.remotecall;

import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;

public interface PatientInfoRemote {

	
    PatientInfoRespVO getPatientInfoById(Long id, Long hopitalId);

}
