/*
 * Static helpers for one-shot HTTP calls. Every public method first passes its URL through
 * redirect, so setting the prilara.server property sends all of them to another server. Each
 * method then creates its own client or connection for that single request. Results come back as a
 * response string, a Drawable or a downloaded File, and failures differ per method: some throw,
 * some return null.
 */
package com.prilara.android.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.exceptions.DecodeBmpExeption;
import com.prilara.android.exceptions.RequestFailExeption;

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
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ServerContactor {

	/**
	 * With the system property prilara.server set (e.g. "http://127.0.0.1:8080"), the scheme, host
	 * and port of a URL are replaced by it, keeping path and query. Unset, the URL stays as given.
	 */
	static String redirect(String url) {
		String server = System.getProperty("prilara.server");
		// A null or empty property, or a null URL, leaves the URL untouched.
		if (server == null || server.isEmpty() || url == null) {
			return url;
		}
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*",
				Matcher.quoteReplacement(server.replaceAll("/+$", "")));
	}

	/**
	 * Posts the raw bytes of the stream as the request body, with no content type or multipart
	 * framing, and closes the caller's stream once it is copied. The connect and read timeouts are
	 * both 12 s.
	 */
	public static String UploadImageForResult(String urlStr,FileInputStream imageIS) throws IOException{
		HttpURLConnection conn = (HttpURLConnection) new URL(redirect(urlStr)).openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(12000);
		conn.setReadTimeout(12000);
		conn.setRequestMethod("POST");
		DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); 
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = imageIS.read(buffer)) != -1) {
			dos.write(buffer, 0, count);
		}
		imageIS.close();
		dos.flush();
		dos.close();
		// HttpURLConnection throws IOException here for error statuses. Otherwise the body is
		// decoded as UTF-8 and appended one char at a time.
		InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
		StringBuffer b =new StringBuffer();
		int ss;
		while ((ss = is.read()) != -1) {
			b.append((char)ss);
		}
		return b.toString();
	}
	
	/**
	 * post请求取得响应内容
	 */
    public static String getResponseStringWithHttpPost(String url, List<NameValuePair> params)
            throws Exception
    {
    	HttpPost post = new HttpPost(redirect(url));
    	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,HTTP.UTF_8);
    	post.setEntity(entity);
    	BasicHttpParams httpParameters = new BasicHttpParams();
    	
        final int timeout_socket = 5000;
        final int timeout_connection =20000;
        
        // The connect timeout is 5 s (timeout_socket) and the read timeout is 20 s
        // (timeout_connection).
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout_socket);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout_connection);
        
        HttpClient client = new DefaultHttpClient(httpParameters);
        try {
            HttpResponse response = client.execute(post);
            if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                return EntityUtils.toString(response.getEntity());
            }else {
                // Any status other than 200 throws, and the exception carries 400 rather than the
                // status received.
                throw new RequestFailExeption(HttpStatus.SC_BAD_REQUEST);
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

	/**
	 * post方式提交请求，不作任何异步处理
	 */
    public static void directHttpPost(String url,List<NameValuePair> params) throws Exception {
        // Sends the same form-encoded POST with the same timeouts as
        // getResponseStringWithHttpPost, but the response is neither checked nor read, so only
        // transport errors reach the caller.
        HttpPost post = new HttpPost(redirect(url));
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,HTTP.UTF_8);
        post.setEntity(entity);
        BasicHttpParams httpParameters = new BasicHttpParams();

        final int timeout_socket = 5000;
        final int timeout_connection =20000;

        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout_socket);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout_connection);

        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpResponse response = client.execute(post);
    }
    /**
     * Unlike the POST variant, a status other than 200 returns null instead of throwing, and the
     * body is read line by line as UTF-8.
     */
    public static String getResponseStringWithHttpGet(String url,List<NameValuePair> params)
            throws ClientProtocolException,IOException{
        StringBuilder resultData = null;

        //set url
        String mUrl = buildGetUrl(redirect(url), params);

        HttpGet httpRequest = new HttpGet(mUrl);//创建HttpGet对象
        InputStreamReader inputStreamReader;
        BufferedReader bufReader;

    	//set timeout
        BasicHttpParams httpParameters = new BasicHttpParams();
        final int timeout_socket = 5000;
        final int timeout_connection =20000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout_socket);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout_connection);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpResponse httpResponse = client.execute(httpRequest);
        if(httpResponse.getStatusLine().getStatusCode()== HttpURLConnection.HTTP_OK){
            resultData = new StringBuilder(128);

            HttpEntity httpEntity=httpResponse.getEntity();
            inputStreamReader = new InputStreamReader(httpEntity.getContent(),"UTF-8");
            bufReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine drops line endings, so each line gets '\n' back: the result always ends
                // in a newline, and "\r\n" becomes "\n".
                resultData.append(line).append('\n');
            }
            return resultData.toString();
        }
        return null;
    }
    
	/**
	 * Values are URL-encoded as UTF-8, but names are appended as given; params a=1 and b="x y" on
	 * "/api" give "/api?a=1&b=x+y". A null or empty list returns the URL unchanged.
	 */
	private static String buildGetUrl(String indexUrl, List<NameValuePair> params) throws IOException {

		StringBuilder url = new StringBuilder(64);
		url.append(indexUrl);
		String result;
		if (params == null || params.size() == 0) {
			result = url.toString();
		} else {
			int size = params.size();
			url.append('?');
			for (int i = 0; i < size; i++) {
				NameValuePair param = params.get(i);
				url.append(param.getName()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				url.append('&');
			}
			// Drops the '&' left after the last pair.
			result = url.substring(0, url.length() - 1);
		}
		return result;
	}

	/*
	 *  处理 decodeByteArray 返回 null 及 byte[] 溢出的情况
	 */
	public static Drawable getImageDrawable(String httpUrl) throws Exception{
		DefaultHttpClient client = new DefaultHttpClient();
		InputStream in;
		ByteArrayOutputStream baos;
		byte[] b;
		// The URL is decoded before use, so callers pass it percent-encoded. A status other than
		// 200 shuts the client down and throws a plain Exception.
		httpUrl = redirect(URLDecoder.decode(httpUrl,"utf-8"));
		HttpGet get = new HttpGet(httpUrl);
		HttpResponse resp = client.execute(get);
		if(resp.getStatusLine().getStatusCode()!=200){
			client.getConnectionManager().shutdown();
			throw new Exception();
		}
		
		in = resp.getEntity().getContent();
		baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count = 0;
		while ((count = in.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		baos.flush();
		b = baos.toByteArray();
		try{
			// A null bitmap, as from a truncated or non-image body, throws DecodeBmpExeption. An
			// OutOfMemoryError while decoding is turned into a plain Exception.
			Bitmap bimap = BitmapFactory.decodeByteArray(b, 0, b.length); 
			if(bimap==null){
				//如果网络异常导致图片传递失败
				throw new DecodeBmpExeption();
			}
			// The drawable is built with the application resources so it is scaled for the screen
			// density.
			Drawable d = new BitmapDrawable(
					ApplicationContext.getInstance().getContext()
							.getResources(), bimap);
			client.getConnectionManager().shutdown();
			return d;
		}catch (OutOfMemoryError oe) {//出现byte[]溢出错误
			throw new Exception();
		}
	}

	/**
	 *  从服务器下载音频文件
	 *  @return 返回下载的文件
	 * */
	public static File getAmrFromServer(String urlString, String fileDir,String fileName) {
		// Writes the body to fileDir + fileName joined without a separator, so fileDir must end
		// with one, e.g. "/data/x/" and "a.amr". An existing file is overwritten. A status other
		// than 200, or any exception, gives null, and the client is shut down either way.
		File file = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(redirect(urlString));
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode()== HttpStatus.SC_OK) {
				file = new File(fileDir + fileName);
				FileOutputStream fos = new FileOutputStream(file);
				InputStream is = response.getEntity().getContent();
				byte[] buffer = new byte[1024];
				int temp = 0;
				while ((temp = is.read(buffer)) != -1) {
					fos.write(buffer, 0, temp);
				}
				fos.flush();
				fos.close();
				return file;
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			httpClient.getConnectionManager().shutdown();// 关闭连接的管理
		}
		return null;
	}

}
