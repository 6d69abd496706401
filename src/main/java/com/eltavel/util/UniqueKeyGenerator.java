package com.eltavel.util;

import cn.hutool.core.util.IdUtil;

/**
 * 业务视图 id 生成
 */
public class UniqueKeyGenerator {

    private UniqueKeyGenerator() {
    }

    /**
     * 生成全局唯一、随时间递增的正 Long（雪花算法，约 19 位十进制），调用方以 toString() 存为 viewId，
     * 也会用 Long.parseLong 解析回来
     */
    public static Long generateViewId() {
        return IdUtil.getSnowflakeNextId();
    }
}
