/*
 * Body of the ad answer: a status code and a list of AdvHomeBean, as in {'code':200,'data':[...]}.
 */
package com.ixnevex.cloud.webtv.pidu.entity.json;

import com.ixnevex.cloud.webtv.pidu.entity.AdvHomeBean;

import java.util.List;

public class JsonHomeAdv {
    private int code;
    private List<AdvHomeBean> data;

    public int getCode() {
        return code;
    }

    public List<AdvHomeBean> getData() {
        return data;
    }
}
