package com.telvinia.Mvvm.Models;

public class NotificationListModel {

    private String title;
    private String message;
    /** Set only on the placeholder row ("load") that marks more pages; never read from JSON. */
    private transient String viewType;

    public NotificationListModel(String viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getViewType() {
        return viewType;
    }
}
