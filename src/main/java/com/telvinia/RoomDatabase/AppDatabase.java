/*
 * Declares the Room database over the two single-row cache tables, whose list columns are stored
 * as text through Converters.
 */
package com.telvinia.RoomDatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {MarketDetailsListTable.class, ProfileDetailListTable.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    public abstract RoomDao roomDao();
}
