// Stand-in for the private library class com.garretro.api.pojo.dto.organization.ListOrganDTO: only the members this service calls.
package com.garretro.api.pojo.dto.organization;

import java.util.List;

import lombok.Data;

@Data
public class ListOrganDTO {

    private List<Integer> hospitalId;
    private String searchParam;
    private Integer pageNum;
    private Integer pageSize;
}
