/*
 * Drives the food section on Robolectric. It opens the category list from MainActivity and clicks
 * one category. It then builds FoodCategoryDetailActivity from the intent the click started and
 * checks that screen's dishes. TestSupport.startCms runs first, so the counts and strings asserted
 * here are the ones that server serves.
 */
package garbedor.golfapp.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    @Test
    public void aFoodCategoryOpensItsMenu() {
        TestSupport.startCms();
        MainActivity activity = TestSupport.startMain(null);
        TestSupport.openItem(activity, R.id.menu_food);
        // The list is filled asynchronously, so both the view and its adapter are awaited; reading
        // the count while the adapter is still null would throw.
        TestSupport.waitFor(() -> activity.findViewById(R.id.food_category_listView) != null
                && ((ListView) activity.findViewById(R.id.food_category_listView)).getAdapter() != null);
        ListView categories = activity.findViewById(R.id.food_category_listView);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Mains", categories.getAdapter().getItem(1));

        // The click on position 1 should start one activity. getNextStartedActivity takes that
        // intent, and the detail screen is then built from it with whatever extras the click
        // added.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodCategoryDetailActivity.class.getName(), menu.getComponent().getClassName());
        FoodCategoryDetailActivity details = Robolectric.buildActivity(FoodCategoryDetailActivity.class, menu).setup().get();
        assertEquals("Mains", ((TextView) details.findViewById(R.id.menu_title)).getText().toString());
        ListView dishes = details.findViewById(R.id.food_menu_listView);
        assertEquals(2, dishes.getAdapter().getCount());
        // Row 1 is the second dish. Its price shows two decimals followed by the currency code.
        View dish = dishes.getAdapter().getView(1, null, dishes);
        assertEquals("Fish of the day", ((TextView) dish.findViewById(R.id.menu_name)).getText().toString());
        assertEquals("18.50 EUR", ((TextView) dish.findViewById(R.id.menu_price)).getText().toString());
        // Each screen must have logged its own event under this tag, so both checks are needed.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("event FoodAndBeverages")));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("event FoodAndBeveragesDetails")));
    }
}
