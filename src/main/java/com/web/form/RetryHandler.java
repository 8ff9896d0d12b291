package com.web.form;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * <p>
 * 自定义的重试处理类，继承自<code>HttpRequestRetryHandler</code>，实现其定义的接口。
 * </p>
 * <p>
 * 对以下有可能出现异常的情况，以重试的方式提高用户体验。<br/>
 * <ul>
 * <li>网站的异常</li>
 * <li>网络质量原因</li>
 * </ul>
 * </p>
 *
 */
class RetryHandler implements HttpRequestRetryHandler {

    private final int maxRetries;// 最大重试次数
    private static HashSet retryExceptions = new HashSet();// 可重连异常
    private static HashSet nonRetryExceptions = new HashSet();// 不可重连异常

    static {
        // Retry if the server dropped connection on us
        retryExceptions.add(NoHttpResponseException.class);
        // retry on dns error, could be a temporary failure to talk to a DNS
        // server.
        retryExceptions.add(UnknownHostException.class);
        // retry on socket errors
        retryExceptions.add(SocketException.class);

        // never retry timeouts
        nonRetryExceptions.add(InterruptedIOException.class);
        // never retry SSL handshake failures
        nonRetryExceptions.add(SSLException.class);
    }

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * 评估是否重连标记。
     *
     * @param hashset   异常类型集合
     * @param throwable 待检查的异常
     * @return 异常属于集合中任一类型时返回true
     */
    protected boolean matchesAny(HashSet hashset, Throwable throwable) {
        Iterator iterator = hashset.iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            java.lang.Class exceptionClass = (java.lang.Class) iterator.next();
            if (exceptionClass.isInstance(throwable)) {
                return true;
            }
        } while (true);
    }

    /**
     * 实现HttpRequestRetryHandler接口，定义多种情况下不能进行重试请求，不进行重连，否则默认重新发出请求
     *
     * @param ioexception
     * @param executionCount
     * @param httpcontext
     * @return 是否重连
     */
    @Override
    public boolean retryRequest(IOException ioexception, int executionCount,
                                HttpContext httpcontext) {
        Boolean httpflag = (Boolean) httpcontext
                .getAttribute(ExecutionContext.HTTP_REQ_SENT);
        boolean sent = httpflag != null && httpflag.booleanValue();
        boolean flag = true;
        if (executionCount > maxRetries) {// 判断是否超过最大重试次数了
            flag = false;
        } else {
            if (matchesAny(RetryHandler.nonRetryExceptions, ioexception)) {
                // 判断是否在不可重试的异常类型中
                flag = false;
            } else if (matchesAny(RetryHandler.retryExceptions, ioexception)) {
                // 判断是否在可重试异常类型中
                flag = true;
            } else if (!sent) {// http请求没有成功发出就可以重连
                flag = true;
            } else {
                flag = true;
            }
        }
        if (flag) {// 符合重连条件
            HttpUriRequest httpurirequest = (HttpUriRequest) httpcontext
                    .getAttribute("http.request");
            // 请求方法如果不是POST请求则尝试重试
            flag = !httpurirequest.getMethod().equals("POST");
        }//如果是POST请求则不重连，防止数据重复。
        if (flag) {//进行重连
            SystemClock.sleep(1500L);//等待1.5秒
        } else {//不进行重连
            ioexception.printStackTrace();//打印异常
        }
        return flag;
    }

}
