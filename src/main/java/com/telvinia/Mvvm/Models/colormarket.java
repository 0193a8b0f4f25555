/*
 * Holds one color market; only its name is kept, and ColorBetMarketAdpter shows it.
 */
package com.telvinia.Mvvm.Models;

public class colormarket {

    private String marketName;

    public String getMarketName() {
        return marketName;
    }
}
