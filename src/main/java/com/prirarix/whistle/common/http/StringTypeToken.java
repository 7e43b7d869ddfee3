package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

/**
 * Token
 */
public final class StringTypeToken extends TypeToken<DataObject<String>> {
	
	/** The api. */
	final WhistleApi api;

	/**
	 * Instantiates a new string type token.
	 *
	 * @param api the api
	 */
	public StringTypeToken(WhistleApi api) {
		this.api = api;
	}
}
