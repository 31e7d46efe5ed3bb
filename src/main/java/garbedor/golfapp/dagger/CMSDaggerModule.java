/*
 * Hands Dagger the CMSService given to its constructor, so every injection receives that same
 * instance instead of a new one.
 */
package garbedor.golfapp.dagger;

import garbedor.golfapp.api.CMSService;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the one CMSService the application built.
 */
@Module
public class CMSDaggerModule {
    private final CMSService mService;

    public CMSDaggerModule(CMSService service) {
        mService = service;
    }

    @Provides
    CMSService provideCMSService() {
        return mService;
    }
}
