package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

/**
 * Object类型Token
 */
public final class ObjectTypeToken extends TypeToken<DataObject<Object>> {

	/** The client. */
	final WhistleApi client;

	/**
	 * Instantiates a new object type token.
	 *
	 * @param client the client
	 */
	public ObjectTypeToken(WhistleApi client) {
		this.client = client;
	}
}
