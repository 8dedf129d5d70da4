/*
 * Contract between the news screen's parts. The View only displays; NewsFragment fills that role.
 * The Presenter takes requests (the get* methods) and results (the set* methods, setError,
 * setHead, showMessage) that mirror the View's methods. The Model's fetches take the same ids: an
 * article id or "0", and a section's inner code or catalog id.
 */
package com.ixnevex.cloud.webtv.pidu.news.information.fragment;

import com.ixnevex.cloud.webtv.pidu.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.pidu.entity.NewsBean;

import java.util.List;

public interface NewsFragmentContract {
    interface View {
        void setNewsData(List<NewsBean> newsList);
        void showPre();
        void showEmptyView();
        void showErrorView();
        void showMessage(String msg);
        void setMoreData(List<NewsBean> newsList);
        /**
         * headNum is how many of the first articles the carousel takes.
         */
        void showHead(int headNum);
        void setAdvError();
        void setAdvSuccess(List<AdvHomeBean> beanList);
    }

    interface Presenter {
        void setNewsData(List<NewsBean> newsList);
        /**
         * newsId is the last article already held, or "0" to start; secId is the section's inner
         * code.
         */
        void getNewsData(String newsId, String secId);
        void setError(int status);
        void getRefreshData(String newsId, String secId);
        void setRefreshData(List<NewsBean> newsList);
        void getMoreData(String newsId, String secId);
        void setMoreData(List<NewsBean> newsList);
        void start();
        void showMessage(String msg);
        void setHead(int headNum);
        void getHeadData(String catalogId);
        void setAdvError();
        void setAdvSuccess(List<AdvHomeBean> beanList);
        void getAdvData(String catalogId);
    }

    interface Model {
        void getNewsData(String newsId, String sectionId);
        void getMoreNews(String newsId, String sectionId);
        void getRefreshNews(String newsId, String sectionId);
        void getHeadData(String catalogId);
        void getAdvData(String catalogId);
    }
}
