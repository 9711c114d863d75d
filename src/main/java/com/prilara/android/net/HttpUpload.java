/*
 * Sends one multipart POST and returns the response body as a string. Each name/value pair becomes
 * a UTF-8 text part, and an optional file becomes a part named "file_content". The entity is a
 * MyMultipartEntity, so its bytes pass through a counting stream while they are sent. A status
 * other than 200 throws RequestFailExeption with that code, and the client is shut down on every
 * path.
 */
package com.prilara.android.net;

import android.util.Log;

import com.prilara.android.exceptions.RequestFailExeption;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import unnamed.NoOpProgressListener;

public class HttpUpload {

    /**
     * Because this field is static, every call that attaches a file overwrites it with the full
     * body length of that request.
     */
    private static long fileLength;

    public static String upload(String action,List<NameValuePair> params_list,File file) throws ClientProtocolException, IOException,RequestFailExeption
    {
        String result = null;
        BasicHttpParams httpParameters = new BasicHttpParams();
        // The connect and read timeouts are both 10 s, so a server that stalls longer makes
        // execute throw.
        final int timeout_socket = 10000;
        final int timeout_connection =10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout_connection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout_socket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost post = new HttpPost(action);

        MultipartEntity  multipartEntity = new MyMultipartEntity(new NoOpProgressListener());
        for (NameValuePair item : params_list) {
            multipartEntity.addPart(item.getName(), new StringBody(item.getValue(),Charset.forName("utf-8")));
        }
        if(file!=null){
            multipartEntity.addPart("file_content", new FileBody(file));
            // The length is measured after the file part is added, so it covers the text parts
            // added above as well as the file.
            fileLength = multipartEntity.getContentLength();
        }
        post.setEntity(multipartEntity);
        try {
            HttpResponse response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            // Only exactly 200 counts as success, so statuses such as 201 or 204 also throw.
            if (statusCode != 200) {
                Log.d("DEBUG", "HTTP Fail, Response Code: " + statusCode);
                throw new RequestFailExeption(statusCode);
            }
            result = EntityUtils.toString(response.getEntity());
        } finally {
            client.getConnectionManager().shutdown();
        }

        return result;
    }

}
