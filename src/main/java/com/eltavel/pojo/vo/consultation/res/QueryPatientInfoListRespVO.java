package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * One patient of a user as the user center lists it. No caller reads a member of it yet.
 */
@Data
public class QueryPatientInfoListRespVO {
}
