/*
 * Builds and runs a blocking Apache HttpClient request from a parameter map, and turns JSON text
 * into typed objects with Gson. The public post and get methods both go through execute. It picks
 * an HTTP or HTTPS client from the HttpTask, puts the parameters in the URL or the body depending
 * on the method, copies the task's headers, and writes the status code and reason back onto the
 * task. Only a 200 response returns its body, and timeouts return a canned error JSON. fromJson
 * then turns empty or unparseable text into other canned error JSON, so callers get an object of
 * the requested type rather than bare text.
 */
package com.prirarix.whistle.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
	public enum HttpMethod {
		GET,
		POST,
		PUT,
		DELETE
	}
	
	private static final String TAG = HttpRequest.class.getSimpleName();

    /**
     * Shared parser used by fromJson, which reads Date fields in responses with the pattern
     * year-month-day hour:minute:second. JSON request bodies are written with WhistleUtils.gson
     * instead, not this instance.
     */
    private static Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();;

	/**
	 * Send a POST request to the specified URL.
	 */
	public static String post(Map<String, String> params, String url, HttpTask task) {
		return execute(params, url, HttpMethod.POST, task);
	}

	/**
	 * send a GET request to the specified URL.
	 */
	public static String get(Map<String, String> params, String url, HttpTask task) {
		return execute(params, url, HttpMethod.GET, task);
	}

	/**
	 * Blocks the calling thread until the whole response body has been read. It returns the body
	 * on 200, null on any other status or unexpected exception, and SERVICE_UNAVAILABLE_JSON on
	 * timeouts. task may be null; then no extra headers are sent and no status is recorded.
	 */
	private static String execute(Map<String, String> params, String url, HttpMethod method, HttpTask task) {
	    AppLogger.debug(TAG, "-----request url = " + url);
	    String result = null;
        try {
            // The IllegalArgumentException is caught by the generic Exception handler below, so a
            // null method ends in a null return, not a thrown error.
            if (null == method) {
                throw new IllegalArgumentException(" http mehtod is null");
            }
            HttpClient httpClient = null;
            if (task != null && task.useDefaultServer) {
                httpClient = HttpClientFactory.getHttpsClient();
                if (url.startsWith("http:")) {
                    url = url.replace("http:", "https:");
                }
            } else {
                httpClient = HttpClientFactory.getHttpClient();
            }
            ArrayList<BasicNameValuePair> nameValuePairs = null;
            if (null != params) {
                nameValuePairs = new ArrayList<BasicNameValuePair>();
                for (Entry<String, String> en : params.entrySet()) {
                    String value = en.getValue();
                    // A null value is not dropped but sent as the text "null", so a map {a=null}
                    // encodes as a=null on the wire.
                    if (null != value) {
                        nameValuePairs.add(new BasicNameValuePair(en.getKey(), value));
                    } else {
                        // 加上此判断空指针的问题，有可能值本身就是null
                        nameValuePairs.add(new BasicNameValuePair(en.getKey(), "null"));
                    }
                }
            }

            HttpUriRequest httpUriRequest = null;
            // GET and DELETE carry the pairs in the query string; PUT and POST carry them in a
            // UTF-8 body.
            switch (method) {
            case GET:
                String fullUrl = appendParams(url, nameValuePairs);
                AppLogger.debug(TAG, "---------------request   fullUrl : " + fullUrl);
                HttpGet httpGet = new HttpGet(fullUrl);
                httpUriRequest = httpGet;
                break;
            case DELETE:
                HttpDelete httpDelete = new HttpDelete(appendParams(url, nameValuePairs));
                httpUriRequest = httpDelete;
                break;
            case PUT:
                HttpPut httpPut = new HttpPut(url);
                if (null != nameValuePairs) {
                    UrlEncodedFormEntity put = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    httpPut.setEntity(put);
                }
                httpUriRequest = httpPut;
                break;
            case POST:
                HttpPost httpPost = new HttpPost(url);
                if (nameValuePairs != null) {
                    HttpEntity entity = null;
                    // A JSON body is used only when the task's Content-Type header is exactly
                    // "application/json". It serializes the original params map, not the pairs
                    // list, so the "null" substitution above does not apply to it. Any other
                    // Content-Type, or none, sends a form-encoded body.
                    if (task != null && task.headers != null && task.headers.containsKey(HTTP.CONTENT_TYPE)
                            && "application/json".equals(task.headers.get(HTTP.CONTENT_TYPE))) {
                        String paramText = WhistleUtils.gson.toJson(params);
                        entity = new StringEntity(paramText, HTTP.UTF_8);
                    } else {
                        entity = new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8);
                    }
                    httpPost.setEntity(entity);
                }
                httpUriRequest = httpPost;
                break;
            default:
                break;
            }
            
            // Headers are set after the entity is built, so an explicit Content-Type from the task
            // takes precedence over the type the form or string entity carries.
            if(task != null && task.headers!=null){
            	Entry<String, String> headItem = null;
            	for (Iterator<Map.Entry<String, String>> it = task.headers
                    .entrySet().iterator(); it.hasNext();) {
            		headItem = it.next();
             		httpUriRequest.setHeader(headItem.getKey(), headItem.getValue());
            	}
            }

            // 客户端请求的数据
            AppLogger.debug(TAG, "-----request params = "
                    + (nameValuePairs == null ? "" : URLEncodedUtils.format(nameValuePairs, "utf-8")));
            HttpResponse httpResponse = httpClient.execute(httpUriRequest);

            // Status and reason go onto the task before the body is read, so a caller can still
            // see a 404 even though null is returned.
            int resultCode = httpResponse.getStatusLine().getStatusCode();
            if (task != null) {
                task.errorCode = resultCode;
                task.message = httpResponse.getStatusLine().getReasonPhrase();
            }
            AppLogger.debug(TAG, "-----result code = " + resultCode);
            // The body is read and logged for every status but handed back only for 200; a 201 or
            // 204 also yields null.
            result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
            AppLogger.debug(TAG, "-------response string = " + result);
            if (resultCode == 200) {
                return result;
            } else {
                return null;
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are recorded as status 408. Unlike other failures, they return
            // SERVICE_UNAVAILABLE_JSON, so the caller still has a body to parse.
            e.printStackTrace();
            if (task != null) {
                task.errorCode = 408;
                task.message = "Request time out";
            }
            return DefaultErrorJson.SERVICE_UNAVAILABLE_JSON;
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            if (task != null) {
                task.errorCode = 408;
                task.message = "Request time out";
            }
            return DefaultErrorJson.SERVICE_UNAVAILABLE_JSON;
        } catch (IllegalStateException e) {
            // IllegalStateException is handled exactly like a timeout: the same 408 status,
            // message and canned body.
            e.printStackTrace();
            if (task != null) {
                task.errorCode = 408;
                task.message = "Request time out";
            }
            return DefaultErrorJson.SERVICE_UNAVAILABLE_JSON;
        } catch (Exception e) {
            // Any other failure, including the null-method check, does not set the task's status
            // here and falls through to the null return.
            e.printStackTrace();
        }
        return null;
	}

    /**
     * Null or empty text becomes NETWORK_UNAVAILABLE_JSON before parsing, so a null result from
     * execute still yields a typed error object. With a null resultType the text is returned
     * unchanged as T, so the caller must expect a String. Parse failures are logged and replaced
     * by PARSE_ERROR_JSON parsed into the same type.
     */
    public static <T> T fromJson(String json, Type resultType) {
        try {
            T result;
            if (TextUtils.isEmpty(json)) {
                json = DefaultErrorJson.NETWORK_UNAVAILABLE_JSON;
            }
            if (resultType != null) {
                result = GSON.fromJson(json, resultType);
            } else {
                result = (T)json;
            }
            return result;
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
            return GSON.fromJson(DefaultErrorJson.PARSE_ERROR_JSON, resultType);
        }
    }

	/**
	 * Appends the UTF-8 form-encoded pairs with "&" when the URL already has a query and with "?"
	 * otherwise. For example, "a?x=1" with k=v gives "a?x=1&k=v", and "a" gives "a?k=v". A null
	 * list leaves the URL unchanged.
	 */
	private static String appendParams(String url, ArrayList<BasicNameValuePair> nameValuePairs) {
	    if (nameValuePairs != null) {
            String params = URLEncodedUtils.format(nameValuePairs, "utf-8");
            if (url.contains("?")) {
                url = url.concat("&").concat(params);
            } else {
                url = url.concat("?").concat(params);
            }
        }
	    return url;
	}
}
