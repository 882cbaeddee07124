/*
 * Blocking helper that POSTs a string as JSON and prints the server's reply.
 */
package com.sdk.zqluisdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * 发送post请求
     *
     * @param httpUrl  网络地址
     * @param contents 参数
     */
    public static void sendPost(String httpUrl, String contents) {
        try {
            HttpURLConnection httpClient = null;
            URL url = new URL(httpUrl);
            httpClient = (HttpURLConnection) url.openConnection();
            httpClient.setDoOutput(true);
            httpClient.setDoInput(true);
            httpClient.setUseCaches(false);
            httpClient.setRequestMethod("POST");

            byte[] data = contents.getBytes();

            //设置内容属性
            httpClient.setRequestProperty("Content-Type", "application/json");
            httpClient.setRequestProperty("Connection", "Keep-Alive");
            httpClient.setConnectTimeout(25 * 1000);
            httpClient.setReadTimeout(25 * 1000);

            OutputStream outputStream = httpClient.getOutputStream();

            outputStream.write(data);
            outputStream.close();

            int response = httpClient.getResponseCode();            //获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                StringBuffer jsonBuffer = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(httpClient.getInputStream()));
                String line;
                // readLine strips line endings, so each line is re-joined with "\n" before the
                // whole reply is printed to standard output.
                while ((line = in.readLine()) != null) { // 直至BufferReader的末尾：
                    jsonBuffer.append(line);
                    jsonBuffer.append("\n");
                }
                in.close(); // 关闭BufferReader，以便释放文件和流资源。

                System.out.println("Result:" + jsonBuffer.toString());
            }
        } catch (Exception e) {
            // Network and I/O errors are only printed; the caller gets no indication that the
            // request failed.
            e.printStackTrace();
        }
    }


}
