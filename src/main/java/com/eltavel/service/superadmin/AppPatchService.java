/*
 * Declares app patch record operations: adding one patch, listing every stored patch, and fetching
 * one patch by its version number string.
 */
package com.eltavel.service.superadmin;

import com.eltavel.pojo.entity.superadmin.AppPatchInfoEntity;

import java.util.List;

public interface AppPatchService {

    /**
     * 插入一条
     * @param appPatchInfoEntity
     * @return
     */
    Integer addOne(AppPatchInfoEntity appPatchInfoEntity);

    /**
     * 查出全部
     * @return
     */
    List<AppPatchInfoEntity> getAll();

    /**
     * 根据版本号获取补丁实体
     * @return
     */
    AppPatchInfoEntity getByVersionNum(String versionNum);
}
