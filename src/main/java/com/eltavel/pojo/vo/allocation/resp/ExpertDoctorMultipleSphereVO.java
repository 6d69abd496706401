package com.eltavel.pojo.vo.allocation.resp;

import lombok.ToString;

/**
 * 接诊医生作用范围（新增、修改规则时提交）。id 为 0 表示该层不限：字段与申请医生作用范围相同
 */
@ToString(callSuper = true)
public class ExpertDoctorMultipleSphereVO extends DoctorMultipleSphereVO {
}
