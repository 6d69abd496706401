// Stand-in for the platform's organization API (com.garretro.api.OrganizationApi): hospitals of data.json with
// their departments and doctors: app code, paged list, detail, doctor counts, basic info.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.OrganizationApi;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.dto.organization.ListOrganDTO;
import com.garretro.api.pojo.dto.organization.QueryOrganDetailDTO;
import com.garretro.api.pojo.vo.OrganBasicInfoReqVO;
import com.garretro.api.pojo.vo.OrganBasicInfoRespVO;
import com.garretro.api.pojo.vo.basedata.organization.DoctorNumberVO;
import com.garretro.api.pojo.vo.basedata.organization.ListOrganVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrganizationApiController implements OrganizationApi {

    /** Doctors of this profession code count as famous doctors (chief physicians). */
    private static final String FAMOUS_PROFESSION = "1";

    private final Store store;

    public OrganizationApiController(Store store) {
        this.store = store;
    }

    private Map<String, Object> hospital(Object id) {
        return id == null ? null : store.find("hospitals", "id", id);
    }

    private static String text(Map<String, Object> row, String field) {
        Object v = row.get(field);
        return v == null ? null : String.valueOf(v);
    }

    private static Integer id(Map<String, Object> row) {
        return Integer.valueOf(text(row, "id"));
    }

    @Override
    public BaseResponse<String> queryAppCodeByHospitalId(BaseDTO baseDTO) {
        Map<String, Object> h = hospital(baseDTO.getId());
        return h == null ? BaseResponse.error("机构不存在") : BaseResponse.success(text(h, "appCode"));
    }

    /** Hospitals of the id list (all when no list is sent) whose name holds searchParam, one page of them. */
    @Override
    public BaseResponse<PageResult<ListOrganVO>> queryOrganList(ListOrganDTO dto) {
        List<Map<String, Object>> rows = store.all("hospitals").stream()
                .filter(h -> dto.getHospitalId() == null || dto.getHospitalId().contains(id(h)))
                .filter(h -> dto.getSearchParam() == null || text(h, "organName").contains(dto.getSearchParam()))
                .collect(Collectors.toList());
        int pageNum = dto.getPageNum() == null || dto.getPageNum() < 1 ? 1 : dto.getPageNum();
        int pageSize = dto.getPageSize() == null || dto.getPageSize() < 1 ? Math.max(rows.size(), 1) : dto.getPageSize();
        PageResult<ListOrganVO> page = new PageResult<>();
        page.setContent(rows.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize).map(this::listOrgan)
                .collect(Collectors.toList()));
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        page.setTotal(rows.size());
        page.setTotalPages((rows.size() + pageSize - 1) / pageSize);
        return BaseResponse.success(page);
    }

    private ListOrganVO listOrgan(Map<String, Object> h) {
        List<Map<String, Object>> depts = store.findAll("departments", "organId", text(h, "organId"));
        ListOrganVO vo = new ListOrganVO();
        vo.setHospitalId(id(h));
        vo.setHospitalName(text(h, "organName"));
        vo.setLogo(text(h, "logo"));
        vo.setOrganCategory(text(h, "organCategory"));
        vo.setCategoryName(text(h, "categoryName"));
        vo.setDeptNum(depts.size());
        vo.setExpertNum(store.findAll("doctors", "organId", text(h, "organId")).size());
        vo.setAppCode(text(h, "appCode"));
        vo.setHotDepartmentName(depts.isEmpty() ? "" : text(depts.get(0), "deptName"));
        return vo;
    }

    @Override
    public BaseResponse<QueryOrganDetailVO> queryOrganDetail(QueryOrganDetailDTO dto) {
        Map<String, Object> h = hospital(dto.getOrganId());
        if (h == null) {
            return BaseResponse.error("机构不存在");
        }
        QueryOrganDetailVO vo = new QueryOrganDetailVO();
        vo.setOrganName(text(h, "organName"));
        vo.setOrganCategory(text(h, "organCategory"));
        vo.setCategoryName(text(h, "categoryName"));
        return BaseResponse.success(vo);
    }

    @Override
    public BaseResponse<DoctorNumberVO> queryDoctorNum(QueryOrganDetailDTO dto) {
        Map<String, Object> h = hospital(dto.getOrganId());
        if (h == null) {
            return BaseResponse.error("机构不存在");
        }
        List<Map<String, Object>> doctors = store.findAll("doctors", "organId", text(h, "organId"));
        int famous = (int) doctors.stream().filter(d -> FAMOUS_PROFESSION.equals(text(d, "professionCode"))).count();
        DoctorNumberVO vo = new DoctorNumberVO();
        vo.setDoctorNum(doctors.size() - famous);
        vo.setFamousDoctorNum(famous);
        return BaseResponse.success(vo);
    }

    /** Hospitals of the app code (any when none is sent), limited to the id list when one is sent. */
    @Override
    public BaseResponse<List<OrganBasicInfoRespVO>> queryOrganBasicInfo(OrganBasicInfoReqVO req) {
        return BaseResponse.success(store.all("hospitals").stream()
                .filter(h -> req.getAppCode() == null || req.getAppCode().equals(text(h, "appCode")))
                .filter(h -> req.getHospitalId() == null || req.getHospitalId().contains(id(h)))
                .map(this::basicInfo).collect(Collectors.toList()));
    }

    @Override
    public BaseResponse<OrganBasicInfoRespVO> queryOrganInfoByIdOrOrganCode(BaseDTO baseDTO) {
        Map<String, Object> h = hospital(baseDTO.getId());
        return BaseResponse.success(h == null ? null : basicInfo(h));
    }

    private OrganBasicInfoRespVO basicInfo(Map<String, Object> h) {
        OrganBasicInfoRespVO vo = new OrganBasicInfoRespVO();
        vo.setOrganId(id(h));
        vo.setAddress(text(h, "address"));
        return vo;
    }
}
