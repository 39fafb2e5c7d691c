/*
 * Declares a Retrofit interface for the account, password, payment, order, trip and address calls
 * of the backend at DISPATCH_URL, plus a factory that builds its implementation. Each method maps
 * to one HTTP call. POST calls send form-encoded fields, either named one by one or passed as a
 * map, and results arrive as RxJava Observable or Completable streams through the supplied call
 * adapter factory. Creator registers an interceptor on the caller's OkHttp builder that stamps
 * every request with Authorization and User-Agent headers and reports each non-2xx response to
 * analytics, then binds the interface to the base URL with the given Gson converter.
 */
package com.galrevio.app.data.remote;

import android.content.Context;

import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.model.frogne.AccessToken;
import com.galrevio.app.data.model.frogne.MyTrips;
import com.galrevio.app.data.model.frogne.OrderId;
import com.galrevio.app.data.model.frogne.PaymentType;
import com.galrevio.app.data.model.frogne.Price;
import com.galrevio.app.data.model.frogne.Route;
import com.galrevio.app.data.model.frogne.SystemConfig;
import com.galrevio.app.data.model.frogne.Trip;
import com.galrevio.app.data.model.frogne.UserProfile;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.util.MooveUtilKt;
import com.galrevio.app.util.RxThreadingCallAdapterFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FrogneService {
    @POST("api/v1/UserProfile/Login")
    @FormUrlEncoded
    Observable<AccessToken> login(@Field("phoneId") String phoneId, @Field("phoneNo") String phoneNo,
                                  @Field("password") String password, @Field("push") String registrationId,
                                  @Field("phoneOSname") String phoneOSname, @Field("phoneOSversion") String phoneOSversion);

    /**
     * A GET with no parameters: the only identification it carries is the headers the Creator
     * interceptor adds, and the Completable ignores any response body.
     */
    @GET("api/v1/UserProfile/Logout")
    Completable logout();

    @POST("api/v1/ForgotPasswordCode/Send")
    @FormUrlEncoded
    Completable forgotPasswordSend(@Field("language") String language, @Field("phoneId") String phoneId, @Field("phoneNo") String phoneNo,
                                   @Field("phoneOSname") String phoneOSName, @Field("phoneOSversion") String phoneOSVersion);

    @POST("api/v1/ForgotPasswordCode/Verify")
    @FormUrlEncoded
    Completable forgotPasswordVerify(@Field("phoneId") String phoneId, @Field("phoneNo") String phoneNo,
                                     @Field("regcode") String regCode);

    /**
     * Takes the new password together with the same phoneId, phoneNo and regcode trio that
     * forgotPasswordVerify sends.
     */
    @POST("api/v1/Signup/ForgotPassword")
    @FormUrlEncoded
    Completable forgotPasswordResend(@Field("password") String password, @Field("phoneId") String phoneId,
                                     @Field("phoneNo") String phoneNo, @Field("regcode") String regCode);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, while the other paths here are appended to the base URL's path.
     */
    @GET("/api/v1/Config/Get")
    Observable<SystemConfig> getSystemConfig();

    @POST("api/v1/RegistrationCode/Send")
    @FormUrlEncoded
    Completable requestRegistrationCode(@Field("phoneId") String phoneId,
                                        @Field("phoneOSname") String phoneOSname,
                                        @Field("phoneOSversion") String phoneOSVersion,
                                        @Field("phoneNo") String phoneNumber,
                                        @Field("language") String language);

    @POST("api/v1/UserProfile/VerifyPassword")
    @FormUrlEncoded
    Completable verifyUserPassword(@Field("phoneId") String phoneId, @Field("password") String password);

    @POST("api/v1/RegistrationCode/Verify")
    @FormUrlEncoded
    Completable verifyRegistrationCode(@Field("phoneId") String phoneId, @Field("phoneNo") String phoneNo,
                                       @Field("regcode") String regCode);

    @GET("api/v1/Signup/VerifyEmail")
    Completable verifyEmail(@Query("phoneId") String phoneId, @Query("email") String email);

    /**
     * Shares the regcode field with verifyRegistrationCode; the AccessToken is parsed from the
     * response JSON by the Gson converter.
     */
    @POST("api/v1/UserProfile/Create")
    @FormUrlEncoded
    Observable<AccessToken> signUp(@Field("phoneId") String phoneId, @Field("firstName") String firstName,
                                   @Field("lastName") String lastName, @Field("phoneNo") String phoneNo,
                                   @Field("regcode") String regCode, @Field("email") String email,
                                   @Field("password") String password, @Field("phoneOSname") String phoneOSname,
                                   @Field("phoneOSversion") String phoneOSversion,
                                   @Field("language") String language, @Field("ccticket") String ccticket,
                                   @Field("push") String registrationId);

    @GET("api/v1/UserProfile/Get")
    Observable<UserProfile> getUserProfile();

    /**
     * Each map entry becomes one form field, so callers send only the profile fields they change;
     * a null key or value in the map makes Retrofit throw IllegalArgumentException when the
     * request is created.
     */
    @POST("api/v1/UserProfile/Modify")
    @FormUrlEncoded
    Completable modifyProfile(@FieldMap Map<String, String> fields);

    /**
     * Wrapping the result in Response<Void> gives the caller the status code and headers while
     * discarding any body.
     */
    @POST("api/v1/UserProfile/Delete")
    @FormUrlEncoded
    Observable<Response<Void>> deleteAccount(@Field("phoneId") String phoneId, @Field("password") String password);

    /**
     * Payment types are addressed by the profile plus name pair, which modifyPaymentType,
     * addPaymentType and setDefaultPayment also send.
     */
    @POST("api/v1/PaymentType/Delete")
    @FormUrlEncoded
    Completable deletePaymentType(@Field("profile") String profileId, @Field("name") String name);

    @POST("api/v1/PaymentType/Modify")
    @FormUrlEncoded
    Completable modifyPaymentType(@Field("profile") String profile, @Field("name") String name,
                                  @Field("newName") String newName);

    @POST("api/v1/PaymentType/Add")
    @FormUrlEncoded
    Observable<PaymentType> addPaymentType(@Field("profile") String profile, @Field("name") String name,
                                           @Field("ccticket") String ccticket);

    @POST("api/v1/Epay/CheckTicket")
    @FormUrlEncoded
    Completable checkTicket(@Field("ccticket") String ccticket);

    /**
     * Map values are Objects, and each is written to the form as its toString text, so numbers and
     * booleans can be put in directly.
     */
    @POST("api/v1/Order/Create")
    @FormUrlEncoded
    Observable<OrderId> createOrder(@FieldMap Map<String, Object> fields);

    @GET("api/v1/Order/Upcoming")
    Observable<MyTrips> getUpcomingTrips();

    @POST("api/v1/PaymentType/SetDefault")
    @FormUrlEncoded
    Completable setDefaultPayment(@Field("profile") String profile, @Field("name") String name);

    /**
     * Unlike the form-encoded calls, the search filters travel in the URL query string, one
     * parameter per map entry.
     */
    @GET("api/v1/Order/Search")
    Observable<MyTrips> getPreviousTrips(@QueryMap Map<String, Object> fields);

    /**
     * The int orderId is sent as decimal text, e.g. 1234 becomes orderId=1234; the detail, route,
     * receipt and cancel calls take the id the same way.
     */
    @POST("api/v1/Driver/SendMessage")
    @FormUrlEncoded
    Completable sendMessage(@Field("orderId") int orderId, @Field("message") String message);

    @GET("api/v1/Order/Get")
    Observable<Trip> getOrderDetail(@Query("orderId") int orderId);

    /**
     * A null format is left out of the query string, while orderId, being a primitive, is always
     * present.
     */
    @GET("api/v1/Order/Path")
    Observable<Route> getTripRoute(@Query("orderId") int orderId, @Query("format") String format);

    @POST("api/v1/Driver/Rate")
    @FormUrlEncoded
    Completable sendRating(
            @FieldMap Map<String,Object> fields);

    @POST("api/v1/Receipt/ResendMail")
    @FormUrlEncoded
    Completable resendReceipt(@Field("orderId") int orderId);

    @POST("api/v1/Order/Cancel")
    @FormUrlEncoded
    Completable cancelOrder(@Field("orderId") int orderId);

    @POST("api/v1/Address/Add")
    @FormUrlEncoded
    Completable addAddress(
            @FieldMap Map<String,Object> fields);

    @POST("api/v1/Address/Delete")
    @FormUrlEncoded
    Completable deleteAddress(@Field("type") String type);

    @POST("api/v1/Price/Query")
    @FormUrlEncoded
    Observable<Price> priceQuery(
            @FieldMap Map<String,Object> fields);

    @POST("api/v1/Order/Modify")
    @FormUrlEncoded
    Completable modifyOrder(
            @FieldMap Map<String,Object> fields);

    class Creator {
        /**
         * Appends an interceptor to the passed builder, so calling this again with the same
         * builder adds a second interceptor that runs as well.
         */
        public static FrogneService newFrogneService(@ApplicationContext Context context, OkHttpClient.Builder httpClientBuilder, GsonConverterFactory gsonConverterFactory, RxThreadingCallAdapterFactory rxAdapter) {
            httpClientBuilder.addInterceptor(chain -> {
                // The token and user agent are looked up inside the interceptor, so each request
                // reads the current values rather than ones captured when the service was built;
                // header() replaces any value of the same name already on the request.
                Request request = chain.request().newBuilder()
                        .header("Authorization", AccessToken.getAuthorizationToken(context))
                        .header("User-Agent", MooveUtilKt.getUserAgent(context))
                        .build();

                okhttp3.Response response = chain.proceed(request);
                // isSuccessful is true only for codes 200 to 299; any other response, e.g. a 401,
                // is reported yet still returned unchanged to Retrofit, while an IOException from
                // proceed skips the report and propagates.
                if (!response.isSuccessful()) {
                    Analytics.INSTANCE.trackEvent(EventsKt.apiError("Frogne API Error", response));
                }

                return response;
            });

            // The caller's converter and call adapter decide how bodies are parsed and how calls
            // become Observable or Completable.
            return new Retrofit.Builder().baseUrl(com.galrevio.app.AppConfig.DISPATCH_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxAdapter)
                    .client(httpClientBuilder.build())
                    .build()
                    .create(FrogneService.class);
        }
    }
}
