/*
 * Holds one transcoded video record; initializers start strings empty and numbers at zero, so
 * fields read non-null until a setter overwrites them.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class ConsultationTranscodeVideoEntity extends BaseEntity {
    private String orderViewId = "";
    private Integer orderType = 0;
    private String videoType = "";
    private String videoUrl = "";
    private String fileId = "";
    private Long duration = 0L;
}
