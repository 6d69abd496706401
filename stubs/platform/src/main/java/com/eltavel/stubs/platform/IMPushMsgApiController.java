// Stand-in for the IM service's push API (com.lordeza.im.IMPushMsgApi): group notices to the groups it made,
// kept on the channel "im-group-notices".
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.lordeza.im.IMPushMsgApi;
import com.lordeza.im.pojo.IMGroupNoticeVO;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class IMPushMsgApiController implements IMPushMsgApi {

    private final Store store;

    public IMPushMsgApiController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<Boolean> pushGroupNotice(IMGroupNoticeVO vo) {
        if (!IMGroupApiController.exists(store, vo.getGroupId())) {
            return BaseResponse.error("群组不存在");
        }
        store.record("im-group-notices", vo);
        return BaseResponse.success(true);
    }
}
