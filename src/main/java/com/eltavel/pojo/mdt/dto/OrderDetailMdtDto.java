/*
 * Gathers the data for a multidisciplinary order's detail view into one object: the order, the
 * accompanying doctor, the experts, the patient, medical records, case attachments and refund
 * state.
 */
package com.eltavel.pojo.mdt.dto;

import com.eltavel.pojo.bo.consultation.DynamicMedicalRecordsDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 *
 * @ Description ;   订单信息
 */
@Data
public class OrderDetailMdtDto   {

		@ApiModelProperty(value = "订单信息")
		private OrderInfoDto orderInfoDto;

		@ApiModelProperty(value = "陪诊医生信息")
		private DoctorInfoDto  doctorInfoDto;

		/**
		 * Experts reuse the doctor DTO, so each entry carries its own sub-order id and status.
		 */
		@ApiModelProperty(value = "专家信息")
		private List<DoctorInfoDto>  expertInfoList;

		@ApiModelProperty(value = "患者信息")
		private PatientInfoDto patientInfoDto;


		@ApiModelProperty(value = "病例信息")
		private List<DynamicMedicalRecordsDto>  DynamicMedicalRecordsList;


		@ApiModelProperty(value = "病例附件")
		private PatientCaseDTO patientCaseDTO;

		@ApiModelProperty(value = "是否申请退款 0:未申请 1:已申请")
		private Integer isRefund;

		@ApiModelProperty(value = "退款状态 10:待审核 20:审核通过 30:审核拒绝")
		private Integer refundStatus;

		/**
		 * BigDecimal keeps the refund amount as an exact decimal value.
		 */
		@ApiModelProperty(value = "退款金额")
		private BigDecimal refundPrice;

}
