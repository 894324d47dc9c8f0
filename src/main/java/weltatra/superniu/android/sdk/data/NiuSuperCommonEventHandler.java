/*
 * Runs one HTTP request per instance on a new background thread and turns the outcome into a
 * JSONObject for a ResultHandlerInEvent. Subclasses fill url, params, useragent1 and isEncrypt,
 * then call execRequest, which calls their doRequest. A successful response body is parsed as
 * plain JSON or decoded with mEncodePrefix and mRandomStringLength. Each failure path falls back
 * to a fail JSON built by createSendFailJSON from a string resource. doResultHanler runs on the
 * worker thread, while an exception that escapes the whole run is posted as what -8888 to
 * eventHandler, which calls doExceptionHandler on the main looper.
 */
package weltatra.superniu.android.sdk.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import weltatra.superniu.android.sdk.entity.NiuSuperJSONResultEntity;
import weltatra.superniu.android.sdk.helper.NiuSuperActivityHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperJsonHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperLogUtil;
import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NiuSuperCommonEventHandler
{
	private static final String TAG = NiuSuperCommonEventHandler.class.getSimpleName();
	String useragent1;
	/**
	 * Decode settings passed to simpleJsonDecode, used only when isEncrypt is true.
	 */
	String mEncodePrefix = "0";
	int mRandomStringLength = 0;
	
	String url;
	ArrayList<NameValuePair> params;
	
	ResultHandlerInEvent resultHandler;
	
	/**
	 * Defaults to true, so responses go through simpleJsonDecode unless a subclass constructor
	 * passes false.
	 */
	boolean isEncrypt = true;
	
	/**
	 * 执行请求，通过resultHandler返回结果
	 */
	public void execRequest()
	{
		// Each call starts a fresh thread, so execRequest returns at once and doResultHanler is
		// called off the main thread.
		new Thread()
		{
			public void run()
			{
				super.run();
				try
				{
					HttpResponse response = null;
					JSONObject json = null;
					//发送请求
					try
					{
						// If doRequest throws, response stays null and the timeout or failure
						// JSON from getErrorJson is the result.
						response = doRequest();
					}
					catch(Exception e)
					{
						e.printStackTrace();
						NiuSuperLogUtil.e(TAG, "error msg" + e.getMessage());
						json = getErrorJson(e);
						
					}
					
					//开始对返回来的json进行处理
					if(NiuSuperHelper.isNotNull(response) && NiuSuperNetworkHelper.isHttpResponseSuccess(response))
					{
						//对请求成功的封装json进行解析
						String result = NiuSuperNetworkHelper.getHttpResponseString(response);
						// Reached only when doRequest returned a response that
						// isHttpResponseSuccess accepts; here json is still null because doRequest
						// did not throw.
						json = getResultJson(result);
					}
					else if(NiuSuperHelper.isNull(json))
					{
						// Covers a null or unsuccessful response when doRequest did not throw; a
						// thrown exception has already left its timeout or failure JSON in json.
						json = createSendFailJSON(NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_http_request_fail")));
					}
					
					// Keeps the handler call from receiving null, whatever the branches above
					// produced.
					if(NiuSuperHelper.isNull(json))
					{
						json = createSendFailJSON(NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_http_request_fail")));
					}
					//返回结果
					resultHandler.doResultHanler(json);
				}
				catch(Exception e)
				{
					// Catches exceptions from reading the body and from doResultHanler itself,
					// which may throw JSONException, and routes them to the main-looper
					// eventHandler.
					sendMessage(-8888, e);
					e.printStackTrace();
				}
				
			};
		}.start();

	}
	private JSONObject getErrorJson(Exception e)
	{
		// The three timeout types map to the timeout hint; any other exception gets the generic
		// fail hint.
		if(e instanceof TimeoutException || e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException)
		{
			return createSendFailJSON(NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_http_request_timeout")));
		}
		else
		{
			return createSendFailJSON(NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_http_request_fail")));
		}
		
	}
	
	
	public static JSONObject createSendFailJSON(String content)
	{
		// Builds a result entity with first argument 0 and the given text; every failure path in
		// this class goes through here.
		return new NiuSuperJSONResultEntity(0, content).toJSON();
	}
	
	private JSONObject getResultJson(String result)
	{
		JSONObject json = null;
		
		if(!isEncrypt)
		{
			try
			{
				// With encryption off the body must be plain JSON; a parse error becomes the fail
				// JSON instead of propagating.
				json = new JSONObject(result);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				json = createSendFailJSON(NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_http_request_fail")));
			}
		}
		else
		{
			// A null result from the decoder is replaced by the fail JSON just below.
			json = NiuSuperJsonHelper.simpleJsonDecode(mEncodePrefix, mRandomStringLength, result);
			if(NiuSuperHelper.isNull(json))
			{
				json = createSendFailJSON(NiuSuperActivityHelper.getString(NiuSuperActivityHelper.getStringResId("niu_super_hint_http_request_fail")));
			}
		}
		
		return json;
		
	}
	
	
	
	/**
	 * 执行发送请求，返回HttpResponse
	 */
	public abstract HttpResponse doRequest() throws Exception;
	
	
	//处理耗时线程时，返回结果的handle定义
	public static interface ResultHandlerInEvent
	{
		public void doResultHanler(JSONObject data) throws JSONException;
		public void doExceptionHandler();
	}
	
	
	
	/**
	 * 异常处理handler
	 */
	Handler eventHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only -8888, sent by execRequest's outer catch, is handled; other codes are ignored.
			if(-8888 == msg.what)
			{
				resultHandler.doExceptionHandler();

			}
		};
	};
	
	/**
	 * 发送消息
	 */
	public void sendMessage(int what, Object data)
	{
		Message msg = eventHandler.obtainMessage();
		msg.what = what;
		// obj is set only for non-null data; obtainMessage returns a Message already targeted at
		// eventHandler.
		if(null != data)
		{
			msg.obj = data;
		}
		eventHandler.sendMessage(msg);
	}
}
