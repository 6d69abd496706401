// Stand-in for the private library class com.garretro.api.pojo.dto.doctor.UpdateBalanceDTO: only the members this service calls.
package com.garretro.api.pojo.dto.doctor;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class UpdateBalanceDTO {

    private Integer doctorId;
    private BigDecimal balance;
}
