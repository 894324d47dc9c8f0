/*
 * Static helpers for Android networking: a connectivity check, Apache HttpClient GET and form POST
 * requests, and readers that pull a body out of a response only when the status is 200. It also
 * covers image and file downloads over URLConnection and multipart uploads over HttpURLConnection.
 * Callers send with sendHttpGetString or sendHttpPostString, then pass the HttpResponse to the
 * string, stream or InputSource reader, and each reader goes through getHttpResponseEntity and
 * isHttpResponseSuccess. The upload overloads funnel from a path, a File or a list of Files down
 * to an array of NiuSuperFormFile. One method writes that array as a multipart body and returns
 * the JSON reply as a string. The class keeps no instance state; a static boundary string is
 * shared by every multipart request, and a static counter is bumped on each upload.
 */
package weltatra.superniu.android.sdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import weltatra.superniu.android.sdk.entity.NiuSuperJSONResultEntity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * 网络辅助类
 * 
 */
public class NiuSuperNetworkHelper {

	/**
	 * Log tag passed to NiuSuperLogUtil.d by the response check and the multipart upload.
	 */
	private static final String TAG = NiuSuperNetworkHelper.class.getSimpleName();

	/**
	 * 判断网络是否连接可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any network reported by ConnectivityManager is connected; a
		// missing service or a null info array leaves the answer false.
		boolean result = false;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			result = false;
		} else {// get all network info
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].isConnected()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 发送http请求:post提交(使用NameValuePair传送字符串)
	 * 
	 * @param url
	 *            发送地址
	 * @param postList
	 *            发送数据列表
	 * @param userAgent
	 *            请求头User-Agent1的值(为空则不设置)
	 * @return HttpResponse 服务器返回的响应（用户判断是否发送成功）
	 */
	public static HttpResponse sendHttpPostString(String url, List<NameValuePair> postList, String userAgent) throws Exception {
		// Stays null, with no request made, when the URL or the pair list fails the emptiness
		// check, so callers must handle a null response before reading it.
		HttpResponse httpResponse = null;
		if (NiuSuperHelper.isNotEmpty(url) && NiuSuperHelper.isNotEmpty(postList)) {
			BasicHttpParams httpParams = new BasicHttpParams();
			// Connection timeout is 10 000 ms and socket read timeout 45 000 ms; a new
			// DefaultHttpClient is built on every call, so nothing is shared between requests.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);// 连接时间
			HttpConnectionParams.setSoTimeout(httpParams, 45000);// 读取时间
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(url);
			if (NiuSuperHelper.isNotEmpty(userAgent)) {
				// The header name is User-Agent1 as written, and it is added only when a value is
				// given.
				httpPost.addHeader("User-Agent1", userAgent);
			}
			// Pairs are sent as application/x-www-form-urlencoded in UTF-8, so a pair ("name",
			// "é") goes out as name=%C3%A9.
			httpPost.setEntity(new UrlEncodedFormEntity(postList, "UTF-8"));

			// Network and protocol errors from execute are not caught here; they propagate through
			// the throws clause.
			httpResponse = httpClient.execute(httpPost);
		}
		return httpResponse;
	}

	/**
	 * 发送http请求:get提交
	 * 
	 * @param urlString
	 *            发送地址
	 * @param userAgent
	 *            请求头User-Agent1的值(为空则不设置)
	 * @return HttpResponse 服务器返回的响应（用户判断是否发送成功）
	 */
	public static HttpResponse sendHttpGetString(String urlString, String userAgent) throws Exception {
		HttpResponse httpResponse = null;
		// Same rule as the POST helper: an empty URL returns null without any request, and
		// otherwise the same timeouts and optional User-Agent1 header apply.
		if (NiuSuperHelper.isNotEmpty(urlString)) {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);// 连接时间
			HttpConnectionParams.setSoTimeout(httpParams, 45000);// 读取时间
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(urlString);
			if (NiuSuperHelper.isNotEmpty(userAgent)) {
				httpGet.addHeader("User-Agent1", userAgent);
			}
			httpResponse = httpClient.execute(httpGet);
		}
		return httpResponse;

	}

	/**
	 * 判断返回是否相应成功
	 * 
	 * @param httpResponse
	 * @return
	 */
	public static boolean isHttpResponseSuccess(HttpResponse httpResponse) {
		// Only status 200 counts as success, so 201 or 204 give false; a null response, or any
		// exception while reading the status line, also gives false, leaving only a debug log or
		// stack trace behind.
		boolean result = false;
		try {
			if (NiuSuperHelper.isNotNull(httpResponse)) {
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					NiuSuperLogUtil.d(TAG, "发送成功！");
					result = true;
				} else {
					NiuSuperLogUtil.d(TAG, "发送失败:" + httpResponse.getStatusLine().toString());
				}
			} else {
				NiuSuperLogUtil.d(TAG, "服务器无响应！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 得到Http的实体对象
	 * 
	 * @param httpResponse
	 *            服务器返回的响应（用户判断是否发送成功）
	 * @return HttpEntity 实体（自行判断是否为空，处理数据）
	 */
	public static HttpEntity getHttpResponseEntity(HttpResponse httpResponse) {
		// The entity is handed out only for a 200 response, and any other status or a null
		// response gives null; this is why the string, stream and InputSource readers below return
		// null on failure.
		HttpEntity httpEntity = null;
		if (isHttpResponseSuccess(httpResponse)) {
			httpEntity = httpResponse.getEntity();
		}
		return httpEntity;
	}

	/**
	 * 得到数据的字符串表示（编码为UTF-8）
	 * 
	 * @param httpResponse
	 *            服务器返回的响应（用户判断是否发送成功）
	 * @return null | String 返回字符串（不为空为成功，反之失败）
	 */
	public static String getHttpResponseString(HttpResponse httpResponse) throws IOException {
		return getHttpResponseString(httpResponse, "UTF-8");
	}

	/**
	 * 得到数据的字符串表示（编码为指定字符编码）
	 * 
	 * @param httpResponse
	 *            服务器返回的响应（用户判断是否发送成功）
	 * @param charSet
	 *            指定的编码格式
	 * @return null | String 返回字符串（不为空为成功，反之失败）
	 */
	public static String getHttpResponseString(HttpResponse httpResponse, String charSet) throws IOException {
		String responseStr = null;
		HttpEntity httpEntity = getHttpResponseEntity(httpResponse);
		if (NiuSuperHelper.isNotNull(httpEntity)) {
			try {
				// EntityUtils.toString reads the whole entity, using charSet only when the
				// entity's Content-Type names no charset; once read, a streamed entity cannot be
				// read again through the stream helper.
				responseStr = EntityUtils.toString(httpEntity, charSet);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return responseStr;
	}

	/**
	 * 得到数据的输入流
	 * 
	 * @param httpResponse
	 *            服务器返回的响应（用户判断是否发送成功）
	 * @return null | InputStream 返回输入流（不为空为成功，反之失败）
	 */
	public static InputStream getHttpResponseInputStream(HttpResponse httpResponse) throws IOException {
		InputStream responseStream = null;
		HttpEntity httpEntity = getHttpResponseEntity(httpResponse);
		if (NiuSuperHelper.isNotNull(httpEntity)) {
			try {
				// The returned stream is the live entity content; the caller owns it and should
				// close it after reading.
				responseStream = httpEntity.getContent();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return responseStream;
	}

	/**
	 * 得到输入流
	 * 
	 * @param httpResponse
	 *            服务器返回的响应（用户判断是否发送成功）
	 * @param charSet
	 *            指定编码格式
	 * @return
	 * @throws IOException
	 */
	public static InputSource getHttpResponseInputSource(HttpResponse httpResponse, String charSet) throws IOException {
		InputSource inputSource = null;
		HttpEntity httpEntity = getHttpResponseEntity(httpResponse);
		if (NiuSuperHelper.isNotNull(httpEntity))
			try {
				inputSource = new InputSource();
				// The encoding tells a SAX parser how to decode the byte stream; when there is no
				// entity, the whole InputSource stays null rather than being returned empty.
				inputSource.setEncoding(charSet);
				inputSource.setByteStream(httpEntity.getContent());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		return inputSource;
	}

	// 从网络读取图片,将结果转化为Bitmap
	public static Bitmap fetchUrlBitmap(String urlString) {
		// Returns null when the URL is malformed, on any I/O error, or when BitmapFactory cannot
		// decode the bytes as an image.
		Bitmap image = null;
		try {
			// 把String类型的url转化URL类型
			URL imgUrl = new URL(urlString);
			// 取得URLConnection联机对象
			URLConnection conn = imgUrl.openConnection();
			// 建立连接
			conn.connect();
			// 取得InputStream对象
			InputStream in = conn.getInputStream();
			// InputStream --> Bitmap
			image = BitmapFactory.decodeStream(in);
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	// 从网络读取图片,将结果转化为Drawable
	public static Drawable fetchUrlDrawable(String urlString) {
		Bitmap image = fetchUrlBitmap(urlString);
		// A failed fetch yields null instead of an empty drawable.
		if (NiuSuperHelper.isNotNull(image)) {
			return new BitmapDrawable(image);
		}
		return null;
	}

	/**
	 * 从网络中下载文件
	 * 
	 * @param urlString
	 * @param filePath
	 * @return 下载完成的文件，失败时为null
	 */
    public static File downloadFile(String urlString,String filePath) {
		// file is assigned only after the copy loop finishes, so any exception on the way makes
		// the method return null.
		File file= null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			if (NiuSuperHelper.isNotEmpty(urlString)) {
				URL url = new URL(urlString);
				URLConnection conn = url.openConnection();
				is = conn.getInputStream();
				if (NiuSuperHelper.isNotNull(is)) {
					File saveFile = new File(filePath);
					// Missing parent directories are created before the file; an existing file is
					// truncated by the FileOutputStream and overwritten.
					if (!saveFile.exists()){
						saveFile.getParentFile().mkdirs();
						saveFile.createNewFile();
					}
					fos = new FileOutputStream(saveFile);
					// Copies in 512-byte chunks until read returns -1; for example, a 1300-byte
					// body is written as 512, 512 and 276 bytes.
					byte[] buf = new byte[512];
					int numread = is.read(buf);
					while (numread > 0) {
						fos.write(buf, 0, numread);
						numread = is.read(buf);
					}
					// 仅在写入完成后返回文件
					file = saveFile;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally whether or not the copy succeeded; errors on
			// close are only printed.
			if (NiuSuperHelper.isNotNull(is)) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (NiuSuperHelper.isNotNull(fos)) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}


	public static String upload(String requestURL, List<NameValuePair> parms,String filePath,String userAgent) throws Exception{
		// A blank path becomes a null File, which the File overload turns into an upload with no
		// file parts.
		File file = NiuSuperHelper.isNotEmpty(filePath)?new File(filePath):null;
		return upload(requestURL,parms,file,userAgent);
	}

	public static String upload(String requestURL, List<NameValuePair> parms,String filePath,String desc,String userAgent) throws Exception{
		// Same path-to-File conversion as above, with desc passed through as the name override.
		File file = NiuSuperHelper.isNotEmpty(filePath)?new File(filePath):null;
		return upload(requestURL,parms,file,desc,userAgent);
	}

	/**
	 * 转入文本请求参数
	 * @param requestURL
	 * @param parms
	 * @param file
	 * @param userAgent
	 * @return
     * @throws Exception
     */
	public static String upload(String requestURL, List<NameValuePair> parms,File file,String userAgent) throws Exception{
		// With no desc, the file's own name is used, and a null file passes an empty desc.
		return upload(requestURL, parms, file, NiuSuperHelper.isNotNull(file)?file.getName():"",userAgent);
	}

	/**
	 * 转入文本请求参数
	 * @param requestURL
	 * @param parms
	 * @param file
	 * @param desc	上传文件名(为空时使用文件名)
	 * @param userAgent
	 * @return
	 * @throws Exception
     */
	public static String upload(String requestURL, List<NameValuePair> parms,File file,String desc,String userAgent) throws Exception{
		NiuSuperFormFile[] niuSuperFormFiles = null;
		// A null file, a directory or an unreadable file leaves the array null; it is replaced by
		// an empty array below, so only the text parameters are posted.
		if(NiuSuperHelper.isNotNull(file) && file.isFile()){
			byte[] data = getBytesFromFile(file);
			if(NiuSuperHelper.isNotNull(data)){
                // desc overrides the name given to NiuSuperFormFile: desc "avatar" with photo.jpg
                // gives avatar, while an empty desc gives photo.jpg.
                String sfileName = NiuSuperHelper.isEmpty(desc)?file.getName() : desc;
				// Both the third and fourth constructor arguments are the extension from
				// NiuSuperHelper.getFileExtension.
				NiuSuperFormFile niuSuperFormFile = new NiuSuperFormFile(sfileName,data, NiuSuperHelper.getFileExtension(file), NiuSuperHelper.getFileExtension(file), "multipart/form-data");
				niuSuperFormFiles = new NiuSuperFormFile[1];
				niuSuperFormFiles[0] = niuSuperFormFile;
			}
		}
		return upload(requestURL, parms,NiuSuperHelper.isNull(niuSuperFormFiles)?new NiuSuperFormFile[0]:niuSuperFormFiles,userAgent);
	}

	/**
	 * 转入文本请求参数
	 * @param requestURL
	 * @param parms
	 * @param files
	 * @param namePrefix 文件名前缀(为空时使用文件名)，后接序号
	 * @param userAgent
	 * @return
     * @throws Exception
     */
	public static String upload(String requestURL, List<NameValuePair> parms,List<File> files,String namePrefix,String userAgent) throws Exception{
		NiuSuperFormFile[] niuSuperFormFiles = null;
		if(NiuSuperHelper.isNotNull(files)){
			// The array has one slot per file. A file whose bytes cannot be read is skipped and
			// leaves its slot null, which the part loop passes over.
			niuSuperFormFiles = new NiuSuperFormFile[files.size()];
			// Names get the list index appended: prefix "img" with two files gives img0 and img1,
			// while with no prefix a.png at index 0 becomes a.png0.
			for(int i = 0 ;i<files.size();++i){
				byte[] data = getBytesFromFile(files.get(i));
				if(!NiuSuperHelper.isNotNull(data))continue;
				String mimeType="";
				String sfileName = "";
				if(NiuSuperHelper.isEmpty(namePrefix)){
					sfileName =files.get(i).getName()+i;
				} else{
					sfileName = namePrefix+i;
				}

				mimeType = NiuSuperHelper.getFileExtension(files.get(i));
				// Takes the lower-cased text after the last dot, so "photo.JPG" gives "jpg"; a
				// name without a dot has lastIndexOf -1, so the whole name is used, lower-cased.
				String type = files.get(i).getName().substring(files.get(i).getName().lastIndexOf(".") + 1, files.get(i).getName().length()).toLowerCase();

				NiuSuperFormFile niuSuperFormFile =new NiuSuperFormFile(sfileName,data,mimeType, type, "multipart/form-data");
				niuSuperFormFiles[i] = niuSuperFormFile;
			}
		}
		return upload(requestURL, parms,NiuSuperHelper.isNull(niuSuperFormFiles)?new NiuSuperFormFile[0]:niuSuperFormFiles,userAgent);
	}

	public static byte[] getBytesFromFile(File f) {         
		// Returns null for a null file or any IOException, including a missing file, since
		// FileNotFoundException is an IOException; otherwise it returns the whole content, read
		// 1000 bytes at a time.
		if (f == null) {         
			return null;         
		}         
		FileInputStream stream = null;
		ByteArrayOutputStream bos = null;
		try {         
			stream = new FileInputStream(f);         
			bos = new ByteArrayOutputStream(1000);         
			byte[] b = new byte[1000];
			int n;         
			while ((n = stream.read(b)) != -1)         
				bos.write(b, 0, n);         
			return bos.toByteArray();         
		} catch (IOException e) {         
			e.printStackTrace();
		} finally{
			// The finally block runs after the return value is computed, so closing the streams
			// never changes the returned array.
			if(NiuSuperHelper.isNotNull(stream)){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(NiuSuperHelper.isNotNull(bos)){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Package-visible counter incremented at the start of each call to the multipart upload.
	 */
	static int count = 1;

	/**
	 * Separator written between multipart sections; it must equal the boundary in the Content-Type
	 * header, or the server cannot split the body.
	 */
	private static final String BOUNDARY = "---------7d4a6d158c9";

    /**
     * 转入文本请求参数  请求分割字符串固定为：BOUNDARY
     * @param requestURL
     * @param parms
     * @param niuSuperFormFiles
     * @param userAgent
     * @return
     * @throws Exception
     */
	public static String upload(String requestURL,List<NameValuePair> parms, NiuSuperFormFile[] niuSuperFormFiles,String userAgent)throws Exception {
		count++;
		String result = "";
		HttpURLConnection httpUrl = (HttpURLConnection) new URL(requestURL).openConnection();
		httpUrl.setDoInput(true);
		httpUrl.setDoOutput(true);
		httpUrl.setUseCaches(false);
		httpUrl.setConnectTimeout(45000);
		httpUrl.setReadTimeout(45000);
		httpUrl.setRequestMethod("POST");
		httpUrl.setRequestProperty("Connection", "Keep-Alive");
		httpUrl.setRequestProperty("Charset", "UTF-8");
		// Every section starts with "--" plus BOUNDARY, and the body ends with "--" plus BOUNDARY
		// plus "--".
		httpUrl.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + BOUNDARY);
		if (NiuSuperHelper.isNotEmpty(userAgent)) {
			httpUrl.addRequestProperty("User-Agent1", userAgent);
		}
		StringBuilder sb;
		sb = new StringBuilder();
		// Getting the output stream commits the request headers, so all request properties must be
		// set before this line.
		DataOutputStream outputStream = new DataOutputStream(httpUrl.getOutputStream());
		if(parms!=null && parms.size()>0){
			for(NameValuePair nameValuePair:parms){
				// Each text field becomes one section: the boundary line, a Content-Disposition
				// line with the field name, a blank line, the value and CRLF; the pair (uid, 7)
				// yields name="uid" followed by a blank line and 7.
				sb.append("--");
				sb.append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; name=\"" + nameValuePair.getName() + "\"\r\n\r\n");
				sb.append(nameValuePair.getValue());
				sb.append("\r\n");
			}
			// getBytes() without an argument encodes with the platform default charset.
			byte[] parmByte = sb.toString().getBytes();
			outputStream.write(parmByte);
		}
		for(NiuSuperFormFile file :niuSuperFormFiles){
			// Null slots, left by files the list overload could not read, are passed over.
			if(NiuSuperHelper.isNull(file))continue;
			String parmName = file.getFileName();
			// The filename attribute and the image subtype in Content-Type both come from
			// getType(), while the name attribute comes from getFileName().
			String filename = file.getType();
			String contentType ="Content-Type:image/"+ file.getType();
			String paramprefixvalue="--"+BOUNDARY+"\r\nContent-Disposition: form-data;name=\""+parmName+"\";filename=\""+filename+"\"\r\n"+contentType+"\r\n\r\n"; 	
			outputStream.write(paramprefixvalue.getBytes());
			outputStream.write(file.getData(),0,file.getData().length); 
			outputStream.write("\r\n".getBytes());
		}
		// The closing marker ends the multipart body, and flush pushes out any buffered bytes
		// before the status is read.
		outputStream.write(("--" + BOUNDARY + "--\r\n").getBytes());
		outputStream.flush();

		// 获取到的相应值
		InputStream inputStream;
		// getResponseCode sends the request if it has not been sent yet and waits for the status
		// line.
		int httpFlag = httpUrl.getResponseCode();
		if(httpFlag==200){
            NiuSuperLogUtil.d(TAG, "upload:上传文件成功!");
		} else {
            NiuSuperLogUtil.d(TAG, "upload:上传文件失败:返回码=" + httpFlag);
			// This failure JSON is an interim value only, because result is reassigned after the
			// body is parsed below.
			result = "{\"result\":1,\"desc\":\"问题提交失败,返回码="+httpFlag+"\"}";
		}
		outputStream.close();

		inputStream=httpUrl.getInputStream();
		InputStreamReader in = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(in);

		StringBuilder response = new StringBuilder();
		String line;
		// readLine drops line terminators, so "\n" is appended back after each line before the
		// text is parsed as one JSON object.
		while ((line = bufferedReader.readLine())!= null) {
			response.append(line);
			response.append("\n");
		}

		bufferedReader.close();
		httpUrl.disconnect();

		try {
			JSONObject jsonObject = new JSONObject(response.toString());
			// Re-serializing through JSONObject returns the reply in compact form; a body that is
			// not JSON lands in the catch and is replaced by a failure object.
			result = "" + jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
			result = createSendFailJSON("啊哦，请求出现未知错误").toString();
		}
        NiuSuperLogUtil.d(TAG, "upload:返回值:" + result);
		return result;
	}

	/**
	 * Builds the fallback reply from NiuSuperJSONResultEntity with code 0 and the given
	 * description.
	 */
	private static JSONObject createSendFailJSON(String desc){
		return new NiuSuperJSONResultEntity(0,desc).toJSON();
	}
}
