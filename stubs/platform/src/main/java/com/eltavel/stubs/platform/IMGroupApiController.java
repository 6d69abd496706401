// Stand-in for the IM service's group API (com.lordeza.im.IMGroupApi): each group created is kept on the
// channel "im-groups" with a new group id; dissolving one is kept on "im-group-destroy".
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.lordeza.im.IMGroupApi;
import com.lordeza.im.pojo.IMGroupCreateVO;
import com.lordeza.im.pojo.IMGroupDestroyVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class IMGroupApiController implements IMGroupApi {

    static final String GROUPS = "im-groups";

    private final Store store;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public IMGroupApiController(Store store) {
        this.store = store;
    }

    /** The owner must be one of the members. */
    @Override
    public BaseResponse<String> createGroup(IMGroupCreateVO vo) {
        if (vo.getOwnerUserId() == null || vo.getMemberUserIds() == null || !vo.getMemberUserIds().contains(vo.getOwnerUserId())) {
            return BaseResponse.error("群主不在群成员中");
        }
        String groupId = "@TGS#" + ids.incrementAndGet();
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", groupId);
        group.put("appCode", vo.getAppCode());
        group.put("groupName", vo.getGroupName());
        group.put("introduction", vo.getIntroduction());
        group.put("faceUrl", vo.getFaceUrl());
        group.put("ownerUserId", vo.getOwnerUserId());
        group.put("memberUserIds", vo.getMemberUserIds());
        store.record(GROUPS, group);
        return BaseResponse.success(groupId);
    }

    @Override
    public BaseResponse<Boolean> destroyGroup(IMGroupDestroyVO vo) {
        if (!exists(store, vo.getGroupId())) {
            return BaseResponse.error("群组不存在");
        }
        store.record("im-group-destroy", vo);
        return BaseResponse.success(true);
    }

    static boolean exists(Store store, String groupId) {
        return new ArrayList<>(store.received(GROUPS)).stream()
                .anyMatch(g -> Objects.equals(((Map<?, ?>) g).get("groupId"), groupId));
    }
}
