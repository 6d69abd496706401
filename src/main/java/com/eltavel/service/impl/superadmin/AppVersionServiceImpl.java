/*
 * Sends app version reads and writes to the app version mapper, adding only normalisation of the
 * platform name for the latest-version lookup.
 */
package com.eltavel.service.impl.superadmin;

import com.eltavel.dao.superadmin.AppVersionMapper;
import com.eltavel.pojo.entity.superadmin.AppVersionEntity;
import com.eltavel.service.superadmin.AppVersionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppVersionServiceImpl implements AppVersionService {
    @Autowired
    AppVersionMapper appVersionMapper;

    @Override
    public AppVersionEntity getAppVersionByName(String versionName) {
        AppVersionEntity appVersionEntity = appVersionMapper.getAppVersionByName(versionName);
        return appVersionEntity;
    }

    @Override
    public int insertAppVersion(AppVersionEntity appVersionEntity) {

        return appVersionMapper.insertAppVersion(appVersionEntity);
    }

    @Override
    public int updateAppVersion(AppVersionEntity appVersionEntity) {

        return appVersionMapper.updateAppVersion(appVersionEntity);
    }

    @Override
    public int deleteAppVersionById(Long id) {

        // Forwards the id along with the fixed value -1 as a second argument.
        return appVersionMapper.deleteAppVersionById(id, -1);
    }

    @Override
    public AppVersionEntity getLatestByPlatform(String platform) {
        // Trims and upper-cases the platform first, so " ios " and "IOS" reach the mapper as the
        // same value; a null platform throws NullPointerException here.
        return appVersionMapper.getLatestByPlatform(platform.trim().toUpperCase());
    }
}
