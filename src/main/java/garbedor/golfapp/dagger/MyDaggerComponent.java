/*
 * Declares the Dagger graph built from the CMS, bus and uploader modules. bus() exposes the event
 * bus directly. Each inject method fills the @Inject fields of the object passed in, such as the
 * CMSService of a presenter or fragment. Callers get the component from
 * GolfApplication.getDaggerComponent and must call inject before using those fields;
 * ContactPresenter, for example, does it in its constructor.
 */
package garbedor.golfapp.dagger;

import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.CacheInitializer;
import garbedor.golfapp.club.ClubPresenter;
import garbedor.golfapp.contact.ContactPresenter;
import garbedor.golfapp.course.CourseModel;
import garbedor.golfapp.course.selection.CourseSelectionFragment;
import garbedor.golfapp.event.EventPresenter;
import garbedor.golfapp.food.FoodFragment;
import garbedor.golfapp.myaccount.MyAccountFragment;
import garbedor.golfapp.photos.PhotosFragment;
import garbedor.golfapp.promo.PromoFragment;
import garbedor.golfapp.scorecard.HandicapEntryModel;
import garbedor.golfapp.scorecard.ScoreCardGameModel;
import garbedor.golfapp.scorecard.ScoreCardModel;
import garbedor.golfapp.weather.WeatherPresenter;

import com.squareup.otto.Bus;

import dagger.Component;

/**
 * The app's dependency graph: the shared CMS service, bus and tournament score uploader.
 */
@Component(modules = {CMSDaggerModule.class, OttoDaggerModule.class, TournamentScoreUploaderDaggerModule.class})
public interface MyDaggerComponent {
    // Lets code read the shared bus without being injected.
    Bus bus();

    // CMSService has an inject method too, for @Inject fields of its own.
    void inject(CMSService service);

    void inject(CacheInitializer cacheInitializer);

    void inject(CourseModel courseModel);

    void inject(HandicapEntryModel handicapEntryModel);

    void inject(ScoreCardGameModel scoreCardGameModel);

    void inject(ScoreCardModel scoreCardModel);

    void inject(EventPresenter eventPresenter);

    void inject(WeatherPresenter weatherPresenter);

    void inject(FoodFragment foodFragment);

    void inject(PhotosFragment photosFragment);

    void inject(PromoFragment promoFragment);

    void inject(CourseSelectionFragment courseSelectionFragment);

    void inject(ClubPresenter clubPresenter);

    void inject(ContactPresenter contactPresenter);

    void inject(MyAccountFragment myAccountFragment);
}
