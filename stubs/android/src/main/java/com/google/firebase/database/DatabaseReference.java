// Stand-in for Firebase Realtime Database's DatabaseReference: reads its location as JSON by HTTP GET off the main thread and hands the result to the listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DatabaseReference {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String mUrl;

    DatabaseReference(String url) {
        mUrl = url;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(mUrl).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> listener.onDataChange(new DataSnapshot(json)));
                } else {
                    main.post(() -> listener.onCancelled(new DatabaseError("HTTP " + response.code() + " " + json)));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        });
        return listener;
    }
}
