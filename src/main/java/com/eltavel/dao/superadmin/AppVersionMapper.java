package com.eltavel.dao.superadmin;

import com.eltavel.pojo.entity.superadmin.AppVersionEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppVersionMapper {
    /**
     * Newest not deleted row with this version name, null when none.
     */
    AppVersionEntity getAppVersionByName(String versionName);

    int insertAppVersion(AppVersionEntity appVersionEntity);

    int updateAppVersion(AppVersionEntity appVersionEntity);

    /**
     * Deletes by marking the row with the given status (the service passes -1).
     */
    int deleteAppVersionById(@Param("id") Long id, @Param("status") Integer status);

    /**
     * Newest not deleted row of the platform (upper case), null when none.
     */
    AppVersionEntity getLatestByPlatform(String platform);
}
