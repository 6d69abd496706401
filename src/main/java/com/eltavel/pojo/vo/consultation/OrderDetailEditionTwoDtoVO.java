/*
 * Wraps a single orderViewId string in a mutable bean. equals, hashCode and toString depend on
 * that one field, so two instances are equal exactly when both ids are null or both are equal
 * strings.
 */
package com.eltavel.pojo.vo.consultation;

public class OrderDetailEditionTwoDtoVO {
    private String orderViewId;

    public OrderDetailEditionTwoDtoVO() {
    }

    public String getOrderViewId() {
        return this.orderViewId;
    }

    public void setOrderViewId(final String orderViewId) {
        this.orderViewId = orderViewId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderDetailEditionTwoDtoVO)) {
            return false;
        }
        final OrderDetailEditionTwoDtoVO other = (OrderDetailEditionTwoDtoVO) o;
        // The other side's canEqual can veto the match, which keeps equals symmetric if a subclass
        // narrows it.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId == null : this$orderViewId.equals(other$orderViewId)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OrderDetailEditionTwoDtoVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderViewId = this.getOrderViewId();
        // Gives 59 plus the id's hash, or 102 when the id is null. Equal ids therefore always give
        // equal hashes.
        result = result * 59 + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OrderDetailEditionTwoDtoVO(orderViewId=" + this.getOrderViewId() + ")";
    }
}
