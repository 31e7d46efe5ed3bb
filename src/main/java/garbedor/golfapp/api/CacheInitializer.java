/*
 * Refreshes the app's local data: initCache records the last-modified dates of stored courses,
 * calls RealmHelper.deleteAllButScore, then starts content, course, event, food, promotion and
 * gallery requests through the injected CMSService, and the content reply starts a weather request
 * as well. Replies that carry image URLs start Picasso fetches for those images. Each request and
 * fetch raises mRemainingRequests before it starts and lowers it in both its success and failure
 * callbacks, then calls checkRemainingRequests, which notifies the listener when the count is
 * zero. A failed request counts as finished, so completion is reported whether or not each call
 * succeeded.
 */
package garbedor.golfapp.api;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.StringUtils;
import garbedor.golfapp.api.beans.ContentResponse;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.CourseMarker;
import garbedor.golfapp.api.beans.CourseResponse;
import garbedor.golfapp.api.beans.Event;
import garbedor.golfapp.api.beans.EventResponse;
import garbedor.golfapp.api.beans.FoodResponse;
import garbedor.golfapp.api.beans.GalleryPicture;
import garbedor.golfapp.api.beans.GalleryResponse;
import garbedor.golfapp.api.beans.MultiCourseResponse;
import garbedor.golfapp.api.beans.Promotion;
import garbedor.golfapp.api.beans.PromotionResponse;
import garbedor.golfapp.api.beans.WeatherResponse;

import android.content.Context;
import android.util.Log;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CacheInitializer {

    /**
     * Receives cacheComplete. It is set in initCache before any request starts, and
     * checkRemainingRequests calls it without a null check.
     */
    private CacheInitializerListener mCacheListener;

    @Inject
    CMSService service;

    /**
     * Number of started service calls and image fetches whose callbacks have not yet run. Each
     * increment comes before the call it counts, so every decrement in a callback follows a
     * matching increment.
     */
    private int mRemainingRequests = 0;

    public interface CacheInitializerListener {
        void cacheComplete();
    }

    /**
     * Must run before any request, because it injects service and sets the listener that every
     * callback relies on.
     */
    public void initCache(Context ctx, CacheInitializerListener listener) {

        GolfApplication.getDaggerComponent().inject(this);

        mCacheListener = listener;
        // Stored course dates are copied into new Date objects before
        // RealmHelper.deleteAllButScore is called, so getCourse compares against values taken from
        // the data as it was before the refresh.
        List<Course> oldCourses = new ArrayList<>(RealmHelper.loadElementList(Course.class, false));
        List<Date> oldCoursesLastModifiedDateList = new ArrayList<>();

        if(oldCourses != null) {
            for (int i = 0; i < oldCourses.size(); i++) {
                oldCoursesLastModifiedDateList.add(new Date(oldCourses.get(i).realmGet$lastModifiedDate().getTime()));
            }
        }

        RealmHelper.deleteAllButScore();

        getContent();

        // The isMultiCourseEnabled resource picks the path: the multi-course reply fetches only
        // each course's image, while the single-course path compares dates to decide which marker
        // images to fetch. Only the single-course path uses the saved dates.
        if(ctx.getResources().getBoolean(R.bool.isMultiCourseEnabled))
            getCourses(ctx);
        else
            getCourse(ctx, oldCoursesLastModifiedDateList);

        getEvents(ctx);

        getFood();

        getPromotions(ctx);

        getGallery(ctx);
    }

    private void getContent() {
        mRemainingRequests++;
        service.getContent(new CMSService.APIResponse<ContentResponse>() {
            @Override
            public void onSuccess(ContentResponse response) {
                mRemainingRequests--;

                String latLng = response.infos.realmGet$coords().realmGet$lat() + "," + response.infos.realmGet$coords().realmGet$lng();
                getWeather(latLng);
                // The check runs after the weather request is counted, so it can't report
                // completion while the weather is still loading.
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    private void getCourse(final Context ctx, final List<Date> oldCoursesDates) {
        mRemainingRequests++;
        service.getCourse(new CMSService.APIResponse<CourseResponse>() {
            @Override
            public void onSuccess(CourseResponse response) {
                mRemainingRequests--;
                for(int i = 0; i < response.result.size(); i++) {
                    Course course = response.result.get(i);
                    // Old and new courses are matched by list position, not by id. With two stored
                    // dates and three returned courses, course 2 has no old date and its markers
                    // are always fetched; courses 0 and 1 are fetched only if their date is
                    // strictly later, so an equal date skips them.
                    if(oldCoursesDates.size() <= i || course.realmGet$lastModifiedDate().after(oldCoursesDates.get(i))) {
                        for (CourseMarker marker : course.realmGet$markerList()) {
                            downloadPic(ctx, marker.realmGet$imageURL());
                        }
                    }
                }

                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    private void getCourses(final Context context) {
        mRemainingRequests++;
        service.getCourses(new CMSService.APIResponse<MultiCourseResponse>() {
            @Override
            public void onSuccess(MultiCourseResponse response) {
                mRemainingRequests--;
                for (CourseInfo courseInfo : response.courseInfoList) {
                    downloadPic(context, courseInfo.realmGet$imageURL());
                }
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    private void getEvents(final Context ctx) {
        mRemainingRequests++;
        service.getEvents(new CMSService.APIResponse<EventResponse>() {
            @Override
            public void onSuccess(EventResponse response) {
                mRemainingRequests--;
                for(Event event : response.result) {
                    downloadPic(ctx, event.realmGet$categoryImageURL());
                }
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    /**
     * Started only from the content reply. Its argument is the latitude and longitude joined by a
     * comma, for example 48.85,2.35.
     */
    private void getWeather(String latLng) {
        mRemainingRequests++;
        service.getWeather(latLng, new CMSService.APIResponse<WeatherResponse>() {
            @Override
            public void onSuccess(WeatherResponse response) {
                mRemainingRequests--;
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    private void getFood() {
        mRemainingRequests++;
        service.getFood(new CMSService.APIResponse<FoodResponse>() {
            @Override
            public void onSuccess(FoodResponse response) {
                mRemainingRequests--;
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    private void getPromotions(final Context ctx) {
        mRemainingRequests++;
        service.getPromotions(new CMSService.APIResponse<PromotionResponse>() {
            @Override
            public void onSuccess(PromotionResponse response) {
                mRemainingRequests--;
                // Each promotion can add up to two fetches, one for its image and one for its
                // category image; a URL that downloadPic skips adds none.
                for(Promotion promo : response.promotionList) {
                    downloadPic(ctx, promo.realmGet$imageUrl());
                    downloadPic(ctx, promo.realmGet$categoryImageUrl());
                }
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    private void getGallery(final Context ctx) {
        mRemainingRequests++;
        service.getGallery(new CMSService.APIResponse<GalleryResponse>() {
            @Override
            public void onSuccess(GalleryResponse response) {
                mRemainingRequests--;
                for(GalleryPicture pic : response.pictureList) {
                    downloadPic(ctx, pic.realmGet$imageUrl());
                }
                checkRemainingRequests();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                mRemainingRequests--;
                checkRemainingRequests();
            }
        });
    }

    /**
     * Prefetches one image into Picasso's cache with fetch, which loads without a target view. A
     * URL that StringUtils.isNull rejects is skipped without touching the counter, so it never
     * holds up completion.
     */
    private void downloadPic(final Context ctx, String url) {
        if (!StringUtils.isNull(url)) {
            mRemainingRequests++;
            Picasso.with(ctx).load(url).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    Log.e("aa", "pic downloaded");
                    mRemainingRequests--;
                    checkRemainingRequests();
                }

                @Override
                public void onError() {
                    mRemainingRequests--;
                    checkRemainingRequests();
                }
            });
        }
    }

    /**
     * The only path to cacheComplete. It runs at the end of every callback and fires whenever the
     * count it reads is zero.
     */
    private void checkRemainingRequests() {
        if(mRemainingRequests == 0) {
            mCacheListener.cacheComplete();
        }
    }
}
