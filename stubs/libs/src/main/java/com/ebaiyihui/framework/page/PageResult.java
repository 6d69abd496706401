// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.framework.page;

import java.util.List;

import lombok.Data;

/**
 * One page of a list: its rows and the paging numbers.
 */
@Data
public class PageResult<T> {

    private List<T> content;
    private int pageNum;
    private int pageSize;
    private int total;
    private int totalPages;
}
