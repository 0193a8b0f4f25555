/*
 * Holds the adminDetail object that Gson fills from the admin_details reply: status switches kept
 * as strings, two contact numbers and the app link. Gson fills fields by their JSON names, and a
 * missing key stays null. HomePageActivity saves the whole object as JSON and copies the numbers
 * and the link to separate places.
 */
package com.telvinia.Mvvm.Models;

public class AdminDetail {

    /**
     * Every switch is kept as the string the server sends, so each reader compares the text
     * itself.
     */
    private String sliderStatus;
    private String notificationStatus;
    private String whatsappStatus;
    private String callStatus;
    private String frontGameStatus;
    private String starlineStatus;
    private String secondGameStatus;
    private String thirdGameStatus;
    private String fourthGameStatus;
    /**
     * Copied into the AppData preferences under "mobileNumber".
     */
    private String mobileNumber;
    /**
     * Copied into the AppData1 preferences under "whatesappNumber".
     */
    private String whatsappNumber;
    /**
     * Copied into HomePageActivity.appUrl.
     */
    private String appUrl;

    public String getSliderStatus() {
        return sliderStatus;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public String getWhatsappStatus() {
        return whatsappStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getFrontGameStatus() {
        return frontGameStatus;
    }

    public String getStarlineStatus() {
        return starlineStatus;
    }

    public String getSecondGameStatus() {
        return secondGameStatus;
    }

    public String getThirdGameStatus() {
        return thirdGameStatus;
    }

    public String getFourthGameStatus() {
        return fourthGameStatus;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getWhatsappNumber() {
        return whatsappNumber;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
