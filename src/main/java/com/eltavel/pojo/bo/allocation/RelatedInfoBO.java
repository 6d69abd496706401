/*
 * Pairs one apply-side and one receive-side record; the Lombok-generated equals and hashCode
 * compare both nested objects.
 */
package com.eltavel.pojo.bo.allocation;

import lombok.Data;

@Data
public class RelatedInfoBO {
    private ApplyRelatedInfo applyRelatedInfo;
    private ReceiveRelatedInfo receiveRelatedInfo;

}
