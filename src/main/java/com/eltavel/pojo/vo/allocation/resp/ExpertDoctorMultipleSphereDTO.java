package com.eltavel.pojo.vo.allocation.resp;

import lombok.ToString;

/**
 * 规则列表中的接诊医生作用范围：字段与申请医生作用范围相同
 */
@ToString(callSuper = true)
public class ExpertDoctorMultipleSphereDTO extends DoctorMultipleSphereDTO {
}
