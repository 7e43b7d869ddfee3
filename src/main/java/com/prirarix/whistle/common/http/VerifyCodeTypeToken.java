package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CheckVerifyCodeResult;

/**
 * 校验验证码Token
 */
public final class VerifyCodeTypeToken extends TypeToken<DataObject<CheckVerifyCodeResult>> {

	/** The client. */
	final WhistleApi client;

	/**
	 * Instantiates a new verify code type token.
	 *
	 * @param client the client
	 */
	public VerifyCodeTypeToken(WhistleApi client) {
		this.client = client;
	}
}
