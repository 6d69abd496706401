// Stand-in for the platform's doctor base data API (com.doctor.basedata.api.DoctorBaseApi): pages of the
// doctors of data.json who have the asked service open (doctorServices).
package com.eltavel.stubs.platform;

import com.doctor.basedata.api.DoctorBaseApi;
import com.doctor.basedata.api.vo.GetBusinessDoctorListVo;
import com.doctor.basedata.api.vo.RetBusinessDoctorListVo;
import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.matches;
import static com.eltavel.stubs.platform.Rows.number;
import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class DoctorBaseApiController implements DoctorBaseApi {

    private final Store store;

    public DoctorBaseApiController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<PageResult<RetBusinessDoctorListVo>> getMedicalDoctorList(GetBusinessDoctorListVo req) {
        List<Map<String, Object>> rows = store.all("doctors").stream()
                .filter(d -> req.getOrganIdList() == null || req.getOrganIdList().contains(number(d, "organId")))
                .filter(d -> req.getFilterDoctorIdList() == null || !req.getFilterDoctorIdList().contains(number(d, "id")))
                .filter(d -> matches(d, "professionCode", req.getProfessionCode()) && matches(d, "deptId", req.getDeptId()))
                .filter(d -> req.getSearchParam() == null || text(d, "name").contains(req.getSearchParam()))
                .filter(d -> req.getServiceCode() == null || service(d, req.getServiceCode()) != null)
                .collect(Collectors.toList());
        int pageNum = req.getPageNum() == null || req.getPageNum() < 1 ? 1 : req.getPageNum();
        int pageSize = req.getPageSize() == null || req.getPageSize() < 1 ? Math.max(rows.size(), 1) : req.getPageSize();
        PageResult<RetBusinessDoctorListVo> page = new PageResult<>();
        page.setContent(rows.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize)
                .map(d -> vo(d, req.getServiceCode())).collect(Collectors.toList()));
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        page.setTotal(rows.size());
        page.setTotalPages((rows.size() + pageSize - 1) / pageSize);
        return BaseResponse.success(page);
    }

    /** The doctor's open service of that code, or null. */
    private Map<String, Object> service(Map<String, Object> doctor, String serviceCode) {
        return store.findAll("doctorServices", "doctorId", text(doctor, "id")).stream()
                .filter(s -> serviceCode.equals(text(s, "serviceCode")) && "1".equals(text(s, "status")))
                .findFirst().orElse(null);
    }

    private RetBusinessDoctorListVo vo(Map<String, Object> d, String serviceCode) {
        RetBusinessDoctorListVo vo = new RetBusinessDoctorListVo();
        vo.setDoctorType(Rows.integer(d, "doctorType"));
        vo.setDoctorId(number(d, "id"));
        vo.setDoctorName(text(d, "name"));
        vo.setOrganId(number(d, "organId"));
        vo.setOrganName(text(d, "organName"));
        vo.setDeptId(number(d, "deptId"));
        vo.setDeptName(text(d, "deptName"));
        vo.setProfessionCode(text(d, "professionCode"));
        vo.setProfessionName(text(d, "professionName"));
        vo.setHeadPortrait(text(d, "portrait"));
        vo.setPrice(serviceCode == null ? Rows.decimal(d, "price") : Rows.decimal(service(d, serviceCode), "price"));
        return vo;
    }
}
