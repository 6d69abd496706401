// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.im.pojo;

import lombok.Data;

@Data
public class IMGroupNoticeVO {
    private String appCode;
    private String groupId;
    private String content;
}
