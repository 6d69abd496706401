/*
 * Groups the accompanying doctor, the expert list and the patient details into one report view;
 * with no constructor declared, every field stays null until set.
 */
package com.eltavel.pojo.mdt.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ReportDetailDto {

    @ApiModelProperty(value = "陪诊医生信息")
    private DoctorInfoDto doctorInfoDto;

    @ApiModelProperty(value = "专家信息")
    private List<DoctorInfoDto> expertInfoList;


    @ApiModelProperty(value = "患者信息")
    private PatientInfoDto patientInfoDto;
}
