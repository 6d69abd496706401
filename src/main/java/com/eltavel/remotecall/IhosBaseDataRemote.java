/*
 * Declares fetching the organizations listed under an application code.
 */
package com.eltavel.remotecall;

import com.eltavel.pojo.vo.consultation.OrganizationResVO;

import java.util.List;

public interface IhosBaseDataRemote {

    
    List<OrganizationResVO> getNodeOrganInfos(String appCode);

}
