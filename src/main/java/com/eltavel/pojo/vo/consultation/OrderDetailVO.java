/*
 * Holds one orderViewId string in a mutable bean. equals, hashCode and toString read only that
 * field, so instances with the same id, or both with none, are equal.
 */
package com.eltavel.pojo.vo.consultation;

public class OrderDetailVO {
    private String orderViewId;

    public OrderDetailVO() {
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
        // instanceof rejects null and unrelated types before any field is read.
        if (!(o instanceof OrderDetailVO)) {
            return false;
        }
        final OrderDetailVO other = (OrderDetailVO) o;
        // canEqual on the other object keeps equals symmetric when a subclass restricts it.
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
        return other instanceof OrderDetailVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderViewId = this.getOrderViewId();
        // Yields 59 plus the id's hash, for example 102 when the id is null, which stays
        // consistent with equals.
        result = result * 59 + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OrderDetailVO(orderViewId=" + this.getOrderViewId() + ")";
    }
}
