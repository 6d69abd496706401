// Stand-in for the private library class com.garretro.api.pojo.vo.UserLastLoginDeviceReqVo: only the members this service calls.
package com.garretro.api.pojo.vo;

import lombok.Data;

@Data
public class UserLastLoginDeviceReqVo {

    private String userId;
    private Short userType;
}
