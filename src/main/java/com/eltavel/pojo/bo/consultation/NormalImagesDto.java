/*
 * An attached case image, given by its OSS file id and its URL.
 */
package com.eltavel.pojo.bo.consultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 病例附件图片
 */
@Data
public class NormalImagesDto {

    @ApiModelProperty("OSS 文件id")
    private Long id;

    @ApiModelProperty("图片地址")
    private String url;
}
