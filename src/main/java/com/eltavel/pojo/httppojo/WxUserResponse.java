package com.eltavel.pojo.httppojo;

import java.util.List;

import lombok.Data;

/**
 * Reply of the user center's getuserlist call: the ids of the users bound to a patient.
 */
@Data
public class WxUserResponse {
    /**
     * 用户id列表
     */
    private List<String> data;
}
