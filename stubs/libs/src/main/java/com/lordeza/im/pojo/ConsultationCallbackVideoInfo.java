// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.im.pojo;

import lombok.Data;

@Data
public class ConsultationCallbackVideoInfo {
    private String video_id;
    private Integer duration;
    private String video_url;
}
