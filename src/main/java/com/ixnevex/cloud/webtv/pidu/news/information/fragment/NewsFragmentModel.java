/*
 * Loads the news list, a top-carousel count and list adverts over HTTP GET with OkHttpUtils, and
 * reports every outcome to the presenter passed in at construction. The two custom callback
 * classes parse the response body with Gson in parseNetworkResponse and turn any non-200 code into
 * null, so onResponse gets either usable data or null. The three list requests send the same query
 * and differ only in how they report results. The first load itself separates an empty result
 * (setError(0)) from a failed request (setError(1)). Load-more and refresh pass the raw list on,
 * and the presenter does the empty check.
 */
package com.ixnevex.cloud.webtv.pidu.news.information.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.pidu.config.MyConfig;
import com.ixnevex.cloud.webtv.pidu.entity.NewsBean;
import com.ixnevex.cloud.webtv.pidu.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.pidu.entity.json.JsonNews;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragmentModel implements NewsFragmentContract.Model {
    /**
     * Set once in the constructor and used as the sole receiver of every request's result.
     */
    private final NewsFragmentPresenter presenter;

    NewsFragmentModel(NewsFragmentPresenter pre) {
        presenter = pre;
    }


    @Override
    public void getNewsData(String newsId, String sectionId) {
        // newsId and sectionId go into ID and InnerCode. The other query fields are fixed, so two
        // calls with the same arguments send identical requests.
        OkHttpUtils.get()
                .addParams("siteId", "165")
                .addParams("InnerCode", sectionId)
                .addParams("ID", newsId)
                .addParams("tagName", MyConfig.SITE_NAME)
                .url("http://conf.app.example/App_Config/app/homeNews")
                .build()
                .execute(new NewsListCalback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Status 1 means the request failed, and the presenter shows the error
                        // view rather than the empty view.
                        presenter.setError(1);
                    }

                    @Override
                    public void onResponse(List<NewsBean> response, int id) {
                        // Null comes from NewsListCalback when the server code is not 200, so a
                        // rejected request and an empty list both end as setError(0).
                        if (response == null || response.size() == 0){
                            presenter.setError(0);
                        }else {
                            presenter.setNewsData(response);
                        }

                    }
                });


    }

    @Override
    public void getMoreNews(String newsId, String sectionId) {

        OkHttpUtils.get()
                .addParams("siteId", String.valueOf(165))
                .addParams("InnerCode", sectionId)
                .addParams("ID", newsId)
                .addParams("tagName", MyConfig.SITE_NAME)
                .url("http://conf.app.example/App_Config/app/homeNews")
                .build()
                .execute(new NewsListCalback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more only shows a message, so the list already on screen
                        // is left untouched.
                        presenter.showMessage("加载错误");
                    }

                    @Override
                    public void onResponse(List<NewsBean> response, int id) {
                        // Null or empty lists pass straight through, and the presenter turns them
                        // into a no-more-items message.
                        presenter.setMoreData(response);
                    }
                });

    }

    @Override
    public void getRefreshNews(String newsId, String sectionId) {
        OkHttpUtils.get()
                .addParams("siteId", String.valueOf(165))
                .addParams("InnerCode", sectionId)
                .addParams("ID", newsId)
                .addParams("tagName", MyConfig.SITE_NAME)
                .url("http://conf.app.example/App_Config/app/homeNews")
                .build()
                .execute(new NewsListCalback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        presenter.showMessage("加载错误");
                    }

                    @Override
                    public void onResponse(List<NewsBean> response, int id) {
                        // The presenter shows the empty view when this list is null or empty.
                        presenter.setRefreshData(response);
                    }
                });
    }

    @Override
    public void getHeadData(String catalogId) {

        // This request goes to MyConfig.HttpCodeUrl with method queryTopArticle, and its answer is
        // a number, not articles.
        OkHttpUtils
                .get()
                .url(MyConfig.HttpCodeUrl)//接口地址
                .addParams("method", "queryTopArticle")
                .addParams("siteId", "165")
                .addParams("catalogID", catalogId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("@@@顶部轮播数出错", null == e.getMessage() ? "null" : e.getMessage());
                        presenter.setHead(0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@@顶部轮播数", response);

                        try {
                            JSONObject json = new JSONObject(response);
                            // The count arrives as a string, e.g. {"returnMeg":"3"} gives
                            // setHead(3). A missing or non-numeric value throws
                            // NumberFormatException and is caught below.
                            int num = Integer.valueOf(json.optString("returnMeg"));
                            presenter.setHead(num);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            // Any body that cannot be read as a number reports 0, the same value
                            // the network-error path sends.
                            presenter.setHead(0);
                        }

                    }
                });

    }

    @Override
    public void getAdvData(String catalogId) {

        OkHttpUtils
                .get()
                .url("http://conf.app.example/App_Config/adv/getListAdv")//广告栏地址
                .addParams("siteId", "165")
                .addParams("catalogId", catalogId)
                .build()
                .execute(new AdvCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@列表广告出错信息", null == e.getMessage() ? "null" : e.getMessage());
                        presenter.setAdvError();
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        // Null means AdvCallBack saw a non-200 code. An empty data list is also
                        // reported as an error, so setAdvSuccess only ever gets adverts.
                        if (response == null) {
                            presenter.setAdvError();
                        } else {

                            if (response.getData().size() == 0) {
                                presenter.setAdvError();
                            } else {
                                presenter.setAdvSuccess(response.getData());
                            }
                        }
                    }
                });

    }


    //解析新闻列表专用的回调类
    abstract class NewsListCalback extends Callback<List<NewsBean>> {
        /**
         * Runs before onResponse and supplies its argument. It returns the news list only when the
         * envelope code is 200, and otherwise logs the server message and returns null.
         */
        @Override
        public List<NewsBean> parseNetworkResponse(Response response, int id) throws Exception {

            Gson gson = new Gson();
            String resp = response.body().string();
            JsonNews news = gson.fromJson(resp, JsonNews.class);
            if (news.getCode() == 200) {
                return news.getData();
            } else {
                Log.e("failuer", news.getMessage());
                return null;
            }
        }


    }


    /**
     * Keeps the whole JsonHomeAdv envelope so onResponse can read getData itself.
     */
    abstract class AdvCallBack extends Callback<JsonHomeAdv> {
        @Override
        public JsonHomeAdv parseNetworkResponse(Response response, int id) throws Exception {
            String resp = response.body().string();
            Log.i("@@资讯列表广告", resp);
            JsonHomeAdv bean = new Gson().fromJson(resp, JsonHomeAdv.class);
            // A non-200 code is turned into null, so onResponse needs a single null check to
            // detect rejection.
            if (bean.getCode() != 200) {
                bean = null;
            }
            return bean;
        }
    }

}
