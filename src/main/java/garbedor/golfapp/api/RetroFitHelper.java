/*
 * Creates a new OkHttp client on each call. Its interceptor stamps two headers on every outgoing
 * request, and its in-memory cookie jar keeps one cookie per name across requests. A Retrofit
 * instance is then bound over that client, with Gson parsing dates in a fixed pattern. Cookies
 * live only in that client, so each newly built service starts with none.
 */
package garbedor.golfapp.api;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the CMS: every request carries the app key and the club id, and
 * the server's session cookie is kept for the following requests.
 */
public class RetroFitHelper {

    public static CMSServiceAPIDeclaration buildLifenService(String baseUrl, final String appKey, final String clubId) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // header replaces any value of the same name already on the request rather
                        // than adding a second one.
                        Request request = chain.request().newBuilder()
                                .header("X-App-Key", appKey)
                                .header("X-Club-Id", clubId)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .cookieJar(new CookieJar() {
                    // This list is shared by every request of the client, which may run on
                    // different threads, so both jar methods are synchronized.
                    private final List<Cookie> mCookies = new ArrayList<>();

                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // For each incoming cookie, any stored cookie with the same name is
                        // removed first. The scan runs backwards so that a removal does not shift
                        // the indices still to visit. For example, stored [session=a, lang=fr]
                        // plus incoming session=b gives [lang=fr, session=b]. Only names are
                        // compared, not domain or path.
                        for (Cookie cookie : cookies) {
                            for (int i = mCookies.size() - 1; i >= 0; i--)
                                if (mCookies.get(i).name().equals(cookie.name()))
                                    mCookies.remove(i);
                            mCookies.add(cookie);
                        }
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        // A copy is returned so that a later save cannot change the list OkHttp is
                        // using. Every stored cookie is sent whatever the URL.
                        return new ArrayList<>(mCookies);
                    }
                })
                .build();
        // Gson reads and writes every Date field with the pattern yyyy-MM-dd HH:mm:ss. Retrofit
        // requires a base URL that has a path to end in '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build()
                .create(CMSServiceAPIDeclaration.class);
    }
}
