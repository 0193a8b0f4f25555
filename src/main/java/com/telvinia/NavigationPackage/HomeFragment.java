/*
 * Builds the home screen: it inflates the layout, reads member and admin settings from
 * SharedPreferences, and shows or hides each section to match them. The market list in the
 * RecyclerView comes from one of three sources, picked by the admin's front game status: the Room
 * cache, a network market list, or a color-bet list. Network callbacks write into public static
 * fields (market list, market ID, payment strings, offer text), and the static methods read them,
 * so those methods need onCreateView to have set view, context, roomViewModel and the text views
 * first. This fragment is handed to MarketListAdapter as its click listener, and onClick branches
 * on the view id to start activities or swap the nav host fragment. Swipe refresh re-runs the
 * static fetches and the host activity's profile and admin refreshes.
 */
package com.telvinia.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;
import com.telvinia.Activity.ChartActivity;
import com.telvinia.Activity.GameCategoriesActivity;
import com.telvinia.Activity.HomePageActivity;
import com.telvinia.Activity.MumbaiGameActivity;
import com.telvinia.Activity.PlayGaliDeshawarActivity;
import com.telvinia.Activity.ReferallActivity;
import com.telvinia.Activity.StarLineMarketActivity;
import com.telvinia.AdapterClasses.ColorBetMarketAdpter;
import com.telvinia.AdapterClasses.MarketListAdapter;
import com.telvinia.AdapterClasses.SliderAdapter;
import com.telvinia.Chat.ChatActivity;
import com.telvinia.Classes.ProgressBar;
import com.telvinia.Colorbet.ColorbetMarketActivity;
import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.DataViewModel;
import com.telvinia.Mvvm.Models.AdminDetail;
import com.telvinia.Mvvm.Models.ColorMarketModel;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.MarketListModel;
import com.telvinia.Mvvm.Models.PaymentDetailsModel;
import com.telvinia.Mvvm.Models.ReferDetailModel;
import com.telvinia.Mvvm.Models.SliderData;
import com.telvinia.Mvvm.Models.TabGameList;
import com.telvinia.Mvvm.Models.colormarket;
import com.telvinia.R;
import com.telvinia.RoomDatabase.MarketDetailsListTable;
import com.telvinia.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen's state lives mostly in static fields, so the static fetch methods and their
 * callbacks can reach it without holding a fragment reference. Each onCreateView overwrites that
 * state.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    public static View view;
    public static LinearLayoutManager llm;
    /**
     * Set to the host activity in onCreateView. The static callbacks use it for toasts, and
     * takeGameList uses it to start an activity.
     */
    public static Context context;
    public static RoomViewModel roomViewModel;
    /**
     * Set to this fragment so the network and cache callbacks can pass it to MarketListAdapter.
     * Row clicks then reach onClick.
     */
    public static View.OnClickListener onClickListener;
    /**
     * Holds the rows the current MarketListAdapter shows. onClick indexes it by the row's tag
     * position, so it must be the same list the adapter was built with.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static String status;
    public static ProgressBar progressBar;
    public static int position;
    /**
     * Written in two places: marketListModel sets it to the first fetched market's ID, and onClick
     * sets it to the clicked market's ID. It holds whichever was written last.
     */
    public static String marketId;
    public static String memberId;
    public static String memberStatus;
    public static int count = 30;
    public static CountDownTimer countDownTimer;
    public static String whatsappNumber;
    public static MarketListAdapter adapter;
    public static RecyclerView marketListRecycler;
    /**
     * Filled from the first payment entry, either by fetchSavePaymentList or by the payment
     * observer in mutablelivedata. Whichever delivers last wins.
     */
    public static String paytmNumberString,googlePayNumString,phonePeNumString,accountHolderNameString,accountNumberString,ifscCodeString,bankNameString,branchAddressString;
    public static List<PaymentDetailsModel>paymentDetailsList=new ArrayList<>();
    /**
     * Filled by takeGameList when the tab game list request succeeds.
     */
    public static List<TabGameList> list=new ArrayList<>();
    /**
     * marketStatus is set by a row click in onClick and read later by takeGameList.
     */
    public static String marketName,marketStatus,gametime,mobileNum;
    public static String titleString,subTitleString;
    SwipeRefreshLayout homePageSwipe;
    DataViewModel mainViewModel;
    public static TextView timer;
    public static LinearLayout refermoney,addmoney,colorgame;

    LinearLayout btn_withdrawlpoints,btn_addpoint,layout_chat;
    LinearLayout navHome,navBids,navResult,navProfile;
    SliderView sliderView;
    public static LinearLayout dailPhoneNumberLinearLayout,front_market;

    public static TextView paddingUserTextView,dailNumber,chatWhatsappNumber,title;
    public static LinearLayout linear_layoutWhatsapp;
    public static LinearLayout roulatteGame,mumbaigame;
    public static LinearLayout startLineLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned first because init, setupslider and the nav lookups below all find their views
        // through this static field.
        view=inflater.inflate(R.layout.fragment_home, container, false);

        onClickListener=this;

        // A missing key yields an empty string. Empty memberStatus is not "pending", so init then
        // shows the starline and second-game tiles.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId=sharedPreferences.getString("CustomerId","");
        memberStatus=sharedPreferences.getString("CustomerStatus","");

        progressBar=new ProgressBar(getActivity());
        context=getActivity();
        // Order matters. init finds the dial and chat layouts that dail and chat attach listeners
        // to, and the title and pending-user views that titleGameOffers' callback writes.
        init();
        mutablelivedata();
        dail();
        chat();

        titleGameOffers();
        // Must run before activeinactiveview, because it assigns sliderView, whose visibility
        // activeinactiveview then sets.
        setupslider();

        // A TextView scrolls its text as a marquee only while selected; titleGameOffers sets the
        // marquee ellipsize.
        title.setSelected(true);

        // This status comes from HomePageActivity, not from the memberStatus read above. Pending
        // or banned hides the market list and the game detail layout and shows the pending text.
        // "Active" hides the pending text and shows that layout. Any other value leaves the views
        // as init set them.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending")||HomePageActivity.member_status.equalsIgnoreCase("banned")){
            front_market.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            layout_chat.setVisibility(View.GONE);
        } else if (HomePageActivity.member_status.equalsIgnoreCase("Active")){
            paddingUserTextView.setVisibility(View.GONE);
            layout_chat.setVisibility(View.VISIBLE);
        }


        // Runs after the member checks in init, so the admin flags here decide the final
        // visibility of the starline and second-game tiles, whatever init chose for a pending
        // member.
        activeinactiveview();

        navHome=view.findViewById(R.id.nav_home);
        navBids=view.findViewById(R.id.nav_bids);
        navResult=view.findViewById(R.id.nav_result);
        navProfile=view.findViewById(R.id.nav_profile);



        // Already on the home screen, so tapping home does nothing.
        navHome.setOnClickListener(v -> {


            //do nothing
        });

        navBids.setOnClickListener(v -> {


            // Each tab swaps the nav host content and adds the transaction to the "fragBack" back
            // stack, so Back returns here and onCreateView runs again.
            Fragment someFragment = new BidHistoryFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack")
                    .commit();

        });

        navResult.setOnClickListener(v -> {


            Fragment someFragment = new WinningHistoryFrgment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack")
                    .commit();

        });

        navProfile.setOnClickListener(v -> {


            Fragment someFragment = new ManageBankDetailsFragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack")
                    .commit();

        });

        return view;
    }

    /**
     * Admin settings are stored as JSON under "data". An empty string parses to null, so nothing
     * below runs and every section keeps its layout default.
     */
    private void activeinactiveview() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("AdminData", Context.MODE_PRIVATE);
        String adminData=sharedPreferences.getString("data","");

        Gson gson = new Gson();
        AdminDetail adminDetail = gson.fromJson(adminData, AdminDetail.class);

        if (adminDetail!=null){
            // Each flag is compared with "Active" ignoring case; any other value hides the
            // section.
            if (adminDetail.getSliderStatus().equalsIgnoreCase("Active")){
                sliderView.setVisibility(View.VISIBLE);
            } else {
                sliderView.setVisibility(View.GONE);
            }

            if (adminDetail.getNotificationStatus().equalsIgnoreCase("Active")){
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            if (adminDetail.getWhatsappStatus().equalsIgnoreCase("Active")){
                linear_layoutWhatsapp.setVisibility(View.VISIBLE);
            } else{
                linear_layoutWhatsapp.setVisibility(View.GONE);
            }

            if (adminDetail.getWhatsappStatus().equalsIgnoreCase("Active")){
                  linear_layoutWhatsapp.setVisibility(View.VISIBLE);
            } else{
                   linear_layoutWhatsapp.setVisibility(View.GONE);
            }

            if (adminDetail.getCallStatus().equalsIgnoreCase("Active")){
                  dailPhoneNumberLinearLayout.setVisibility(View.VISIBLE);
            } else{
                 dailPhoneNumberLinearLayout.setVisibility(View.GONE);
            }

            // At most one loader runs. "mumbai" reads the Room cache, "gali" fetches the network
            // market list, and "color" fetches the color markets. Any other value leaves the
            // recycler without an adapter.
            if (adminDetail.getFrontGameStatus().equalsIgnoreCase("mumbai")){
                showmumbaigame();

            } else if (adminDetail.getFrontGameStatus().equalsIgnoreCase("gali")){
                showdelhimarket();

            } else if (adminDetail.getFrontGameStatus().equalsIgnoreCase("color")){
                showcolormarket();
            }

            if (adminDetail.getStarlineStatus().equalsIgnoreCase("Active")){
                startLineLayout.setVisibility(View.VISIBLE);
            } else {
                startLineLayout.setVisibility(View.GONE);
            }

            // The second, third and fourth game slots each show only for one fixed value: "gali",
            // "color" and "mumbai" in that order.
            if (adminDetail.getSecondGameStatus().equalsIgnoreCase("gali")){
                roulatteGame.setVisibility(View.VISIBLE);
            } else {
                roulatteGame.setVisibility(View.GONE);
            }

            if (adminDetail.getThirdGameStatus().equalsIgnoreCase("color")){
                colorgame.setVisibility(View.VISIBLE);
            } else {
                colorgame.setVisibility(View.GONE);
            }

            if (adminDetail.getFourthGameStatus().equalsIgnoreCase("mumbai")){
                mumbaigame.setVisibility(View.VISIBLE);
            } else {
                mumbaigame.setVisibility(View.GONE);
            }



        }


    }

    /**
     * Fills the recycler with color-bet markets through a local adapter. It does not touch
     * marketList or the static adapter, so onClick's row lookup does not cover these rows.
     */
    private void showcolormarket() {

        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ColorMarketModel> call=apiConfig.getcolormarket();
        call.enqueue(new Callback<ColorMarketModel>() {
            @Override
            public void onResponse(Call<ColorMarketModel> call, Response<ColorMarketModel> response) {

                if (response.isSuccessful()){

                    String status=response.body().getStatus();

                    if (status.equalsIgnoreCase("success")){

                        List<colormarket> listdata=response.body().getcolormarketList();

                        // A fresh layout manager is set each time, since this may replace a list
                        // another loader installed.
                        llm = new LinearLayoutManager(getActivity());
                        marketListRecycler.setLayoutManager(llm);

                        ColorBetMarketAdpter adapter=new ColorBetMarketAdpter(getActivity(),listdata);
                        marketListRecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {

                        Log.d("failed",status);
                    }

                }

            }

            @Override
            public void onFailure(Call<ColorMarketModel> call, Throwable t) {


            }
        });

    }

    /**
     * Fetches the "gali" markets, stores them in marketList and builds the static adapter, so row
     * clicks in onClick index this list.
     */
    private void showdelhimarket() {

        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call=apiConfig.getDelhiMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()){
                    String status=response.body().getStatus();
                    if (status.equalsIgnoreCase("success")){

                        marketList=response.body().getMarketList();

                        llm = new LinearLayoutManager(getContext());
                        marketListRecycler.setLayoutManager(llm);
                        // Passes true as the last adapter argument, where the cached path in
                        // showmumbaigame passes false.
                        adapter=new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus,true);
                        marketListRecycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });

    }

    /**
     * The mumbai path reads the cached market list instead of calling the network. The view is the
     * lifecycle owner, so the observer goes when the view is destroyed.
     */
    private void showmumbaigame() {

        roomViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {

                // Runs on each emission of the cached list. Only the first stored row is read, and
                // its model list holds the whole market list that marketListModel saved. A null or
                // empty emission keeps the current adapter.
                if (marketDetailsListTables!=null&&marketDetailsListTables.size()>0){
                    marketList=marketDetailsListTables.get(0).getMarketListModels();

                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    adapter=new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus,false);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

            }
        });


    }


    /**
     * Shows the image slider when the server returns slider images, and otherwise the single
     * fallback image slider2. This callback runs after onCreateView has finished, so the
     * visibility it sets replaces the one activeinactiveview chose.
     */
    private void setupslider() {
        ImageView slider2 = view.findViewById(R.id.slider2);
        sliderView = view.findViewById(R.id.slider);

        slider2.setVisibility(View.GONE);


        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<SliderData> call=apiConfig.getslider();
        call.enqueue(new Callback<SliderData>() {
            @Override
            public void onResponse(Call<SliderData> call, Response<SliderData> response) {

                if (response.isSuccessful()){

                    // The status here is a number compared with 200, unlike the string "success"
                    // checks used by the other replies.
                    if (response.body().getStatus()==200){
                        List<String> sliderImage=response.body().getSliderImagesList();

                        // An empty image list falls through to the fallback image, as do a non-200
                        // status and an unsuccessful HTTP reply.
                        if(sliderImage.size() > 0) {
                            SliderAdapter adapter = new SliderAdapter(sliderImage);

                            sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);

                            sliderView.setSliderAdapter(adapter);

                            // Each slide stays for 10 seconds before auto-cycling moves left to
                            // right to the next.
                            sliderView.setScrollTimeInSec(10);

                            sliderView.setAutoCycle(true);

                            sliderView.startAutoCycle();

                            sliderView.setVisibility(View.VISIBLE);
                            slider2.setVisibility(View.GONE);

                        } else {

                            slider2.setVisibility(View.VISIBLE);
                            sliderView.setVisibility(View.GONE);
                        }

                    }  else {
                        slider2.setVisibility(View.VISIBLE);
                        sliderView.setVisibility(View.GONE);
                    }

                } else {
                    slider2.setVisibility(View.VISIBLE);
                    sliderView.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<SliderData> call, Throwable t) {

                // On a network failure only the fallback image is shown; sliderView keeps whatever
                // visibility it had.
                slider2.setVisibility(View.VISIBLE);
            }
        });

    }

    public void init(){
        // Tells HomePageActivity that the home fragment is the one on screen.
        HomePageActivity.isHomeFragment=true;
        // Scoped to this fragment and stored statically, so marketListModel's static callback can
        // write to the cache through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);

        roulatteGame=view.findViewById(R.id.roulatteGame);
        colorgame=view.findViewById(R.id.colorgamell);
        // The color game tile opens its activity directly. The other tiles below go through
        // onClick.
        colorgame.setOnClickListener(v -> {
            Intent intent =new Intent(getActivity(),ColorbetMarketActivity.class);
            startActivity(intent);
        });

        mumbaigame=view.findViewById(R.id.mumbaigamell);
        startLineLayout =  view.findViewById(R.id.startLineLayout);
        addmoney=view.findViewById(R.id.addmoneyLayout);
        refermoney=view.findViewById(R.id.Referearn);
        paddingUserTextView=view.findViewById(R.id.paddingUserText);
        homePageSwipe=view.findViewById(R.id.homePageSwipe);
        layout_chat=view.findViewById(R.id.layout_gamedetail);
        btn_addpoint=view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints=view.findViewById(R.id.btn_withdrawlpoints);


        refermoney.setOnClickListener(this);
        addmoney.setOnClickListener(this);
        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);

        startLineLayout.setOnClickListener(this);
        roulatteGame.setOnClickListener(this);
        mumbaigame.setOnClickListener(this);

        timer =  view.findViewById(R.id.timerCount);
        front_market=view.findViewById(R.id.front_market);
        paddingUserTextView=view.findViewById(R.id.paddingUserText);
        // Started before the remaining views are looked up. Its callback uses only static lists,
        // roomViewModel (set above) and context.
        marketListModel();

        linear_layoutWhatsapp = view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = view.findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout = view.findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber = view.findViewById(R.id.dailNumber);
        title=view.findViewById(R.id.ti);
        FloatingActionButton fab = view.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(getActivity(),ChatActivity.class);
                startActivity(intent);

            }
        });

        swaipRefreshMethod();


        // Uses the member status from SharedPreferences. Pending hides the starline and
        // second-game tiles and shows the pending text; any other value, empty included, shows the
        // tiles.
        if (memberStatus.equalsIgnoreCase("pending")){
            startLineLayout.setVisibility(View.GONE);
            roulatteGame.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else {
            startLineLayout.setVisibility(View.VISIBLE);
            roulatteGame.setVisibility(View.VISIBLE);
            paddingUserTextView.setVisibility(View.GONE);
        }

        // Changes the pending text only for "pending" or "Active". Other values keep what the
        // block above set.
        if (memberStatus.equalsIgnoreCase("pending")){
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else if (memberStatus.equalsIgnoreCase("Active")){
            paddingUserTextView.setVisibility(View.GONE);
        }
        mainViewModel=ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {

            }
        });

    }

    /**
     * Called from init and from swipe refresh. It stores the first market's ID, then caches the
     * list.
     */
    public static void marketListModel() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketDetailsList();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()){

                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        // Kept apart from marketList, which holds the rows that the adapter shows
                        // (the gali markets, or the cached ones that the cache observer puts back).
                        List<MarketListModel> markets=response.body().getMarketList();

                        // An empty list skips caching and leaves marketId unchanged.
                        if (markets.size()>0){

                            marketId = markets.get(0).getMarketId();

                            // cache the market list in the Room database
                            MarketDetailsListTable marketDetailsListTable=new MarketDetailsListTable(markets);
                            // The insert runs on an AsyncTask background thread, because Room
                            // rejects database access on the main thread by default.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {

                                    roomViewModel.InsertMarketDetailListTable(marketDetailsListTable);

                                }
                            });

                        }


                    } else {

                        // Any status other than "success" shows this toast through the static
                        // context.
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }


                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {


            }
        });

    }

    @Override
    public void onClick(View v) {


        // A row's tag holds its adapter position as an int. For example, tag 2 reads
        // marketList.get(2), so marketList must be the list that the clicked adapter shows.
        if (v.getId() == R.id.game_list_linear_layout) {

            position = (int) v.getTag();
            marketId=String.valueOf(marketList.get(position).getMarketId());
            marketName=String.valueOf(marketList.get(position).getMarketName());
            marketStatus=String.valueOf(marketList.get(position).getMarketActiveStatus());
            gametime=String.valueOf(marketList.get(position).getMarketCloseTime());

            // "active" and "Close" both open the game categories screen with the same four extras.
            // "Betting" shakes the row and vibrates instead, and any other status does nothing.
            if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus",marketStatus);
                intent.putExtra("marketId",marketId);
                intent.putExtra("gametime",gametime);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            } else
                if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus",marketStatus);
                intent.putExtra("marketId",marketId);
                intent.putExtra("gametime",gametime);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            }else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting"))
            {



                // Each row carries a second tag, keyed by this resource id, holding the view to
                // animate.
                View view = (View) v.getTag(R.integer.game_list_recycler_position);
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 milliseconds.
                vibrator.vibrate(500);


            }
        } else
            if (v.getId()==R.id.roulatteGame){
            Intent intent =new Intent(getActivity(),PlayGaliDeshawarActivity.class);
            startActivity(intent);
        } else
            if (v.getId()==R.id.mumbaigamell){
            Intent intent =new Intent(getActivity(),MumbaiGameActivity.class);
            startActivity(intent);
        } else
            if (v.getId()==R.id.startLineLayout){
            Intent intent =new Intent(getActivity(),StarLineMarketActivity.class);
            startActivity(intent);
        }else
            if (v.getId() == R.id.img_graph){
            // Uses the same tag-to-position rule as a row click, but sends only the market ID,
            // under the key "MarketId".
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            Intent intent =new Intent(getActivity(),ChartActivity.class);
            intent.putExtra("MarketId",marketId);
            startActivity(intent);
        }else if (v.getId()==R.id.btn_addpoint){

            // The add-point button and the add-money layout both open the same funds fragment and
            // add it to the "fragBack" back stack.
            Fragment someFragment = new ManualAddFundsFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack");
            transaction.commit();

        }
        else if (v.getId()==R.id.btn_withdrawlpoints){

            Fragment someFragment = new WithdrawPointsFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack");
            transaction.commit();

        } else if (v.getId()==R.id.Referearn){
            Intent intent =new Intent(getActivity(),ReferallActivity.class);
            startActivity(intent);
        } else if (v.getId()==R.id.addmoneyLayout){

            Fragment someFragment = new ManualAddFundsFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack");
            transaction.commit();
        }
    }
    /**
     * On success, stores the tab game list in the static list and opens the game categories screen
     * from the static context. The extras use the marketId and marketName parameters, which hide
     * the static fields of the same name, and marketStatus comes from the last onClick.
     */
    public static void takeGameList(String marketId, String marketName) {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful())
{
                    // Any status other than "success" shows a toast and starts nothing.
                    if (response.body().getStatus().equalsIgnoreCase("success"))
                    {
                        list=response.body().getTabGameLists();
                        Intent intent = new Intent(context, GameCategoriesActivity.class);
                        intent.putExtra("marketStatus",marketStatus);
                        intent.putExtra("marketId",marketId);
                        intent.putExtra("marketName", marketName);
                        context.startActivity(intent);
                    }
                    else
                        Toast.makeText(context, "Fetch Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Refreshes the member's payment details into the static strings. A success reply with no
     * entry keeps the previously stored values.
     */
    public static void fetchSavePaymentList(){
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        // Sends the memberId read in onCreateView, so it needs that to have run.
        Call<DataResponse> call=apiConfig.getPaymentDetaislList(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    status=response.body().getStatus();
                    if (status.equalsIgnoreCase("success")){
                        if (response.body().getMemberPaymentList().isEmpty()) return;
                        // Only the first payment entry is copied into the static strings.
                        paymentDetailsList=response.body().getMemberPaymentList();
                        paytmNumberString=paymentDetailsList.get(0).getPaytmNum();
                        googlePayNumString=paymentDetailsList.get(0).getGooglePayNum();
                        phonePeNumString=paymentDetailsList.get(0).getPhonePayNum();
                        accountHolderNameString=paymentDetailsList.get(0).getAccountHolderName();
                        accountNumberString=paymentDetailsList.get(0).getAccountNum();
                        ifscCodeString=paymentDetailsList.get(0).getIfscCode();
                        bankNameString=paymentDetailsList.get(0).getBankName();
                        branchAddressString=paymentDetailsList.get(0).getBranchName();
                    }
                    else
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reads the number once, when the view is built. A number saved later is seen only after
     * onCreateView runs again.
     */
    public void dail() {
        mobileNum = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE).getString("mobileNumber", "");
        // An empty stored number gives "tel:" with no digits.
        String mobileNumber = "tel:" + mobileNum;
        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(mobileNumber));
                startActivity(intent);
            }
        });
    }

    public void chat() {
        // The preference file "AppData1" and the key "whatesappNumber" must match the spelling
        // used wherever the number is stored.
        whatsappNumber = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE).getString("whatesappNumber", "");
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The static field is read at click time, and a fixed prefix is always added,
                    // so the stored number is used without it.
                    String toNum = "+91"+whatsappNumber;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNum));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Writes to the static title and pending-user text views, so it needs init to have run.
     * onCreateView and swipe refresh both call it after that.
     */
    public static void titleGameOffers(){
        ApiConfig apiConfig=AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse>call= apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()){

                    if (response.body().getStatus().equalsIgnoreCase("success")){


                        titleString=response.body().getTitle();
                        subTitleString=response.body().getSub_title();

                        // The marquee shows sub_title. title is kept only in titleString.
                        title.setText(subTitleString);
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        // The server's text for pending members replaces the layout's default
                        // text.
                        String paddingUserString=response.body().getPanddingUserText();

                        paddingUserTextView.setText(paddingUserString);



                    }
                    else
                        Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A second source for the same payment strings that fetchSavePaymentList fills, fed by the
     * DataViewModel and bound to the view's lifecycle.
     */
    public void mutablelivedata(){

        mainViewModel=ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {

                // A null or empty list keeps the earlier values.
                if (paymentDetailsModels!=null&&paymentDetailsModels.size()>0){
                    paymentDetailsList=paymentDetailsModels;

                    paytmNumberString=paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString=paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString=paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString=paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString=paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString=paymentDetailsModels.get(0).getIfscCode();
                    bankNameString=paymentDetailsModels.get(0).getBankName();
                    branchAddressString=paymentDetailsModels.get(0).getBranchName();
                }

            }
        });
    }

    private void swaipRefreshMethod() {


        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, before any of the requests below return, so it
                // does not show their progress.
                homePageSwipe.setRefreshing(false);
                // Refreshes the Room cache, which updates the screen only through the cached-list
                // observer. The "gali" and color lists are not fetched again here, and
                // activeinactiveview does not run again.
                marketListModel();
                fetchSavePaymentList();
                titleGameOffers();
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();
            }
        });

    }
}
