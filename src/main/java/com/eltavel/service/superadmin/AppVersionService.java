package com.eltavel.service.superadmin;

import com.eltavel.pojo.entity.superadmin.AppVersionEntity;

/**
 * Versions are read by app tag or by platform but deleted by numeric id.
 */
public interface AppVersionService {
    /**
     * 根据app唯一ID查询
     * @param appTag
     * @return
     */
    AppVersionEntity getAppVersionByName(String appTag);

    int insertAppVersion(AppVersionEntity appVersionEntity);

    int updateAppVersion(AppVersionEntity appVersionEntity);

    int deleteAppVersionById(Long toLong);

    AppVersionEntity getLatestByPlatform(String platform);
}
