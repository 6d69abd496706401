package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationVedioEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 视频组件信息表(ConsultationVedio)表数据库访问层
 */
@Mapper
public interface ConsultationVedioMapper {

    /**
     * Returns the rows inserted and sets the new id on the entity.
     */
    int insertConsultationVedio(ConsultationVedioEntity consultationVedioEntity);

    /**
     * The latest record with this video URL.
     */
    ConsultationVedioEntity getByVedioUrl(@Param("vedioUrl") String vedioUrl);

    ConsultationVedioEntity getById(@Param("id") Long id);
}
