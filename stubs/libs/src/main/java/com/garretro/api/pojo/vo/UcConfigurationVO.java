// Stand-in for the private library class com.garretro.api.pojo.vo.UcConfigurationVO: only the members this service calls.
package com.garretro.api.pojo.vo;

import lombok.Data;

@Data
public class UcConfigurationVO {

    private String clientCode;
}
