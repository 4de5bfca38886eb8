/*
 * Drives MainActivity's ad calls the way the page would, then checks how the banner container is
 * placed and which page functions are called back. Each test starts with permissions granted and
 * an empty script list, so calls() holds only what the ads report.
 */
package uni.UNI40CA5F1;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;

public class AdTest extends AppTest {

    private FrameLayout container;

    @Before
    public void startApp() throws Exception {
        startGranted();
        container = activity.findViewById(R.id.express_container);
        // Clearing drops the scripts run at start-up, such as the splash close call, so indexes
        // start at 0 for each test.
        calls().clear();
    }

    @Test
    public void bannerIsPlacedAsThePageAsksAndReportsClickAndClose() {
        // Margins and sizes arrive as strings. b is echoed back as the second argument of
        // closeBannerView.
        page().bannerView("{\"left\":\"10\",\"top\":\"20\",\"bottom\":\"30\",\"width\":\"300\",\"height\":\"150\",\"b\":\"2\"}");
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        assertEquals(asList(10, 20, 30), asList(lp.leftMargin, lp.topMargin, lp.bottomMargin));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        float density = app.getResources().getDisplayMetrics().density;
        // The height is in dp: 150 times density, truncated, so at density 1.5 it is 225 px.
        assertEquals((int) (150 * density), ad.getLayoutParams().height);

        ad.performClick();
        idle();
        // A click on the ad reports '1' and leaves the banner showing.
        assertEquals(asList("closeBannerView('banner','2','1')"), calls());
        // Child 1 of the ad view is its close control. Closing reports '0' and hides the
        // container.
        ad.getChildAt(1).performClick();
        idle();
        assertEquals("closeBannerView('banner','2','0')", calls().get(1));
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void emptyFieldsCountAsZeroAndNoJsonGivesAFullWidthBanner() {
        page().bannerView("{\"left\":\"\",\"top\":\"20\",\"bottom\":\"30\",\"width\":\"300\",\"height\":\"150\",\"b\":\"2\"}");
        idle();
        // An empty left is read as 0, and the rest of the layout still applies.
        assertEquals(0, ((RelativeLayout.LayoutParams) container.getLayoutParams()).leftMargin);

        // With no JSON the ad view is 300 dp high.
        page().bannerView("");
        idle();
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), container.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void closingTheBannerEmptiesTheContainerAndTellsThePage() {
        page().bannerView("{\"width\":\"300\",\"height\":\"150\"}");
        idle();
        page().closebannerView("7");
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // closebannerView echoes only its own argument, unlike the close that comes from the ad's
        // control.
        assertEquals(asList("closeBannerView('7')"), calls());
    }

    @Test
    public void rewardVideoReportsCompleteThenClose() {
        page().jiLiVideo("3");
        idle();
        // The completion call comes before the close call, each with its own code.
        assertEquals(asList("closejiliView('jilivideo','3','4')", "closejiliView('jilivideo','3','1')"), calls());
    }

    @Test
    public void fullScreenVideoReportsCompleteThenClose() {
        page().quanPingVideo("5");
        idle();
        assertEquals(asList("closequanpingView('quanpingvideo','5','1')", "closequanpingView('quanpingvideo','5','0')"), calls());
    }
}
