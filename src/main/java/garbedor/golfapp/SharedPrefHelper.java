/*
 * Saves and restores one SavedScore by turning it into a JSON string with Gson and storing it
 * under a single key of a private preferences file, so each save overwrites the previous one.
 */
package garbedor.golfapp;

import garbedor.golfapp.course.SavedScore;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Keeps the unfinished scorecard as JSON in shared preferences.
 */
public class SharedPrefHelper {

    private static final String SCORECARD_SHARED_PREFS = "SCORECARD_SHARED_PREFS";
    private static final String SAVED_SCORE = "SAVED_SCORE";

    /**
     * A null score clears the saved one.
     */
    public static void saveScore(Context ctx, SavedScore score) {
        // apply writes to disk in the background, so this call returns before the file is written.
        ctx.getSharedPreferences(SCORECARD_SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putString(SAVED_SCORE, score != null ? new Gson().toJson(score) : null).apply();
    }

    public static SavedScore loadScore(Context ctx) {
        // With nothing saved, getString yields null, and Gson's fromJson returns null for a null
        // string, so callers get null.
        return new Gson().fromJson(ctx.getSharedPreferences(SCORECARD_SHARED_PREFS, Context.MODE_PRIVATE).getString(SAVED_SCORE, null), SavedScore.class);
    }
}
