/*
 * Sends one image to the server as a multipart/form-data POST and reports "1" or "0". uploadFile
 * writes the part header, streams the file and closes the body. On HTTP 200 it reads the reply
 * with readStream and parses it into HeadImgBean. A reply with data saves the returned resource
 * URI in preferences and broadcasts ACTION_HEAD_IMG_UPDATED. Any other outcome, including
 * exceptions, yields "0".
 */
package com.zalrolix.vip.user.upload;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.webservice.response.HeadImgBean;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>头像上传服务端文件上传类
 */
public class HeadImageUploader {


    /**
     * 可读取的返回值流
     *
     * @param inputStream 输入
     * @return String 输出
     */
    public static String readStream(InputStream inputStream) {
        // Lines are joined with no separator, so line breaks in the reply are dropped; on an
        // IOException the text read so far is returned.
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The caller's stream is closed in the finally block whether reading succeeded or
            // failed.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 上传图片，
     *
     * @param img        需要上传的图片
     * @param RequestURL 请求URL
     * @param context    Context
     * @return 1:成功 0：失败
     */
    public String uploadFile(File img, String RequestURL, Context context) {
        final String NEWLINE = "\r\n";
        // Must match the boundary in the Content-Type header and in the closing marker written
        // after the file.
        final String BOUNDARY = "7dc32fa406ce"; // 数据分隔线
        try {
            URL url = new URL(RequestURL);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // The connect attempt fails after 5 seconds and each read after 30; either timeout
            // surfaces as an IOException and a "0" result.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true); // 允许输出流
            conn.setDoInput(true); // 允许输入流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Connection", "Keep-Alive"); // 保持连接
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            StringBuffer sb = new StringBuffer(1024);
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append(NEWLINE);
            // With a null file only the opening boundary is prepared, nothing is written or read,
            // and the method falls through to "0".
            if (img != null) {
                sb.append("Content-Disposition: form-data; name=\"hdr_img\"; filename=\""
                        + img.getName() + "\"" + NEWLINE);
                String filename = img.getName();
                String contentType = "";
                // Matching is case-sensitive on the end of the name, so a.png gives image/png and
                // a.jpg gives image/jpeg, while a.JPG or a.jpeg fall back to
                // application/octet-stream.
                if (filename.endsWith(".png")) {
                    contentType = "image/png";
                }
                if (filename.endsWith(".jpg")) {
                    contentType = "image/jpeg";
                }
                if (contentType == null || contentType.equals("")) {
                    contentType = "application/octet-stream";
                }
                Log.e("contentType",contentType);
                sb.append("Content-Type: " + contentType + " charset=UTF-8" + NEWLINE);
                sb.append(NEWLINE);
                // The header text is turned into bytes with the platform default charset.
                dos.write(sb.toString().getBytes());
                DataInputStream is = new DataInputStream(new FileInputStream(img));
                byte[] bytes = new byte[1024];
                int len;
                // The file is copied to the connection in 1024-byte chunks, so it is never loaded
                // whole.
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();


                dos.write((NEWLINE + "--" + BOUNDARY + "--" + NEWLINE).getBytes());
                dos.close();


                // Blocks until the server sends its status line, after the body has been closed.
                int res = conn.getResponseCode();

                String result;

                // Only status 200 counts; any other status returns "0" without reading the body.
                if (res == 200) {
                    result = readStream(conn.getInputStream());
                    conn.disconnect();
                    Log.i("contentStr==========", result);
                    HeadImgBean headImgBean = JsonUtil.fromJson(result,
                            HeadImgBean.class, 0x00010001);
                    // A reply that does not parse, or parses without a data field, is treated as a
                    // rejected upload.
                    if (headImgBean == null || headImgBean.getData() == null) return "0"; // 服务端拒绝（如登录过期）
                    if (headImgBean != null && headImgBean.getData().getResource_uri() != null)
                        SpUtil.putString(AppConstants.PREF_HEAD_IMG_URI, headImgBean.getData().getResource_uri(), context);
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.ACTION_HEAD_IMG_UPDATED);
                    context.sendBroadcast(intent);
                    // "1" is the only success value, and it is what AvatarUploadTask.showResult
                    // checks for.
                    return "1";
                } else {
                    conn.disconnect();
                    return "0";
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "0";
    }

}
