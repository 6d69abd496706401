package com.eltavel.pojo.vo.consultation.res;

import java.math.BigDecimal;

import lombok.Data;

/**
 * The pay QR code of an order and the price to pay.
 */
@Data
public class QrCodeResVO {
    /**
     * 支付二维码
     */
    private String qrCode;
    /**
     * 价格
     */
    private BigDecimal price;
}
