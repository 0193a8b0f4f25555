/*
 * Holds one market from market_list. MarketListAdapter shows its name, active status and close
 * time as given, but not marketId.
 */
package com.telvinia.Mvvm.Models;

public class MarketListModel {

    private String marketId;
    private String marketName;
    private String marketActiveStatus;
    private String marketCloseTime;

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketActiveStatus() {
        return marketActiveStatus;
    }

    public String getMarketCloseTime() {
        return marketCloseTime;
    }
}
