// Stand-in for the private library class com.garretro.api.OrganizationApi: only the members this service calls.
package com.garretro.api;

import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.dto.organization.ListOrganDTO;
import com.garretro.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.garretro.api.pojo.vo.OrganBasicInfoReqVO;
import com.garretro.api.pojo.vo.OrganBasicInfoRespVO;
import com.garretro.api.pojo.vo.basedata.organization.DoctorNumberVO;
import com.garretro.api.pojo.vo.basedata.organization.ListOrganVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import java.util.List;

public interface OrganizationApi {

    @PostMapping("/garretro/organization/queryAppCodeByHospitalId")
    BaseResponse<String> queryAppCodeByHospitalId(@RequestBody BaseDTO baseDTO);

    @PostMapping("/garretro/organization/queryOrganList")
    BaseResponse<PageResult<ListOrganVO>> queryOrganList(@RequestBody ListOrganDTO listOrganDTO);

    @PostMapping("/garretro/organization/queryOrganDetail")
    BaseResponse<QueryOrganDetailVO> queryOrganDetail(@RequestBody QueryOrganDetailDTO queryOrganDetailDTO);

    @PostMapping("/garretro/organization/queryDoctorNum")
    BaseResponse<DoctorNumberVO> queryDoctorNum(@RequestBody QueryOrganDetailDTO queryOrganDetailDTO);

    @PostMapping("/garretro/organization/queryOrganBasicInfo")
    BaseResponse<List<OrganBasicInfoRespVO>> queryOrganBasicInfo(@RequestBody OrganBasicInfoReqVO organBasicInfoReqVO);

    @PostMapping("/garretro/organization/queryOrganInfoByIdOrOrganCode")
    BaseResponse<OrganBasicInfoRespVO> queryOrganInfoByIdOrOrganCode(@RequestBody BaseDTO baseDTO);
}
