/*
 * Builds its whole view in code: a ViewAnimator switching between a list, a progress bar and a
 * status text, where the list is headed by a flipping carousel and an ad text and ends in a
 * load-more footer. onCreateView makes the presenter and asks it for the first page, the carousel
 * count and the ads. The presenter answers through the View contract methods, which redraw from
 * the news field. Because headNum and news are kept apart and each redraw uses both, the final
 * screen is the same whichever answer arrives first.
 */
package com.ixnevex.cloud.webtv.pidu.news.information.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.ixnevex.cloud.webtv.pidu.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.pidu.entity.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One section's news: a carousel of its top articles and its ads above the list of the rest.
 */
public class NewsFragment extends Fragment implements NewsFragmentContract.View {
    private final List<NewsBean> news = new ArrayList<>();
    /**
     * Stays zero until showHead is called, so until then every article sits in the list.
     */
    private int headNum;
    private String innerCode;
    private NewsFragmentPresenter presenter;
    // Shows the list, the loading view or the empty or error text.
    private ViewAnimator root;
    /**
     * These fields are package-private so NewsFragmentTest can read what is on screen.
     */
    ArrayAdapter<String> adapter;
    ListView list;
    ViewFlipper head;
    TextView adv, footer, text;

    public static NewsFragment newInstance(String catalogId, String innerCode) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("catalogId", catalogId);
        args.putString("innerCode", innerCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        setHasOptionsMenu(true);
        // Arguments exist only when the fragment is made through newInstance, so that is how it
        // must be created.
        innerCode = getArguments().getString("innerCode");
        String catalogId = getArguments().getString("catalogId");
        head = new ViewFlipper(context);
        head.setAutoStart(true);
        adv = new TextView(context);
        // Ads stay hidden until setAdvSuccess, so a failed or missing ad answer leaves no empty
        // row.
        setAdvError();
        footer = new TextView(context);
        footer.setText("加载更多");
        // Passes the id of the last loaded article: with ids 1 to 3 loaded it sends 3. With no
        // articles, news.get(-1) throws IndexOutOfBoundsException.
        footer.setOnClickListener(v -> presenter.getMoreData(news.get(news.size() - 1).getId(), innerCode));
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list = new ListView(context);
        // Headers and the footer go in before setAdapter, which older Android versions require.
        list.addHeaderView(head);
        list.addHeaderView(adv);
        list.addFooterView(footer);
        list.setAdapter(adapter);
        text = new TextView(context);
        root = new ViewAnimator(context);
        // The order in which children are added fixes the indexes used by setDisplayedChild: 0 is
        // the list, 1 the progress bar, 2 the status text.
        root.addView(list);
        root.addView(new ProgressBar(context));
        root.addView(text);
        presenter = new NewsFragmentPresenter(this);
        // "0" asks for the first page; the tests see it in the request as ID=0, next to the inner
        // code.
        presenter.getNewsData("0", innerCode);
        presenter.getHeadData(catalogId);
        presenter.getAdvData(catalogId);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add("刷新");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item refreshes, since the menu holds only one.
        presenter.getRefreshData("0", innerCode);
        return true;
    }

    // The first headNum articles flip in the carousel, the rest stand in the list.
    private void showNews() {
        // Both the carousel and the adapter are rebuilt from scratch, so repeated calls never
        // duplicate entries. For example, headNum 2 with a, b, c puts a and b in the carousel and
        // c in the list.
        head.removeAllViews();
        adapter.clear();
        for (int i = 0; i < news.size(); i++) {
            if (i < headNum) {
                TextView title = new TextView(getActivity());
                title.setText(news.get(i).getTitle());
                head.addView(title);
            } else {
                adapter.add(news.get(i).getTitle());
            }
        }
        // Hiding an empty carousel keeps it from taking up a header row.
        head.setVisibility(head.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNewsData(List<NewsBean> newsList) {
        // Clears before appending, so a first load and a refresh both start over.
        news.clear();
        setMoreData(newsList);
        // Leaves the progress bar and shows the list.
        root.setDisplayedChild(0);
    }

    @Override
    public void setMoreData(List<NewsBean> newsList) {
        news.addAll(newsList);
        showNews();
    }

    @Override
    public void showHead(int headNum) {
        this.headNum = headNum;
        // Redraws the articles already loaded, so the count applies whether it arrives before or
        // after them.
        showNews();
    }

    @Override
    public void showPre() {
        root.setDisplayedChild(1);
    }

    @Override
    public void showEmptyView() {
        text.setText("暂无数据");
        root.setDisplayedChild(2);
    }

    @Override
    public void showErrorView() {
        text.setText("加载失败");
        root.setDisplayedChild(2);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAdvSuccess(List<AdvHomeBean> beanList) {
        // Clears first so a later answer does not add onto old titles; ads x and y give the text
        // "x\ny\n".
        adv.setText("");
        for (AdvHomeBean bean : beanList) {
            adv.append(bean.getTitle() + "\n");
        }
        adv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdvError() {
        adv.setVisibility(View.GONE);
    }
}
