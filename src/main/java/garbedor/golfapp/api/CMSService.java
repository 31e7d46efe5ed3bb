/*
 * Wraps the club's REST API for the app, sending each request through one helper that tracks it so
 * it can be cancelled, and returning every result through the two-method APIResponse callback.
 * Most read methods keep a Realm copy of what they fetch. They answer from that copy when the
 * device is offline, and some also answer from it when asked to or when the request fails. The
 * online/offline flag comes from connectivity events on the Otto bus. init must run before any
 * request, because it builds the Retrofit service, injects and registers the bus, and reads the
 * starting connectivity state.
 */
package garbedor.golfapp.api;

import garbedor.golfapp.ConnectivityChangedEvent;
import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.Utils;
import garbedor.golfapp.api.beans.ClubInfo;
import garbedor.golfapp.api.beans.ContentResponse;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.CourseResponse;
import garbedor.golfapp.api.beans.Event;
import garbedor.golfapp.api.beans.EventResponse;
import garbedor.golfapp.api.beans.FoodCategory;
import garbedor.golfapp.api.beans.FoodResponse;
import garbedor.golfapp.api.beans.GalleryPicture;
import garbedor.golfapp.api.beans.GalleryResponse;
import garbedor.golfapp.api.beans.MultiCourseResponse;
import garbedor.golfapp.api.beans.Promotion;
import garbedor.golfapp.api.beans.PromotionResponse;
import garbedor.golfapp.api.beans.StringResponse;
import garbedor.golfapp.api.beans.TournamentResponse;
import garbedor.golfapp.api.beans.TournamentTeamList;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.api.beans.UserResponse;
import garbedor.golfapp.api.beans.WeatherResponse;
import garbedor.golfapp.api.beans.WeatherResponseResults;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CMSService {

    /**
     * Supplied by the Dagger injection in init rather than by a constructor, so it stays null
     * until init has run.
     */
    @Inject
    public Bus bus;
    /**
     * Built in init from the base URL, app key and club id string resources; it is null before
     * that.
     */
    private CMSServiceAPIDeclaration mService;
    /**
     * Holds the calls still in flight: launchCall adds each one and the response or failure
     * handler removes it, so cancelPendingRequests only reaches unfinished calls.
     */
    private List<Call> mCallList = new ArrayList<>();


    /**
     * Decides whether the cache or the network answers a read; it is set first in init and then by
     * each bus event.
     */
    private boolean mIsConnected;

    /**
     * Runs for each ConnectivityChangedEvent posted on the bus once init has registered this
     * object; only later cache choices change, and calls already in flight are not affected.
     */
    @Subscribe
    public void connectivityChanged(ConnectivityChangedEvent event) {
        mIsConnected = event.isConnected;
        Log.e("aa", "connectivityChanged: " + mIsConnected);
    }

    // Allows us to have only one method to handle call management
    private <T> void launchCall(final Call call, final APIResponse callback) {
        // The call is tracked before it is enqueued, so a cancel that comes right after launch
        // still reaches it.
        mCallList.add(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                removeCall(call);
                // A cancelled call reports nothing to the caller, neither success nor failure.
                if (call.isCanceled()) return;
                // A 2xx status with an empty body is treated as a failure, so onSuccess always
                // gets a non-null response.
                if (response.body() != null && response.isSuccessful())
                    callback.onSuccess(response.body());
                else {
                    try {
                        // The error body is expected to be JSON with a "message" field. Its text
                        // goes out with the status, e.g. a 401 with {"message":"Bad login"} gives
                        // onFailed(401, "Bad login"). A successful reply has no error body.
                        JSONObject jObjError = new JSONObject(response.errorBody() == null ? "{}" : response.errorBody().string());
                        if (jObjError.has("message")) {
                            callback.onFailed(response.code(), jObjError.getString("message"));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached when the error body is missing, is not JSON, cannot be read, or has
                    // no "message" field; the caller then gets the HTTP status with the generic
                    // text "ERROR".
                    callback.onFailed(response.code(), "ERROR");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Log.e("RetroFit", "onFailure:" + t.getMessage());
                removeCall(call);
                if (call.isCanceled()) return;
                // Code -1 marks a transport failure, such as no connection or a timeout, where no
                // HTTP status exists; HTTP errors above always carry the real status.
                callback.onFailed(-1, "Error on network");
            }

        });
    }

    private void removeCall(Call call) {
        mCallList.remove(call);
    }

    // Will cancel every request in progress
    public void cancelPendingRequests() {
        for (Call c : mCallList)
            c.cancel();
    }

    /**
     * Must be called once before any request method; until then mService and bus are null.
     */
    public void init(Context ctx) {
        Resources res = ctx.getResources();
        mService = RetroFitHelper.buildLifenService(
                res.getString(R.string.api_base_url),
                res.getString(R.string.api_app_key),
                res.getString(R.string.club_id));
        GolfApplication.getDaggerComponent().inject(this);
        // Registering subscribes connectivityChanged to bus events; without it mIsConnected would
        // keep the value read on the next line.
        bus.register(this);
        mIsConnected = Utils.isInternetConnected(ctx);
    }

    /**
     * The saved user lets a later getUserInfos answer from the cache without a network round trip.
     */
    public void register(String email, String password,
                         String name, String type, final APIResponse<UserResponse> callback) {
        launchCall(mService.register(email, password, name, type), new APIResponse<UserResponse>() {
            @Override
            public void onSuccess(final UserResponse response) {
                RealmHelper.save(response.result);
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * On success the returned user replaces the cached one before the caller is told, so the cache
     * already matches by the time the caller reacts.
     */
    public void login(String email, String password, final APIResponse<UserResponse> callback) {
        launchCall(mService.login(email, password), new APIResponse<UserResponse>() {
            @Override
            public void onSuccess(final UserResponse response) {
                RealmHelper.save(response.result);
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * All fields go to the server as given; the server's reply, not the input, is what gets
     * cached.
     */
    public void updateInfos(String email, String password,
                            String passwordConfirm,
                            String userName,
                            String userGender,
                            String userType,
                            String userAge,
                            String userHandicap, final APIResponse<UserResponse> callback) {
        launchCall(mService.updateUserInfos(
                email,
                password,
                passwordConfirm,
                userName,
                userGender,
                userType,
                userAge,
                userHandicap), new APIResponse<UserResponse>() {
            @Override
            public void onSuccess(final UserResponse response) {
                RealmHelper.save(response.result);
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * Unlike the other reads, a cached user is returned whether or not the device is online, so
     * only register, login, updateInfos or getUserInfosWithNoCache refresh it.
     */
    public void getUserInfos(final APIResponse<UserResponse> callback) {
        // see if in cache
        User element = (User) RealmHelper.loadElement(User.class);
        if (element != null) {
            UserResponse response = new UserResponse();
            response.result = element;
            callback.onSuccess(response);
        } else {
            // otherwise, request it
            launchCall(mService.getCurrentUserInfos(), new APIResponse<UserResponse>() {
                @Override
                public void onSuccess(final UserResponse response) {
                    RealmHelper.save(response.result);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Always asks the server and then overwrites the cached user; a failure is passed on without
     * falling back to the cache.
     */
    public void getUserInfosWithNoCache(final APIResponse<UserResponse> callback) {
        launchCall(mService.getCurrentUserInfos(), new APIResponse<UserResponse>() {
            @Override
            public void onSuccess(final UserResponse response) {
                RealmHelper.save(response.result);
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    public void getCourse(final APIResponse<CourseResponse> callback) {
        getCourse(callback, false);
    }

    /**
     * Uses the cache only when it is non-empty and the device is offline or onlyCache is true. For
     * example, online with onlyCache false and three cached courses, the request still goes out.
     * If it then fails with a 500, the three cached courses come back through onSuccess and the
     * caller never sees the error.
     */
    public void getCourse(final APIResponse<CourseResponse> callback, boolean onlyCache) {
        List<Course> ls = RealmHelper.loadElementList(Course.class);
        if (ls != null && !ls.isEmpty() && (!isConnected() || onlyCache)) {
            //get from cache
            CourseResponse response = new CourseResponse();
            response.result = ls;
            callback.onSuccess(response);
        } else {
            //load request
            launchCall(mService.getCourse(), new APIResponse<CourseResponse>() {
                @Override
                public void onSuccess(final CourseResponse response) {
                    // The network list is copied into a RealmList so RealmHelper.save can store
                    // it; the caller still gets the original response.
                    RealmList<Course> ls = new RealmList<>();
                    ls.addAll(response.result);
                    RealmHelper.save(ls);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    List<Course> ls = RealmHelper.loadElementList(Course.class);
                    if (ls != null && !ls.isEmpty()) {
                        //get from cache
                        CourseResponse response = new CourseResponse();
                        response.result = ls;
                        callback.onSuccess(response);
                    } else {
                        callback.onFailed(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Reads cached holes filtered by courseId, but fetches the same full course list as getCourse.
     * On success that whole response is saved and handed to the caller. Only the cache paths,
     * including the fallback after a failed request, are limited to courseId.
     */
    public void getHoles(final int courseId, final APIResponse<CourseResponse> callback, boolean onlyCache) {
        List<Course> holes = RealmHelper.loadHoles(courseId);
        if (holes != null && !holes.isEmpty() && (!isConnected() || onlyCache)) {
            //get from cache
            CourseResponse response = new CourseResponse();
            response.result = holes;
            callback.onSuccess(response);
        } else {
            //load request
            launchCall(mService.getCourse(), new APIResponse<CourseResponse>() {
                @Override
                public void onSuccess(final CourseResponse response) {
                    RealmList<Course> ls = new RealmList<>();
                    ls.addAll(response.result);
                    RealmHelper.save(ls);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    List<Course> holes = RealmHelper.loadHoles(courseId);
                    if (holes != null && !holes.isEmpty()) {
                        //get from cache
                        CourseResponse response = new CourseResponse();
                        response.result = holes;
                        callback.onSuccess(response);
                    } else {
                        callback.onFailed(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    public void getCourses(final APIResponse<MultiCourseResponse> callback) {
        getCourses(callback, false);
    }

    /**
     * Cache and fallback rules match getCourse, but the stored unit is a CourseInfo with its holes
     * attached rather than a flat list of courses.
     */
    public void getCourses(final APIResponse<MultiCourseResponse> callback, boolean onlyCache) {
        /** Each CourseInfo holds the list of its holes (Course objects).
         * A hole belongs to a CourseInfo when its course id equals the CourseInfo id. */
        List<CourseInfo> ls = RealmHelper.loadCourseInfoList();
        if (!ls.isEmpty() && (!isConnected() || onlyCache)) {
            //get from cache
            MultiCourseResponse response = new MultiCourseResponse();
            response.courseInfoList = ls;
            callback.onSuccess(response);
        } else {
            //load request
            launchCall(mService.getCourses(), new APIResponse<MultiCourseResponse>() {
                @Override
                public void onSuccess(final MultiCourseResponse response) {
                    // Sorts in place by id, ascending; for example ids 3, 1, 2 become 1, 2, 3, so
                    // the caller and the cache both see that order.
                    Collections.sort(response.courseInfoList, new Comparator<CourseInfo>() {
                        @Override
                        public int compare(CourseInfo courseInfo, CourseInfo otherCourseInfo) {
                            return Integer.compare(courseInfo.id, otherCourseInfo.id);
                        }
                    });
                    // Each CourseInfo is given its own holes from the flat courses list and then
                    // saved on its own, so the caller's response also carries the attached holes.
                    for (CourseInfo courseInfo : response.courseInfoList) {
                        courseInfo.holes = extractHolesForCourse(courseInfo.id, response.courses);
                        RealmHelper.save(courseInfo);
                    }
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    List<CourseInfo> ls = RealmHelper.loadCourseInfoList();
                    if (!ls.isEmpty()) {
                        //get from cache
                        MultiCourseResponse response = new MultiCourseResponse();
                        response.courseInfoList = ls;
                        callback.onSuccess(response);
                    } else {
                        callback.onFailed(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * The cache answers only when the device is offline; a failed online request is passed on as
     * an error and does not fall back to cached events.
     */
    public void getEvents(final APIResponse<EventResponse> callback) {
        List<Event> ls = RealmHelper.loadElementList(Event.class);
        //onlu use cache if we cannot access internet
        if (ls != null && !ls.isEmpty() && !isConnected()) {
            //get from cache
            EventResponse response = new EventResponse();
            response.result = ls;
            callback.onSuccess(response);
        } else {
            //load request
            launchCall(mService.getEvents(), new APIResponse<EventResponse>() {
                @Override
                public void onSuccess(final EventResponse response) {
                    RealmList<Event> ls = new RealmList<>();
                    ls.addAll(response.result);
                    RealmHelper.save(ls);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Reflects the last bus event or the value read in init, not a live check of the network.
     */
    private boolean isConnected() {
        return mIsConnected;
    }

    /**
     * Only one weather result is cached, whatever latLong it was fetched for; offline, that result
     * is returned even if latLong has changed.
     */
    public void getWeather(String latLong, final APIResponse<WeatherResponse> callback) {
        WeatherResponseResults infos = (WeatherResponseResults) RealmHelper.loadElement(WeatherResponseResults.class);
        if (infos != null && !isConnected()) {
            //get from cache
            WeatherResponse response = new WeatherResponse();
            response.result = infos;
            callback.onSuccess(response);
        } else {
            //load request
            launchCall(mService.getWeather(latLong), new APIResponse<WeatherResponse>() {
                @Override
                public void onSuccess(final WeatherResponse response) {
                    RealmHelper.save(response.result);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Same rule as getEvents: the cache is used only while offline and is not used as a fallback
     * after an error.
     */
    public void getFood(final APIResponse<FoodResponse> callback) {
        //see if in cache
        List<FoodCategory> ls = RealmHelper.loadElementList(FoodCategory.class);
        //onlu use cache if we cannot access internet
        if (ls != null && !ls.isEmpty() && !isConnected()) {
            //get from cache
            FoodResponse response = new FoodResponse();
            response.categoryList = ls;
            callback.onSuccess(response);
        } else {
            //load request
            launchCall(mService.getFood(), new APIResponse<FoodResponse>() {
                @Override
                public void onSuccess(final FoodResponse response) {
                    RealmList<FoodCategory> ls = new RealmList<>();
                    ls.addAll(response.categoryList);
                    RealmHelper.save(ls);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Same offline-only cache rule as getEvents and getFood; each successful fetch saves the
     * returned promotions.
     */
    public void getPromotions(final APIResponse<PromotionResponse> callback) {
        // See if in cache
        List<Promotion> ls = RealmHelper.loadElementList(Promotion.class);
        //onlu use cache if we cannot access internet
        if (ls != null && !ls.isEmpty() && !isConnected()) {
            //get from cache
            PromotionResponse response = new PromotionResponse();
            response.promotionList = ls;
            callback.onSuccess(response);
        } else {
            // Otherwise, request it
            launchCall(mService.getPromotions(), new APIResponse<PromotionResponse>() {
                @Override
                public void onSuccess(final PromotionResponse response) {
                    RealmList<Promotion> ls = new RealmList<>();
                    ls.addAll(response.promotionList);
                    RealmHelper.save(ls);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Same offline-only cache rule; each successful fetch saves the returned picture list.
     */
    public void getGallery(final APIResponse<GalleryResponse> callback) {
        // See if in cache
        List<GalleryPicture> ls = RealmHelper.loadElementList(GalleryPicture.class);
        //onlu use cache if we cannot access internet
        if (ls != null && !ls.isEmpty() && !isConnected()) {
            //get from cache
            GalleryResponse response = new GalleryResponse();
            response.pictureList = ls;
            callback.onSuccess(response);
        } else {
            // Otherwise, request it
            launchCall(mService.getGallery(), new APIResponse<GalleryResponse>() {
                @Override
                public void onSuccess(final GalleryResponse response) {
                    RealmList<GalleryPicture> ls = new RealmList<>();
                    ls.addAll(response.pictureList);
                    RealmHelper.save(ls);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Keeps a single ClubInfo record; offline it is returned if present, and otherwise the request
     * goes out and a failure is passed on.
     */
    public void getContent(final APIResponse<ContentResponse> callback) {
        //see if in cache
        ClubInfo infos = (ClubInfo) RealmHelper.loadElement(ClubInfo.class);
        if (infos != null && !isConnected()) {
            //get from cache
            ContentResponse response = new ContentResponse();
            response.infos = infos;
            callback.onSuccess(response);
        } else {
            // otherwise, request it
            launchCall(mService.getContent(), new APIResponse<ContentResponse>() {
                @Override
                public void onSuccess(final ContentResponse response) {
                    RealmHelper.save(response.infos);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    callback.onFailed(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * The caller's callback goes straight to launchCall, so nothing is cached and errors arrive
     * exactly as launchCall reports them.
     */
    public void contact(String name,
                        String email,
                        String telephone,
                        String message,
                        final APIResponse<StringResponse> callback) {
        launchCall(mService.contact(
                name,
                email,
                telephone,
                message), callback);
    }

    public void resetPassword(String email, final APIResponse<StringResponse> callback) {
        launchCall(mService.resetPassword(email), callback);
    }

    /**
     * Nothing about tournaments is cached, so these lookups need the network every time.
     */
    public void getTournament(String pin, final APIResponse<TournamentResponse> callback) {
        launchCall(mService.getTournament(pin), callback);
    }

    public void getMultiCourseTournament(String pin, final APIResponse<TournamentResponse> callback) {
        launchCall(mService.getMultiCourseTournament(pin), callback);
    }

    /**
     * The JSON is sent as a UTF-8 body, and the Content-Type header is also passed explicitly to
     * the endpoint; isMultiCourse picks the multi-course endpoint over the single-course one.
     */
    public void addPlayer(JSONObject bodyJSON, final APIResponse<TournamentTeamList> callback, boolean isMultiCourse) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJSON.toString());
        if (isMultiCourse)
            launchCall(mService.addMultiCoursePlayer("application/json", body), callback);
        else
            launchCall(mService.addPlayer("application/json", body), callback);
    }

    public void uploadScores(JSONObject bodyJSON, final APIResponse<TournamentTeamList> callback, boolean isMultiCourse) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJSON.toString());
        // Only sends when init has built the service; otherwise nothing is sent and the callback
        // is not called.
        if (mService != null) {
            if (isMultiCourse)
                launchCall(mService.uploadMultiCourseScores("application/json", body), callback);
            else
                launchCall(mService.uploadScores("application/json", body), callback);
        }
    }

    /**
     * Keeps, in their original order, the courses whose courseId equals the given id. For example,
     * entries with courseId 1, 2, 1 and courseId 1 give two holes. With no match the result is an
     * empty RealmList.
     */
    private RealmList<Course> extractHolesForCourse(int courseId, List<Course> allCourses) {
        List<Course> matchingCourses = new ArrayList<>();
        for (Course course : allCourses) {
            if (course.courseId == courseId) {
                matchingCourses.add(course);
            }
        }
        RealmList<Course> realmList = new RealmList<>();
        realmList.addAll(matchingCourses);
        return realmList;
    }

    /**
     * errorCode is the HTTP status, or -1 when the request never got a response; errorMessage is
     * the server's "message" text, "ERROR", or "Error on network".
     */
    public interface APIResponse<T> {
        void onSuccess(T response);

        void onFailed(int errorCode, String errorMessage);
    }
}
