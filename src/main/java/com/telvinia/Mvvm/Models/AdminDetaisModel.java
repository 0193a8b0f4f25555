/*
 * Holds one entry of the adminDetails list from admin_details, which reaches screens through
 * DataViewModel.getAdminDetailsall. It carries deposit limits, UPI ids with notes for several
 * payment apps, and a QR switch. Every value is kept as the string sent, and a missing key stays
 * null.
 */
package com.telvinia.Mvvm.Models;

public class AdminDetaisModel {

    /**
     * The deposit limits are strings, so a reader must parse them before comparing amounts; for
     * example, "100" and "50" compare in the wrong order as text.
     */
    private String min_deposit_rate;
    private String max_deposite_rate;
    private String paytm_upiid;
    private String phonpe_upiid;
    private String googlepay_upiid;
    private String otherupi_id;
    private String google_paynote;
    private String paytm_upinote;
    private String phonepe_upinote;
    private String other_paynote;
    /**
     * Kept as the raw string, with no meaning given to it here.
     */
    private String qr_status;

    public String getMin_deposit_rate() {
        return min_deposit_rate;
    }

    public String getMax_deposite_rate() {
        return max_deposite_rate;
    }

    public String getPaytm_upiid() {
        return paytm_upiid;
    }

    public String getPhonpe_upiid() {
        return phonpe_upiid;
    }

    public String getGooglepay_upiid() {
        return googlepay_upiid;
    }

    public String getOtherupi_id() {
        return otherupi_id;
    }

    public String getGoogle_paynote() {
        return google_paynote;
    }

    public String getPaytm_upinote() {
        return paytm_upinote;
    }

    public String getPhonepe_upinote() {
        return phonepe_upinote;
    }

    public String getOther_paynote() {
        return other_paynote;
    }

    public String getQr_status() {
        return qr_status;
    }
}
