/*
 * Robolectric tests of two screens fed by the mock server: the market list screen, opened from the
 * home screen's mumbai tile, and the notifications screen, opened from the home screen's
 * notification icon. home seeds the customer id and the cached admin data in preferences before
 * each start. mumbai first answers the market and admin requests and waits until the home screen
 * has listed three markets and stored the admin settings. Only then does it queue the slider and
 * offers answers. The notification tests follow paging: page builds each answer, and pageArrives
 * steps the main looper past the delayed insertion of each page's rows.
 */
package com.telvinia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.smarteist.autoimageslider.SliderView;
import com.telvinia.Activity.HomePageActivity;
import com.telvinia.Activity.MumbaiGameActivity;
import com.telvinia.Activity.NotificationActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketAndNotificationTest extends ServerTest {

    /** frontGameStatus "mumbai": the home screen lists the cache, showing when the markets are cached. */
    static final String ADMIN = "{'sliderStatus':'','notificationStatus':'','whatsappStatus':'','callStatus':'','frontGameStatus':'mumbai',"
            + "'starlineStatus':'','secondGameStatus':'','thirdGameStatus':'','fourthGameStatus':'mumbai','mobileNumber':'9111','whatsappNumber':'9222'}";

    /**
     * Single quotes stand for double quotes, so no value may contain an apostrophe.
     */
    static String j(String s) {
        return s.replace('\'', '"');
    }

    /**
     * Name and close time derive from the id: m("3", "Betting") gives marketName N3 and
     * marketCloseTime T3, which the row and intent checks expect.
     */
    static String m(String id, String status) {
        return "{'marketId':'" + id + "','marketName':'N" + id + "','marketActiveStatus':'" + status + "','marketCloseTime':'T" + id + "'}";
    }

    private HomePageActivity home() {
        Context c = RuntimeEnvironment.getApplication();
        // Customer 42 becomes member_id in the notification requests. The admin data is cached so
        // it is in place before the activity first reads it.
        c.getSharedPreferences("CustomerDetails", 0).edit().putString("CustomerId", "42").commit();
        c.getSharedPreferences("AdminData", 0).edit().putString("data", j(ADMIN)).commit();
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    /** Opens the market screen by the home screen's mumbai tile once the markets are cached. */
    private MumbaiGameActivity mumbai(String slider, String offers) throws Exception {
        // Three markets with statuses active, Close and Betting, each of which gets its own row
        // behavior in rowTapsOpenScreens.
        reply("market_list", j("{'status':'success','marketList':[" + m("1", "active") + "," + m("2", "Close") + "," + m("3", "Betting") + "]}"));
        reply("admin_details", j("{'status':'success','adminDetail':" + ADMIN + "}"));
        HomePageActivity home = home();
        ViewGroup homeList = home.findViewById(R.id.marketListRecycler);
        // Three home rows and the whatesappNumber key in AppData1 show that both answers have been
        // handled.
        idleUntil(() -> homeList.getChildCount() == 3 && home.getSharedPreferences("AppData1", 0).contains("whatesappNumber"));
        // A null argument leaves that path unanswered, so the server gives 404 for it.
        if (slider != null) reply("slider", slider);
        if (offers != null) reply("offers_title", offers);
        home.findViewById(R.id.mumbaigamell).performClick();
        // The market screen is built from the intent the tile started, so it receives the extras
        // the home screen put there.
        MumbaiGameActivity a = Robolectric.buildActivity(MumbaiGameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup list = a.findViewById(R.id.recycleViewGaliDwshawar);
        idleUntil(() -> list.getChildCount() == 3);
        return a;
    }

    private static String name(ViewGroup l, int i) {
        return ((TextView) l.getChildAt(i).findViewById(R.id.marketName)).getText().toString();
    }

    private static void back(Activity a) {
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    /** Runs the screen's refresh listener: Robolectric never ends the pull animation that calls it. */
    private static void swipe(View v) throws Exception {
        // Reads the private field that holds the listener the screen registered.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
    }

    @Test
    public void marketScreenShowsCachedMarkets() throws Exception {
        MumbaiGameActivity a = mumbai(null, null);
        // Row 1 is the Close market, still listed in second place.
        assertEquals("N2", name(a.findViewById(R.id.recycleViewGaliDwshawar), 1));
        assertEquals("Mumbai Game", ((TextView) a.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.wallet).getVisibility());
        back(a);
    }

    @Test
    public void swipeRefreshReloadsMarkets() throws Exception {
        MumbaiGameActivity a = mumbai(null, null);
        ViewGroup list = a.findViewById(R.id.recycleViewGaliDwshawar);
        View s = a.findViewById(R.id.swipeRefreshLayout);
        // A one-market answer: the refresh shows a progress dialog, then the list shrinks to N4
        // and the dialog closes.
        reply("market_list", j("{'status':'success','marketList':[" + m("4", "active") + "]}"));
        swipe(s);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        idleUntil(() -> list.getChildCount() == 1 && !d.isShowing());
        assertEquals("N4", name(list, 0));
        // A status other than success shows the no-market toast.
        reply("market_list", j("{'status':'false'}"));
        swipe(s);
        toast("No Any Market");
        // A connection dropped at start still closes the dialog and leaves the last list, N4, in
        // place.
        replies.put("market_list", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        swipe(s);
        assertTrue(d.isShowing());
        idleUntil(() -> !d.isShowing());
        assertEquals("N4", name(list, 0));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void sliderCyclesAndOffersAreStored() throws Exception {
        // The offer texts are static fields, so they are cleared first; otherwise values from an
        // earlier test could satisfy the wait below.
        MumbaiGameActivity.titleString = MumbaiGameActivity.subTitleString = null;
        // Two image URLs give the slider more than one page, which startAutoCycle requires before
        // it schedules any cycling.
        MumbaiGameActivity a = mumbai(j("{'status':200,'sliderImagesList':['" + server.url("a") + "','" + server.url("b") + "']}"),
                j("{'status':'success','title':'Ti','sub_title':'S'}"));
        SliderView slider = a.findViewById(R.id.slider);
        // Exactly one child, because showPage replaces the page view instead of adding to it.
        idleUntil(() -> slider.getChildCount() == 1 && "S".equals(MumbaiGameActivity.subTitleString));
        assertEquals("Ti", MumbaiGameActivity.titleString);
        View first = slider.getChildAt(0);
        // The page changes at 3 s: the same view is there after 2900 ms and a new one after 100 ms
        // more, since each change removes the old view and adds a freshly created one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertSame(first, slider.getChildAt(0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(first, slider.getChildAt(0));
    }

    @Test
    public void sliderHiddenAndNoOffersToast() throws Exception {
        // Status 400 hides the slider, and an offers status of none shows a toast.
        MumbaiGameActivity a = mumbai(j("{'status':400}"), j("{'status':'none'}"));
        idleUntil(() -> a.findViewById(R.id.slider).getVisibility() == View.GONE);
        toast("Enjoy Game Not Any Offers Applicable");
        // A second, fresh screen: status 200 with an empty image list also hides the slider.
        MumbaiGameActivity b = mumbai(j("{'status':200,'sliderImagesList':[]}"), null);
        idleUntil(() -> b.findViewById(R.id.slider).getVisibility() == View.GONE);
    }

    /**
     * Clicks v and describes what it started: the short class name, then the extras marketStatus,
     * marketId, marketName, close_time and MarketId, each printed as "null" when absent. Returns
     * null when nothing started. The row for market 1 yields ".Activity.GameCategoriesActivity
     * active 1 N1 T1 null".
     */
    private static String opened(Activity a, View v) {
        v.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        String r = i.getComponent().getShortClassName();
        for (String k : new String[] {"marketStatus", "marketId", "marketName", "close_time", "MarketId"}) r += " " + i.getStringExtra(k);
        return r;
    }

    @Test
    public void rowTapsOpenScreens() throws Exception {
        MumbaiGameActivity a = mumbai(null, null);
        ViewGroup list = a.findViewById(R.id.recycleViewGaliDwshawar);
        // Both the active and the Close market open the game categories, passing their status, id,
        // name and close time.
        assertEquals(".Activity.GameCategoriesActivity active 1 N1 T1 null", opened(a, list.getChildAt(0)));
        assertEquals(".Activity.GameCategoriesActivity Close 2 N2 T2 null", opened(a, list.getChildAt(1)));
        // The Betting row opens nothing; instead the row gets an animation and the device vibrates
        // for 500 ms.
        assertNull(opened(a, list.getChildAt(2)));
        assertNotNull(list.getChildAt(2).getAnimation());
        assertEquals(500, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The graph icon opens the chart and passes only MarketId, the market's id 3.
        assertEquals(".Activity.ChartActivity null null null null 3", opened(a, list.getChildAt(2).findViewById(R.id.img_graph)));
        assertTrue(opened(a, a.findViewById(R.id.historyGaliDeshawar)).startsWith(".Activity.GaliDeshawarBidHistoryActivity "));
        assertTrue(opened(a, a.findViewById(R.id.galiDeshawarWinningHistory)).startsWith(".Activity.GaliDeshawarWinningHistoryActivity "));
    }

    @Test
    public void contactNumbersComeFromAdminDetails() throws Exception {
        // Cleared first so the assertion reads values set by this run.
        MumbaiGameActivity.mobileNum = MumbaiGameActivity.whatsappNumber = null;
        mumbai(null, null);
        // Both numbers come from the mobileNumber and whatsappNumber in ADMIN.
        assertEquals("9111 9222", MumbaiGameActivity.mobileNum + " " + MumbaiGameActivity.whatsappNumber);
    }

    /**
     * Builds n items titled t<from> onward, plus lastid and remainingrows as given. For example,
     * page(10, 2, "9", "0") gives titles t10 and t11 and reports that nothing remains.
     */
    static String page(int from, int n, String lastid, String remaining) {
        StringBuilder b = new StringBuilder("{'status':'success','lastid':'" + lastid + "','remainingrows':'" + remaining + "','notificationListModels':[");
        for (int i = from; i < from + n; i++) b.append(i > from ? "," : "").append("{'title':'t").append(i).append("','message':'m'}");
        return j(b + "]}");
    }

    private NotificationActivity notifications() {
        HomePageActivity home = home();
        home.findViewById(R.id.notification_icon).performClick();
        // Built from the intent the notification icon started.
        return Robolectric.buildActivity(NotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Waits for a page's answer, then passes the 2.5 s before its rows show. */
    private static void pageArrives(RecyclerView list) throws Exception {
        int before = list.getAdapter().getItemCount();
        // Waits until the main looper holds a task due at least 2500 ms ahead, which is the
        // delayed row insertion. After 2499 ms the count must be unchanged, and the final 1 ms
        // lets that task run.
        idleUntil(() -> shadowOf(getMainLooper()).getLastScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 2500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertEquals(before, list.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    @Test
    public void firstPageShowsRowsAndPlaceholder() throws Exception {
        reply("notification_list", page(0, 10, "7", "5"));
        NotificationActivity a = notifications();
        // The first request is a form body carrying the stored customer id and lastid 0.
        assertEquals("member_id=42&lastid=0", request("notification_list").getBody().readUtf8());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = a.findViewById(R.id.list_notification);
        pageArrives(list);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals("t0", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // Ten rows plus, with 5 rows remaining, an eleventh item of view type 1 at index 10.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(10));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scrollingToEndLoadsNextPage() throws Exception {
        reply("notification_list", page(0, 10, "7", "5"));
        RecyclerView list = notifications().findViewById(R.id.list_notification);
        pageArrives(list);
        // Consumes the first page's request so the next request call sees only the one made by
        // scrolling.
        request("notification_list");
        // The next page's request is dropped, so scrolling to the end shows the failure toast.
        replies.put("notification_list", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        list.scrollBy(0, 10000);
        toast("Something Went Wrong");
        reply("notification_list", page(10, 2, "9", "0"));
        // Takes the failed request off the queue so that the request call below reads the retry.
        request("notification_list");
        // Scrolling away and back to the end retries with lastid 7, the first page's value, so the
        // failure did not advance it.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        assertEquals("member_id=42&lastid=7", request("notification_list").getBody().readUtf8());
        pageArrives(list);
        // Ten plus two rows. With nothing remaining, the last item is an ordinary row of type 0.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(11));
        // After a page that reports 0 remaining, scrolling to the end sends nothing within the 5 s
        // that request waits.
        list.scrollBy(0, 10000);
        assertNull(request("notification_list"));
    }

    @Test
    public void failedAnswersShowEmptyStateOrToast() throws Exception {
        // A non-success status shows the empty-state layout and hides the list.
        reply("notification_list", j("{'status':'fail'}"));
        NotificationActivity a = notifications();
        idleUntil(() -> a.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.list_notification).getVisibility());
        // HTTP 500 also ends in the empty state, with the progress dialog closed.
        replies.put("notification_list", new MockResponse().setResponseCode(500));
        NotificationActivity b = notifications();
        idleUntil(() -> b.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A connection dropped at start shows a toast instead.
        replies.put("notification_list", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        notifications();
        toast("Something Went Wrong");
    }

    @Test
    public void notificationToolbar() {
        NotificationActivity a = notifications();
        assertEquals(a.getString(R.string.notification), ((TextView) a.findViewById(R.id.toolbarTitle)).getText().toString());
        back(a);
    }
}
