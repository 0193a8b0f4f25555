/*
 * Shows the betting markets in a list and opens the right screen when a row or button is tapped.
 * The list first comes from a Room-backed LiveData whose first row holds the market list, and a
 * swipe refresh replaces it with a fresh network result. onCreate also fetches slider images and
 * an offer title over the network, and reads the stored contact numbers into static fields. Both
 * the observer and the refresh write the shared static marketList, which onClick later indexes by
 * the tapped row's position, so that list must stay the one the adapter is showing. init must run
 * first, because it creates the views, the progress dialog and the observer.
 */
package com.telvinia.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smarteist.autoimageslider.SliderView;
import com.telvinia.AdapterClasses.MarketListAdapter;
import com.telvinia.AdapterClasses.SliderAdapter;
import com.telvinia.Classes.ProgressBar;
import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.DataViewModel;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.MarketListModel;
import com.telvinia.Mvvm.Models.SliderData;
import com.telvinia.Mvvm.Models.TabGameList;
import com.telvinia.R;
import com.telvinia.RoomDatabase.MarketDetailsListTable;
import com.telvinia.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own history buttons, and through onClickListener for the rows
 * the adapter builds.
 */
public class MumbaiGameActivity extends AppCompatActivity implements View.OnClickListener {

    private String memberId;
    /**
     * Read from preferences in init and handed to every MarketListAdapter built here.
     */
    private String memberStatus;
    public static String whatsappNumber;
    public static String mobileNum;
    public static RoomViewModel roomViewModel;
    /**
     * Replaced wholesale, never merged, by the Room observer or by marketListModel; onClick reads
     * it by the adapter position stored in each row's tag.
     */
    public static List<MarketListModel>marketList=new ArrayList<>();
    public static List<TabGameList> list = new ArrayList<>();
    public static ProgressBar progressBar;
    MarketListAdapter adapter;
    public static LinearLayoutManager llm;
    public static String status;
    public static String subTitleString;
    public static String titleString;
    View.OnClickListener onClickListener;
    /**
     * Last tapped row position, taken from the clicked view's tag.
     */
    int position;
    DataViewModel mainViewModel;
    RelativeLayout wallet;
    /**
     * Defaults to the first market whenever a list loads, then is overwritten by the market of the
     * tapped row or graph icon.
     */
    public static String marketId;
    public static String marketName;
    public static String marketStatus;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView historyGaliDeshawar,galiDeshawarWinningHistory;
    Intent intent;
    RecyclerView recycleViewGaliDwshawar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_game);
        // init comes first because it sets up the views, the progress dialog and the view models
        // that the later steps and callbacks rely on.
        init();
        dail();
        chat();
        // titleGameOffers and setupslider only enqueue requests; their results arrive later on the
        // callbacks and do not block the screen.
        titleGameOffers();
        setupslider();
    }

    /**
     * The slider is hidden on an HTTP error, a body status other than 200, or an empty image list;
     * on a network failure nothing changes and the slider keeps its layout state.
     */
    private void setupslider(){
        SliderView sliderView = findViewById(R.id.slider);
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<SliderData> call = apiConfig.getslider();
        call.enqueue(new Callback<SliderData>() {
            @Override
            public void onResponse(Call<SliderData> call, Response<SliderData> response) {
                if (response.isSuccessful()){
                    // This endpoint reports status as the number 200, while the other calls in
                    // this file compare a status string with "success".
                    if (response.body().getStatus() == 200){

                        List<String> sliderImage = response.body().getSliderImagesList();
                        if( sliderImage.size()>0) {
                            SliderAdapter adapter = new SliderAdapter(sliderImage);

                            sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                            sliderView.setSliderAdapter(adapter);
                            // With images present the slider turns left to right, advancing every
                            // 3 seconds.
                            sliderView.setScrollTimeInSec(3);
                            sliderView.setAutoCycle(true);
                            sliderView.startAutoCycle();
                        }else {
                            sliderView.setVisibility(View.GONE);
                        }

                    }else {
                        sliderView.setVisibility(View.GONE);
                    }


                }else {
                    sliderView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<SliderData> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the stored mobile number into the static mobileNum; it stays an empty string when
     * nothing was saved.
     */
    public void dail() {
        SharedPreferences sp = this.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = sp.getString("mobileNumber","");
    }

    /**
     * Reads from a separate preferences file, "AppData1", using the key spelled exactly as it was
     * stored.
     */
    public void chat() {
        SharedPreferences sp = this.getSharedPreferences("AppData1",Context.MODE_PRIVATE);
        whatsappNumber = sp.getString("whatesappNumber","");
    }

    /**
     * On a "success" status the title and subtitle go into static fields; any other status shows a
     * toast, an HTTP error does nothing, and a network failure shows a connection toast.
     */
    public void titleGameOffers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call = apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                    }else {
                        Toast.makeText(MumbaiGameActivity.this, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(MumbaiGameActivity.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void init(){
        // roomViewModel must exist before mutablelivedata observes it, so this line precedes that
        // call.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        // Wraps onClick so that clicks on adapter rows reach the same switch as the activity's own
        // buttons.
        onClickListener =this::onClick;
        finds();
        SharedPreferences pref = getSharedPreferences("CustomerDetails",MODE_PRIVATE);
        memberId = pref.getString("CustomerId","");
        // memberStatus is read before mutablelivedata, because the adapter built in its observer
        // takes this value.
        memberStatus = pref.getString("CustomerStatus","");
        mutablelivedata();
        swaipRefreshMethod();
    }

    public void finds(){
        // The dialog created here is the one that marketListModel shows and hides.
        progressBar = new ProgressBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Mumbai Game");
        wallet = toolbar.findViewById(R.id.wallet);
        wallet.setVisibility(View.GONE);
        recycleViewGaliDwshawar = findViewById(R.id.recycleViewGaliDwshawar);
        historyGaliDeshawar = findViewById(R.id.historyGaliDeshawar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Both history labels route their clicks to this activity's onClick.
        historyGaliDeshawar.setOnClickListener(this);
        galiDeshawarWinningHistory = findViewById(R.id.galiDeshawarWinningHistory);
        galiDeshawarWinningHistory.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The observer is tied to this activity's lifecycle and runs on every change to the stored
     * markets. Only the first stored row's list is used. A null list, an empty list or an empty
     * market list leaves the RecyclerView untouched, and each non-empty change builds a new layout
     * manager and adapter.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        roomViewModel.getmAllMarketList().observe(this, new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                if (marketDetailsListTables!=null){
                    if (marketDetailsListTables.size()>0){

                        marketList = marketDetailsListTables.get(0).getMarketListModels();

                        if (marketList.size() > 0) {
                            // The first market becomes the default selection until the user taps a
                            // row.
                            marketId = marketList.get(0).getMarketId();
                            llm = new LinearLayoutManager(getApplicationContext());
                            recycleViewGaliDwshawar.setLayoutManager(llm);
                            adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus,false);
                            recycleViewGaliDwshawar.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog, requests the market list and on a "success" status with at least one
     * market replaces marketList and rebuilds the adapter, just as the Room observer does. A
     * non-success status shows a toast, an HTTP error shows nothing, and the dialog is hidden on
     * every path, including a network failure. The fetched list is not written back to Room here.
     */
    public void marketListModel() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketDetailsList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        marketList = response.body().getMarketList();
                        if (marketList.size() > 0) {
                            marketId=marketList.get(0).getMarketId();
                            llm = new LinearLayoutManager(getApplicationContext());
                            recycleViewGaliDwshawar.setLayoutManager(llm);
                            adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener, memberStatus,false);
                            recycleViewGaliDwshawar.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after both branches, so the dialog also closes on an HTTP error.
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
            }
        });

    }

    private void swaipRefreshMethod(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once, and the progress dialog from
                // marketListModel stands in for it while the request runs.
                swipeRefreshLayout.setRefreshing(false);
                marketListModel();
            }
        });

    }

    /**
     * Dispatches on the id of the clicked view. Market rows and graph icons carry their adapter
     * position as an Integer tag; for example, tapping the third row gives tag 2 and reads
     * marketList.get(2).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.game_list_linear_layout:
                position = (Integer) v.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                marketName = String.valueOf(marketList.get(position).getMarketName());
                marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
                String closetime = String.valueOf(marketList.get(position).getMarketCloseTime());
                // "active" and "Close" both open GameCategoriesActivity with the same four extras.
                // "Betting" shakes the row and vibrates instead, and any other status does
                // nothing. All three comparisons ignore case.
                if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                    Intent intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                    intent.putExtra( "marketStatus", marketStatus);
                    intent.putExtra( "marketId", marketId);
                    intent.putExtra( "marketName", marketName);
                    intent.putExtra("close_time",closetime);
                    startActivity(intent);
                }else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                    Intent intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                    intent.putExtra( "marketStatus", marketStatus);
                    intent.putExtra( "marketId", marketId);
                    intent.putExtra( "marketName", marketName);
                    intent.putExtra("close_time",closetime);
                    startActivity(intent);
                } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                    // The row view to animate is stored on the clicked view under a second tag
                    // key, separate from the position tag.
                    View view = (View) v.getTag(R.integer.game_list_recycler_position);
                    view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                    Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 500 milliseconds.
                    vibrator.vibrate(500);
                }
                break;
            case R.id.galiDeshawarWinningHistory:
                startActivity(new Intent(getApplicationContext(),GaliDeshawarWinningHistoryActivity.class));
                break;
            case R.id.historyGaliDeshawar:
                Intent intent = new Intent(getApplicationContext(), GaliDeshawarBidHistoryActivity.class);
                startActivity(intent);
                break;
            // Opens the chart for the market at the icon's tagged position; the extra key here is
            // "MarketId", which differs in case from the "marketId" used for market rows.
            case R.id.img_graph:
                position= (Integer) v.getTag();
                marketId = String.valueOf(marketList.get(position).getMarketId());
                Intent intentGraph = new Intent(getApplicationContext(), ChartActivity.class);
                intentGraph.putExtra("MarketId",marketId);
                startActivity(intentGraph);
                break;
        }
    }
}
