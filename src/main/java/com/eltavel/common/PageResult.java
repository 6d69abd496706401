/*
 * Carries one page of query results: the page data and its paging numbers, with Lombok generating
 * accessors, equals, hashCode, toString and the no-argument constructor.
 */
package com.eltavel.common;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页结果: the page data (usually a list) and the paging numbers.
 */
@Data
@NoArgsConstructor
public class PageResult<T> {

    private T pageData;

    private Integer pageNum;

    private Integer pageSize;

    private Long total;

    private Integer pages;

    public PageResult(T pageData, int pageNum, int pageSize, long total, int pages) {
        this.pageData = pageData;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.total = total;
        this.pages = pages;
    }

    /**
     * Sets only the data and total, leaving pageNum, pageSize and pages null.
     */
    public PageResult(T pageData, long total) {
        this.pageData = pageData;
        this.total = total;
    }
}
