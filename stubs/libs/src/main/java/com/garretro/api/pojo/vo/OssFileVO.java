// Stand-in for the private library class com.garretro.api.pojo.vo.OssFileVO: only the members this service calls.
package com.garretro.api.pojo.vo;

import lombok.Data;

@Data
public class OssFileVO {

    private Long id;
    private String url;
}
