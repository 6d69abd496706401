/*
 * Holds the request data for opening an IM session for a treatment at a business node, including
 * who creates it, its members and whether it is saved.
 */
package com.eltavel.pojo.bo.video;

import java.util.List;
import lombok.Data;

/**
 * 会话信息
 */
@Data
public class ImSession {
    /**
     * 业务code
     */
    private String busiCode;
    /**
     * 创建人
     */
    private String createUser;
    /**
     * 会话成员名单
     */
    private List<Member> memberList;
    /**
     * 是否保存会话（true-保存 false-不保存）
     */
    private boolean saveType;
    private String sdkType;
    /**
     * 会诊id
     */
    private String treatmentId;
    /**
     * 当前节点编码
     */
    private String busiNodeCode;
}
