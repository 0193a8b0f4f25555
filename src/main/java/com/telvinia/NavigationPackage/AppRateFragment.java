/*
 * Opens HomePageActivity.appUrl with an ACTION_VIEW intent as soon as its view is created, and
 * shows a toast when no installed app can handle it; the inflated layout is returned as the
 * fragment's view.
 */
package com.telvinia.NavigationPackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.telvinia.Activity.HomePageActivity;
import com.telvinia.R;

public class AppRateFragment extends Fragment {

    View view;
    String appRatingUrl="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_app_rate, container, false);
        // Read from the static field on each view creation, so the latest value stored there is
        // the one opened.
        appRatingUrl = HomePageActivity.appUrl;
        appRating();
        return view;
    }

    private void appRating() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appRatingUrl)));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getActivity(), "You did'n have any app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
