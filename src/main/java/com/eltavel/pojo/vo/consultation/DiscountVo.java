/*
 * Empty data class; Lombok @Data generates only equals, hashCode and toString.
 */
package com.eltavel.pojo.vo.consultation;

import lombok.Data;

@Data
public class DiscountVo {

}
