/*
 * Sends blocking HTTP requests over HttpURLConnection and returns the response body as a string.
 * send and formatToSend go through post, which writes a body; getSend issues a request with no
 * body. Both read the reply with getResult, and only on status 200. Each HTTPS connection gets one
 * shared socket factory and a hostname verifier that delegates to the platform default. Every
 * failure is swallowed, so an empty string stands for an error, a non-200 status and an empty body
 * alike.
 */
package com.ue.link.core.net;

import com.hx.gs.lib.StringFog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public final class HttpRequest {

    private static final String GET = StringFog.decrypt(""); //用于请求的方式
    private static final String POST = StringFog.decrypt(""); //用于请求的方式

    public static String send(String url, String content) { //post方式
        return post(url, content);
    }

    /**
     * 将map转为表单参数并发送请求
     *
     * @return 服务器返回内容
     */
    public static String formatToSend(String url, Map<String, Object> params) {
        // Each entry appends its key, a separator, the URL-encoded value and a trailing delimiter;
        // the substring then drops exactly one last character. With null or empty params the
        // builder length is 0, Math.max(-1, 0) gives 0, and an empty body is posted. Entries
        // follow the map's keySet order.
        try {
            StringBuilder builder = new StringBuilder();
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.append(key);
                    builder.append(StringFog.decrypt(""));
                    // Concatenating with "" turns a null value into the text "null" before it is
                    // encoded.
                    builder.append(URLEncoder.encode(params.get(key) + "", StringFog.decrypt("")));
                    builder.append(StringFog.decrypt(""));
                }
            }
            return send(url, builder.substring(0, Math.max(builder.length() - 1, 0))); //去掉末尾的分隔符
        } catch (Throwable ignore) {

        }
        // Reached only if building the body or the call throws, for example on an unknown encoding
        // name.
        return "";
    }

    /**
     * Reads the body line by line and appends "\n" after each line, so a non-empty result always
     * ends with a newline, and "\r\n" endings come back as "\n". A read error part-way returns ""
     * and discards the partial text.
     */
    private static String getResult(HttpURLConnection connection) { //解析结果
        StringBuilder builder = new StringBuilder();
        try {
            InputStream stream = connection.getInputStream(); //获得输入流，
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StringFog.decrypt(""))); //声明输入流缓冲对象
                String line;
                while ((line = reader.readLine()) != null) { //获取输入流缓冲对象的值
                    builder.append(line);
                    builder.append("\n");
                }
                String result = builder.toString();
                try {stream.close();return result;
                } catch (IOException e) {}
                return result;
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Asks HttpsURLConnection for the default verifier on every check instead of holding one
     * instance.
     */
    private static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };



    // 使用系统默认的证书校验
    private static SSLSocketFactory initSSLSocketFactory() { //给连接赋值
        try {
            SSLContext sslContext = SSLContext.getInstance(StringFog.decrypt(""));
            // Null key and trust managers make init use the installed defaults, so server
            // certificates are checked against the platform trust store.
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // This runs in a static initialiser, so a failure here makes loading HttpRequest fail
            // with ExceptionInInitializerError.
            throw new RuntimeException(e);
        }
    }

    /**
     * Declared after hostnameVerifier and built during class initialisation, in textual order.
     */
    private static final SSLSocketFactory sslSocketFactory = initSSLSocketFactory();

    /**
     * A malformed url throws MalformedURLException, an IOException; post and getSend catch it and
     * return "".
     */
    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpConnection = (HttpURLConnection)new URL(url).openConnection();
        if (httpConnection instanceof HttpsURLConnection) { //判断 httpsConnection 是HttpsURLConnection ，如果是的话
            ((HttpsURLConnection)httpConnection).setSSLSocketFactory(sslSocketFactory); //让 httpConnection.setSSLSocketFactory = sslSocketFactory;
            ((HttpsURLConnection)httpConnection).setHostnameVerifier(hostnameVerifier);
        }
        return httpConnection;
    }

    private static String post(String url, String content) { //发送请求
        String result = "";
        try {
            HttpURLConnection httpConnection = openConnection(url); //给httpConnection赋值
            httpConnection.setRequestMethod(POST); //设置其值为httpConnection的需要的方式
            httpConnection.setUseCaches(false);
            httpConnection.setDoOutput(true); //设置输入输出流
            httpConnection.setDoInput(true);

            // Each timeout is 3000 ms, so a server that does not respond yields "" after about
            // three seconds per phase.
            httpConnection.setConnectTimeout(3000); //设置超时断开时间为 3000
            httpConnection.setReadTimeout(3000);
            httpConnection.setRequestProperty(StringFog.decrypt(""), StringFog.decrypt("")); //设置请求的属性
            httpConnection.setRequestProperty(StringFog.decrypt(""), StringFog.decrypt("")); //设置头部的内容
            try {
                //开始以及数据发送连接服务器
                httpConnection.connect(); //连接服务器看是否联通
                DataOutputStream dataOut = new DataOutputStream(httpConnection.getOutputStream()); // 创建过滤流，源是字节流对象
                // content must not be null: a null content throws NullPointerException, which the
                // inner catch handles, and result stays "".
                dataOut.write(content.getBytes(StringFog.decrypt(""))); //把参数发送给服务器
                dataOut.flush();
                dataOut.close();
                //获取响应码，为 200 时读取返回内容
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Only a 200 response is read; any other status leaves result as "".
                    result = getResult(httpConnection);
                }
                httpConnection.disconnect();
            } catch (Exception e) {
                httpConnection.disconnect();
            } finally {
                httpConnection.disconnect();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Sends no request body and sets no headers, so any parameters must already be encoded in url.
     */
    public static String getSend(String url) { //get方式，返回服务器内容
        String result = "";
        try {
            HttpURLConnection httpConnection = openConnection(url);
            httpConnection.setRequestMethod(GET);
            httpConnection.setUseCaches(false);
            httpConnection.setDoInput(true);

            httpConnection.setConnectTimeout(3000);
            httpConnection.setReadTimeout(3000);
            try {
                httpConnection.connect();
                //获取响应码，为 200 时读取返回内容
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = getResult(httpConnection);
                }
            } catch (Exception e) {
            } finally {
                httpConnection.disconnect();
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * The private constructor blocks instances, so the class is used only through its static
     * methods.
     */
    private HttpRequest() {
    }

}
