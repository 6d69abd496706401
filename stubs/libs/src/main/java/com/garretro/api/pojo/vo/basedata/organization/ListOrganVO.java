// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.organization.ListOrganVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.organization;

import lombok.Data;

@Data
public class ListOrganVO {

    private Integer hospitalId;
    private String hospitalName;
    private String logo;
    private String organCategory;
    private String categoryName;
    private Integer deptNum;
    private Integer expertNum;
    private String appCode;
    private String hotDepartmentName;
}
