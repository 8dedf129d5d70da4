/*
 * Starts the app on a single screen: the configured section's NewsFragment, placed in the window's
 * content view.
 */
package com.ixnevex.cloud.webtv.pidu;

import android.app.Activity;
import android.os.Bundle;

import com.ixnevex.cloud.webtv.pidu.config.MyConfig;
import com.ixnevex.cloud.webtv.pidu.news.information.fragment.NewsFragment;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, NewsFragment.newInstance(MyConfig.CATALOG_ID, MyConfig.INNER_CODE))
                    .commit();
        }
    }
}
