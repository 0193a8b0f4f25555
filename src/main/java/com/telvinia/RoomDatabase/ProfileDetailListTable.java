package com.telvinia.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.telvinia.Mvvm.Models.ProfileDetailsModal;

import java.util.List;

/** The cached member profile. It is one row, so each insert replaces the profile before it. */
@Entity
public class ProfileDetailListTable {

    @PrimaryKey
    public int id = 1;
    public List<ProfileDetailsModal> profileDetailsModals;

    public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }
}
