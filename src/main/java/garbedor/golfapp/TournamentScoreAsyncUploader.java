/*
 * Uploads a tournament score through the CMS service and keeps one pending copy in private shared
 * preferences when it cannot be sent. The constructor registers the object on the Otto bus, reads
 * connectivity and the multi-course flag, and tries to resend any pending copy at once. Every
 * connectivity event that reports a connection retries the resend. Each save overwrites the same
 * key, so only the latest unsent score is kept.
 */
package garbedor.golfapp;

import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.TournamentTeamList;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentScoreAsyncUploader {

    private static final String ASYNC_UPLOADER_SHARED_PREFS = "ASYNC_UPLOADER_SHARED_PREFS";
    /**
     * This is the single preference key holding the pending score JSON.
     */
    private static final String TOURNAMENT_SCORE = "TOURNAMENT_SCORE";
    /**
     * Set once from the check made at construction, and afterwards updated only by bus
     * connectivity events.
     */
    private boolean mIsConnected;
    private boolean mIsMultiCourse;
    public Bus bus;
    CMSService service;
    private SharedPreferences mPrefs;

    public TournamentScoreAsyncUploader(Context ctx, Bus bus, CMSService service){
        this.bus = bus;
        this.service = service;

        this.bus.register(this);
        mPrefs = ctx.getSharedPreferences(ASYNC_UPLOADER_SHARED_PREFS, Context.MODE_PRIVATE);
        mIsConnected = Utils.isInternetConnected(ctx);
        mIsMultiCourse = ctx.getResources().getBoolean(R.bool.isMultiCourseEnabled);
        sendDataIfNeeded();
    }


    /**
     * When connected, this posts the score now and stores it only if the upload fails. When
     * offline, it stores the score straight away for the next reconnect. A newer score therefore
     * replaces an older unsent one.
     */
    public void updateScore(final JSONObject JSONScoreObject){
        if(mIsConnected){
            postScore(JSONScoreObject, new CMSService.APIResponse<TournamentTeamList>() {
                @Override
                public void onSuccess(TournamentTeamList response) {
                    Log.e("tournament", "uploadScores SUCCEED");
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    Log.e("tournament", "uploadScores FAILED");
                    saveUnsendData(JSONScoreObject.toString());
                }
            });
        } else {
            saveUnsendData(JSONScoreObject.toString());
        }
    }

    private void postScore(JSONObject JSONScoreObject, CMSService.APIResponse<TournamentTeamList> callback){
        service.uploadScores(JSONScoreObject,callback, mIsMultiCourse);
    }

    @Subscribe
    public void connectivityChanged(ConnectivityChangedEvent event){
        mIsConnected = event.isConnected;
        if (mIsConnected){
            sendDataIfNeeded();
        }
    }

    /**
     * Does nothing when no score is pending. A stored string that is not valid JSON is only
     * printed and stays in storage.
     */
    private void sendDataIfNeeded(){
        final String savedData = getUnsentData();
        if(savedData != null){
            try {
                JSONObject dataJSON = new JSONObject(savedData);
                postScore(dataJSON, new CMSService.APIResponse<TournamentTeamList>() {
                    @Override
                    public void onSuccess(TournamentTeamList response) {
                        Log.e("tournament", "uploadScores SUCCEED");
                        // The stored copy is removed only after the server accepts it, and only
                        // while no newer score has replaced it; on failure it stays for the next
                        // reconnect.
                        if (savedData.equals(getUnsentData())) {
                            deleteData();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        Log.e("tournament", "uploadScores FAILED");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String getUnsentData() {
        return mPrefs.getString(TOURNAMENT_SCORE,null);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    private boolean saveUnsendData(String data) {
        return mPrefs.edit().putString(TOURNAMENT_SCORE,data).commit();
    }

    private boolean deleteData() {
        return mPrefs.edit().remove(TOURNAMENT_SCORE).commit();
    }
}
