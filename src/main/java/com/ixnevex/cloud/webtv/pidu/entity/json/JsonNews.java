/*
 * Body of the news answer: status code, message and article list; the tests send code 200 with
 * data, or 404 with only a message.
 */
package com.ixnevex.cloud.webtv.pidu.entity.json;

import com.ixnevex.cloud.webtv.pidu.entity.NewsBean;

import java.util.List;

public class JsonNews {
    private int code;
    private String message;
    private List<NewsBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<NewsBean> getData() {
        return data;
    }
}
