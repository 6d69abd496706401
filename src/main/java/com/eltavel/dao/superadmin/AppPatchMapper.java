/*
 * MyBatis mapper for patch records: inserts one entity, lists every entity, and fetches one entity
 * by a version string.
 */
package com.eltavel.dao.superadmin;

import com.eltavel.pojo.entity.superadmin.AppPatchInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppPatchMapper {
    Integer insertOne(AppPatchInfoEntity patchInfoEntity);

    List<AppPatchInfoEntity> selectAll();

    AppPatchInfoEntity selectByVersionNum(String rangeVersion);

}
