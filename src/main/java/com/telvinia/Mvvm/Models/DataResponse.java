/*
 * Holds the reply shape shared by most endpoints in ApiConfig. Gson fills only the fields present
 * in a given reply and leaves the rest null, so callers read the one getter their endpoint fills.
 * Callers check status against "success" in any letter case before reading anything else.
 */
package com.telvinia.Mvvm.Models;

import java.util.List;

public class DataResponse {

    private String status;
    private String title;
    private String sub_title;
    private String panddingUserText;
    private List<MarketListModel> marketList;
    private List<NotificationListModel> notificationListModels;
    /**
     * The paging values are kept as strings, exactly as sent.
     */
    private String lastid;
    private String remainingrows;
    private List<TabGameList> tabGameLists;
    private List<PaymentDetailsModel> memberPaymentList;
    private String transection_id;
    private String message;
    private List<ProfileDetailsModal> profileDetails;
    /**
     * adminDetail and adminDetails come from different JSON keys, one an object and the other a
     * list, and readers use them separately.
     */
    private AdminDetail adminDetail;
    private List<AdminDetaisModel> adminDetails;
    private List<ReferDetailModel> referDetails;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getPanddingUserText() {
        return panddingUserText;
    }

    public List<MarketListModel> getMarketList() {
        return marketList;
    }

    public List<NotificationListModel> getNotificationListModels() {
        return notificationListModels;
    }

    /**
     * The getter name differs from the field name, but it returns lastid.
     */
    public String getLastId() {
        return lastid;
    }

    /**
     * Returns remainingrows, despite the different name.
     */
    public String getTotalRemainingrows() {
        return remainingrows;
    }

    public List<TabGameList> getTabGameLists() {
        return tabGameLists;
    }

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return memberPaymentList;
    }

    public String getTransection_id() {
        return transection_id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * HomePageActivity reads only the first entry of this list and skips the reply when it is
     * empty.
     */
    public List<ProfileDetailsModal> getProfileDetails() {
        return profileDetails;
    }

    public AdminDetail getAdminDetail() {
        return adminDetail;
    }

    public List<AdminDetaisModel> getAdminDetails() {
        return adminDetails;
    }

    public List<ReferDetailModel> getReferDetails() {
        return referDetails;
    }
}
