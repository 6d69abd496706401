/*
 * Packs the entries listed directly in a directory into a zip, then either streams it into an HTTP
 * response or uploads it and returns its URL. Both methods build the archive at zipPath + name +
 * ".zip" and copy each file through a 1 KB buffer into its own entry. They close the stream before
 * using the archive. In finally they delete wordPath, zipPath and the zip itself, so the source
 * directory is removed whether the call succeeds or fails.
 */
package com.eltavel.util;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.GatewayHostConfig;
import com.eltavel.config.RemoteCallAddressConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ZipUtils {

    private static final Logger log = LoggerFactory.getLogger(ZipUtils.class);

    @Autowired
    private static RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * Delivers the zip with FileUtils.downloadZip; on failure the response is reset to a 500 only
     * if nothing has been committed yet, because headers that were already sent cannot be changed.
     */
    public static void saveZip(String wordPath, String zipPath, String name, HttpServletResponse response) {
        ZipOutputStream zos = null;
        File zipFile = null;
        try {
            // zipPath is joined to the name directly, so it needs a trailing separator for the zip
            // to land inside that directory.
            zipFile = new File(zipPath + name + ".zip");
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            File[] files = new File(wordPath).listFiles();
            byte[] buffer = new byte[1024];
            int len;
            // Entries are named by the bare file name, so the archive is flat; each entry is
            // closed before the next one is opened.
            for (File file : files) {
                try(FileInputStream fis = new FileInputStream(file)) {
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    while ((len = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                    zos.flush();
                    zos.closeEntry();
                }
            }
            // Closing here writes the end of the archive before the file is downloaded; the second
            // close in finally then does nothing further.
            zos.close();
            FileUtils.downloadZip(zipFile,response);
        } catch (Exception e) {
            log.error("saveZip",e);
            if (!response.isCommitted()) {
                response.reset();
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }finally {
            if(zos != null){
                try {
                    zos.close();
                } catch (IOException e) {
                    log.error("saveZip",e);
                }
            }
            // Runs on success and on failure; the zip file is then removed on its own with
            // forceDelete.
            FileUtils.deleteDir(wordPath);
            FileUtils.deleteDir(zipPath);
            try {
                org.apache.tomcat.util.http.fileupload.FileUtils.forceDelete(zipFile);
            } catch (IOException e) {
                log.error("saveZip",e);
            }
        }

    }

    /**
     * Returns the uploaded file's URL, or an empty string if building, uploading or parsing fails.
     */
    public static String saveReportZip(String wordPath, String zipPath, String name) {
        ZipOutputStream zos = null;
        File zipFile = null;
        String zipUrl = "";
        try {
            zipFile = new File(zipPath + name + ".zip");
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            File[] files = new File(wordPath).listFiles();
            byte[] buffer = new byte[1024];
            int len;
            for (File file : files) {
                try(FileInputStream fis = new FileInputStream(file)) {
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    while ((len = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                    zos.flush();
                    zos.closeEntry();
                }
            }
            zos.close();
            // Uploads to the testGateway host; hutool HttpUtil.post sends a File value in the map
            // as a multipart file part named "file".
            String url = GatewayHostConfig.testGateway() + "cloud/doctoruser/oss/api/file/store/v1/uploadLargerFile";
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("file", zipFile);
            String baseResposne = HttpUtil.post(url, paramMap);
            log.info("baseResposne = "+baseResposne);
            JSONObject responseJson = JSONObject.parseObject(baseResposne);
            // The URL is read from data.url in the reply; a missing field throws into the catch
            // and leaves zipUrl empty.
            Object data = responseJson.get("data");
            JSONObject dataJson = JSONObject.parseObject(data.toString());
            zipUrl = dataJson.get("url").toString();
            log.info("zipUrl = "+zipUrl);
        } catch (Exception e) {
            log.error("saveReportZip",e);
        }finally {
            if(zos != null){
                try {
                    zos.close();
                } catch (IOException e) {
                    log.error("saveReportZip",e);
                }
            }
            FileUtils.deleteDir(wordPath);
            FileUtils.deleteDir(zipPath);
            try {
                if(!zipFile.delete()){
                    log.error("file delete fail");
                }
            } catch (Exception e) {
                log.error("saveReportZip",e);
            }
        }
        return zipUrl;
    }
}
