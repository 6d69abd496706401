// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.organization;

import lombok.Data;

@Data
public class QueryOrganDetailVO {

    private String organName;
    private String organCategory;
    private String categoryName;
}
