package com.eltavel.service.cosultation;

/**
 * WPACS控制台调用层
 */
public interface WpacsService {

    /**
     * getShareKey takes the expiry and the stuuid; the two authorize-key calls take only the
     * expiry, and deleteDcm only the stuuid.
     */
    String getShareKey (String expired, String stuuid);

    String getAuthorizeKey (String expired);

    String getUploadAuthorizeKey (String expired);

    String deleteDcm(String stuuid);


    /**
     * WPACS根据StudyUID返回dcm前两层的stuuid
     * @param studyUid
     * @return
     */
    String getStuuidImage(String studyUid);
}
