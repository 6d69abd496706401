package com.eltavel.pojo.entity.superadmin;

import java.util.Date;

import lombok.Data;

/**
 * app补丁信息
 */
@Data
public class AppPatchInfoEntity {
    private Long id;
    private String uuid;
    //app版本号
    private String versionNum;
    //补丁号, 0 when the version has no patch
    private Integer patchNum;
    private String patchUrl;
    private Date createTime;
}
