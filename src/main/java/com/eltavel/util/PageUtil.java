/*
 * Cuts one page out of an in-memory list by turning a 1-based page number and a page size into
 * sublist bounds, using page 1 and 10 rows when either argument is null; both methods share this
 * logic.
 */
package com.eltavel.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页工具，用于页码到下标的转换
 */
public class PageUtil {

    private static final Integer DEFAULT_PAGE = 1;

    private static final Integer DEFAULT_ROWS = 10;

    /**
     * A page inside the range comes back as a subList view of the input, not a copy. For example,
     * page 2 of size 10 over 15 items gives start 10 and end min(20, 15) = 15.
     */
    public static List<? extends Object> paging(Integer pageNum, Integer pageSize, List<? extends Object> dataList) {
        int start = 0;
        int end = 0;
        if (pageNum == null) {
            pageNum = DEFAULT_PAGE;
        }
        if (pageSize == null) {
            pageSize = DEFAULT_ROWS;
            start = (pageNum - 1) * pageSize;
        } else {
            start = (pageNum - 1) * pageSize;
        }
        end = pageNum * pageSize;
        end = Math.min(end, dataList.size());
        // A page number of zero or below makes start negative, so an empty list is returned.
        if (start < 0 || end < 0) {
            return new ArrayList<>();
        } else if (start < end) {
            return dataList.subList(start, end);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Follows the same bounds and fallback rules as paging.
     */
    public static List<? extends Number> pagingIds(Integer pageNum, Integer pageSize, List<? extends Number> ids) {
        int start = 0;
        int end = 0;
        if (pageNum == null) {
            pageNum = DEFAULT_PAGE;
        }
        if (pageSize == null) {
            pageSize = DEFAULT_ROWS;
            start = (pageNum - 1) * pageSize;
        } else {
            start = (pageNum - 1) * pageSize;
        }
        end = pageNum * pageSize;
        end = Math.min(end, ids.size());
        if (start < 0 || end < 0) {
            return new ArrayList<>();
        } else if (start < end) {
            return ids.subList(start, end);
        } else {
            return new ArrayList<>();
        }
    }
}
