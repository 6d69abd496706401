// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.im;

import com.lordeza.im.pojo.ConsultationCallbackVideoInfo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * IM accounts and their call records. Paths start with /api/v1/im-account.
 */
public interface RpcAccountClient {

    /**
     * The recorded video of the consultation with this view id, or null when none is known.
     */
    @GetMapping("/api/v1/im-account/consultation-callback-video-info")
    ConsultationCallbackVideoInfo getConsultationCallbackVideoInfoByViewId(@RequestParam("viewId") String viewId);
}
