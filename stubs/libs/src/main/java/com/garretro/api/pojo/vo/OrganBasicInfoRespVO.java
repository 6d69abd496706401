// Stand-in for the private library class com.garretro.api.pojo.vo.OrganBasicInfoRespVO: only the members this service calls.
package com.garretro.api.pojo.vo;

import lombok.Data;

@Data
public class OrganBasicInfoRespVO {

    private Integer organId;
    private String address;
}
