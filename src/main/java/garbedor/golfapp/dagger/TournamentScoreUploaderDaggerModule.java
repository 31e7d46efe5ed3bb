/*
 * Hands Dagger the TournamentScoreAsyncUploader given to its constructor. Because provideUploader
 * returns the stored field, every injection of that type receives this one instance.
 */
package garbedor.golfapp.dagger;

import garbedor.golfapp.TournamentScoreAsyncUploader;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the one tournament score uploader the application built.
 */
@Module
public class TournamentScoreUploaderDaggerModule {
    private final TournamentScoreAsyncUploader mUploader;

    public TournamentScoreUploaderDaggerModule(TournamentScoreAsyncUploader uploader) {
        mUploader = uploader;
    }

    @Provides
    TournamentScoreAsyncUploader provideUploader() {
        return mUploader;
    }
}
