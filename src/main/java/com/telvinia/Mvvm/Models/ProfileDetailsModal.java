/*
 * Holds one profile entry. HomePageActivity reads the first one, showing the balance string as-is
 * and storing the status.
 */
package com.telvinia.Mvvm.Models;

public class ProfileDetailsModal {

    private String member_wallet_balance;
    private String member_status;

    public String getMember_wallet_balance() {
        return member_wallet_balance;
    }

    public String getMember_status() {
        return member_status;
    }
}
