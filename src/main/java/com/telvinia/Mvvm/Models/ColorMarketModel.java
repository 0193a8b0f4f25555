/*
 * Holds the color_market reply, whose list feeds ColorBetMarketAdpter with one row per entry.
 */
package com.telvinia.Mvvm.Models;

import java.util.List;

public class ColorMarketModel {

    private String status;
    private List<colormarket> colormarketList;

    public String getStatus() {
        return status;
    }

    public List<colormarket> getcolormarketList() {
        return colormarketList;
    }
}
