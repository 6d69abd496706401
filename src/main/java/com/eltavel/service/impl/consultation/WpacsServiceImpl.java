/*
 * Builds request URLs for an external PACS web service, calls it with the injected RestTemplate
 * and turns the text replies into links or a result string. The three key methods send a GET with
 * fixed account credentials, hand the reply to convertToMap for its e and key values, and append
 * those to a viewing or upload URL. deleteDcm reads its reply through convertToInt, and
 * getStuuidImage only builds a URL. The endpoint fields are the only state.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.service.cosultation.WpacsService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class WpacsServiceImpl implements WpacsService {

    private static final Logger log = LoggerFactory.getLogger(WpacsServiceImpl.class);

    @Autowired
    private RestTemplate restTemplate;

    /**
     * The endpoint URLs below are the setting pacs.base-url (default baseUrl) joined with each path;
     * reassigning baseUrl afterwards leaves them unchanged.
     */
    @Value("${pacs.base-url:https://pacs-service.example}")
    String baseUrl = "https://pacs-service.example";

    @Value("${pacs.base-url:https://pacs-service.example}/webpacs/wpswsd.asmx/ShareKey")
    String sharekeyurl = baseUrl + "/webpacs/wpswsd.asmx/ShareKey";

    @Value("${pacs.base-url:https://pacs-service.example}/webpacs/wpswsd.asmx/AuthorizeKey")
    String authkeyurl = baseUrl + "/webpacs/wpswsd.asmx/AuthorizeKey";

    @Value("${pacs.base-url:https://pacs-service.example}/wpacs.aspx")
    String lookurl = baseUrl + "/wpacs.aspx";

    @Value("${pacs.base-url:https://pacs-service.example}/webpacs/wpsudp.aspx")
    String uploadurl = baseUrl + "/webpacs/wpsudp.aspx";

    @Value("${pacs.base-url:https://pacs-service.example}/webpacs/wpswsd.asmx/DeleteDcm")
    String deleteurl = baseUrl + "/webpacs/wpswsd.asmx/DeleteDcm";

    /**
     * This URL already holds a query string, so getStuuidImage appends stuuid with & instead of ?.
     */
    @Value("${pacs.base-url:https://pacs-service.example}/webpacs/wpswado.aspx?requesttype=WADO&contenttype=image/png")
    String stuuidImageUrl  = baseUrl + "/webpacs/wpswado.aspx?requesttype=WADO&contenttype=image/png";



    @Override
    public String getShareKey(String expired, String stuuid){

        StringBuilder sb = new StringBuilder();
        sb.append(sharekeyurl);
        sb.append("?expired=");
        sb.append(expired);
        sb.append("&stuuid=");
        sb.append(stuuid);
        sb.append("&user=");
        sb.append("viewer_account");
        sb.append("&pswd=");
        sb.append("YOUR_VIEW_PASSWORD");

        String stringBaseResponse = restTemplate.getForObject(sb.toString(),String.class);

        Map<String, String> keyMap = convertToMap(stringBaseResponse);

        // Example: for stuuid S, a reply containing e=42&key=K (K being 32 characters) gives
        // lookurl?stuuid=S&e=42&key=K.
        String res = lookurl + "?stuuid=" + stuuid + "&e=" +keyMap.get("e") + "&key=" + keyMap.get("key");

        return  res;
    }

    @Override
    public String getAuthorizeKey(String expired) {
        StringBuilder sb = new StringBuilder();
        sb.append(authkeyurl);
        sb.append("?expired=");
        sb.append(expired);
        sb.append("&user=");
        sb.append("upload_account");
        sb.append("&pswd=");
        sb.append("YOUR_UPLOAD_PASSWORD");

        String stringBaseResponse = restTemplate.getForObject(sb.toString(),String.class);

        Map<String, String> keyMap = convertToMap(stringBaseResponse);

        // The key is requested under upload_account, while the returned link points at lookurl
        // with user viewer_account and no stuuid. getUploadAuthorizeKey sends the same request and
        // differs only in pointing at uploadurl and in logging.
        String res = lookurl + "?user=" + "viewer_account" + "&e=" +keyMap.get("e") + "&key=" + keyMap.get("key");

        return res;
    }

    @Override
    public String getUploadAuthorizeKey(String expired) {
        StringBuilder sb = new StringBuilder();
        sb.append(authkeyurl);
        sb.append("?expired=");
        sb.append(expired);
        sb.append("&user=");
        sb.append("upload_account");
        sb.append("&pswd=");
        sb.append("YOUR_UPLOAD_PASSWORD");
        // Both logs mask credentials: the password here, and e and key below. The full link
        // therefore leaves only through the return value.
        log.info("wpacs组装信息:{}", sb.toString().replace("YOUR_UPLOAD_PASSWORD", "******"));

        String stringBaseResponse = restTemplate.getForObject(sb.toString(),String.class);

        Map<String, String> keyMap = convertToMap(stringBaseResponse);

        String res = uploadurl + "?user=" + "viewer_account" + "&e=" +keyMap.get("e") + "&key=" + keyMap.get("key");
        log.info("wpacs服务上传参数信息:{}", uploadurl + "?user=" + "viewer_account" + "&e=******&key=******");
        return res;
    }

    @Override
    public String deleteDcm(String stuuid) {
        StringBuilder sb = new StringBuilder();
        sb.append(deleteurl);
        sb.append("?user=");
        sb.append("admin_account");
        sb.append("&pswd=");
        sb.append("YOUR_DELETE_PASSWORD");
        sb.append("&stuuid=");
        sb.append(stuuid);
        // srsuid and imguid are sent with empty values, leaving stuuid as the only identifier in
        // the request.
        sb.append("&srsuid=");
        sb.append("&imguid=");
        log.info("删除链接====="+sb.toString().replace("YOUR_DELETE_PASSWORD", "******"));
        String stringBaseResponse = restTemplate.getForObject(sb.toString(),String.class);
        log.info("response====="+stringBaseResponse);
        return convertToInt(stringBaseResponse);
    }

    @Override
    public String getStuuidImage(String stuuid) {
        StringBuilder sb = new StringBuilder();
        sb.append(stuuidImageUrl);
        sb.append("&stuuid=");
        sb.append(stuuid);
        return sb.toString();
    }


    /**
     * parts1[1] runs from the first "e=" to the next one or to the end, so e= and key= must both
     * fall in that span. e is the text before the first &, and key is the 32 characters after
     * key=; for example, "e=42&key=" plus 40 characters gives e "42" and the first 32 of those
     * characters as key. A missing e= or key= throws ArrayIndexOutOfBoundsException, and fewer
     * than 32 characters after key= throws StringIndexOutOfBoundsException. A null reply passes
     * the length log but throws NullPointerException at the split.
     */
    private Map<String, String> convertToMap(String xmlStr) {
        log.info("xmlstr length===="+(xmlStr == null ? 0 : xmlStr.length()));

        Map<String, String> map = new HashMap<>();
        // Split the XML string to extract the necessary values
        String[] parts1 = xmlStr.split("e=");
        String[] parts2 = parts1[1].split("key=");
        String e = parts1[1].split("&")[0];
        String key = parts2[1].substring(0, 32); // Take the first 32 characters
        log.info("e length===="+e.length());
        log.info("key length===="+key.length());
        map.put("e", e );
        map.put("key", key );
        return map;
    }

    /**
     * Returns the text between the first opening int tag carrying exactly this namespace attribute
     * and the next </int>, unparsed. A reply without that tag throws
     * ArrayIndexOutOfBoundsException, and unlike convertToMap this method logs the whole reply.
     */
    private String convertToInt(String xmlStr) {
        log.info("xmlstr===="+xmlStr);
        String[] parts1 = xmlStr.split("<int xmlns=\"http://wpacs.cn/\">");
        String[] parts2 = parts1[1].split("</int>");
        String res = parts2[0];
        log.info("res===="+res);
        return res;

    }
}
