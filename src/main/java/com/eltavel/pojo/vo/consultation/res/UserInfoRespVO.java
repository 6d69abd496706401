package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * The user of a patient as the user center returns it. No caller reads a member of it yet.
 */
@Data
public class UserInfoRespVO {
}
