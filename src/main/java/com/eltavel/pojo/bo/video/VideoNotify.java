/*
 * Carries a video notification that links a recording to a treatment and a business node.
 */
package com.eltavel.pojo.bo.video;

import lombok.Data;

@Data
public class VideoNotify {
    /**
     * 就诊ID
     */
    private String treatmentId;
    /**
     * 业务code
     */
    private String busiCode;
    /**
     * Both times are primitive longs, so they read 0 when unset.
     */
    private long startTime;
    private long endTime;
    private String videoUrl;
    /**
     * 业务节点编码
     */
    private String busiNodeCode;
}
