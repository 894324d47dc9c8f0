/*
 * Sends a POST request. Its constructors store url, params, the user agent and an optional
 * isEncrypt, then start the request at once through execRequest.
 */
package weltatra.superniu.android.sdk.data;

import java.util.ArrayList;

import weltatra.superniu.android.sdk.helper.NiuSuperNetworkHelper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class NiuSuperEventHandler2Post extends NiuSuperCommonEventHandler
{
	private static final String TAG = NiuSuperEventHandler2Post.class.getSimpleName();
	
	
	public NiuSuperEventHandler2Post(String url, ArrayList<NameValuePair> params, String useragent1, ResultHandlerInEvent resultHandlerInEvent)
	{
		this.url = url;
		this.params = params;
		this.useragent1 = useragent1;
		this.resultHandler = resultHandlerInEvent;
		execRequest();
	}
	
	public NiuSuperEventHandler2Post(String url, ArrayList<NameValuePair> params, String useragent1, ResultHandlerInEvent resultHandlerInEvent, boolean isEncrypt)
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
		// params go to sendHttpPostString as given instead of into the URL.
		return NiuSuperNetworkHelper.sendHttpPostString(url, params, useragent1);
	}
	
	

	
	
}
