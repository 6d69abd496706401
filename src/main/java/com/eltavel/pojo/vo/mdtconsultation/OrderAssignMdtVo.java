/*
 * Carries the input for assigning experts to a multidisciplinary order: the order's viewId, a
 * price, the expert list and an application channel code. It only stores these four values and
 * builds equals, hashCode and toString from them; the required marks in the Swagger annotations
 * document the API and are not checked here.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import com.eltavel.pojo.mdt.vo.MdtExpertInfoVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * 多学科 分配专家参数
 */
@ApiModel("多学科专家分配")
public class OrderAssignMdtVo {

    /***
     * 订单viewId
     */
    @ApiModelProperty(value = "订单viewId,必传",name = "orderViewId",required = true)
    private String orderViewId;

    /**
     * 多学科金额
     */
    @ApiModelProperty(value = "订单金额")
    private BigDecimal totalPrice;

    /**
     * 专家集合
     */
    @ApiModelProperty(value = "专家集合,必传",required = true)
    private List<MdtExpertInfoVo> list;

    /**
     * Kept as a bare Integer; the codes 40, 45, 50 and 70 appear only in the annotation, and any
     * other value, or null, is stored unchanged.
     */
    @ApiModelProperty(value = "订单申请渠道 必传 40:多学科医联体  45:多学科专家 50:多学科医联体+专家 70:第二意见多学科下单")
    private Integer applicationChannels;

    public String getOrderViewId() {
        return orderViewId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public List<MdtExpertInfoVo> getList() {
        return list;
    }

    public Integer getApplicationChannels() {
        return applicationChannels;
    }

    public void setOrderViewId(final String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public void setTotalPrice(final BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show through getList, equals and hashCode.
     */
    public void setList(final List<MdtExpertInfoVo> list) {
        this.list = list;
    }

    public void setApplicationChannels(final Integer applicationChannels) {
        this.applicationChannels = applicationChannels;
    }

    /**
     * Matches all four fields, with null equal to null. BigDecimal.equals also compares scale, so
     * prices 10.0 and 10.00 make two requests unequal, and List.equals is order-sensitive, so the
     * same experts in another order do too.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderAssignMdtVo)) return false;
        final OrderAssignMdtVo other = (OrderAssignMdtVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId))
            return false;
        final Object this$totalPrice = this.getTotalPrice();
        final Object other$totalPrice = other.getTotalPrice();
        if (this$totalPrice == null ? other$totalPrice != null : !this$totalPrice.equals(other$totalPrice))
            return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$applicationChannels = this.getApplicationChannels();
        final Object other$applicationChannels = other.getApplicationChannels();
        if (this$applicationChannels == null ? other$applicationChannels != null : !this$applicationChannels.equals(other$applicationChannels))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OrderAssignMdtVo;
    }

    /**
     * Combines the four field hashes with multiplier 59 and 43 for null; a request with every
     * field null hashes to 1*59+43 = 102, then 102*59+43 = 6061, 6061*59+43 = 357642 and finally
     * 357642*59+43 = 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderViewId = this.getOrderViewId();
        result = result * PRIME + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        final Object $totalPrice = this.getTotalPrice();
        result = result * PRIME + ($totalPrice == null ? 43 : $totalPrice.hashCode());
        final Object $list = this.getList();
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $applicationChannels = this.getApplicationChannels();
        result = result * PRIME + ($applicationChannels == null ? 43 : $applicationChannels.hashCode());
        return result;
    }

    /**
     * The expert list is rendered by its own toString, so each MdtExpertInfoVo appears in whatever
     * form that class produces.
     */
    @Override
    public String toString() {
        return "OrderAssignMdtVo(orderViewId=" + this.getOrderViewId() + ", totalPrice=" + this.getTotalPrice() + ", list=" + this.getList() + ", applicationChannels=" + this.getApplicationChannels() + ")";
    }

}
