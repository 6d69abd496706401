package com.eltavel.pojo.bo;

import lombok.Data;

/**
 * Websocket (goEasy) push to one user. body is usually the JSON text of the matching app push.
 */
@Data
public class GoEasyPushDataBo {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 业务编码
     */
    private String busiCode;
    /**
     * 推送内容
     */
    private String body;
}
