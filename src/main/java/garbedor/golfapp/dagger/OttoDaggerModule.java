package garbedor.golfapp.dagger;

import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the one event bus the application built.
 */
@Module
public class OttoDaggerModule {
    private final Bus mBus;

    public OttoDaggerModule(Bus bus) {
        mBus = bus;
    }

    @Provides
    Bus provideBus() {
        return mBus;
    }
}
