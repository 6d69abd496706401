// Stand-in for Tencent Cloud's API (VOD, and CVM on the same endpoint): the served tencentcloud-sdk-java posts signed
// JSON to "/" with the action in the X-TC-Action header. It answers the actions the service sends (SearchMedia,
// DescribeMediaInfos, ProcessMedia) from the media it holds (data.json "media", plus the recordings the video service
// stand-in announces), in the SDK's shape {"Response":{...,"RequestId":...}}; any other action gets the API's error.
package com.eltavel.stubs.platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TencentCloudController {

    private final Store store;
    private final List<Map<String, Object>> media;
    private final AtomicLong nextFileId = new AtomicLong(5285890800000000001L);

    public TencentCloudController(Store store) {
        this.store = store;
        this.media = new CopyOnWriteArrayList<>(store.all("media"));
    }

    /** A recording of a stream now held in VOD; returns its file id. */
    public String addMedia(String streamId, String mediaUrl, long duration) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fileId", String.valueOf(nextFileId.getAndIncrement()));
        row.put("streamId", streamId);
        row.put("name", streamId);
        row.put("mediaUrl", mediaUrl);
        row.put("duration", duration);
        media.add(row);
        return (String) row.get("fileId");
    }

    /**
     * Only X-TC-Action is read. The signature, version, region and timestamp headers are never
     * checked, so no call fails with AuthFailure as it would on Tencent Cloud's API 3.0.
     */
    @PostMapping(value = "/", headers = "X-TC-Action")
    public Map<String, Object> call(@RequestHeader("X-TC-Action") String action, @RequestBody Map<String, Object> req) {
        store.record("tencent." + action, req);
        Map<String, Object> res = new LinkedHashMap<>();
        switch (action) {
            case "SearchMedia": {
                List<String> streams = strings(req.get("StreamIds"));
                if (req.get("StreamId") != null) {
                    streams.add(String.valueOf(req.get("StreamId")));
                }
                List<String> fileIds = strings(req.get("FileIds"));
                List<Map<String, Object>> found = media.stream()
                        .filter(m -> streams.isEmpty() || streams.contains(String.valueOf(m.get("streamId"))))
                        .filter(m -> fileIds.isEmpty() || fileIds.contains(String.valueOf(m.get("fileId"))))
                        .collect(Collectors.toList());
                int limit = req.get("Limit") == null ? 10 : ((Number) req.get("Limit")).intValue();
                res.put("TotalCount", found.size());
                res.put("MediaInfoSet", found.stream().limit(limit).map(this::mediaInfo).collect(Collectors.toList()));
                break;
            }
            case "DescribeMediaInfos": {
                List<String> fileIds = strings(req.get("FileIds"));
                List<Map<String, Object>> found = media.stream().filter(m -> fileIds.contains(String.valueOf(m.get("fileId"))))
                        .collect(Collectors.toList());
                res.put("MediaInfoSet", found.stream().map(this::mediaInfo).collect(Collectors.toList()));
                res.put("NotExistFileIdSet", fileIds.stream()
                        .filter(id -> found.stream().noneMatch(m -> id.equals(String.valueOf(m.get("fileId")))))
                        .collect(Collectors.toList()));
                break;
            }
            case "ProcessMedia":
                if (media.stream().noneMatch(m -> Objects.equals(String.valueOf(m.get("fileId")), req.get("FileId")))) {
                    res.put("Error", error("ResourceNotFound.FileNotExist", "file not exist: " + req.get("FileId")));
                } else {
                    res.put("TaskId", "procedurev2-" + UUID.randomUUID().toString().replace("-", ""));
                }
                break;
            default:
                res.put("Error", error("InvalidAction", "the action " + action + " is not served here"));
        }
        res.put("RequestId", UUID.randomUUID().toString());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Response", res);
        return body;
    }

    private Map<String, Object> mediaInfo(Map<String, Object> m) {
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("Name", m.get("name"));
        basic.put("MediaUrl", m.get("mediaUrl"));
        // Every file is reported as mp4, whereas VOD gives each file's own type.
        basic.put("Type", "mp4");
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("Duration", m.get("duration"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("FileId", m.get("fileId"));
        info.put("BasicInfo", basic);
        info.put("MetaData", meta);
        return info;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("Code", code);
        error.put("Message", message);
        return error;
    }

    private static List<String> strings(Object list) {
        return list == null ? new ArrayList<>() : ((Collection<?>) list).stream().map(String::valueOf)
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
