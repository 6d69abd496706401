package com.eltavel.pojo.entity.superadmin;

import java.util.Date;

import lombok.Data;

/**
 * app版本控制
 */
@Data
public class AppVersionEntity {
    private Long id;
    private String versionName;
    //平台, e.g. ANDROID / IOS
    private String platform;
    private String downloadUrl;
    //是否强制更新 1是 0否
    private Integer forceUpdate;
    private String description;
    //-1 deleted
    private Integer status;
    private Date createTime;
    private Date updateTime;
}
