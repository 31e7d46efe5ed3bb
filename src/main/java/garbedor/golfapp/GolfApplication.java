/*
 * Application start-up that configures crash reporting, analytics, push notifications,
 * network-change listening, the image loader and the local Realm database, then builds the single
 * dependency component. One CMSService and one Otto Bus are created here and handed both to the
 * score uploader and to the Dagger modules, so every injected user shares the same instances. The
 * component is kept in a static field and read through getDaggerComponent. The class also receives
 * push arrival and push-permission callbacks and reports them to analytics.
 */
package garbedor.golfapp;

import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.dagger.CMSDaggerModule;
import garbedor.golfapp.dagger.DaggerMyDaggerComponent;
import garbedor.golfapp.dagger.MyDaggerComponent;
import garbedor.golfapp.dagger.OttoDaggerModule;
import garbedor.golfapp.dagger.TournamentScoreUploaderDaggerModule;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OSNotification;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OneSignal;
import com.squareup.otto.Bus;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class GolfApplication extends MultiDexApplication implements OneSignal.NotificationReceivedHandler,
        OSPermissionObserver {
    /**
     * Set once in onCreate; getDaggerComponent returns null if called before the application has
     * been created.
     */
    private static MyDaggerComponent sDaggerComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        AnalyticsHelper.start(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .setNotificationReceivedHandler(this)
                .init();
        OneSignal.addPermissionObserver(this);

        // Connectivity changes are delivered to NetworkStateReceiver for the whole life of the
        // process, since it is registered on the application context.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkStateReceiver(), filter);

        Picasso.Builder builder = new Picasso.Builder(this);
        // Integer.MAX_VALUE is the disk cache size limit given to the OkHttp downloader, so cached
        // images are not evicted for size.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso.setSingletonInstance(builder.build());

        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, a schema change wipes the local database instead of
        // migrating it, so cached data is rebuilt from the server.
        final RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        CMSService cmsService = new CMSService();
        Bus bus = new Bus();
        TournamentScoreAsyncUploader tournamentScoreAsyncUploader = new TournamentScoreAsyncUploader(this, bus, cmsService);

        // The modules receive the instances created above, so components injected elsewhere see
        // the same service, bus and uploader as this method.
        sDaggerComponent = DaggerMyDaggerComponent.builder()
                .cMSDaggerModule(new CMSDaggerModule(cmsService))
                .ottoDaggerModule(new OttoDaggerModule(bus))
                .tournamentScoreUploaderDaggerModule(new TournamentScoreUploaderDaggerModule(tournamentScoreAsyncUploader))
                .build();

        // Initialised after the component is built, using the application context so that no
        // activity is held.
        cmsService.init(getApplicationContext());
    }

    public static MyDaggerComponent getDaggerComponent() {
        return sDaggerComponent;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        // Only pushes that arrive while the app is in the foreground are logged here.
        if(notification.isAppInFocus)
            AnalyticsHelper.logNotificationEvent("NotificationReceivedWhileAppOpen", notification);
    }

    @Override
    public void onOSPermissionChanged(OSPermissionStateChanges stateChanges) {
        // Only a change from enabled to disabled counts as a denial; every other change, including
        // disabled to disabled, is logged as accepted.
        if (stateChanges.getFrom().getEnabled() && !stateChanges.getTo().getEnabled()) {
            AnalyticsHelper.notificationStatusDenied();
        } else {
            AnalyticsHelper.notificationStatusAccepted();
        }
    }
}
