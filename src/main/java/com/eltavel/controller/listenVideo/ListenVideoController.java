/*
 * Exposes one POST endpoint at /api/v1/listenVideo that binds the JSON body to a VideoNotify and
 * returns the ResultInfo that ListenVideoManager builds from it.
 */
package com.eltavel.controller.listenVideo;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.listenVideo.ListenVideoManager;
import com.eltavel.pojo.bo.video.VideoNotify;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 */
@Api(tags = "会诊视频推送")
@RestController
@RequestMapping("/api/v1/listenVideo")
public class ListenVideoController extends BaseController {


    @Autowired
    private ListenVideoManager listenVideoManager;

    /**
     * 监听视频
     * @param videoNotify
     * @return
     */
    @PostMapping
    public ResultInfo getListenVideo(@RequestBody VideoNotify videoNotify){

        // The body is passed on unchecked; the manager answers success even when the treatment id
        // matches no consultation.
        return listenVideoManager.getListenVideo(videoNotify);

    }

}
