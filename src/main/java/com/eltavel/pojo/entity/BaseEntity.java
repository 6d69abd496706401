package com.eltavel.pojo.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Columns every table row carries: id, status, create_time and update_time.
 */
@Data
public class BaseEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 状态; subclasses assign it directly, so it is protected
     */
    protected Integer status;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
