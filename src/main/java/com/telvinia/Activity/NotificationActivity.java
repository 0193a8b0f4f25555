/*
 * Shows a member's notifications as a paged list that loads more as the user scrolls. init sets up
 * the views and toolbar, reads the member id, attaches the adapter and scroll listener, then
 * requests the first page. Each request sends the member id and the lastid cursor; a successful
 * response updates lastid and remainingrows and passes the page to loadMore. loadMore appends the
 * page after a 2.5 second delay, keeping a single "load" placeholder at the end while rows remain.
 * isLoading is shared between the scroll listener and the callbacks so only one page is requested
 * at a time.
 */
package com.telvinia.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.telvinia.AdapterClasses.NotificationListAdapter;
import com.telvinia.Classes.ProgressBar;
import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.NotificationListModel;
import com.telvinia.Mvvm.Models.ProfileDetailsModal;
import com.telvinia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout layout_default;
   public static List<ProfileDetailsModal> list;
    public static String name = "";
    public static String mobile = "";
    public static String wallet_amt = "";
    public static String upi_id = "";
    public static String adminName = "";
    static NavigationView navigationView;
    static DrawerLayout drawer;
    private static AppBarConfiguration mAppBarConfiguration;
    public static TextView username, mobile_number, wallet_amount;
    public static String marchant_code = "";
    static TextView userNameHeader, headerMemberMobileNumber;
    static TextView walletAmountHeader;
    public static TextView wallet_balanceToolbar;
    static ProgressBar progressBar;
    RecyclerView list_notification;
    NotificationListAdapter notificationListAdapter;
    LinearLayoutManager layoutManager;
    RelativeLayout wallet;
    TextView toolbarTitle;
    public static String appUrl = "";
    public static String member_status = "";
    public static HomePageActivity context;
    static String memberId;
    /**
     * Owned by this activity and handed to the adapter through setData; it can end with a "load"
     * placeholder entry.
     */
    List<NotificationListModel> notificationListModels = new ArrayList<>();
    /**
     * Paging cursor: "0" asks for the first page, and after that it holds the value the server
     * returned.
     */
    String lastid="0";
    /**
     * Kept as text and parsed where it is used; a value that cannot be parsed counts as no rows
     * left, because the parse errors are swallowed.
     */
    String remainingrows="0";
    public static boolean isHomeFragment = true;
    ImageView notification_icon;
    public static String appContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }

    public void init() {
        // The views and the progress dialog must exist before the recycler setup and the first
        // request, which use them.
        finds();
        setToolbar();
        SharedPreferences pref = getSharedPreferences("CustomerDetails",MODE_PRIVATE);
        memberId = pref.getString("CustomerId","");
        setRecyclerview();
        addScrollerListener();
        getNotificationList();
    }

    public void finds() {
        list_notification = findViewById(R.id.list_notification);
        layout_default = findViewById(R.id.layout_default);
        progressBar = new ProgressBar(this);

    }

    public void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wallet = toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.notification));
        wallet.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setRecyclerview() {
        // Row clicks go to onClick, which does nothing.
        notificationListAdapter = new NotificationListAdapter(this, this::onClick);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        list_notification.setLayoutManager(layoutManager);
        list_notification.setAdapter(notificationListAdapter);
    }

    /**
     * Created with the field, on the thread that builds the activity; loadMore posts its delayed
     * appends here.
     */
    Handler handler = new Handler();
    boolean isLoading = false;

    private void addScrollerListener() {
        list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // isLoading blocks repeat requests while a page is pending. It is set once the
                // call is enqueued and cleared by loadMore after its delay, or when the call fails.
                if (!isLoading) {
                    // The next page is requested when the last fully visible row is the last list
                    // entry. For example, with 10 items plus a placeholder the size is 11, so the
                    // fetch starts once index 10, the placeholder, is fully visible.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == notificationListModels.size() - 1) {
                        try {
                            // With no remaining rows, or a value that cannot be parsed, no request
                            // is made and isLoading stays false.
                            if (Integer.parseInt(remainingrows) > 0) {
                                getNotificationList();
                                isLoading = true;
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        });

    }

    public void getNotificationList() {
        // The dialog appears only for the first page; later pages rely on the placeholder row
        // instead.
        if (notificationListModels.size() <= 0) {
            progressBar.showDialog();
        }
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getNotificationList(memberId,lastid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // An HTTP error or a non-success status with nothing loaded shows the empty-state
                // layout. With items already shown, the list stays.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                    layout_default.setVisibility(View.GONE);
                    list_notification.setVisibility(View.VISIBLE);
                    List<NotificationListModel> tempnotificationListModels = response.body().getNotificationListModels();
                    lastid = response.body().getLastId();
                    remainingrows = response.body().getTotalRemainingrows();
                    loadMore(tempnotificationListModels);
                } else {
                    // Clearing isLoading here lets scrolling trigger a new attempt after a failed
                    // page.
                    isLoading = false;
                    progressBar.hideDiaolg();
                    if (notificationListModels.size() <= 0) {
                        layout_default.setVisibility(View.VISIBLE);
                        list_notification.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                isLoading = false;
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Waits 2.5 seconds, then drops the last entry, which is expected to be the placeholder, and
     * appends the new page. If rows remain it adds a fresh placeholder. For example, 10 items plus
     * a placeholder makes 11; removing one gives 10, a 10-item page gives 20, and a new
     * placeholder makes 21. On the first page the list is empty, so nothing is removed.
     */
    private void loadMore(List<NotificationListModel> tempnotificationListModels) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(notificationListModels.size() > 0) {
                    notificationListModels.remove(notificationListModels.size() - 1);
                }
                for (NotificationListModel objnotificationListModels : tempnotificationListModels) {
                    notificationListModels.add(objnotificationListModels);
                }
                // setData runs before the new placeholder is appended to the same list.
                notificationListAdapter.setData(notificationListModels);
                try {
                    if (Integer.parseInt(remainingrows) > 0) {
                        notificationListModels.add(new NotificationListModel("load"));
                    }
                } catch (Exception ex) {

                }
                // isLoading is cleared only after the append, so a scroll during the delay cannot
                // request the same page twice.
                isLoading = false;
                progressBar.hideDiaolg();
            }
        }, 2500);
    }

    @Override
    public void onClick(View v) {

    }

}
