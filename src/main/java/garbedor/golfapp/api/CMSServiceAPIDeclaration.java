/*
 * Declares, for Retrofit, the HTTP endpoints of the club API that CMSService calls, all as paths
 * under the base URL given when the service is built. Reads are GETs with no parameters except the
 * weather query. Account, contact and tournament lookups post form-encoded fields. Player and
 * score uploads post a ready-made JSON body with a Content-Type header supplied by the caller.
 */
package garbedor.golfapp.api;

import garbedor.golfapp.api.beans.ContentResponse;
import garbedor.golfapp.api.beans.CourseResponse;
import garbedor.golfapp.api.beans.EventResponse;
import garbedor.golfapp.api.beans.FoodResponse;
import garbedor.golfapp.api.beans.GalleryResponse;
import garbedor.golfapp.api.beans.MultiCourseResponse;
import garbedor.golfapp.api.beans.PromotionResponse;
import garbedor.golfapp.api.beans.StringResponse;
import garbedor.golfapp.api.beans.TournamentResponse;
import garbedor.golfapp.api.beans.TournamentTeamList;
import garbedor.golfapp.api.beans.UserResponse;
import garbedor.golfapp.api.beans.WeatherResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CMSServiceAPIDeclaration {

    /**
     * The same path serves both reading the current user here and updating it through the POST in
     * updateUserInfos.
     */
    @GET("/index.php/wp-json/api/v1/user/details")
    Call<UserResponse> getCurrentUserInfos();

    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/user/register")
    Call<UserResponse> register(@Field("email") String email,
                                @Field("password") String password,
                                @Field("name") String name,
                                @Field("type") String type);

    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/user/login")
    Call<UserResponse> login(@Field("email") String email,
                             @Field("password") String password);

    /**
     * Every field is always sent as a form field, and CMSService passes the strings through as
     * given.
     */
    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/user/details")
    Call<UserResponse> updateUserInfos(@Field("email") String email,
                                       @Field("password") String password,
                                       @Field("password_confirm") String passwordConfirm,
                                       @Field("name") String name,
                                       @Field("gender") String gender,
                                       @Field("type") String type,
                                       @Field("age") String age,
                                       @Field("handicap") String handicap);

    @GET("/index.php/wp-json/api/v1/course")
    Call<CourseResponse> getCourse();

    @GET("/index.php/wp-json/api/v1/multicourse")
    Call<MultiCourseResponse> getCourses();

    @GET("/index.php/wp-json/api/v1/events")
    Call<EventResponse> getEvents();

    /**
     * The query parameter is named "url" but carries the latLong string that CMSService passes in.
     */
    @GET("/index.php/wp-json/api/v1/weather")
    Call<WeatherResponse> getWeather(@Query("url") String url);

    @GET("/index.php/wp-json/api/v1/food")
    Call<FoodResponse> getFood();

    @GET("/index.php/wp-json/api/v1/gallery")
    Call<GalleryResponse> getGallery();

    @GET("/index.php/wp-json/api/v1/promotions")
    Call<PromotionResponse> getPromotions();

    @GET("/index.php/wp-json/api/v1/content")
    Call<ContentResponse> getContent();

    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/contact")
    Call<StringResponse> contact(@Field("name") String name,
                                 @Field("email") String email,
                                 @Field("telephone") String telephone,
                                 @Field("message") String message);

    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/user/reset")
    Call<StringResponse> resetPassword(@Field("email") String email);

    /**
     * The tournament is looked up by a pin sent as a form field in a POST, not as a query
     * parameter.
     */
    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/tournament")
    Call<TournamentResponse> getTournament(@Field("pin") String pin);

    @FormUrlEncoded
    @POST("/index.php/wp-json/api/v1/multitournament")
    Call<TournamentResponse> getMultiCourseTournament(@Field("pin") String pin);

    /**
     * The header value and body both come from CMSService.addPlayer, which builds the body from a
     * JSONObject.
     */
    @POST("/index.php/wp-json/api/v1/tournament/players")
    Call<TournamentTeamList> addPlayer(@Header("Content-Type") String content_type, @Body RequestBody status);

    @POST("/index.php/wp-json/api/v1/tournament/scores")
    Call<TournamentTeamList> uploadScores(@Header("Content-Type") String content_type, @Body RequestBody status);

    @POST("/index.php/wp-json/api/v1/multitournament/players")
    Call<TournamentTeamList> addMultiCoursePlayer(@Header("Content-Type") String content_type, @Body RequestBody status);

    /**
     * Mirrors uploadScores for multi-course tournaments; CMSService chooses between the two with
     * its isMultiCourse flag.
     */
    @POST("/index.php/wp-json/api/v1/multitournament/scores")
    Call<TournamentTeamList> uploadMultiCourseScores(@Header("Content-Type") String content_type, @Body RequestBody status);
}
