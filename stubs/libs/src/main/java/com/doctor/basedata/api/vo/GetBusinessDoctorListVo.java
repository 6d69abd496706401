// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api.vo;

import java.util.List;

import lombok.Data;

@Data
public class GetBusinessDoctorListVo {
    private List<Long> organIdList;
    private String serviceCode;
    private String professionCode;
    private String deptId;
    private String searchParam;
    private Integer pageNum;
    private Integer pageSize;
    private List<Long> filterDoctorIdList;
}
