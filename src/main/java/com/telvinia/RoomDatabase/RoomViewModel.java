/*
 * Exposes the two cache tables to screens. Reads are LiveData that Room refreshes whenever a table
 * changes. Writes are handed to a background executor, because Room rejects queries on the main
 * thread unless that is explicitly allowed. Each instance builds its own database object from the
 * application context.
 */
package com.telvinia.RoomDatabase;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.List;

/** The Room cache of the market list and the member profile. Writes run off the main thread. */
public class RoomViewModel extends AndroidViewModel {

    private final RoomDao roomDao;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        // Passing the application rather than an activity keeps the database from holding a screen
        // that has been destroyed; the file is telvinia.db.
        roomDao = Room.databaseBuilder(application, AppDatabase.class, "telvinia.db").build().roomDao();
    }

    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        return roomDao.getAllMarketList();
    }

    public void InsertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable) {
        // AsyncTask.execute queues the insert on AsyncTask's serial executor. The call returns
        // before the row is written; observers of getmAllMarketList see the change afterwards.
        AsyncTask.execute(() -> roomDao.insertMarketDetailListTable(marketDetailsListTable));
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        return roomDao.getProfileDetailsList();
    }

    public void InsertProfileDetailList(ProfileDetailListTable profileDetailListTable) {
        // Runs on the same serial executor as market inserts, so two writes made in a row land in
        // that order.
        AsyncTask.execute(() -> roomDao.insertProfileDetailList(profileDetailListTable));
    }
}
