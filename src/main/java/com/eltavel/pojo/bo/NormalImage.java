package com.eltavel.pojo.bo;

import lombok.Data;

/**
 * 动态病历中的病例图片，例如 {"url":"http://...","uid":1629184333826}
 */
@Data
public class NormalImage {

    /**
     * 图片地址
     */
    private String url;

    /**
     * 前端上传组件生成的标识
     */
    private Long uid;
}
