// Stand-in for the private library class com.garretro.api.pojo.dto.organization.QueryOrganDetailDTO: only the members this service calls.
package com.garretro.api.pojo.dto.organization;

import lombok.Data;

@Data
public class QueryOrganDetailDTO {

    private Integer organId;
}
