// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.im.pojo;

import java.util.List;

import lombok.Data;

@Data
public class IMGroupCreateVO {
    private String appCode;
    private String groupName;
    private String introduction;
    private String faceUrl;
    private String ownerUserId;
    private List<String> memberUserIds;
}
