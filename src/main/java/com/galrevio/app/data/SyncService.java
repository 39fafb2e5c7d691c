/*
 * Runs one peak-factor check for each start command: it fetches the backend's update time,
 * compares it with the time saved after the last completed sync, and only when the new value sorts
 * later copies all peak factors and then saves that time. On success or failure it stops itself
 * for that start id.
 */
package com.galrevio.app.data;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrevio.app.GalreVioApplication;
import com.galrevio.app.data.local.PreferencesHelper;
import com.galrevio.app.util.RxUtil;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Copies the backend's peak factors into the local database when their update time is newer than
 * the one stored at the last sync, then stops.
 */
public class SyncService extends Service {
    /**
     * Written only after syncPeakFactors completes, so a failed copy is retried on the next start.
     */
    private static final String PREF_PEAK_FACTOR_UPDATE_TIME = "PeakFactorUpdateTime";

    @Inject DataManager mDataManager;
    @Inject PreferencesHelper mPreferencesHelper;

    private Disposable mDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen here, before onStartCommand uses the two fields.
        GalreVioApplication.get(this).getComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Disposes any check still running from an earlier command, so two syncs never write at
        // once.
        RxUtil.dispose(mDisposable);
        mDisposable = mDataManager.getPeakFactorUpdateTime()
                .flatMapCompletable(updateTime ->
                        updateTime.compareTo(mPreferencesHelper.getString(PREF_PEAK_FACTOR_UPDATE_TIME)) <= 0
                                ? Completable.complete()
                                : mDataManager.syncPeakFactors().doOnComplete(() ->
                                mPreferencesHelper.saveString(PREF_PEAK_FACTOR_UPDATE_TIME, updateTime)))
                .subscribe(() -> {
                    Timber.i("Peak factors synced");
                    // stopSelf(startId) stops the service only when this is its latest start, so a
                    // newer command keeps it alive.
                    stopSelf(startId);
                }, e -> {
                    Timber.w(e, "Peak factor sync failed");
                    stopSelf(startId);
                });
        // If the process is killed, the system does not restart the service; the next explicit
        // start runs the check again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends an unfinished check so it cannot call stopSelf after the service is destroyed.
        RxUtil.dispose(mDisposable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding returns no interface.
        return null;
    }
}
