// Stand-in for the platform's doctor API (com.garretro.api.DoctorApi): the doctors of data.json with their
// services (doctorServices) and balances; a balance the service sets is kept on the channel "doctor-balance".
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.DoctorApi;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.dto.doctor.DoctorSearchDTO;
import com.garretro.api.pojo.dto.doctor.FuzzyQueryDoctorDTO;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.dto.doctor.UpdateBalanceDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorServiceInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorUserInfoVO;
import com.garretro.api.pojo.vo.basedata.doctor.ListDoctorVO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.decimal;
import static com.eltavel.stubs.platform.Rows.integer;
import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class DoctorApiController implements DoctorApi {

    static final String BALANCE_CHANNEL = "doctor-balance";

    private final Store store;

    public DoctorApiController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<DoctorEntityInfoVO> endQueryDoctorDetailInfo(BaseDTO baseDTO) {
        Map<String, Object> d = store.find("doctors", "id", baseDTO.getId());
        if (d == null) {
            return BaseResponse.error("医生不存在");
        }
        DoctorEntityInfoVO vo = new DoctorEntityInfoVO();
        vo.setId(Rows.number(d, "id"));
        vo.setName(text(d, "name"));
        vo.setOrganId(integer(d, "organId"));
        vo.setDoctorType(integer(d, "doctorType"));
        vo.setRegisterMobile(text(d, "mobile"));
        vo.setContactMobile(text(d, "mobile"));
        vo.setHeadPortrait(text(d, "portrait"));
        vo.setProfession(text(d, "professionName"));
        vo.setProfessionCode(text(d, "professionCode"));
        vo.setHospitalDeptId(integer(d, "deptId"));
        vo.setHospitalDeptName(text(d, "deptName"));
        vo.setStdFirstDeptId(integer(d, "standFirstDeptId"));
        vo.setStdFirstDeptName(text(d, "standFirstDeptName"));
        vo.setStdSecondDeptId(integer(d, "standSecondDeptId"));
        vo.setStdSecondDeptName(text(d, "standSecondDeptName"));
        vo.setAreaCode(text(d, "areaCode"));
        vo.setBalance(balance(d));
        return BaseResponse.success(vo);
    }

    /** The last balance the service set for the doctor, else the seed's. */
    private BigDecimal balance(Map<String, Object> doctor) {
        BigDecimal balance = decimal(doctor, "balance");
        for (Object o : new ArrayList<>(store.received(BALANCE_CHANNEL))) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (Objects.equals(String.valueOf(m.get("doctorId")), text(doctor, "id"))) {
                balance = (BigDecimal) m.get("balance");
            }
        }
        return balance;
    }

    /** Ids of the doctors whose name or mobile holds the search text. */
    @Override
    public BaseResponse<List<Integer>> endQueryDoctorInfo(DoctorSearchDTO dto) {
        return BaseResponse.success(search(dto.getSearchParam()).stream().map(d -> integer(d, "id"))
                .collect(Collectors.toList()));
    }

    /** Doctors whose name or mobile holds the search text; only the given doctor when doctorId is not 0. */
    @Override
    public BaseResponse<List<ListDoctorVO>> queryDoctorListByNameOrTelphone(FuzzyQueryDoctorDTO dto) {
        return BaseResponse.success(search(dto.getSearchParam()).stream()
                .filter(d -> dto.getDoctorId() == null || dto.getDoctorId() == 0 || dto.getDoctorId().equals(integer(d, "id")))
                .map(d -> {
                    ListDoctorVO vo = new ListDoctorVO();
                    vo.setDoctorId(integer(d, "id"));
                    return vo;
                }).collect(Collectors.toList()));
    }

    private List<Map<String, Object>> search(String text) {
        String s = text == null ? "" : text;
        return store.all("doctors").stream()
                .filter(d -> text(d, "name").contains(s) || text(d, "mobile").contains(s))
                .collect(Collectors.toList());
    }

    @Override
    public BaseResponse<String> updateDoctorBalance(UpdateBalanceDTO dto) {
        if (store.find("doctors", "id", dto.getDoctorId()) == null) {
            return BaseResponse.error("医生不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("doctorId", dto.getDoctorId());
        m.put("balance", dto.getBalance());
        store.record(BALANCE_CHANNEL, m);
        return BaseResponse.success("成功");
    }

    /** The doctor's service of that code with its status; no data when the doctor has no such service. */
    @Override
    public BaseResponse<DoctorServiceInfoVO> queryAllServiceInfo(QueryPiontServiceDTO dto) {
        Map<String, Object> s = service(dto);
        if (s == null) {
            return BaseResponse.success(null);
        }
        DoctorServiceInfoVO vo = new DoctorServiceInfoVO();
        vo.setStatus(integer(s, "status"));
        return BaseResponse.success(vo);
    }

    /** The prices of the asked services that the doctors have open, in the order asked. */
    @Override
    public BaseResponse<List<PointDoctorServiceInfoVO>> queryDoctorPointServiceInfo(List<QueryPiontServiceDTO> dtos) {
        List<PointDoctorServiceInfoVO> list = new ArrayList<>();
        for (QueryPiontServiceDTO dto : dtos) {
            Map<String, Object> s = service(dto);
            if (s != null && Integer.valueOf(1).equals(integer(s, "status"))) {
                PointDoctorServiceInfoVO vo = new PointDoctorServiceInfoVO();
                vo.setPrice(decimal(s, "price"));
                list.add(vo);
            }
        }
        return BaseResponse.success(list);
    }

    private Map<String, Object> service(QueryPiontServiceDTO dto) {
        return store.findAll("doctorServices", "doctorId", dto.getDoctorId()).stream()
                .filter(s -> Objects.equals(text(s, "serviceCode"), dto.getServiceCode())).findFirst().orElse(null);
    }

    @Override
    public BaseResponse<DoctorUserInfoVO> queryDoctorUserInfo(BaseDTO baseDTO) {
        Map<String, Object> d = store.find("doctors", "id", baseDTO.getId());
        if (d == null) {
            return BaseResponse.error("医生不存在");
        }
        DoctorUserInfoVO vo = new DoctorUserInfoVO();
        vo.setProfession(text(d, "professionName"));
        return BaseResponse.success(vo);
    }
}
