package com.eltavel.pojo.vo.consultation;

import lombok.Data;

import java.util.List;

/**
 * 一张导出表：名称、表头和各行单元格（每行与表头同序）
 */
@Data
public class ExcelData {

    /**
     * 表名
     */
    private String name;

    /**
     * 表头
     */
    private List<String> titles;

    /**
     * 正文
     */
    private List<List<Object>> rows;
}
