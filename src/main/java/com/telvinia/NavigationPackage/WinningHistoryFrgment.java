package com.telvinia.NavigationPackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvinia.Activity.HomePageActivity;

/** A screen that the home screen opens; its content is not part of this code. */
public class WinningHistoryFrgment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomePageActivity.isHomeFragment = false;
        return null;
    }
}
