/*
 * Holds one saved payment record of the member from payment_details, which reaches screens through
 * DataViewModel.fetchSavePaymentList. Wallet numbers and bank fields are kept as strings, and any
 * field the reply omits is null.
 */
package com.telvinia.Mvvm.Models;

public class PaymentDetailsModel {

    private String paytmNum;
    private String googlePayNum;
    private String phonePayNum;
    private String accountHolderName;
    private String accountNum;
    private String ifscCode;
    private String bankName;
    private String branchName;

    public String getPaytmNum() {
        return paytmNum;
    }

    public String getGooglePayNum() {
        return googlePayNum;
    }

    public String getPhonePayNum() {
        return phonePayNum;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }
}
