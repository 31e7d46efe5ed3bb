package garbedor.golfapp;

import android.support.v4.content.FileProvider;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * GolfApplication for tests (robolectric.properties): Robolectric makes a new application for each test
 * in one JVM, so Picasso's singleton and FileProvider's cache of paths (which name the last test's folders)
 * are cleared first, as a new process would have them.
 */
public class TestGolfApplication extends GolfApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
