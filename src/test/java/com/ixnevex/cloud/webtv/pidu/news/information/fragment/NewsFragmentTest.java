/*
 * Drives the real MainActivity under Robolectric against a MockWebServer that answers by matching
 * request lines, then compares a text rendering of the screen. setUp routes HTTP through that
 * server as a proxy, so the app's fixed host still reaches it. open() builds the activity, idle()
 * lets network threads finish and runs their posted callbacks, shown() flattens the visible views
 * into text, and expect() polls until that text settles. A test may change answers midway, because
 * the dispatcher reads the map on every request.
 */
package com.ixnevex.cloud.webtv.pidu.news.information.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.pidu.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * The first-page request for the configured inner code, matched as a substring of the request
     * line.
     */
    private static final String HOME = "homeNews?siteId=165&InnerCode=002001&ID=0&tagName=";
    @Rule
    public final MockWebServer server = new MockWebServer();
    // The first key in a request line picks its answer (' read as "); with none, it fails.
    private final Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Static so that Launch can call open, idle and shown; each open() replaces it.
     */
    private static NewsFragment screen;

    @Before
    public void setUp() {
        // Every test starts with three articles, ids 1 to 3 and titles a to c; individual tests
        // add to this map or clear it.
        answers.put(HOME, "{'code':200,'data':[{'id':'1','title':'a'},{'id':'2','title':'b'},{'id':'3','title':'c'}]}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getRequestLine().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue().replace('\'', '"'));
                    }
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        // Java's default ProxySelector, which OkHttp consults, reads these properties, so plain
        // HTTP goes to the mock server with the full URL in its request line.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    static void open() {
        // MainActivity adds the fragment under android.R.id.content, so that id finds it.
        screen = (NewsFragment) Robolectric.setupActivity(MainActivity.class).getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void idle() throws InterruptedException {
        // The sleep gives OkHttp's background threads time to answer; idle then runs the callbacks
        // they posted to the main looper.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Carousel titles, |ads| and list titles, or the empty or error text; then the last toast.
    static String shown() {
        // isShown is true only when the view and all its parents are visible, so only the
        // ViewAnimator's current child counts.
        String shown = screen.text.isShown() ? screen.text.getText() + "" : "";
        for (int i = 0; screen.head.isShown() && i < screen.head.getChildCount(); i++) {
            shown += ((TextView) screen.head.getChildAt(i)).getText() + "\n";
        }
        // The list part starts with |, and the ad text gets its own closing |: ads x and y above
        // a, b, c give "|x\ny\n|a\nb\nc\n".
        shown += screen.list.isShown() ? "|" + (screen.adv.isShown() ? screen.adv.getText() + "|" : "") : "";
        for (int i = 0; screen.list.isShown() && i < screen.adapter.getCount(); i++) {
            shown += screen.adapter.getItem(i) + "\n";
        }
        return shown + (ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast());
    }

    // Idles until the screen shows what is expected, and a little longer for the other answers.
    private static void expect(String expected) throws InterruptedException {
        // Stops after 200 rounds (about 4 s of sleeps) or once the expected text has matched after
        // 10 rounds, which need not be in a row, then asserts.
        for (int i = 0, after = 0; i < 200 && after < 10; i++, after += expected.equals(shown()) ? 1 : 0) {
            idle();
        }
        assertEquals(expected, shown());
    }

    @Test
    public void firstLoadShowsTheList() throws Exception {
        open();
        expect("|a\nb\nc\n");
    }

    @Test
    public void firstLoadShowsTheErrorOrEmptyView() throws Exception {
        // With no answers every request gets a 500, so the first page fails and the error text
        // shows.
        answers.clear();
        open();
        expect("加载失败");
        // This body still arrives with HTTP 200, so it parses; code 404 is expected to give the
        // empty text.
        answers.put("homeNews", "{'code':404,'message':'none'}");
        open();
        expect("暂无数据");
    }

    @Test
    public void refreshReplacesTheList() throws Exception {
        open();
        expect("|a\nb\nc\n");
        answers.put(HOME, "{'code':200,'data':[{'id':'9','title':'z'}]}");
        // Menu item 0 is the single refresh item, which calls getRefreshData with "0".
        shadowOf(screen.getActivity()).clickMenuItem(0);
        expect("|z\n");
    }

    @Test
    public void loadMoreAppendsOrSaysWhy() throws Exception {
        // The footer asks with the last id, 3, which the request is expected to carry as ID=3.
        answers.put("ID=3", "{'code':200,'data':[{'id':'4','title':'d'}]}");
        open();
        expect("|a\nb\nc\n");
        screen.footer.performClick();
        expect("|a\nb\nc\nd\n");
        // An empty page keeps the list and is expected to end in the toast "没有更多了".
        answers.put("ID=4", "{'code':200,'data':[]}");
        screen.footer.performClick();
        expect("|a\nb\nc\nd\n没有更多了");
        // Cleared answers make the next request fail with a 500, which is expected to toast "加载错误"
        // and keep the list.
        answers.clear();
        screen.footer.performClick();
        expect("|a\nb\nc\nd\n加载错误");
    }

    @Test
    public void topArticlesFlipInTheCarousel() throws Exception {
        // The carousel count comes as text in returnMeg; '2' moves a and b into the carousel.
        answers.put("queryTopArticle", "{'returnMeg':'2'}");
        open();
        expect("a\nb\n|c\n");
    }

    @Test
    public void adTitlesShowAboveTheList() throws Exception {
        answers.put("getListAdv", "{'code':200,'data':[{'title':'x'},{'title':'y'}]}");
        open();
        expect("|x\ny\n|a\nb\nc\n");
    }

    @Test
    public void badTopCountOrEmptyAdsShowNeither() throws Exception {
        // A non-numeric count and an empty ad list both leave the carousel and the ad row hidden.
        answers.put("queryTopArticle", "{'returnMeg':'two'}");
        answers.put("getListAdv", "{'code':200,'data':[]}");
        open();
        expect("|a\nb\nc\n");
    }
}
