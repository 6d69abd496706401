package com.eltavel.service.superadmin;

import com.eltavel.pojo.entity.superadmin.AppVersionEntity;

/**
 * Versions are read by version name or by platform but deleted by numeric id.
 */
public interface AppVersionService {
    /**
     * 根据版本名称查询
     * @param versionName
     * @return
     */
    AppVersionEntity getAppVersionByName(String versionName);

    int insertAppVersion(AppVersionEntity appVersionEntity);

    int updateAppVersion(AppVersionEntity appVersionEntity);

    int deleteAppVersionById(Long id);

    AppVersionEntity getLatestByPlatform(String platform);
}
