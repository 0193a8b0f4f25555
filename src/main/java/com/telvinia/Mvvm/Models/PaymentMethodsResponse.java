/*
 * Holds the payment_methods reply with its status and methods. ApiConfig returns that reply as a
 * raw body, so this type is filled only by parsing the body.
 */
package com.telvinia.Mvvm.Models;

import java.util.List;

public class PaymentMethodsResponse {

    private String status;
    private List<PaymentMethod> data;

    public String getStatus() {
        return status;
    }

    public List<PaymentMethod> getData() {
        return data;
    }
}
