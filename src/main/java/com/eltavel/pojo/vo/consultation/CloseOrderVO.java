/*
 * Holds a request to close an order: the order id, the operator id, the close type and the reason.
 */
package com.eltavel.pojo.vo.consultation;

import com.eltavel.constants.GlobalContant;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CloseOrderVO {

    //订单id
    private Long orderId;
    //操作人id
    private Long closeId;
    //拒绝类型
    private Integer closeType;
    //拒绝理由
    private String cancelReason;

    /**
     * The no-argument constructor gives every field a non-null default, so unset fields never read
     * as null.
     */
    public CloseOrderVO(){
        orderId = GlobalContant.DEFAULT_VALUE;
        closeId = GlobalContant.DEFAULT_VALUE;
        closeType = GlobalContant.DEFAULT_INTEGER_VALUE;
        cancelReason = "";
    }
}
