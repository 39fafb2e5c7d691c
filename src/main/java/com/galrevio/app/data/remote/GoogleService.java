/*
 * Declares a Retrofit interface for place autocomplete, place details, geocoding, nearby search
 * and directions queries against the base URL in ENDPOINT, with a factory that builds it. Every
 * call is a GET whose inputs, including the API key or client and signature values, are supplied
 * by the caller as query parameters. Creator adds an interceptor that leaves requests untouched
 * and only reports non-2xx responses to analytics, then binds the interface with the supplied Gson
 * converter and Rx call adapter.
 */
package com.galrevio.app.data.remote;

import com.galrevio.app.analytics.Analytics;
import com.galrevio.app.analytics.EventsKt;
import com.galrevio.app.data.model.google.address_details.GoogleAddressDetail;
import com.galrevio.app.data.model.google.google_directions.GoogleAddresses;
import com.galrevio.app.data.model.google.google_directions.Routes;
import com.galrevio.app.util.RxThreadingCallAdapterFactory;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GoogleService {
    String ENDPOINT = com.galrevio.app.AppConfig.GOOGLE_URL;

    /**
     * SOURCE retention makes the compiler discard this annotation, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TrafficModel {}

    String TRAFFIC_MODEL_BEST_GUESS = "best_guess";
    String TRAFFIC_MODEL_OPTIMISTIC = "optimistic";
    String TRAFFIC_MODEL_PESSIMISTIC = "pessimistic";

    /**
     * Map-based overload of the same autocomplete path that sends any set of query parameters; a
     * null key or value in the map makes Retrofit throw.
     */
    @GET("place/autocomplete/json")
    Observable<GoogleAddresses> getGoogleAddresses(@QueryMap Map<String, String> options);

    @GET("place/autocomplete/json")
    Observable<GoogleAddresses> getGoogleAddresses(@Query("input") String baseAddress,
                                                   @Query("radius") String radius, @Query("location") String location,
                                                   @Query("language") String lang,
                                                   @Query("key") String apiKey);

    @GET("place/details/json")
    Observable<GoogleAddressDetail> getGooglePlaceDetail(@Query("placeid") String placeId,
                                                         @Query("language") String lang,
                                                         @Query("key") String apiKey);


    @GET("geocode/json")
    Observable<GoogleAddressDetail> getAddressFromLocation(@QueryMap Map<String, String> options);

    @GET("place/nearbysearch/json")
    Observable<GoogleAddressDetail> getNearbyPlaces(@Query("location") String latLong,
                                                    @Query("rankby") String rankBy,
                                                    @Query("language") String lang,
                                                    @Query("key") String apiKey);

    /**
     * departure_time and alternatives are primitives and always sent, e.g. 0 and false become
     * departure_time=0&alternatives=false, whereas null waypoints, avoid, client or signature are
     * left out of the URL.
     */
    @GET("directions/json")
    Observable<Routes> getDirections(
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("waypoints") String waypoints,
            @Query("departure_time") long departureTime,
            @Query("alternatives") boolean alternatives,
            @Query("avoid") String avoidType,
            @Query("client") String client,
            @Query("signature") String signature
    );

    @GET
    Observable<Routes> getDirections(
            @Url String url,
            @Query("signature") String signature
    );

    class Creator {
        public static GoogleService newGoogleService(OkHttpClient.Builder httpClientBuilder, GsonConverterFactory gsonConverterFactory, RxThreadingCallAdapterFactory rxAdapter) {
            // No headers are added, so unlike the other factory these requests carry no
            // Authorization header.
            httpClientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                Response response = chain.proceed(request);
                if (!response.isSuccessful()) {
                    Analytics.INSTANCE.trackEvent(EventsKt.apiError("Google API Error", response));
                }
                return response;
            });

            return new Retrofit.Builder().baseUrl(GoogleService.ENDPOINT)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxAdapter)
                    .client(httpClientBuilder.build())
                    .build()
                    .create(GoogleService.class);
        }
    }
}
