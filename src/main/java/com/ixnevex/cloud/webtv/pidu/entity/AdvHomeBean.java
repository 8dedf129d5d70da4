/*
 * One ad entry; NewsFragment shows each title as a line above the list.
 */
package com.ixnevex.cloud.webtv.pidu.entity;

public class AdvHomeBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
