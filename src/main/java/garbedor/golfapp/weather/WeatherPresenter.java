/*
 * Loads the weather for the weather screen in two chained requests. The club content is fetched
 * first, its coordinates are joined into a "lat,lng" string, and that string is sent to the
 * weather request. The current conditions and the list of coming days from the reply are then
 * pushed into the fragment. Each callback first checks that the fragment is still added, and a
 * failure at either step shows its message in an alert dialog.
 */
package garbedor.golfapp.weather;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.ClubInfo;
import garbedor.golfapp.api.beans.ContentResponse;
import garbedor.golfapp.api.beans.DailyWeather;
import garbedor.golfapp.api.beans.WeatherResponse;

import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import javax.inject.Inject;

/**
 * Fetches the weather at the club's position, taken from the club's content, and fills the
 * fragment.
 */
public class WeatherPresenter {

    @Inject
    CMSService service;

    private WeatherFragment mView;

    public WeatherPresenter(WeatherFragment weatherFragment) {
        mView = weatherFragment;
        // Injection happens here, so service is usable as soon as the constructor returns.
        GolfApplication.getDaggerComponent().inject(this);
    }

    public void retrieveWeather() {
        service.getContent(new CMSService.APIResponse<ContentResponse>() {
            @Override
            public void onSuccess(ContentResponse response) {
                // The same check runs before the second request, so no weather request is made for
                // a fragment that is gone.
                if (!mView.isAdded()) return;
                ClubInfo infos = response.infos;
                // Same "lat,lng" form as CacheInitializer, so the cached weather matches this request.
                retrieveWeather(infos.realmGet$coords().realmGet$lat() + "," + infos.realmGet$coords().realmGet$lng());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    private void retrieveWeather(String latLng) {
        service.getWeather(latLng, new CMSService.APIResponse<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse response) {
                // A reply that arrives after the user left the section has no screen to fill.
                if (!mView.isAdded()) return;
                DailyWeather current = response.result.realmGet$current();
                mView.setCurrentWeatherIcon(current.realmGet$icon());
                mView.setCurrentTemperature(current.realmGet$temperature());
                mView.setCurrentWeatherDescription(current.realmGet$summary());
                mView.setComingDaysWeather(response.result.realmGet$week().realmGet$days());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                showError(errorMessage);
            }
        });
    }

    private void showError(String errorMessage) {
        if (!mView.isAdded()) return;
        // The dialog needs the fragment's context, which is why the isAdded check above stops it
        // from being shown once the fragment is detached.
        new AlertDialog.Builder(new ContextThemeWrapper(mView.getContext(), R.style.AlertDialog))
                .setTitle(R.string.error)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
