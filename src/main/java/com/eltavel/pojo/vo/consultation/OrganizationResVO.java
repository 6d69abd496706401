package com.eltavel.pojo.vo.consultation;

import lombok.Data;

/**
 * An organization under a node; the id arrives as a string.
 */
@Data
public class OrganizationResVO {
    /**
     * 机构id
     */
    private String organId;
}
