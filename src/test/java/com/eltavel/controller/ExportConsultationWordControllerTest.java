/*
 * Checks the Word and zip exports of consultation orders. Each export endpoint is posted a JSON
 * body holding an order id, a comma-separated list of ids, or a doctor and search text. The answer
 * is read either as JSON whose data is a URL of the stored file, or as the raw bytes of a document
 * or zip. Orders come from ConsultationReportControllerTest.order, with a formal report saved
 * through the report endpoint, so the exported text can be matched against the case fields and the
 * treat plan. Zip entries are named by view id, an underscore, the patient name and the file
 * extension.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;

class ExportConsultationWordControllerTest extends ServiceTest {

    private static final String BASE = "/api/v1/ImportWord/";

    @Value("${platform}")
    private String platform;

    /**
     * Returns the raw body; each caller decides whether it is JSON, document text or a zip.
     */
    private byte[] export(String path, String body) throws Exception {
        return mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body)).andReturn().getResponse().getContentAsByteArray();
    }

    /** File name to text of each entry of the zip. */
    private static Map<String, String> unzip(InputStream in) throws Exception {
        // A TreeMap keeps entries sorted by name.
        Map<String, String> entries = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // getNextEntry returns null after the last entry, and readAllBytes stops at the end of
            // the current entry, so each value holds one file only.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entries are decoded as UTF-8 text, which suits the text files these tests write
                // and the generated documents they search.
                entries.put(e.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    /** A finished order with a formal report written by the expert. */
    private Long reported(String viewId, String treatPlan) throws Exception {
        // A finished order, status 40, for patient 4001 and expert 3001.
        Long id = ConsultationReportControllerTest.order(jdbc, viewId, 40, 4001L);
        // The response is not checked; the exports below depend on this report being stored.
        mvc.perform(post("/api/v1/consultation/report/saveUpdate_consultationReport").param("orderViewId", viewId)
                .param("orderType", "5").param("treatPlan", treatPlan));
        return id;
    }

    @Test
    void reportWordAndPhotoZipAreStored() throws Exception {
        String viewId = unique("exp");
        Long id = reported(viewId, "plan " + viewId);
        // Without photo reports, the export answers with JSON whose data is the URL of a document
        // containing the treat plan, patient name and hospital.
        JSONObject word = JSONObject.parseObject(new String(export("importConsultationReportWord", "{\"id\":" + id + "}"), StandardCharsets.UTF_8));
        String doc = new String(new URL(word.getString("data")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(doc.contains("会诊意见：plan " + viewId) && doc.contains("患者姓名：P " + viewId) && doc.contains("First Central Hospital"));

        // A temporary file with known text is uploaded to the platform file store, and its
        // returned URL becomes the order's photo report.
        File picture = Files.createTempFile(viewId, ".png").toFile();
        Files.writeString(picture.toPath(), "picture " + viewId);
        String stored = JSONObject.parseObject(HttpUtil.post(platform + "/cloud/doctoruser/oss/api/file/store/v1/uploadLargerFile",
                Map.of("file", picture))).getJSONObject("data").getString("url");
        mvc.perform(post("/api/v1/consultation/report/upLoadReportMore").param("orderViewId", viewId).param("photoReport", stored));
        // Once a photo report exists, the same endpoint answers with the URL of a zip that holds
        // the stored picture, named from the view id and patient name.
        JSONObject zip = JSONObject.parseObject(new String(export("importConsultationReportWord", "{\"id\":" + id + "}"), StandardCharsets.UTF_8));
        Map<String, String> entries = unzip(new URL(zip.getString("data")).openStream());
        assertEquals(Map.of(viewId + "_P " + viewId + ".png", "picture " + viewId), entries);
    }

    @Test
    void applyAndConsentWords() throws Exception {
        String viewId = unique("exp");
        Long id = reported(viewId, "x");
        String apply = new String(export("imp/importConsultationApplyWord", "{\"id\":" + id + "}"), StandardCharsets.UTF_8);
        // The apply document carries the main suit and the initial diagnosis from the case row.
        assertTrue(apply.contains("主诉：pain " + viewId) && apply.contains("初步诊断：angina " + viewId));
        // no signer relation recorded: the consent names the relation as other
        String consent = new String(export("exp/exportAgreeWord", "{\"id\":" + id + "}"), StandardCharsets.UTF_8);
        assertTrue(consent.contains("患者姓名：P " + viewId) && consent.contains("签字人与患者关系：其他"));
    }

    @Test
    void batchesAreZips() throws Exception {
        String first = unique("exp");
        String second = unique("exp");
        // Two reported orders whose ids are joined with a comma.
        String ids = reported(first, "plan " + first) + "," + reported(second, "plan " + second);
        String body = "{\"ids\":\"" + ids + "\"}";
        // Each batch endpoint answers with a zip holding one .doc per order, so both orders must
        // appear under their own names.
        for (String path : new String[] {"impsReport/mutiImportConsultationReportWord", "impsConsultation/mutiImportConsultationWord",
                "expsAgreeWords/expsAgreeWord"}) {
            Map<String, String> entries = unzip(new ByteArrayInputStream(export(path, body)));
            assertEquals(2, entries.size(), path);
            assertTrue(entries.get(second + "_P " + second + ".doc").contains("患者姓名：P " + second), path);
        }
        // The report batch also carries each order's own treat plan.
        assertTrue(unzip(new ByteArrayInputStream(export("impsReport/mutiImportConsultationReportWord", body)))
                .get(first + "_P " + first + ".doc").contains("会诊意见：plan " + first));
    }

    @Test
    void doctorsOrdersBySearch() throws Exception {
        String viewId = unique("exp");
        reported(viewId, "plan " + viewId);
        // Searching expert 3001's orders by this view id matches exactly one order.
        Map<String, String> entries = unzip(new ByteArrayInputStream(export("impsReport/mutiImportConsultationReportWordSearch",
                "{\"docId\":3001,\"search\":\"" + viewId + "\"}")));
        assertEquals(1, entries.size());
        assertTrue(entries.get(viewId + "_P " + viewId + ".doc").contains("会诊意见：plan " + viewId));
        // A search with no match answers with an empty body rather than an empty zip.
        assertEquals(0, export("impsReport/mutiImportConsultationReportWordSearch", "{\"docId\":3001,\"search\":\"none" + viewId + "\"}").length);
    }
}
