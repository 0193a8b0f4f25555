/*
 * Room generates this DAO. Both tables use the fixed primary key 1, so each insert overwrites the
 * only row, and each query emits at most that one row.
 */
package com.telvinia.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {

    /**
     * REPLACE turns a second insert with id 1 into an overwrite instead of a constraint failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMarketDetailListTable(MarketDetailsListTable marketDetailsListTable);

    /**
     * Room runs this query off the main thread and emits again whenever the table changes.
     */
    @Query("SELECT * FROM MarketDetailsListTable")
    LiveData<List<MarketDetailsListTable>> getAllMarketList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfileDetailList(ProfileDetailListTable profileDetailListTable);

    @Query("SELECT * FROM ProfileDetailListTable")
    LiveData<List<ProfileDetailListTable>> getProfileDetailsList();
}
