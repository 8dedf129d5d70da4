/*
 * One article: its title is shown, and the last one's id asks for more.
 */
package com.ixnevex.cloud.webtv.pidu.entity;

public class NewsBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
