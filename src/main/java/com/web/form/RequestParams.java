/*
 * Collects request parameters in three concurrent maps (single values, files and multi-valued
 * lists) and turns them into an HTTP entity, a UTF-8 query string or a readable string. toEntity
 * builds a multipart body when any file is present and a URL-encoded form otherwise. Both
 * encodings walk params first, then multiParams. put and putList write only to multiParams.
 */
package com.web.form;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * 主要用來封裝post的參數，包括POST請求API所需參數表、FORM請求所需FORM表單參數、
 * 上傳文件表單參數等。<strong>注意，URL編碼時使用UTF-8。</strong>
 * </p>
 */
public class RequestParams {

    /**
     * Charset for both the form entity and the query string.
     */
    private static String charset = "UTF-8";
    // URL附加參数
    protected ConcurrentHashMap params;
    // 上传文件參数
    protected ConcurrentHashMap files;
    // 多值參数
    protected ConcurrentHashMap multiParams;

    public RequestParams() {
        initMaps();
    }

    /**
     * <p>
     * 初始化參数集
     * </p>
     */
    private void initMaps() {
        // ConcurrentHashMap rejects null keys and values, which is why put and putList check for
        // null; iteration order is unspecified.
        this.params = new ConcurrentHashMap();
        this.files = new ConcurrentHashMap();
        this.multiParams = new ConcurrentHashMap();
    }

    /**
     * <p>
     * 將參数表参数轉換為{@link HttpEntity}將轉以適用於HTTP POST，或HTTP FORM。
     * </p>
     *
     * @return 适应性的{@link HttpEntity}
     */
    public HttpEntity toEntity() {
        // A single file switches the whole body to multipart, plain fields included.
        if (this.files.isEmpty() == false) {
            MultipartFormEntity multipartEntity = new MultipartFormEntity();
            for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
                multipartEntity.addPart((String) entry.getKey(), (String) entry.getValue());
            }
            for (Map.Entry entry : (Set<Map.Entry>) this.multiParams.entrySet()) {
                for (String value : (ArrayList<String>) entry.getValue()) {
                    multipartEntity.addPart((String) entry.getKey(), value);
                }
            }
            // lastIndex is the position of the final map entry: with 3 files it is 2.
            int currentIndex = 0;
            int lastIndex = this.files.entrySet().size() - 1;
            for (Map.Entry entry : (Set<Map.Entry>) this.files.entrySet()) {
                FileEntry file = (FileEntry) entry.getValue();
                if (file.stream != null) {
                    // Entries with a null stream are skipped but still counted, so isLast follows
                    // map position, not the number of parts added.
                    boolean isLast = currentIndex == lastIndex;
                    if (file.contentType != null) {
                        multipartEntity.addPart((String) entry.getKey(), file.getFileName(), file.stream, file.contentType, isLast);
                    } else {
                        multipartEntity.addPart((String) entry.getKey(), file.getFileName(), file.stream, isLast);
                    }
                }
                currentIndex++;
            }
            return multipartEntity;
        } else {
            try {
                return new UrlEncodedFormEntity(this.toNameValuePairs(), charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Returns null only if UTF-8 is unsupported, which the Java platform rules out.
                return null;
            }
        }

    }

    /**
     * 將{@link String}參数加入多值參数表。
     *
     * @param key   參数名稱
     * @param value 參数值
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            // Repeated puts build a multi-valued parameter: put("a","1") then put("a","2") gives
            // a=1&a=2.
            ArrayList list = (ArrayList) this.multiParams.get(key);
            if (list == null) {
                list = new ArrayList();
                // The list is stored before the value is added; the map holds the same list, so
                // the add below is visible through it.
                this.putList(key, list);
            }
            list.add(value);
        }
    }

    /**
     * <p>
     * 将多值参数放入参数表，形式如"http://...?name=value1&name=value2&name=value3 &..."
     * 将數組加入參数表。
     * </p>
     *
     * @param key    參数名
     * @param values 参数值表
     */
    public void putList(String key, ArrayList values) {
        if (key != null && values != null) {
            // Replaces any existing list for the key and keeps the caller's list itself, so later
            // changes to it show up here.
            this.multiParams.put(key, values);
        }
    }

    /**
     * 队参数进行name/value封装
     */
    protected List toNameValuePairs() {
        // Each value of a multi-valued key becomes its own pair under the same name.
        List params = new LinkedList();
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            params.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.multiParams.entrySet()) {
            for (String value : (ArrayList<String>) entry.getValue()) {
                params.add(new BasicNameValuePair((String) entry.getKey(), value));
            }
        }
        return params;
    }

    /**
     * 对参数进行URL编码表
     */
    protected String toQueryString() {
        // Percent-encodes names and values as a form: values "x y" and "z" under key a give
        // "a=x+y&a=z".
        return URLEncodedUtils.format(this.toNameValuePairs(), charset);
    }

    @Override
    public String toString() {
        // The output is unencoded and meant for reading; file entries show the literal text FILE
        // instead of content.
        StringBuilder result = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append((String) entry.getKey());
            result.append("=");
            result.append((String) entry.getValue());
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.files.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append((String) entry.getKey());
            result.append("=");
            result.append("FILE");
        }
        // The outer check puts "&" between groups and the inner one between values of the same
        // key, giving a=1&a=2.
        for (Map.Entry entry : (Set<Map.Entry>) this.multiParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            ArrayList values = (ArrayList) entry.getValue();
            for (int i = 0; i < values.size(); i++) {
                if (i != 0) {
                    result.append("&");
                }
                result.append((String) entry.getKey());
                result.append("=");
                result.append((String) values.get(i));
            }
        }
        return result.toString();
    }

}
