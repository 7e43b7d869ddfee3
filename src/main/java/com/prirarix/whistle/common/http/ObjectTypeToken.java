package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

/**
 * Object类型Token
 */
public final class ObjectTypeToken extends TypeToken<DataObject<Object>> {

	/** The api. */
	final WhistleApi api;

	/**
	 * Instantiates a new object type token.
	 *
	 * @param api the api
	 */
	public ObjectTypeToken(WhistleApi api) {
		this.api = api;
	}
}
