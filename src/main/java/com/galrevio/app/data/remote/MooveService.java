/*
 * Declares a Retrofit interface for campaign, order, driver, user, card, peak factor and event
 * calls on the backend at BACKEND_URL, plus a factory that builds it. Most POST calls send a
 * Gson-serialized JSON body with a Content-Type header chosen by the caller, while five send form
 * fields instead. Creator's interceptor stamps every request with User-Agent and language headers
 * but adds no authorization header and reports no errors, then binds the interface with the
 * supplied converter and Rx adapter.
 */
package com.galrevio.app.data.remote;

import android.content.Context;

import com.galrevio.app.data.model.frogne.Campaign;
import com.galrevio.app.data.model.moove.DriverInfo;
import com.galrevio.app.data.model.moove.DriverRating;
import com.galrevio.app.data.model.moove.MooveCard;
import com.galrevio.app.data.model.moove.MooveCreateOrder;
import com.galrevio.app.data.model.moove.PeakFactor;
import com.galrevio.app.data.model.moove.UpdateCard;
import com.galrevio.app.data.model.moove.UserCardInfo;
import com.galrevio.app.data.model.moove.UserModel;
import com.galrevio.app.data.model.moove.UserModify;
import com.galrevio.app.injection.ApplicationContext;
import com.galrevio.app.util.MooveUtilKt;
import com.galrevio.app.util.RxThreadingCallAdapterFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MooveService {
    /**
     * IsRejsePlanCampaign is sent as the text true or false; null string arguments are omitted
     * from the form.
     */
    @POST("GetActiveCampaign")
    @FormUrlEncoded
    Observable<Campaign> getActiveCampaign(@Field("Latitude") String latitude, @Field("Longitude") String longitude, @Field("PostalCode") String postalCode,
                                           @Field("PhoneNumber") String phoneNumber, @Field("DeviceType") String deviceType, @Field("IsRejsePlanCampaign") boolean isRejsePlanCampaign);

    @POST("CreateOrder")
    Completable createOrder(@Header("Content-Type") String contentType, @Body MooveCreateOrder mooveCreateOrder);

    @POST("SaveDriverOrderRating")
    Completable saveDriverOrderRating(@Header("Content-Type") String contentType, @Body DriverRating rating);

    @POST("SaveDriverInformation")
    Completable saveDriverInformation(@Header("Content-Type") String contentType, @Body DriverInfo mooveDriverInfo);

    @POST("SaveUserInformation")
    Completable saveUserInformation(@Header("Content-Type") String contentType, @Body UserModel user);

    @POST("SaveMissingUsersInfo")
    Completable saveMissingUserInformation(@Header("Content-Type") String contentType, @Body UserModel user);

    @POST("UpdateUserInformation")
    Completable updateUserInformation(@Header("Content-Type") String contentType, @Body UserModify user);

    @POST("AddNewCard")
    Completable addNewCard(@Header("Content-Type") String contentType, @Body UserCardInfo cardInfo);

    @POST("DeleteCard")
    Completable deleteCard(@Header("Content-Type") String contentType, @Body MooveCard mooveCard);

    @POST("UpdateCardLabel")
    Completable updateCardLabel(@Header("Content-Type") String contentType, @Body UpdateCard mooveUpdateCard);

    @POST("SetDefaultCard")
    Completable setDefaultCard(@Header("Content-Type") String contentType, @Body MooveCard mooveCard);

    @FormUrlEncoded
    @POST("SaveDriveImage")
    Completable saveDriverImage(@Field("MooveDriverId") String driverId, @Field("DriverName") String driverName, @Field("Image") String image);

    /**
     * mooveDeleteAccount and deleteUser build identical POSTs to the Delete path; both return
     * Response<Void> so the caller reads the status code directly.
     */
    @FormUrlEncoded
    @POST("Delete")
    Observable<Response<Void>> mooveDeleteAccount(@Field("phoneNo") String phoneNo, @Field("password") String password);

    @FormUrlEncoded
    @POST("Delete")
    Observable<Response<Void>> deleteUser(@Field("phoneNo") String phoneNo, @Field("password") String password);

    /**
     * Gson writes the map as a JSON object, encoding each value by its runtime type.
     */
    @POST("TrackLink")
    Completable trackMooveEvent(@Header("Content-Type") String contentType, @Body HashMap<String, Object> event);

    @GET("GetPeakFactorUpdateTime")
    Observable<String> getPeakFactorUpdateTime();

    /**
     * A POST with no parameters, for which Retrofit sends an empty body; the response JSON is
     * parsed into a list of PeakFactor.
     */
    @POST("GetAllPeakFactors")
    Observable<List<PeakFactor>> getAllPeakFactors();

    /**
     * The order id goes out as a String under FrogneOrderId, whereas the FrogneService order calls
     * take an int.
     */
    @FormUrlEncoded
    @POST("CancelOrder")
    Completable cancelOrder(@Field("FrogneOrderId") String orderId);


    class Creator {
        public static MooveService newMooveService(@ApplicationContext Context context, OkHttpClient.Builder httpClientBuilder, GsonConverterFactory gsonConverterFactory, RxThreadingCallAdapterFactory rxAdapter) {
            // Both headers are computed per request, so a later change of default locale is picked
            // up, e.g. an English default sends language: en.
            httpClientBuilder.addInterceptor(chain -> {
                Request request = chain.request().newBuilder()
                        .header("User-Agent", MooveUtilKt.getUserAgent(context))
                        .header("language", Locale.getDefault().getLanguage())
                        .build();
                return chain.proceed(request);
            });

            // Responses pass through this interceptor untouched, so no analytics event is sent for
            // failures.
            return new Retrofit.Builder().baseUrl(com.galrevio.app.AppConfig.BACKEND_URL)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxAdapter)
                    .client(httpClientBuilder.build())
                    .build()
                    .create(MooveService.class);
        }
    }
}
