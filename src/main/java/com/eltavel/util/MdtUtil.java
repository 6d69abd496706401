/*
 * Classifies an application by its channel code. Codes from the MDT union constant through the MDT
 * distribution constant give MDT_DATA. Codes from the union constant up to, but excluding, the MDT
 * union constant give OLD_DATA.
 */
package com.eltavel.util;

import com.eltavel.constants.ConsultationConstant;

import java.util.Objects;

public class MdtUtil {

    // 返回定义
    /*** 0属于旧数据  历史数据*/
    public static final int OLD_DATA = 0;
    /*** 1 属于新数据 MDT数据*/
    public static final int MDT_DATA = 1;
    /*** -1 数据有问题*/
    public static final int NULL_DATA = -1;


    /**
     *  判断数据是新还是老 返回状态码
     * @param channels  申请单渠道
     * @return 结果
     */
    public static Integer decideMdtDataType(Integer channels){
        if (Objects.nonNull(channels) && channels >= ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_UNION &&
                channels <= ConsultationConstant.TYPE_APPLICATION_MDT_DISTRIBUTION){
            // 属于新数据
            return MDT_DATA;
        }else if (Objects.nonNull(channels) && channels >= ConsultationConstant.TYPE_APPLICATION_CHANNELS_UNION &&
                channels < ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_UNION){
            // 属于旧数据
            return OLD_DATA;
        }
        // Null channels and codes outside both ranges end here, so they count as MDT data, not old
        // data.
        return MDT_DATA;
    }
}
