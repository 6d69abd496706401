/*
 * Stores and reads app patch records: new records get a generated uuid just before insert, and a
 * lookup by version number never returns null.
 */
package com.eltavel.service.impl.superadmin;

import com.eltavel.dao.superadmin.AppPatchMapper;
import com.eltavel.pojo.entity.superadmin.AppPatchInfoEntity;
import com.eltavel.service.superadmin.AppPatchService;
import com.eltavel.util.UuidUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppPatchServiceImpl implements AppPatchService {

    @Autowired
    private AppPatchMapper appPatchMapper;

    @Override
    public Integer addOne(AppPatchInfoEntity appPatchInfoEntity) {
        // Replaces any uuid the caller set, which also changes the caller's entity object.
        appPatchInfoEntity.setUuid(UuidUtils.generateUUID());
        return appPatchMapper.insertOne(appPatchInfoEntity);
    }

    @Override
    public List<AppPatchInfoEntity> getAll() {
        return appPatchMapper.selectAll();
    }

    @Override
    public AppPatchInfoEntity getByVersionNum(String versionNum) {
        AppPatchInfoEntity appPatchInfoEntity =  appPatchMapper.selectByVersionNum(versionNum);
        // With no stored row for the version, a new unsaved entity is returned carrying that
        // version and patch number 0, so callers can treat an unknown version as one with no
        // patches yet.
        if(appPatchInfoEntity == null) {
            appPatchInfoEntity = new AppPatchInfoEntity();
            appPatchInfoEntity.setVersionNum(versionNum);
            appPatchInfoEntity.setPatchNum(0);
        }
        return appPatchInfoEntity;
    }
}
