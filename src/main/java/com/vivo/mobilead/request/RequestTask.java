/*
 * Sends one HTTP request described by an AbstractRequest and hands the parsed result back through
 * that same request. requestWithRetry drives a loop over execute. execute checks network and
 * encryption state, builds a form-encoded body for POST, and opens the connection through
 * openConnection. On HTTP 200 it passes the stream and headers to parseResponse and then to
 * deliver. Any other status, and any Exception inside the connection block, is logged and ends as
 * RequestException 40216; other throwables are rethrown once the streams and connection are
 * released.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.LogUtil2;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class RequestTask extends BaseHttp{
// 网络请求：失败自动重试并回调结果，支持 GET/POST，错误、取消与网络不可用统一处理

    private AbstractRequest request;

    /**
     * 初始化请求任务。
     *
     * @param request 请求对象
     */
    public RequestTask(AbstractRequest request) {
        // The request supplies the url, type, params, encoding, encryption flags and the parse and
        // deliver callbacks; nothing here checks it, so a null request fails at its first use in
        // execute.
        this.request = request;
    }

    /**
     * 带重试机制的请求方法。
     * 请求失败时会重试，最多尝试 maxRetryCount 次。
     *
     * @param maxRetryCount 最大尝试次数
     * @return 返回请求结果对象
     * @throws RequestException 如果所有尝试都失败，抛出异常
     */
    public Object requestWithRetry(int maxRetryCount) throws RequestException {
        // Counts attempts from 0, so maxRetryCount is the total number of calls to execute, not
        // the number of extra retries: with 3, execute runs for counts 0, 1 and 2 and then the
        // loop exits. With 0 or a negative value, execute is never called and 40216 is thrown at
        // once.
        int retryCount = 0;

        while (retryCount < maxRetryCount) {
            String logMessage = Base64Decryptor.decryptString(new byte[]{}, 137) + retryCount;
            LogUtil2.d(Base64Decryptor.decryptString(new byte[]{}, 20), logMessage);
            // Only RequestException is caught, so any other exception from execute leaves the loop
            // at once. There is no pause between attempts, and a null result from execute counts
            // as success and is returned.
            try {
                 // 尝试请求
                return execute();
                 // 成功立即返回
            } catch (RequestException e) {
                 // 否则记录日志，继续重试
                String errorLogMessage = XorDecoder.decode(new byte[]{}, 65);
                LogUtil2.e(Base64Decryptor.decryptString(new byte[]{}, 4), errorLogMessage);
            }
            retryCount++;
        }

         // 超出最大尝试次数，抛出异常
        String failMessage = Base64Decryptor.decryptString(new byte[]{}, 211);
        // Reached only when every attempt threw RequestException; the causes were logged but are
        // not attached to this exception.
        throw new RequestException(40216, failMessage);
    }

    /**
     * 执行实际的请求逻辑。
     * 支持 GET / POST 请求。包括请求参数拼接、流写入、响应处理与异常处理。
     *
     * @return 响应数据（交由 parseResponse 处理）
     * @throws RequestException 请求失败或解析异常时抛出
     */
    public Object execute() throws RequestException {
        // When AdManager has no context yet, the network check is skipped and the request goes
        // ahead.
        if (AdManager.getInstance().getContext() != null) {
            boolean networkUnavailable = NetworkUtils.isNetworkUnavailable(AdManager.getInstance().getContext());
            if (networkUnavailable) {
                String noNetworkMessage = XorDecoder.decode(new byte[]{}, 10);
                throw new RequestException(40216, noNetworkMessage);
            }
        }
        String url = request.getUrl();
        // Both checks sit outside the try block, so their RequestExceptions leave execute
        // directly, with code 402127 for the encryption case. requestWithRetry still catches them
        // and tries again.
        if (request.isEncrypted() && !request.isEncryptionOk()) {
            String errorMessage = XorDecoder.decode(new byte[]{}, 244);
            throw new RequestException(402127, errorMessage);
        }

        String requestLogMessage = XorDecoder.decode(new byte[]{}, 54) + url + XorDecoder.decode(new byte[]{}, 242);
        LogUtil2.d(XorDecoder.decode(new byte[]{}, 181), requestLogMessage);
        // Type 2 is POST and type 1 is GET. Any other value sets no method, so HttpURLConnection
        // keeps its default GET and no body is sent.
        int httpMethod = request.getType();
        Uri.Builder uriBuilder = new Uri.Builder();
        // 2 表示 POST 请求
        if (httpMethod == 2) {
            // For POST the params become a form body, with each pair percent-encoded by
            // Uri.Builder: {a=1, b=x y} gives "a=1&b=x%20y". Map iteration order decides the order
            // of the pairs.
            Map<String, String> formParams = request.getParams();
            if (formParams == null) {
                formParams = new HashMap<String, String>();
                 // 确保 formParams 不为 null
            }
             // 构建查询参数
            for (Iterator<Map.Entry<String, String>> it = formParams.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // getEncodedQuery returns null when nothing was appended, as for GET or an empty map; the
        // empty string then gives a zero-length POST body. For GET the params are never added to
        // the url.
        String queryString = uriBuilder.build().getEncodedQuery();
        if (queryString == null) {
            queryString = "";
        }
         // 创建查询字符串
        String debugUrl = Base64Decryptor.decryptString(new byte[]{}, 202) + url;
        LogUtil2.d(XorDecoder.decode(new byte[]{}, 62), debugUrl);
         // 打印完整的请求 URL
        HttpURLConnection conn = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        Response2 result = null;
        InputStream stream = null;
        try {
            // The handles declared above are assigned inside the try so that each catch can close
            // whatever was opened before the failure.
            conn = openConnection(url);

            // Connect and read each time out after 10 seconds; a timeout surfaces as an
            // IOException and ends in the 40216 failure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (httpMethod == 2) {
                conn.setDoOutput(true);
                // The length is the byte count of the query in the platform default charset, e.g.
                // 11 for "a=1&b=x%20y". The connection expects exactly that many bytes to be
                // written.
                conn.setFixedLengthStreamingMode(queryString.getBytes().length);
                String postMethodName = XorDecoder.decode(new byte[]{}, 129);
                conn.setRequestMethod(postMethodName);
                os = conn.getOutputStream();
                bos = new BufferedOutputStream(os);
                // The body bytes are produced with the request's own params encoding.
                bos.write(queryString.getBytes(request.getParamsEncoding()));
                bos.flush();
                // Each stream is set to null right after closing, so the catch blocks do not close
                // it a second time.
                bos.close();
                bos = null;
                os.close();
                os = null;
            } else if (httpMethod == 1) {
                // 1 表示 GET 请求
                String getMethodName = XorDecoder.decode(new byte[]{}, 239);
                conn.setRequestMethod(getMethodName);
            }

            // Reading the header fields sends the request and waits for the response, so the body
            // must already be written and closed at this point. The headers are turned into a
            // String-to-String map by HttpUtils.toSingleValueMap for Response2.
            Map<String, String> headerMap = HttpUtils.toSingleValueMap(conn.getHeaderFields());
            LogUtil2.d(Base64Decryptor.decryptString(new byte[]{}, 5), Base64Decryptor.decryptString(new byte[]{}, 82) + conn.getResponseCode());
            Object obj = null;
            // Only 200 counts as success; other 2xx statuses such as 204 fall through to the 40216
            // failure after the try.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                 // 只处理 HTTP 200 响应

                 // 获取输入流，用于读取服务器返回的数据
                stream = conn.getInputStream();

                 // 构建响应对象并解析返回数据
                result = new Response2(stream, headerMap);

                 // 调用 request.parseResponse 解析响应数据
                obj = request.parseResponse(result);

                 // 如果解析结果不为 null，执行回调
                if (obj != null) {
                    // deliver runs inside the try, so an Exception thrown by it or by
                    // parseResponse is caught below and turned into the 40216 failure instead of
                    // returning obj.
                    request.deliver(obj);

                }
                if (stream != null) {
                    try {
                        stream.close(); // 关闭输入流
                    } catch (Exception e) {
                        String msg = XorDecoder.decode(new byte[]{}, 43) + e;
                        LogUtil2.e(XorDecoder.decode(new byte[]{}, 213), msg);
                    }
                }
                conn.disconnect(); // 断开连接
                // A null parse result is still returned as a success, just without the deliver
                // callback.
                return obj;
                 // 如果服务器返回其他状态
            } else {
                String logMsg = Base64Decryptor.decryptString(new byte[]{}, 103);
                String errorMsg = Base64Decryptor.decryptString(new byte[]{}, 205) + false;
                LogUtil2.d(logMsg, errorMsg);
            }
        } catch (EOFException e) {
            String logMsg = XorDecoder.decode(new byte[]{}, 243);
            String errorMsg = Base64Decryptor.decryptString(new byte[]{}, 142);
            LogUtil2.e(logMsg, errorMsg, e);
            // The three Exception handlers differ only in their log messages. Each closes the
            // output and input streams and then falls through to the disconnect and the 40216
            // failure after the try.
            if (bos != null) {
                try {
                    bos.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = XorDecoder.decode(new byte[]{}, 67) + ex;
                    LogUtil2.e(Base64Decryptor.decryptString(new byte[]{}, 90), msg);
                }
            }
            if (os != null) {
                try {
                    os.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = XorDecoder.decode(new byte[]{}, 95) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 253), msg);
                }
            }
            if (stream != null) {
                try {
                    stream.close(); // 关闭输入流
                } catch (Exception ex) {
                    String msg = XorDecoder.decode(new byte[]{}, 226) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 41), msg);
                }
            }
        } catch (IOException e) {
            String logMsg = Base64Decryptor.decryptString(new byte[]{}, 89);
            String errorMsg = Base64Decryptor.decryptString(new byte[]{}, 220);
            LogUtil2.e(logMsg, errorMsg, e);
            if (bos != null) {
                try {
                    bos.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 127) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 86), msg);
                }
            }
            if (os != null) {
                try {
                    os.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = XorDecoder.decode(new byte[]{}, 29) + ex;
                    LogUtil2.e(Base64Decryptor.decryptString(new byte[]{}, 106), msg);
                }
            }
            if (stream != null) {
                try {
                    stream.close(); // 关闭输入流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 172) + ex;
                    LogUtil2.e(Base64Decryptor.decryptString(new byte[]{}, 21), msg);
                }
            }
        } catch (Exception e) {
            String logMsg = Base64Decryptor.decryptString(new byte[]{}, 8);
            String errorMsg = Base64Decryptor.decryptString(new byte[]{}, 1);
            LogUtil2.e(logMsg, errorMsg, e);
            if (bos != null) {
                try {
                    bos.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 180) + ex;
                    LogUtil2.e(Base64Decryptor.decryptString(new byte[]{}, 65), msg);
                }
            }
            if (os != null) {
                try {
                    os.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 118) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 54), msg);
                }
            }
            if (stream != null) {
                try {
                    stream.close(); // 关闭输入流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 111) + ex;
                    LogUtil2.e(Base64Decryptor.decryptString(new byte[]{}, 167), msg);
                }
            }
        } catch (Throwable e) {
             // 其他错误：释放资源后原样抛出
            if (bos != null) {
                // Throwables that are not Exceptions release the streams and connection here and
                // are rethrown. They skip the 40216 failure and are not retried by
                // requestWithRetry.
                try {
                    bos.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = XorDecoder.decode(new byte[]{}, 143) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 248), msg);
                }
            }
            if (os != null) {
                try {
                    os.close(); // 关闭输出流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 199) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 227), msg);
                }
            }
            if (stream != null) {
                try {
                    stream.close(); // 关闭输入流
                } catch (Exception ex) {
                    String msg = Base64Decryptor.decryptString(new byte[]{}, 144) + ex;
                    LogUtil2.e(XorDecoder.decode(new byte[]{}, 190), msg);
                }
            }
            if (conn != null) {
                conn.disconnect(); // 断开连接
            }
            throw e;
        }
        // Reached after a non-200 status or after any of the Exception handlers above.
        if (conn != null) {
            conn.disconnect(); // 断开连接
        }
         // 请求失败或响应码非 200 时抛出 RequestException
        String errorMessage = Base64Decryptor.decryptString(new byte[]{}, 253);
        throw new RequestException(40216, errorMessage);
    }

    /**
     * 打开 HTTP/HTTPS 连接，并对 HTTPS 连接做额外配置。
     *
     * @param url 请求地址
     * @return 构建好的 HttpURLConnection 对象
     * @throws IOException 连接异常
     */

    private HttpURLConnection openConnection(String url) throws IOException {
        // A malformed url throws MalformedURLException, an IOException, which execute's handler
        // turns into the 40216 failure.
        URL connUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) connUrl.openConnection();
        // Plain http connections are returned unchanged; only HTTPS connections go through
        // HttpUtils.setTlsSocketFactory.
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.setTlsSocketFactory((HttpsURLConnection) connection);
             // 对 HTTPS 连接设置 TLS 套接字工厂
        }
        return connection;
    }
}
