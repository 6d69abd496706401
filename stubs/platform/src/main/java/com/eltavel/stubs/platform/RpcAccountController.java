// Stand-in for the IM service's account API (com.lordeza.im.RpcAccountClient): the recorded call videos it
// knows (callVideos of data.json), by consultation view id.
package com.eltavel.stubs.platform;

import com.lordeza.im.RpcAccountClient;
import com.lordeza.im.pojo.ConsultationCallbackVideoInfo;

import java.util.Map;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class RpcAccountController implements RpcAccountClient {

    private final Store store;

    public RpcAccountController(Store store) {
        this.store = store;
    }

    @Override
    public ConsultationCallbackVideoInfo getConsultationCallbackVideoInfoByViewId(String viewId) {
        Map<String, Object> v = store.find("callVideos", "viewId", viewId);
        if (v == null) {
            return null;
        }
        ConsultationCallbackVideoInfo info = new ConsultationCallbackVideoInfo();
        info.setVideo_id(Rows.text(v, "video_id"));
        info.setDuration(Rows.integer(v, "duration"));
        info.setVideo_url(Rows.text(v, "video_url"));
        return info;
    }
}
