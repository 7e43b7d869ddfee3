package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CheckVerifyCodeResult;

/**
 * 校验验证码Token
 */
public final class VerifyCodeTypeToken extends TypeToken<DataObject<CheckVerifyCodeResult>> {

	/** The api. */
	final WhistleApi api;

	/**
	 * Instantiates a new verify code type token.
	 *
	 * @param api the api
	 */
	public VerifyCodeTypeToken(WhistleApi api) {
		this.api = api;
	}
}
