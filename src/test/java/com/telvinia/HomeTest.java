/*
 * Robolectric tests for HomePageActivity's home fragment, run against canned JSON replies. The
 * admin data stored under "AdminData", or fetched from admin_details, chooses which market
 * endpoint fills the list and which tiles are shown. Market rows, tiles and tabs open game, chart,
 * fragment or activity screens. Static HomeFragment methods and fields are driven directly to
 * check payment details, the tab game list and swipe refresh. HomeFragment.view is static, so
 * home() always reads the fragment created last.
 */
package com.telvinia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smarteist.autoimageslider.SliderView;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.telvinia.Activity.*;
import com.telvinia.Chat.ChatActivity;
import com.telvinia.Colorbet.ColorbetMarketActivity;
import com.telvinia.NavigationPackage.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    private HomePageActivity act;

    /** A JSON reply written with ' for ". */
    private void json(String path, String json) {
        // Swapping ' for " lets the JSON be written inline without escapes, so no value in it can
        // contain an apostrophe.
        reply(path, json.replace('\'', '"'));
    }

    /** AdminDetail JSON; onOff sets slider, title, star line. */
    private static String admin(String front, String onOff) {
        // %1$s is the front game and picks the market source. %2$s switches the slider,
        // notifications, star line and title together. For example, admin("gali", "Active") loads
        // delhi_market with all of those on.
        return ("{'sliderStatus':'%2$s','notificationStatus':'%2$s','whatsappStatus':'Active','callStatus':'Active',"
                + "'frontGameStatus':'%1$s','starlineStatus':'%2$s','secondGameStatus':'x','thirdGameStatus':'color',"
                + "'fourthGameStatus':'x','mobileNumber':'98765','whatsappNumber':'91234','appUrl':'http://app'}")
                .formatted(front, onOff).replace('\'', '"');
    }

    /** A market reply under key; each row "id/name[/status]". */
    private static String markets(String key, String... rows) {
        StringBuilder s = new StringBuilder();
        for (String r : rows) {
            // Appending "/active" supplies a default status. "1/Old" becomes [1, Old, active].
            // "12/Milan/Close" becomes [12, Milan, Close, active], and formatted ignores the extra
            // fourth value.
            s.append(",{'marketId':'%s','marketName':'%s','marketActiveStatus':'%s','marketCloseTime':'10 PM'}"
                    .formatted((Object[]) (r + "/active").split("/")));
        }
        // substring(1) drops the leading comma. It needs at least one row, because on an empty
        // builder it throws.
        return "{'status':'success','" + key + "':[" + s.substring(1) + "]}";
    }

    @Before
    public void member() throws Exception {
        // Customer id 5 appears as member_id=5 in request bodies.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).edit()
                .putString("CustomerId", "5").putString("CustomerStatus", "Active").commit();
        // member_status is static and outlives each activity, so it is cleared before tests wait
        // on it.
        HomePageActivity.member_status = "";
    }

    private void start(String adminData) {
        // null keeps whatever admin data an earlier start in the same test stored.
        if (adminData != null) RuntimeEnvironment.getApplication().getSharedPreferences("AdminData", 0).edit().putString("data", adminData).commit();
        act = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    private View home(int id) {
        return HomeFragment.view.findViewById(id);
    }

    private RecyclerView recycler() {
        RecyclerView r = (RecyclerView) home(R.id.marketListRecycler);
        // A RecyclerView creates no children until it is measured and laid out, so the size is
        // forced to 1920 square.
        int spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        r.measure(spec, spec);
        r.layout(0, 0, 1920, 1920);
        return r;
    }

    private String shown() {
        RecyclerView r = recycler();
        String s = "";
        for (int i = 0; i < r.getChildCount(); i++) {
            View c = r.getChildAt(i);
            // A row is either a bare TextView or a layout that holds marketName.
            s += " " + ((TextView) (c instanceof TextView ? c : c.findViewById(R.id.marketName))).getText();
        }
        return s.trim();
    }

    private Intent next() throws InterruptedException {
        Intent[] i = new Intent[1];
        idleUntil(() -> (i[0] = shadowOf(act).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void mumbaiShowsMarketsCachedInRoomReplacingOlderOnes() throws Exception {
        json("market_list", markets("marketList", "1/Old"));
        start(admin("mumbai", "Active"));
        // The first start writes Old into the Room row. The second start sees only the new reply's
        // rows, because the insert replaced that row.
        idleUntil(() -> shown().equals("Old"));
        json("market_list", markets("marketList", "2/Kalyan", "3/Milan Day"));
        start(null);
        idleUntil(() -> shown().equals("Kalyan Milan Day"));
    }

    @Test
    public void galiAndColorLoadTheirMarketsAndFailedMarketListToasts() throws Exception {
        // The "gali" front status loads its list from delhi_market instead of market_list.
        json("delhi_market", markets("marketList", "4/Gali", "5/Desawar"));
        start(admin("gali", "Active"));
        idleUntil(() -> shown().equals("Gali Desawar"));
        json("market_list", markets("marketList", "9/Main"));
        HomeFragment.marketListModel();
        // marketListModel() refetches market_list into the static marketId, but the list still
        // shows the gali rows.
        idleUntil(() -> "9".equals(HomeFragment.marketId));
        recycler().getChildAt(1).performClick();
        // Row 1 opens with its own id 5, not the static marketId of 9.
        assertEquals("5", next().getStringExtra("marketId"));
        json("color_market", markets("colormarketList", "6/Red", "7/Green"));
        json("market_list", "{'status':'failed'}");
        start(admin("color", "Active"));
        idleUntil(() -> shown().equals("Red Green"));
        // With the "color" front status, market_list is still requested, and its failed reply
        // toasts.
        toast("No Any Market");
    }

    @Test
    public void storedAdminSwitchesPendingProfileAndNumbersApplyOnNextCreation() throws Exception {
        json("admin_details", "{'status':'success','adminDetail':" + admin("mumbai", "Inactive") + ",'adminDetails':[]}");
        json("profile_details", "{'status':'success','profileDetails':[{'member_wallet_balance':'50','member_status':'pending'}]}");
        // The slider connection drops at once, so no slider reply arrives.
        replies.put("slider", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        HomePageActivity.appUrl = "";
        start(null);
        // appUrl was cleared above, so reaching the admin reply's value shows that the admin data
        // has been stored.
        idleUntil(() -> HomePageActivity.member_status.equals("pending") && HomePageActivity.appUrl.equals("http://app"));
        // The second creation applies the stored Inactive switches and the pending status.
        start(null);
        // slider, title, WhatsApp, call, star line, 2nd/3rd/4th tiles; market list, pending text, chat
        int[] ids = {R.id.slider, R.id.ti, R.id.linear_layoutWhatsapp, R.id.dailPhoneNumberLinearLayout, R.id.startLineLayout,
                R.id.roulatteGame, R.id.colorgamell, R.id.mumbaigamell, R.id.front_market, R.id.paddingUserText, R.id.layout_gamedetail};
        String vis = "";
        for (int id : ids) vis += home(id).getVisibility() == View.VISIBLE ? "V" : "-";
        // Reading the ids in order gives V for visible. With Inactive switches and a pending
        // member, only the contact links, the third tile (its status is color), and the pending
        // text are visible.
        assertEquals("--VV--V--V-", vis);

        home(R.id.dailPhoneNumberLinearLayout).performClick();
        Intent dial = next();
        // The dial intent carries the mobile number from the admin data.
        assertEquals(Intent.ACTION_DIAL + " tel:98765", dial.getAction() + " " + dial.getDataString());
        home(R.id.linear_layoutWhatsapp).performClick();
        // The chat link's phone parameter is +91 followed by the stored number 91234.
        assertEquals("http://api.whatsapp.com/send?phone=+9191234", next().getDataString());
    }

    @Test
    public void offersTitleAndSliderFill() throws Exception {
        json("offers_title", "{'status':'success','title':'T','sub_title':'Diwali offer','panddingUserText':'Wait for approval'}");
        // Both image URLs point at the mock server, so they can load.
        json("slider", "{'status':200,'sliderImagesList':['" + server.url("a.png") + "','" + server.url("b.png") + "']}");
        start(null);
        idleUntil(() -> ((TextView) home(R.id.ti)).getText().toString().equals("Diwali offer"));
        assertEquals("Wait for approval", ((TextView) home(R.id.paddingUserText)).getText().toString());
        SliderView slider = (SliderView) home(R.id.slider);
        idleUntil(() -> slider.getChildCount() == 1);
        Field adapter = SliderView.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        // The adapter field is private, so reflection reads it to count the two images.
        assertEquals(2, ((SliderViewAdapter<?>) adapter.get(slider)).getCount());
    }

    @Test
    public void sliderFallsBackWhenStatusIsNot200OrNoImages() throws Exception {
        // A status other than 200, or an empty image list, must each hide the slider and show
        // slider2.
        for (String json : new String[]{"{'status':500,'sliderImagesList':['x']}", "{'status':200,'sliderImagesList':[]}"}) {
            json("slider", json);
            start(null);
            idleUntil(() -> home(R.id.slider2).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, home(R.id.slider).getVisibility());
        }
    }

    @Test
    public void rowTapsOpenGameOrChartOrShakeBettingRow() throws Exception {
        json("market_list", markets("marketList", "11/Kalyan/active", "12/Milan/Close", "13/Rajdhani/Betting"));
        start(admin("mumbai", "Active"));
        idleUntil(() -> recycler().getChildCount() == 3);
        for (String row : new String[]{"0 active 11 Kalyan", "1 Close 12 Milan"}) {
            // The first character of the row string is the row index, and the rest is the expected
            // extras.
            recycler().getChildAt(row.charAt(0) - '0').performClick();
            Intent game = next();
            assertEquals(GameCategoriesActivity.class.getName(), game.getComponent().getClassName());
            // The extras give status, id and name, then the close time that markets() fills in.
            assertEquals(row.substring(2) + " 10 PM", game.getStringExtra("marketStatus") + " " + game.getStringExtra("marketId")
                    + " " + game.getStringExtra("marketName") + " " + game.getStringExtra("gametime"));
        }
        View betting = recycler().getChildAt(2);
        betting.performClick();
        // A Betting row shakes and vibrates for 500 ms instead of opening a screen.
        assertNotNull(betting.getAnimation());
        assertEquals(500, shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(shadowOf(act).getNextStartedActivity());

        recycler().getChildAt(1).findViewById(R.id.img_graph).performClick();
        Intent chart = next();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // The chart icon passes the row's id under MarketId.
        assertEquals("12", chart.getStringExtra("MarketId"));
    }

    @Test
    public void tilesAndTabsOpenTheirScreens() throws Exception {
        start(null);
        var fm = act.getSupportFragmentManager();
        // Both btn_addpoint and addmoneyLayout lead to the manual add-funds fragment.
        Object[][] fragments = {{R.id.nav_bids, BidHistoryFragment.class}, {R.id.nav_result, WinningHistoryFrgment.class},
                {R.id.nav_profile, ManageBankDetailsFragment.class}, {R.id.btn_addpoint, ManualAddFundsFragment.class},
                {R.id.addmoneyLayout, ManualAddFundsFragment.class}, {R.id.btn_withdrawlpoints, WithdrawPointsFragment.class}};
        for (Object[] f : fragments) {
            home((int) f[0]).performClick();
            idleUntil(() -> ((Class<?>) f[1]).isInstance(fm.findFragmentById(R.id.nav_host_fragment)));
            // Popping back returns to home, so the next tile is clicked on the home fragment.
            fm.popBackStackImmediate();
        }
        Object[][] activities = {{R.id.roulatteGame, PlayGaliDeshawarActivity.class}, {R.id.mumbaigamell, MumbaiGameActivity.class},
                {R.id.startLineLayout, StarLineMarketActivity.class}, {R.id.colorgamell, ColorbetMarketActivity.class},
                {R.id.Referearn, ReferallActivity.class}, {R.id.fab, ChatActivity.class}};
        for (Object[] a : activities) {
            home((int) a[0]).performClick();
            assertEquals(((Class<?>) a[1]).getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void paymentDetailsFillFromObserverAndFetchOrToast() throws Exception {
        // paytmNum takes %s, so each fetch can be told apart as p1 or p2. The values come from the
        // first entry; the empty second object does not replace them.
        String entry = "{'status':'success','memberPaymentList':[{'paytmNum':'p%s','googlePayNum':'g','phonePayNum':'ph',"
                + "'accountHolderName':'Ravi','accountNum':'1','ifscCode':'I','bankName':'SBI','branchName':'Pune'},{}]}";
        json("payment_details", entry.formatted(1));
        // The static is cleared so the wait below proves the first fetch arrived.
        HomeFragment.paytmNumberString = null;
        start(null);
        idleUntil(() -> "p1".equals(HomeFragment.paytmNumberString));
        assertEquals("g ph Ravi 1 I SBI Pune", String.join(" ", HomeFragment.googlePayNumString, HomeFragment.phonePeNumString,
                HomeFragment.accountHolderNameString, HomeFragment.accountNumberString, HomeFragment.ifscCodeString,
                HomeFragment.bankNameString, HomeFragment.branchAddressString));
        assertEquals("member_id=5", request("payment_details").getBody().readUtf8());

        json("payment_details", entry.formatted(2));
        HomeFragment.fetchSavePaymentList();
        idleUntil(() -> "p2".equals(HomeFragment.paytmNumberString));
        json("payment_details", "{'status':'success','memberPaymentList':[]}");
        // status is cleared so the wait knows the empty-list fetch is done. The p2 value must then
        // survive an empty list.
        HomeFragment.status = null;
        HomeFragment.fetchSavePaymentList();
        idleUntil(() -> "success".equals(HomeFragment.status));
        assertEquals("p2", HomeFragment.paytmNumberString);
        json("payment_details", "{'status':'failed'}");
        HomeFragment.fetchSavePaymentList();
        toast("List Can't Fetch");
    }

    @Test
    public void returningToHomeAddsNoObserverToTheActivity() throws Exception {
        start(admin("mumbai", "Active"));
        int observers = ((LifecycleRegistry) act.getLifecycle()).getObserverCount();
        home(R.id.btn_addpoint).performClick();
        act.getSupportFragmentManager().executePendingTransactions();
        act.getSupportFragmentManager().popBackStackImmediate();
        // Leaving home and coming back must not add a lifecycle observer to the activity.
        assertEquals(observers, ((LifecycleRegistry) act.getLifecycle()).getObserverCount());
    }

    @Test
    public void takeGameListStoresTabsAndOpensGameOrToasts() throws Exception {
        start(null);
        // takeGameList copies the static marketStatus into the marketStatus extra.
        HomeFragment.marketStatus = "active";
        json("tab_game_list", "{'status':'success','tabGameLists':[{},{}]}");
        HomeFragment.takeGameList("7", "Kalyan");
        Intent game = next();
        assertEquals(GameCategoriesActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("active 7 Kalyan", game.getStringExtra("marketStatus") + " " + game.getStringExtra("marketId")
                + " " + game.getStringExtra("marketName"));
        // The static list keeps the two tabGameLists entries from the reply.
        assertEquals(2, HomeFragment.list.size());
        assertEquals("market_id=7&market_name=Kalyan", request("tab_game_list").getBody().readUtf8());

        json("tab_game_list", "{'status':'failed'}");
        HomeFragment.takeGameList("7", "Kalyan");
        toast("Fetch Error");
    }

    @Test
    public void swipeRefreshFiresTheFiveCallsAgain() throws Exception {
        start(null);
        // Draining the requests from startup first means the set below holds only the requests
        // made by the refresh.
        paths();
        // A pull ends in an animation Robolectric never ends: run the fragment's listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home(R.id.homePageSwipe))).onRefresh();
        // Set equality also proves that the refresh requested no other path, such as slider.
        assertEquals(Set.of("market_list", "payment_details", "offers_title", "profile_details", "admin_details"), paths());
    }

    /** The paths requested until the server has been quiet for a second. */
    private Set<String> paths() throws InterruptedException {
        Set<String> s = new HashSet<>();
        RecordedRequest r;
        while ((r = server.takeRequest(1, TimeUnit.SECONDS)) != null) s.add(r.getPath().substring(1));
        return s;
    }
}
