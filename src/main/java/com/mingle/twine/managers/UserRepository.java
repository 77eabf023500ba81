/*
 * Client for the user endpoint of the server whose base URL is the server_url string. A Retrofit
 * service, built once on first use, turns updateUser into an HTTP PUT of the user as Gson JSON.
 * Calls run on RxJava's io scheduler and results arrive on the Android main thread. getInstance
 * reads the URL through TwineApplication, so the app must already be created.
 */
package com.mingle.twine.managers;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/** Users on the server at R.string.server_url. */
public class UserRepository {

    private static UserRepository instance;

    private final UserService service;

    interface UserService {
        /**
         * The user is serialized by Gson as the request body, and the response body is parsed back
         * into a User.
         */
        @PUT("users/{id}")
        Observable<User> updateUser(@Path("id") int id, @Body User user);
    }

    private UserRepository(String serverUrl) {
        // createWithScheduler subscribes each call on Schedulers.io, so network work leaves the
        // calling thread without callers adding subscribeOn.
        service = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(UserService.class);
    }

    /**
     * synchronized so that two threads on first use cannot both build a repository.
     */
    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository(TwineApplication.getInstance().getString(R.string.server_url));
        }
        return instance;
    }

    /**
     * Sends the user to the server off the main thread; the updated user it answers with is
     * delivered on the main thread.
     */
    public Observable<User> updateUser(int id, User user) {
        // Nothing is sent until the returned Observable is subscribed. An HTTP error or a
        // connection failure arrives as onError on the main thread.
        return service.updateUser(id, user).observeOn(AndroidSchedulers.mainThread());
    }
}
