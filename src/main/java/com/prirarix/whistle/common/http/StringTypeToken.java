package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

/**
 * Token
 */
public final class StringTypeToken extends TypeToken<DataObject<String>> {
	
	/** The client. */
	final WhistleApi client;

	/**
	 * Instantiates a new string type token.
	 *
	 * @param client the client
	 */
	public StringTypeToken(WhistleApi client) {
		this.client = client;
	}
}
