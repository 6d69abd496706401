// Stand-in for the sysinfo service's dynamic medical records (com.ebaiyihui.sysinfocloudclient.PatientDynamicMedicalClient):
// keeps the records it is sent in memory under a generated id, and answers the template items of a hospital and
// service type from the "medicalTemplates" rows of data.json.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudclient.PatientDynamicMedicalClient;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PatientDynamicMedicalController implements PatientDynamicMedicalClient {

    private final Store store;
    private final Map<String, PatientDynamicMedicalEntityVo> records = new ConcurrentHashMap<>();

    public PatientDynamicMedicalController(Store store) {
        this.store = store;
    }

    /** Stores the record; its id is a 32-character uuid (callers tell dynamic records by an id longer than 10). */
    @Override
    public BaseResponse<String> insertMedical(SavePatientDynamicMedicalReqVo req) {
        String id = UUID.randomUUID().toString().replace("-", "");
        PatientDynamicMedicalEntityVo record = new PatientDynamicMedicalEntityVo();
        BeanUtils.copyProperties(req, record);
        records.put(id, record);
        store.record("dynamicMedical", Map.of("id", id, "record", record));
        return BaseResponse.success(id);
    }

    @Override
    public BaseResponse<PatientDynamicMedicalEntityVo> getMedicalInfoById(PatientDynamicMedicalIdVo idVo) {
        PatientDynamicMedicalEntityVo record = idVo.getId() == null ? null : records.get(idVo.getId());
        return record == null ? BaseResponse.error("病历不存在") : BaseResponse.success(record);
    }

    @Override
    public BaseResponse<Void> deleteMedical(PatientDynamicMedicalIdVo idVo) {
        if (idVo.getId() == null || records.remove(idVo.getId()) == null) {
            return BaseResponse.error("病历不存在");
        }
        return BaseResponse.success();
    }

    @Override
    public BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplate(PatientGetMedicalTemplateReqVo req) {
        return BaseResponse.success(templates(List.of(String.valueOf(req.getHospitalId())), req.getServType()));
    }

    @Override
    public BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplateMoreHospital(PatientGetMedicalTemplateReqVo req) {
        return BaseResponse.success(templates(req.getHospitalIdList() == null ? List.of() : req.getHospitalIdList(),
                req.getServType()));
    }

    private List<PatientMedicalTemplateResVo> templates(Collection<String> hospitalIds, Integer servType) {
        return store.all("medicalTemplates").stream()
                .filter(t -> hospitalIds.contains(String.valueOf(t.get("hospitalId"))))
                .filter(t -> Objects.equals(String.valueOf(t.get("servType")), String.valueOf(servType)))
                .map(t -> {
                    PatientMedicalTemplateResVo vo = new PatientMedicalTemplateResVo();
                    vo.setKeywords((String) t.get("keywords"));
                    vo.setTitleType((Integer) t.get("titleType"));
                    vo.setTitleContent((String) t.get("titleContent"));
                    vo.setInputType((Integer) t.get("inputType"));
                    vo.setSort((Integer) t.get("sort"));
                    return vo;
                })
                .sorted(Comparator.comparing(PatientMedicalTemplateResVo::getSort, Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.toList());
    }
}
