/*
 * Covers the promotions list reached two ways. From the drawer, rows carry their text and loaded
 * pictures. From a launch intent with section extras, one promotion is preselected. The @Before
 * method starts the CMS server for both tests, and both read the list through the same waiting
 * helper.
 */
package garbedor.golfapp.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import garbedor.golfapp.Constant;
import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @Before
    public void startCms() {
        TestSupport.startCms();
    }

    /**
     * The list view and its adapter only appear after the data is fetched, so both are awaited
     * before the list is returned.
     */
    private static ListView promotions(MainActivity activity) {
        TestSupport.waitFor(() -> activity.findViewById(R.id.promo_listView) != null && ((ListView) activity.findViewById(R.id.promo_listView)).getAdapter() != null);
        return activity.findViewById(R.id.promo_listView);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.promo_title)).getText().toString();
    }

    @Test
    public void thePromotionsShowWithTheirPictures() {
        MainActivity activity = TestSupport.startMain(null);
        TestSupport.openItem(activity, R.id.menu_promos);
        ListView list = promotions(activity);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Green fee -20%", title(row));
        assertEquals("20% off every green fee on weekdays before noon.", ((TextView) row.findViewById(R.id.promo_description)).getText().toString());
        // The row is built once by getView and kept. The test waits on that same row's two images,
        // which fill in after asynchronous loads.
        TestSupport.waitFor(() -> ((ImageView) row.findViewById(R.id.promo_image)).getDrawable() != null
                && ((ImageView) row.findViewById(R.id.promo_category_icon)).getDrawable() != null);
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("event Promotions")));
    }

    @Test
    public void aPromotionPushPicksOutTheNamedPromotion() {
        // SECTION points the launch at the promotions screen and SUB_SECTION names one promotion,
        // which the list is expected to mark as checked.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Constant.SECTION, "promotion").putExtra(Constant.SUB_SECTION, "2");
        ListView list = promotions(TestSupport.startMain(push));
        // The checked position is 1, the second row. Its title is then read through the adapter to
        // confirm which promotion was chosen.
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals("Pro shop sale", title(list.getAdapter().getView(list.getCheckedItemPosition(), null, list)));
    }
}
