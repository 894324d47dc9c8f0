/*
 * Sends a GET request. Each constructor stores its arguments in the base fields and immediately
 * calls execRequest, so creating an instance sends the request. doRequest builds the URL by
 * appending params to url as a query string.
 */
package weltatra.superniu.android.sdk.data;

import java.util.ArrayList;

import weltatra.superniu.android.sdk.helper.NiuSuperHelper;
import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class NiuSuperEventHandler2Get extends NiuSuperCommonEventHandler
{
	private static final String TAG = NiuSuperEventHandler2Get.class.getSimpleName();
	public NiuSuperEventHandler2Get(String url, String useragent1, ResultHandlerInEvent resultHandlerInEvent)
	{
		this.url = url;
		this.useragent1 = useragent1;
		this.resultHandler = resultHandlerInEvent;
		// execRequest comes last so url, useragent1 and resultHandler are set before the worker
		// thread reads them.
		execRequest();
	}


	public NiuSuperEventHandler2Get(String url, ArrayList<NameValuePair> params, String useragent1, ResultHandlerInEvent resultHandlerInEvent)
	{
		this.url = url;
		this.params = params;
		this.useragent1 = useragent1;
		this.resultHandler = resultHandlerInEvent;
		execRequest();
	}
	
	public NiuSuperEventHandler2Get(String url, String useragent1, ResultHandlerInEvent resultHandlerInEvent, boolean isEncrypt)
	{
		this.url = url;
		this.useragent1 = useragent1;
		this.resultHandler = resultHandlerInEvent;
		// isEncrypt must be set before execRequest because the worker thread reads it when the
		// response arrives.
		this.isEncrypt = isEncrypt;
		execRequest();
	}
	
	public NiuSuperEventHandler2Get(String url, ArrayList<NameValuePair> params, String useragent1, ResultHandlerInEvent resultHandlerInEvent, boolean isEncrypt)
	{
		this.url = url;
		this.params = params;
		this.useragent1 = useragent1;
		this.resultHandler = resultHandlerInEvent;
		this.isEncrypt = isEncrypt;
		execRequest();
	}

	
	@Override
	public HttpResponse doRequest() throws Exception
	{
		return NiuSuperNetworkHelper.sendHttpGetString(getUrl(url, params), this.useragent1);
		
	}
	
	
	private String getUrl(String url, ArrayList<NameValuePair> params)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append(url);
		if(NiuSuperHelper.isNotEmpty(this.params))
		{
			for(NameValuePair param : params)
			{
				
				// Null pairs are skipped; names and values are appended exactly as given.
				if(NiuSuperHelper.isNotNull(param))
				{
					// The first pair gets a question mark and later ones an ampersand, and a url
					// that already has a query is extended. Example: "/list" with a=1 and b=2
					// gives "/list?a=1&b=2".
					if(buffer.toString().contains("?"))
					{
						buffer.append("&");
						buffer.append(param.getName());
						buffer.append("=");
						buffer.append(param.getValue());
					}
					else
					{
						buffer.append("?");
						buffer.append(param.getName());
						buffer.append("=");
						buffer.append(param.getValue());
					}
				}
			}
		}
		return buffer.toString();
		
	}
	
	

}
