/*
 * Wraps one standard department id; if it is never set, it reads as 0.
 */
package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

@Data
public class StandDeptIdReqVO {

    private int standDeptId;
}
