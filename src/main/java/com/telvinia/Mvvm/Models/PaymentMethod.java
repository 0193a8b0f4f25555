/*
 * Holds one payment method from a payment_methods list: its type, a description, a QR image, a UPI
 * link and nested bank details. Gson fills fields by name, and a missing key stays null.
 */
package com.telvinia.Mvvm.Models;

public class PaymentMethod {

    private String type;
    private String description;
    private String qrImage;
    private String upiLink;
    private BankDetails bankDetails;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getQrImage() {
        return qrImage;
    }

    public String getUpiLink() {
        return upiLink;
    }

    public BankDetails getBankDetails() {
        return bankDetails;
    }

    /**
     * It is nested static so that Gson can build it without an outer instance; it is null when the
     * method has no bank details.
     */
    public static class BankDetails {

        private String acName;
        private String acNumber;
        private String ifsc;

        public String getAcName() {
            return acName;
        }

        public String getAcNumber() {
            return acNumber;
        }

        public String getIfsc() {
            return ifsc;
        }
    }
}
