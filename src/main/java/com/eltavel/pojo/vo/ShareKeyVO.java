/*
 * Holds an expiry and stuuids as strings.
 */
package com.eltavel.pojo.vo;

import lombok.Data;

@Data
public class ShareKeyVO {

    private String expired;

    private String stuuids;

    public ShareKeyVO(String expired, String stuuids) {
        this.expired = expired;
        this.stuuids = stuuids;
    }

    /**
     * Presets expiry to "3600" and stuuids to empty rather than null.
     */
    public ShareKeyVO() {
        this.expired = "3600";
        this.stuuids = "";
    }
}
