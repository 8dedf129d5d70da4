/*
 * Sits between the fragment's view and NewsFragmentModel. The get methods forward user requests to
 * the model, and the set methods, called back by the model, decide which view state to show. It
 * builds its own model and passes itself in, so each presenter owns exactly one model wired back
 * to it.
 */
package com.ixnevex.cloud.webtv.pidu.news.information.fragment;

import com.ixnevex.cloud.webtv.pidu.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.pidu.entity.NewsBean;

import java.util.List;

public class NewsFragmentPresenter implements NewsFragmentContract.Presenter {
     private final NewsFragmentContract.View view;
    private final NewsFragmentModel model;

    NewsFragmentPresenter(NewsFragmentContract.View view) {
        this.view = view;
        // Passing this lets the model's callbacks land on this presenter.
        this.model = new NewsFragmentModel(this);
    }


    @Override
    public void setNewsData(List<NewsBean> newsList) {
        view.setNewsData(newsList);
    }

    @Override
    public void getNewsData(String newsId, String secId) {
        // Only the first load shows the loading view, while refresh and load-more start without
        // it.
        view.showPre();
        model.getNewsData(newsId, secId);
    }

    @Override
    public void setError(int status) {

            // The model sends 0 for an empty or rejected result and 1 for a failed request.
            if (status==0){
                view.showEmptyView();
            }else {
                view.showErrorView();
            }


    }

    @Override
    public void getRefreshData(String newsId, String secId) {
        model.getRefreshNews(newsId, secId);

    }

    @Override
    public void setRefreshData(List<NewsBean> newsList) {
        // A refresh that brings back nothing replaces the screen with the empty view instead of
        // keeping old items.
        if (newsList==null||newsList.size()==0){
            view.showEmptyView();
        }else {
            view.setNewsData(newsList);
        }
    }




    @Override
    public void getMoreData(String newsId, String secId) {

        model.getMoreNews(newsId, secId);
    }

    @Override
    public void setMoreData(List<NewsBean> newsList) {
        // An empty page shows a message and leaves the existing list in place.
        if (newsList==null||newsList.size()==0){
            view.showMessage("没有更多了");
        }else {
            view.setMoreData(newsList);
        }
    }

    /**
     * Does nothing, so loading starts only when the view calls a get method.
     */
    @Override
    public void start() {

    }

    @Override
    public void showMessage(String msg) {
            view.showMessage(msg);
    }

    @Override
    public void setHead(int headNum) {
            // headNum is 0 after any request or parse failure.
            view.showHead(headNum);
    }

    @Override
    public void getHeadData(String catalogId) {

            model.getHeadData(catalogId);
    }

    @Override
    public void setAdvError() {
            view.setAdvError();
    }

    @Override
    public void setAdvSuccess(List<AdvHomeBean> beanList) {
            view.setAdvSuccess(beanList);
    }

    @Override
    public void getAdvData(String catalogId) {
            model.getAdvData(catalogId);
    }
}
