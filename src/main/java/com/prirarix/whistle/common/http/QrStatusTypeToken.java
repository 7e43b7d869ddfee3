package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CheckQRUrlStatus;

/**
 * 二维码状态Token
 */
public final class QrStatusTypeToken extends TypeToken<DataObject<CheckQRUrlStatus>> {

	/** The api. */
	final WhistleApi api;

	/**
	 * Instantiates a new qr status type token.
	 *
	 * @param api the api
	 */
	public QrStatusTypeToken(WhistleApi api) {
		this.api = api;
	}
}
