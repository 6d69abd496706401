package com.eltavel.service.cosultation;

/**
 * WPACS控制台调用层
 */
public interface WpacsService {

    /**
     * Every call is keyed by studyUid. Only getShareKey also takes a user id.
     */
    String getShareKey (String studyUid, String UserId);

    String getAuthorizeKey (String studyUid);

    String getUploadAuthorizeKey (String studyUid);

    String deleteDcm(String studyUid);


    /**
     * WPACS根据StudyUID返回dcm前两层的stuuid
     * @param studyUid
     * @return
     */
    String getStuuidImage(String studyUid);
}
