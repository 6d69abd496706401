package com.eltavel.util;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.GatewayHostConfig;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders the Word (Word 2003 XML, saved as .doc) exports from the FreeMarker templates in the
 * classpath folder /templates (report.ftl, agreeWord.ftl, agreeWord2.ftl,
 * importConsultationApplyWord.ftl). Values are written into the XML as they are, so callers
 * escape what must be escaped.
 */
public class WordUtils {

    private static final Logger log = LoggerFactory.getLogger(WordUtils.class);

    private static final String TEMPLATE_PATH = "/templates";

    private static final String SUFFIX = ".doc";

    /**
     * Same upload address as the report zip upload in ZipUtils.
     */
    private static final String UPLOAD_PATH = "cloud/doctoruser/oss/api/file/store/v1/uploadLargerFile";

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 60000;

    private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_31);

    static {
        CONFIGURATION.setDefaultEncoding(StandardCharsets.UTF_8.name());
        CONFIGURATION.setClassForTemplateLoading(WordUtils.class, TEMPLATE_PATH);
        CONFIGURATION.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        CONFIGURATION.setLogTemplateExceptions(false);
    }

    private WordUtils() {
    }

    /**
     * Sends the rendered document to the client as the download "fileName.doc".
     *
     * @throws IOException when the template cannot be read or rendered, or the response fails
     */
    public static void exportMillCertificateWord(HttpServletResponse response, Map<String, ?> dataMap,
                                                 String templateName, String fileName) throws IOException {
        byte[] content = render(dataMap, templateName);
        String name = URLEncoder.encode(fileName + SUFFIX, StandardCharsets.UTF_8.name()).replace("+", "%20");
        response.reset();
        response.setContentType("application/msword");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.setHeader("Content-Disposition", "attachment;filename=" + name + ";filename*=UTF-8''" + name);
        response.setContentLength(content.length);
        OutputStream out = response.getOutputStream();
        out.write(content);
        out.flush();
    }

    /**
     * Writes the rendered document to path/fileName.doc, replacing a file of that name. The
     * directory is created when missing.
     *
     * @throws IOException when the template cannot be read or rendered, or the file cannot be written
     */
    public static void exportWordToPath(Map<String, ?> dataMap, String templateName, String path,
                                        String fileName) throws IOException {
        byte[] content = render(dataMap, templateName);
        File dir = new File(path);
        Files.createDirectories(dir.toPath());
        File file = new File(dir, fileName + SUFFIX);
        Files.write(file.toPath(), content);
        log.info("exportWordToPath: {} written", file.getPath());
    }

    /**
     * Renders the document into a temporary fileName.doc, uploads it to the file store and returns
     * the stored file's URL (data.url of the upload reply). The local file is deleted afterwards.
     * An upload failure is logged and gives "".
     *
     * @throws IOException when the template cannot be read or rendered, or the file cannot be written
     */
    public static String exportMillCertificateReportWord(Map<String, ?> dataMap, String templateName,
                                                         String fileName) throws IOException {
        File dir = Files.createTempDirectory("word").toFile();
        File file = new File(dir, fileName + SUFFIX);
        String url = "";
        try {
            Files.write(file.toPath(), render(dataMap, templateName));
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("file", file);
            String body = HttpUtil.post(GatewayHostConfig.testGateway() + UPLOAD_PATH, paramMap);
            log.info("exportMillCertificateReportWord upload reply = {}", body);
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            url = data.getString("url");
        } catch (RuntimeException e) {
            log.error("exportMillCertificateReportWord: upload of " + file.getName() + " failed", e);
        } finally {
            FileUtils.deleteDir(dir.getPath());
        }
        return url == null ? "" : url;
    }

    /**
     * Downloads the image at imgUrl and returns its bytes in base64, as Word XML embeds pictures.
     * A blank url or a failed download gives "".
     */
    public static String getImgUrlToBase64(String imgUrl) {
        if (imgUrl == null || imgUrl.trim().isEmpty()) {
            return "";
        }
        try {
            URLConnection connection = new URL(imgUrl.trim()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                return Base64.getEncoder().encodeToString(bytes.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            log.error("getImgUrlToBase64: cannot read " + imgUrl, e);
            return "";
        }
    }

    private static byte[] render(Map<String, ?> dataMap, String templateName) throws IOException {
        Template template = CONFIGURATION.getTemplate(templateName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            template.process(dataMap == null ? new HashMap<>() : dataMap, writer);
        } catch (TemplateException e) {
            throw new IOException("cannot render " + templateName + ": " + e.getMessage(), e);
        }
        return out.toByteArray();
    }
}
