// Stand-in for the private library class com.garretro.api.OssApi: only the members this service calls.
package com.garretro.api;

import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.pojo.vo.OssFileVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;

public interface OssApi {

    @GetMapping("/garretro/oss/getById")
    BaseResponse<OssFileVO> getById(@RequestParam("id") Long id);

    /**
     * ossFileIds: the file ids joined with commas.
     */
    @GetMapping("/garretro/oss/getListByOssFileIds")
    BaseResponse<List<OssFileVO>> getListByOssFileIds(@RequestParam("ossFileIds") String ossFileIds);
}
