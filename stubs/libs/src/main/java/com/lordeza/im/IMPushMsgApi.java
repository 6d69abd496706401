// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.im;

import com.ebaiyihui.framework.response.BaseResponse;
import com.lordeza.im.pojo.IMGroupNoticeVO;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * IM push messages. Paths start with /api/v1/im-push-msg.
 */
public interface IMPushMsgApi {

    /**
     * Sends a system notice (text) to every member of the group.
     */
    @PostMapping("/api/v1/im-push-msg/group-notice")
    BaseResponse<Boolean> pushGroupNotice(@RequestBody IMGroupNoticeVO imGroupNoticeVO);
}
