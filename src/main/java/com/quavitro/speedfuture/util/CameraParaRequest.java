/*
 * Blocking HTTP helper whose post and get return the response body as a string. Both return "-1"
 * when the status is not 200 or any exception occurs, so callers test for "-1" instead of
 * catching. Each call opens its own HttpURLConnection with 3-second connect and read timeouts. On
 * Android, running a call on the main thread throws NetworkOnMainThreadException, which is caught
 * here and also yields "-1".
 */
package com.quavitro.speedfuture.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CameraParaRequest {

    public String post(String ipUrl, String msg) {
        //1.确定好URL
        //2. 封装好http请求 传递的参数
        //3. 打开http连接
        //4.设置请求的参数
        //5.将请求参数写入到请求体中
        //6.返回一个响应结果
        String json="-1";

        // json keeps "-1" unless a whole 200 body is read, and every exit, the catch included,
        // returns this variable.
        try {
            //1.确定好URL
            URL url=new URL(ipUrl);
            //3. 打开http连接对象
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();

            //4.设置请求的参数
            connection.setRequestMethod("POST");
            // Both timeouts are 3000 ms; running past either one throws SocketTimeoutException,
            // caught below as "-1".
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoInput(true);
            // setDoOutput(true) has to come before getOutputStream, or HttpURLConnection throws
            // ProtocolException.
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            // 建立HttpURLConnection连接
            connection.connect();
            // msg.getBytes() encodes the body in the platform default charset, UTF-8 on Android.
            DataOutputStream outputStream= new DataOutputStream(connection.getOutputStream());
            //5.将请求参数写入到请求体中
            outputStream.write(msg.getBytes());

            // The stream is closed before getResponseCode, which then finishes sending the request
            // and reads the status line.
            outputStream.flush();
            outputStream.close();

            //6.返回一个响应结果
            if(connection.getResponseCode()==HttpURLConnection.HTTP_OK)  //resCode=200
            {
                InputStream inputStream=connection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                // The body is read in 1024-byte chunks until read returns -1, so any length is
                // gathered; a 2500-byte reply comes in as 1024, 1024 and 452.
                byte[] buffer=new byte[1024];
                int len=0;
                while ((len=inputStream.read(buffer))!=-1)
                {
                    byteArrayOutputStream.write(buffer,0,len);
                    byteArrayOutputStream.flush(); //刷新缓冲区
                }

                //获取http请求返回过来的json字符串数据
                json=byteArrayOutputStream.toString();
                inputStream.close();
                connection.disconnect();
                return json;
            }else
            {
                // Any status other than 200 returns "-1" without reading the error body.
                return json;
            }
        } catch (Exception e) {
            return json;
        }


    }

    /**
     * No explicit connect() call: getResponseCode opens the connection itself.
     */
    public String get(String ipUrl)
    {
        String json="-1";

        try {
            //1 建立连接
            URL url=new URL(ipUrl);
            //3. 打开http连接对象
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // A non-200 status skips the block and falls through to the final return of "-1".
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {

                //2 获取返回输入流
                InputStream inputStream=connection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                byte[] buffer=new byte[1024];
                int len=0;
                while ((len=inputStream.read(buffer))!=-1)
                {
                    byteArrayOutputStream.write(buffer,0,len);
                    byteArrayOutputStream.flush(); //刷新缓冲区
                }

                //获取http请求返回过来的json字符串数据
                json=byteArrayOutputStream.toString();
                inputStream.close();
                connection.disconnect();
                return json;

            }
        }
        catch (Exception e)
        {
            return json;
        }
        return json;
    }

}
