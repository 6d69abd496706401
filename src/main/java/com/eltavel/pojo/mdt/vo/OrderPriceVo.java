/*
 * Carries an order's pricing data: order identifiers, the total price, doctor and hospital ids,
 * the consultation records and a list of expert entries.
 */
package com.eltavel.pojo.mdt.vo;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderPriceVo {

    private String orderViewId;
    private Long orderId;
    /**
     * BigDecimal keeps the total exact in decimal, avoiding floating-point rounding.
     */
    private BigDecimal totalPrice;
    private Integer type;
    /*
     * 医生ID
     * */
    private Long doctorId;
    /*
     * 医生所在医院ID
     * */
    private Long doctorHospitalId;

    private ConsultationExtendEntity consultationExtendEntity;
    private ConsultationEntity consultationEntity;

    private List<MdtExpertInfoVo> list;
}
