package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * A standard department as the base-data service returns it.
 */
@Data
public class StandDeptInfoResVO {
    /**
     * 标准科室显示名称
     */
    private String displayName;
}
