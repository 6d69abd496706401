package com.eltavel.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Local file helpers for the report exports: fetch report images into a working directory, send a
 * zip to the browser, and remove the working directories afterwards.
 */
public class FileUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 60000;

    private FileUtils() {
    }

    /**
     * Downloads the image at imgUrl into dirPath as "fileName.suffix", replacing a file of that
     * name. The directory is created when missing. Failures are logged, not thrown, so the other
     * images of an export are still written.
     *
     * @param imgUrl   http(s) address of the image; surrounding blanks are ignored
     * @param fileName file name without extension
     * @param suffix   extension without the dot
     * @param dirPath  target directory, with or without a trailing separator
     */
    public static void writeImgeUrlToDir(String imgUrl, String fileName, String suffix, String dirPath) {
        if (imgUrl == null || imgUrl.trim().isEmpty()) {
            log.warn("writeImgeUrlToDir: empty image url, file {} not written", fileName);
            return;
        }
        Path target = Paths.get(dirPath, fileName + "." + suffix);
        try {
            Files.createDirectories(target.getParent());
            URLConnection connection = new URL(imgUrl.trim()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
            log.info("writeImgeUrlToDir: {} saved as {}", imgUrl, target);
        } catch (IOException | RuntimeException e) {
            log.error("writeImgeUrlToDir: failed to save " + imgUrl + " as " + target, e);
        }
    }

    /**
     * Sends the file to the client as an attachment download named after the file.
     */
    public static void downloadZip(File file, HttpServletResponse response) throws IOException {
        String name = URLEncoder.encode(file.getName(), StandardCharsets.UTF_8.name()).replace("+", "%20");
        response.reset();
        response.setContentType("application/zip");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.setHeader("Content-Disposition", "attachment;filename=" + name + ";filename*=UTF-8''" + name);
        response.setContentLengthLong(file.length());
        OutputStream out = response.getOutputStream();
        Files.copy(file.toPath(), out);
        out.flush();
    }

    /**
     * Deletes the file or directory at path together with everything under it. A missing path is
     * ignored; failures are logged, not thrown.
     */
    public static void deleteDir(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        Path root = Paths.get(path);
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(root)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.deleteIfExists(p);
                } catch (IOException e) {
                    log.error("deleteDir: cannot delete " + p, e);
                }
            });
        } catch (IOException e) {
            log.error("deleteDir: cannot read " + path, e);
        }
    }
}
