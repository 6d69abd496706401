// Stand-in for the platform's file store (com.garretro.api.OssApi and the gateway's upload paths under
// cloud/doctoruser/oss/...): keeps each uploaded file (its record on the channel "oss-files", its bytes here),
// answers look-ups by id, and serves the files at /stub/files/{id}/{name}.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.OssApi;
import com.garretro.api.pojo.vo.OssFileVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;

@RestController
public class OssApiController implements OssApi {

    static final String CHANNEL = "oss-files";

    private final Store store;
    private final AtomicLong ids = new AtomicLong(5000);
    private final Map<Long, byte[]> contents = new ConcurrentHashMap<>();

    public OssApiController(Store store) {
        this.store = store;
    }

    @PostMapping("/cloud/doctoruser/oss/api/file/store/v1/saveFiles")
    public BaseResponse<List<Map<String, Object>>> saveFiles(@RequestParam("files") MultipartFile[] files) throws IOException {
        List<Map<String, Object>> saved = new ArrayList<>();
        for (MultipartFile file : files) {
            saved.add(keep(file));
        }
        return BaseResponse.success(saved);
    }

    @PostMapping("/cloud/doctoruser/oss/api/file/store/v1/uploadLargerFile")
    public BaseResponse<Map<String, Object>> uploadLargerFile(@RequestParam("file") MultipartFile file) throws IOException {
        return BaseResponse.success(keep(file));
    }

    private Map<String, Object> keep(MultipartFile file) throws IOException {
        long id = ids.incrementAndGet();
        String name = file.getOriginalFilename() == null || file.getOriginalFilename().isEmpty()
                ? "file-" + id : file.getOriginalFilename();
        contents.put(id, file.getBytes());
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("fileName", name);
        record.put("size", file.getSize());
        record.put("url", ServletUriComponentsBuilder.fromCurrentContextPath()
                .pathSegment("stub", "files", String.valueOf(id), name).toUriString());
        store.record(CHANNEL, record);
        return record;
    }

    private Map<?, ?> file(Long id) {
        return new ArrayList<>(store.received(CHANNEL)).stream().map(o -> (Map<?, ?>) o)
                .filter(m -> Objects.equals(m.get("id"), id)).findFirst().orElse(null);
    }

    private static OssFileVO vo(Map<?, ?> m) {
        OssFileVO vo = new OssFileVO();
        vo.setId((Long) m.get("id"));
        vo.setUrl((String) m.get("url"));
        return vo;
    }

    @Override
    public BaseResponse<OssFileVO> getById(Long id) {
        Map<?, ?> m = file(id);
        return m == null ? BaseResponse.error("文件不存在:" + id) : BaseResponse.success(vo(m));
    }

    @Override
    public BaseResponse<List<OssFileVO>> getListByOssFileIds(String ossFileIds) {
        return BaseResponse.success(Arrays.stream(ossFileIds.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .map(s -> file(Long.valueOf(s))).filter(Objects::nonNull).map(OssApiController::vo)
                .collect(Collectors.toList()));
    }

    @GetMapping("/stub/files/{id}/{name}")
    public ResponseEntity<byte[]> download(@PathVariable("id") Long id, @PathVariable("name") String name) {
        byte[] bytes = contents.get(id);
        return bytes == null ? ResponseEntity.status(HttpStatus.NOT_FOUND).build() : ResponseEntity.ok(bytes);
    }
}
