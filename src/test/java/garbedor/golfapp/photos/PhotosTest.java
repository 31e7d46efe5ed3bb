/*
 * Opens the photos section and checks three things: the grid holds the server's three pictures,
 * their images have loaded, and the section logged its event.
 */
package garbedor.golfapp.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ImageView;

import garbedor.golfapp.MainActivity;
import garbedor.golfapp.R;
import garbedor.golfapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Test
    public void theGalleryShowsTheClubPictures() {
        TestSupport.startCms();
        MainActivity activity = TestSupport.startMain(null);
        TestSupport.openItem(activity, R.id.menu_photos);
        // A child count of 3 means every cell is laid out. The images load after that, so the
        // drawables of the first and last cells are awaited separately.
        TestSupport.waitFor(() -> activity.findViewById(R.id.photos_gridView) != null
                && ((GridView) activity.findViewById(R.id.photos_gridView)).getChildCount() == 3);
        GridView grid = activity.findViewById(R.id.photos_gridView);
        TestSupport.waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null && ((ImageView) grid.getChildAt(2)).getDrawable() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("event Photos")));
    }
}
