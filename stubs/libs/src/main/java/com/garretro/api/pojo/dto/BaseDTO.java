// Stand-in for the private library class com.garretro.api.pojo.dto.BaseDTO: only the members this service calls.
package com.garretro.api.pojo.dto;

import lombok.Data;

@Data
public class BaseDTO {

    private Integer id;
}
