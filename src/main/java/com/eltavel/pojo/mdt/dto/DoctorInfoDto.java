/*
 * Carries one doctor's data within a multidisciplinary consultation order: identity, contact,
 * department, hospital, chat account and the state of that doctor's sub-order. Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.eltavel.pojo.mdt.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DoctorInfoDto {


        @ApiModelProperty(value = "多学科子订单id")
        private String  mdtViewId ;
        @ApiModelProperty(value = "医生头像")
        private String  doctorHeadUrl ;
        @ApiModelProperty(value = "医生职称")
        private String  docProfession ;
        @ApiModelProperty(value = "IM医生userId")
        private String  imUserId ;
        /**
         * Ids are boxed Long, so an unset id stays null rather than zero.
         */
        @ApiModelProperty(value = "医生id")
        private Long   doctorId ;
        @ApiModelProperty(value = "医生手机号")
        private String   doctorPhone ;
        @ApiModelProperty(value = "医生name")
        private String   doctorName ;
        @ApiModelProperty(value = "医生科室id")
        private Long   doctorDeptId ;
        @ApiModelProperty(value = "医生科室name")
        private String   doctorDeptName ;
        @ApiModelProperty(value = "医生医院id")
        private Long   doctorHosId ;
        @ApiModelProperty(value = "医生医院name")
        private String   doctorHosName ;
        /**
         * Holds one of the listed codes, for example 210 once the report is uploaded. Being an
         * Integer, it can also be null.
         */
        @ApiModelProperty(value = "子订单状态 201:未接诊，205:已接诊，210:报告已上传，215:已退回")
        private Integer status;

        /**
         * Nested report object, null until one is set.
         */
        @ApiModelProperty(value = "会诊报告")
        private ReportInfoDto reportInfoDto;



}
