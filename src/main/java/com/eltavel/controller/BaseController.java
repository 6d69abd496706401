/*
 * Gives controllers helpers that wrap a message and an optional payload of type T in a ResultInfo
 * carrying the SUCCEED or FAILURE code from ReturnCodeEnum.
 */
package com.eltavel.controller;

import com.eltavel.common.ResultInfo;
import com.eltavel.enums.ReturnCodeEnum;

/**
 * 控制层基类
 *
 */
public class BaseController<T> {

	/**
	 * 成功的返回
	 *
	 * @param message
	 * @return
	 */
	protected ResultInfo returnSucceed(String message) {
		// The payload is null here, so callers get only the success code and message.
		ResultInfo resultInfo = new ResultInfo<>(ReturnCodeEnum.SUCCEED.getValue(), message, null);
		return resultInfo;
	}

	/**
	 * 成功的返回
	 *
	 * @param data
	 * @param message
	 * @return
	 */
	protected ResultInfo returnSucceed(T data, String message) {
		ResultInfo resultInfo = new ResultInfo<>(ReturnCodeEnum.SUCCEED.getValue(), message, data);
		return resultInfo;
	}

	/**
	 * 失败的返回
	 *
	 * @param message
	 * @return
	 */
	protected ResultInfo returnFailure(String message) {
		// A failure never carries a payload; only the FAILURE code and message reach the caller.
		ResultInfo resultInfo = new ResultInfo<>(ReturnCodeEnum.FAILURE.getValue(), message, null);
		return resultInfo;
	}
}
