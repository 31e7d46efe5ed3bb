package garbedor.golfapp;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * GolfApplication for tests (robolectric.properties): Robolectric makes a new application for each test
 * in one JVM, so Picasso's process-wide singleton is cleared first, as a new process would have it.
 */
public class TestGolfApplication extends GolfApplication {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
