package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CheckQRUrlStatus;

/**
 * 二维码状态Token
 */
public final class QrStatusTypeToken extends TypeToken<DataObject<CheckQRUrlStatus>> {

	/** The client. */
	final WhistleApi client;

	/**
	 * Instantiates a new qr status type token.
	 *
	 * @param client the client
	 */
	public QrStatusTypeToken(WhistleApi client) {
		this.client = client;
	}
}
