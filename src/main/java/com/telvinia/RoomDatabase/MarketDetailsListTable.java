package com.telvinia.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.telvinia.Mvvm.Models.MarketListModel;

import java.util.List;

/** The cached market list. It is one row, so each insert replaces the list before it. */
@Entity
public class MarketDetailsListTable {

    @PrimaryKey
    public int id = 1;
    public List<MarketListModel> marketListModels;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }
}
