/*
 * Starts the home screen and holds the state that the other screens share. onCreate sets up the
 * toolbar and drawer, shows HomeFragment on first creation, then starts the profile and
 * admin-details requests. Their replies fill the static fields and the shared preferences that
 * other screens read. Drawer items swap the fragment in nav_host_fragment and push it on the back
 * stack, and Back either finishes or pops depending on isHomeFragment. The static request methods
 * need onCreate to have run first, since they read context and memberId.
 */
package com.telvinia.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.Models.AdminDetail;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.ProfileDetailsModal;
import com.telvinia.NavigationPackage.AddFundsFragment;
import com.telvinia.NavigationPackage.AppRateFragment;
import com.telvinia.NavigationPackage.HomeFragment;
import com.telvinia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start screen. It hosts HomeFragment and the drawer's screens in nav_host_fragment, and loads
 * the member's profile and the admin details that the other screens read.
 */
public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Wallet balance text from the latest successful profile reply, also shown in the toolbar;
     * empty until then.
     */
    public static String wallet_amt = "";
    /**
     * The app's link from the latest successful admin-details reply; empty until then.
     */
    public static String appUrl = "";
    /**
     * The member's status string from the latest successful profile reply; empty until then.
     */
    public static String member_status = "";
    /**
     * The running instance, set in onCreate. The static callbacks reach views and shared
     * preferences through it, so they work only after onCreate has run.
     */
    public static HomePageActivity context;
    /**
     * Read from the CustomerDetails preferences in onCreate and sent with the profile request; it
     * is an empty string when no CustomerId is stored.
     */
    static String memberId;
    /** Set by the fragments: true while HomeFragment is showing, when Back leaves the app. */
    public static boolean isHomeFragment = true;
    /**
     * Kept so that a drawer selection can close the drawer afterwards.
     */
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        context = this;
        // This has to come before profileDetails() below, because that request sends memberId.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden, so the toolbar shows only its own views, such as the wallet
        // balance.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer. syncState matches the icon to
        // whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        findViewById(R.id.notification_icon).setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));

        // HomeFragment is added only on first creation. After a recreation the fragment manager
        // restores the fragment that was showing, and replacing it here would reset the screen to
        // Home.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new HomeFragment()).commit();
        }
        // Both requests run on every onCreate, including a recreation, and their replies arrive on
        // the main thread through AppConfig's callback executor.
        profileDetails();
        getAdminDetails();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every item other than nav_add_funds opens AppRateFragment.
        Fragment fragment = item.getItemId() == R.id.nav_add_funds ? new AddFundsFragment() : new AppRateFragment();
        // From now on, Back pops the stack instead of finishing.
        isHomeFragment = false;
        // Each selection adds a back-stack entry, so choosing two items in a row takes two Back
        // presses to undo.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment).addToBackStack("fragBack")
                .commit();
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as the selected one in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // While HomeFragment shows, finish() leaves the screen even when the back stack still has
        // entries.
        if (isHomeFragment) {
            finish();
        } else {
            // The default Back pops the most recent fragment transaction pushed by
            // onNavigationItemSelected.
            super.onBackPressed();
        }
    }

    /** Sets member_status and the wallet from the member's profile. */
    public static void profileDetails() {
        // A new Retrofit instance and service are built on each call.
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getProfileDetails(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // This branch needs an HTTP success, a status of "success" in any letter case and
                // at least one profile; only the first profile is read.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")
                        && !response.body().getProfileDetails().isEmpty()) {
                    ProfileDetailsModal profile = response.body().getProfileDetails().get(0);
                    member_status = profile.getMember_status();
                    wallet_amt = profile.getMember_wallet_balance();
                    ((TextView) context.findViewById(R.id.wallet_balanceToolbar)).setText(wallet_amt);
                }
            }

            // On failure the fields keep their earlier values and the toolbar is left unchanged.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    /** Stores the admin switches, the contact numbers and the app's link for the other screens. */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getAdminDetails().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // An HTTP success and a status of "success" in any letter case are needed before
                // anything is stored.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    AdminDetail adminDetail = response.body().getAdminDetail();
                    // The whole AdminDetail is saved as Gson JSON under "data", so another screen
                    // can rebuild every switch from it.
                    context.getSharedPreferences("AdminData", Context.MODE_PRIVATE).edit()
                            .putString("data", new Gson().toJson(adminDetail)).apply();
                    // The number goes into its own preferences file under "mobileNumber"; a reader
                    // must use this file name and key exactly.
                    context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit()
                            .putString("mobileNumber", adminDetail.getMobileNumber()).apply();
                    // The WhatsApp number goes into a separate file, AppData1, under the key
                    // "whatesappNumber" spelled as here.
                    context.getSharedPreferences("AppData1", Context.MODE_PRIVATE).edit()
                            .putString("whatesappNumber", adminDetail.getWhatsappNumber()).apply();
                    // Kept only in memory, so it is empty again after the process restarts and
                    // until the next successful reply.
                    appUrl = adminDetail.getAppUrl();
                }
            }

            // On failure nothing is stored, and earlier preferences and appUrl stay as they were.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }
}
