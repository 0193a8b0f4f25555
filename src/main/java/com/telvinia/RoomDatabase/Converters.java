/*
 * Turns the two cached model lists into JSON text and back, so that Room can store each list in
 * one column. Each pair is symmetric: a list written by a from method is read back by the matching
 * to method.
 */
package com.telvinia.RoomDatabase;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvinia.Mvvm.Models.MarketListModel;
import com.telvinia.Mvvm.Models.ProfileDetailsModal;

import java.util.List;

/** The cached lists are kept as JSON text. */
public class Converters {

    /**
     * Only one Gson instance is shared by all four converters.
     */
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String fromMarketList(List<MarketListModel> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<MarketListModel> toMarketList(String json) {
        // The anonymous TypeToken keeps the generic element type, which erasure would otherwise
        // lose. Without it, Gson would return untyped maps instead of MarketListModel objects.
        return gson.fromJson(json, new TypeToken<List<MarketListModel>>() {}.getType());
    }

    @TypeConverter
    public static String fromProfileList(List<ProfileDetailsModal> list) {
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<ProfileDetailsModal> toProfileList(String json) {
        return gson.fromJson(json, new TypeToken<List<ProfileDetailsModal>>() {}.getType());
    }
}
