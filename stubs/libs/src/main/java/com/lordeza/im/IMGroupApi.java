// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.im;

import com.ebaiyihui.framework.response.BaseResponse;
import com.lordeza.im.pojo.IMGroupCreateVO;
import com.lordeza.im.pojo.IMGroupDestroyVO;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * IM groups. Paths start with /api/v1/im-group.
 */
public interface IMGroupApi {

    /**
     * Creates a group of the given users (platform user ids of the app); the data is the new
     * group id.
     */
    @PostMapping("/api/v1/im-group/create")
    BaseResponse<String> createGroup(@RequestBody IMGroupCreateVO imGroupCreateVO);

    /**
     * Dissolves the group.
     */
    @PostMapping("/api/v1/im-group/destroy")
    BaseResponse<Boolean> destroyGroup(@RequestBody IMGroupDestroyVO imGroupDestroyVO);
}
