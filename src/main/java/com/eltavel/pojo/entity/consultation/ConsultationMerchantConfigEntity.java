/*
 * Holds one merchant configuration record as a Lombok bean whose generated toString also prints
 * the fields inherited from BaseEntity.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class ConsultationMerchantConfigEntity extends BaseEntity {
    private String appCode;
    private String merchantSeq;
    private String bizSysSeq;
    private Integer oldNode;
    private String byhMerchantSeq;
    private String byhSysSeq;

}
