/*
 * Checks the MDT export endpoints, which turn orders into documents. Each test seeds an order with
 * MdtOrderRows.insert and posts its view id to an export path. It then unpacks the zip in the
 * reply with documents and checks each entry's name and text. One more test fetches a stored
 * consent preview by the address returned. Another shows that an empty order list gives an empty
 * 200 reply.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.eltavel.ServiceTest;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;

class MdtExportWordControllerTest extends ServiceTest {

    private static final String BASE = "/api/v1/mdt/export/";

    private MockHttpServletResponse export(String path, String... orders) throws Exception {
        // An empty varargs gives an empty JSON array. For example, ("a","b") becomes "a","b"
        // inside the brackets.
        String list = orders.length == 0 ? "" : "\"" + String.join("\",\"", orders) + "\"";
        // Returns the raw response rather than parsed JSON, because the body is a zip or empty.
        return mvc.perform(post(BASE + path).contentType(MediaType.APPLICATION_JSON)
                .content("{\"orderViewIdList\":[" + list + "]}")).andReturn().getResponse();
    }

    /** The documents in the zip of the response, each entry's name followed by its text. */
    private static List<String> documents(MockHttpServletResponse response) throws Exception {
        List<String> docs = new ArrayList<>();
        // Reads every entry in stream order. Each entry becomes its name, a newline, and its bytes
        // decoded as UTF-8.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                docs.add(e.getName() + "\n" + new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // Sorts by natural order, so the checks do not depend on the order of entries in the zip.
        docs.sort(null);
        return docs;
    }

    /** One document per invited expert, holding the order's patient and that expert. */
    private void assertPerExpert(List<String> docs, String order, String patient, String title) {
        // Exactly two documents, one per expert. Every one must carry the order_patient.doc name,
        // the title, the order number, the patient and the complaint.
        assertEquals(2, docs.size());
        assertTrue(docs.stream().allMatch(d -> d.contains(order + "_" + patient + ".doc") && d.contains(title)
                && d.contains("会诊单号：" + order) && d.contains("患者姓名：" + patient) && d.contains("主诉：chest pain")));
        assertTrue(docs.stream().anyMatch(d -> d.contains("会诊专家：Zhao Min")));
        assertTrue(docs.stream().anyMatch(d -> d.contains("会诊专家：Liu Yang")));
    }

    @Test
    void applicationForms() throws Exception {
        String order = unique("mdtw"), patient = unique("p");
        MdtOrderRows.insert(jdbc, order, patient, 205);
        MockHttpServletResponse response = export("moreApplicationForm", order);
        // The content type is compared as an exact string, charset included.
        assertEquals("application/zip;charset=UTF-8", response.getContentType());
        assertPerExpert(documents(response), order, patient, "会诊申请单");
    }

    @Test
    void informedConsents() throws Exception {
        String order = unique("mdtw"), patient = unique("p");
        MdtOrderRows.insert(jdbc, order, patient, 205);
        MockHttpServletResponse response = export("moreInformedConsent", order);
        // The file name is fourteen digits and .zip, followed by a semicolon and further text.
        assertTrue(response.getHeader("Content-Disposition").matches("attachment;filename=\\d{14}\\.zip;.*"));
        assertPerExpert(documents(response), order, patient, "签字人与患者关系：本人");
    }

    @Test
    void reportsOfExpertsWhoUploadedOne() throws Exception {
        String order = unique("mdtw"), patient = unique("p");
        MdtOrderRows.insert(jdbc, order, patient, 205);
        // Only the second expert row, view id order-2, is moved to 210 and given a report. The
        // export then holds exactly one report, naming that expert.
        jdbc.update("update consultation_mdt set status = 210 where view_id = ?", order + "-2");
        jdbc.update("insert into consultation_report (order_view_id, mdt_view_id, order_type, treat_plan, status)"
                + " values (?, ?, 4, 'PCI advised', 1)", order, order + "-2");
        List<String> docs = documents(export("moreConsultationReport", order));
        assertEquals(1, docs.size());
        assertTrue(docs.get(0).contains("Riverside County Hospital会诊报告") && docs.get(0).contains("患者姓名：" + patient)
                && docs.get(0).contains("会诊专家：Liu Yang") && docs.get(0).contains("会诊意见：PCI advised"));
    }

    @Test
    void previewOfTheConsentIsStoredAndItsAddressReturned() throws Exception {
        String order = unique("mdtw"), patient = unique("p");
        MdtOrderRows.insert(jdbc, order, patient, 205);
        // The preview answers with an address in data. The test downloads it with URL.openStream,
        // so the stored file must be reachable from the test.
        String url = call(get(BASE + "preview/agreeWord").param("orderViewId", order)).getString("data");
        assertTrue(url.endsWith("/" + order + "_" + patient + ".doc"));
        String doc = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(doc.contains("会诊知情同意书") && doc.contains("会诊单号：" + order) && doc.contains("会诊专家：<"));
    }

    @Test
    void exportOfNoOrdersWritesNothing() throws Exception {
        // Each of the three export paths, given no orders, must answer status 200 with a
        // zero-length body.
        for (String path : List.of("moreApplicationForm", "moreInformedConsent", "moreConsultationReport")) {
            MockHttpServletResponse response = export(path);
            assertEquals(200, response.getStatus());
            assertEquals(0, response.getContentAsByteArray().length);
        }
    }
}
