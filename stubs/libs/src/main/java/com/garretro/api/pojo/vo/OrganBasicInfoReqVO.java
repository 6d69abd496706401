// Stand-in for the private library class com.garretro.api.pojo.vo.OrganBasicInfoReqVO: only the members this service calls.
package com.garretro.api.pojo.vo;

import java.util.List;

import lombok.Data;

@Data
public class OrganBasicInfoReqVO {

    private String appCode;
    private List<Integer> hospitalId;
}
