/*
 * Robolectric tests for the add-funds screen and for PaymentActivity, run against canned server
 * replies. open() stores a member, sets the replies, starts HomePageActivity, waits for the
 * wallet, then opens the add-funds item from the drawer and types 100. Each test then clicks pay
 * controls and checks request bodies, toasts, and the intents that get started. upiApp() adds or
 * removes a fake handler for upi links, which decides whether a UPI intent can resolve. The
 * PaymentActivity tests build that activity on its own and drive its WebViewClient directly.
 */
package com.telvinia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.telvinia.Activity.HomePageActivity;
import com.telvinia.Activity.PaymentActivity;
import com.telvinia.Activity.QrCodeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddFundsTest extends ServerTest {

    /**
     * LINKS[i] is the link the payment_link reply gives for the control APPS[i], so the intent
     * started by that control must carry LINKS[i] as its data.
     */
    private static final String[] LINKS = {"upi://g", "upi://p", "upi://t", "upi://b"};
    private static final int[] APPS = {R.id.layoutGoogle, R.id.layoutPhonepe, R.id.layoutPaytm, R.id.layoutOther};
    /**
     * Kept so that a test can recreate the activity in the middle of a request.
     */
    private ActivityController<HomePageActivity> ctl;
    private HomePageActivity act;
    private EditText amount;

    /** HomePageActivity with AddFundsFragment opened from the drawer, once the admin details are in. */
    private void open(String qr) throws Exception {
        // commit() writes synchronously, so the id is stored before the activity reads it. M1 is
        // the member_id expected in every request body.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).edit()
                .putString("CustomerId", "M1").putString("CustomerStatus", "Active").commit();
        reply("market_list", "{\"status\":\"success\",\"marketList\":[]}");
        // The min of 100 and max of 5000 drive the amount checks. The qr argument decides whether
        // the QR layout is shown.
        reply("admin_details", "{\"status\":\"success\",\"adminDetail\":{},\"adminDetails\":[{\"min_deposit_rate\":\"100\","
                + "\"max_deposite_rate\":\"5000\",\"google_paynote\":\"gN\",\"paytm_upinote\":\"tN\",\"phonepe_upinote\":\"pN\","
                + "\"other_paynote\":\"oN\",\"qr_status\":\"" + qr + "\"}]}");
        reply("profile_details", "{\"status\":\"success\",\"profileDetails\":[{\"member_wallet_balance\":\"750\",\"member_status\":\"Active\"}]}");
        // T9 comes back later as transaction_id in the add_money body and as the txnId extra.
        reply("transaction_id", "{\"status\":\"success\",\"transection_id\":\"T9\"}");
        reply("payment_link", "{\"status\":true,\"data\":{\"order_id\":\"O\",\"payment_url\":\"u\",\"upi_intent\":{\"gpay_link\":\""
                + LINKS[0] + "\",\"phonepe_link\":\"" + LINKS[1] + "\",\"paytm_link\":\"" + LINKS[2] + "\",\"bhim_link\":\"" + LINKS[3] + "\"}}}");
        act = (ctl = Robolectric.buildActivity(HomePageActivity.class).setup()).get();
        // Waiting for 750 in the toolbar shows that the profile reply has been handled before
        // navigating.
        idleUntil(() -> text(act, R.id.wallet_balanceToolbar).equals("750"));
        // Clearing the static means the later check for 750 proves the value was written again
        // after this point.
        HomePageActivity.wallet_amt = "";
        NavigationView nav = act.findViewById(R.id.nav_view);
        // Calls the drawer handler directly instead of clicking the menu item.
        act.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_add_funds));
        // The text appears only after the admin_details reply reaches the fragment, so the field
        // and limits exist from here on.
        idleUntil(() -> text(act, R.id.txt_minamount).equals("Minimum Deposit Amount ₹100"));
        amount = act.findViewById(R.id.wallet_amount_add);
        // 100 equals the minimum, so every pay control passes validation unless a test changes the
        // text.
        amount.setText("100");
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Returns an empty string for a missing view, so polling lambdas can run before the view
        // exists.
        return v == null ? "" : v.getText().toString();
    }

    /**
     * With installed true, this registers an activity that accepts VIEW/DEFAULT intents with a upi
     * scheme, so upi links resolve. With false, it removes that activity, so nothing resolves and
     * the screens show "No UPI app found".
     */
    private static void upiApp(boolean installed) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName c = new ComponentName("upi.app", "upi.app.Pay");
        if (!installed) {
            pm.removeActivity(c);
            return;
        }
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("upi");
        pm.addIntentFilterForActivity(c, f);
    }

    /** Clicks a pay control and waits for the UPI app to be started for a result. */
    private IntentForResult pay(int id) throws Exception {
        act.findViewById(id).performClick();
        // The lambda can only write through an effectively final holder, so a one-slot array
        // carries the result out.
        IntentForResult[] r = new IntentForResult[1];
        // getNextStartedActivityForResult consumes the intent it returns, so each pay() call sees
        // only the start that follows its own click.
        idleUntil(() -> (r[0] = shadowOf(act).getNextStartedActivityForResult()) != null);
        return r[0];
    }

    @Test
    public void adminDetailsAndCachedWalletShow() throws Exception {
        open("Inactive");
        assertEquals("gN pN tN oN", text(act, R.id.txt_googlepaynote) + " " + text(act, R.id.txt_phonepenote) + " "
                + text(act, R.id.txt_paytmnote) + " " + text(act, R.id.txt_othernote));
        idleUntil(() -> text(act, R.id.txtWalletBalance).equals("750"));
        assertEquals("750", HomePageActivity.wallet_amt);
        // The "Inactive" qr status keeps the QR layout hidden.
        assertEquals(View.GONE, act.findViewById(R.id.layoutQr).getVisibility());
    }

    @Test
    public void amountRulesOnEachPayControl() throws Exception {
        open("Inactive");
        // With the transaction id reply dropped, the loop checks only the request that a valid
        // click sends.
        replies.remove("transaction_id");
        // All six controls, the two buttons and the four app layouts, must apply the same amount
        // rules.
        for (int id : new int[]{R.id.addmoney, R.id.pay_now_btn, APPS[0], APPS[1], APPS[2], APPS[3]}) {
            amount.setText("");
            // Clears the previous control's error so the check below sees only this click's error.
            amount.setError(null);
            act.findViewById(id).performClick();
            assertEquals("enter amount", String.valueOf(amount.getError()));
            // 99 is one below the minimum of 100; 5001 below is one above the maximum of 5000.
            amount.setText("99");
            act.findViewById(id).performClick();
            assertEquals("Minimum Deposit Amount is ₹100", ShadowToast.getTextOfLatestToast());
            amount.setText("5001");
            act.findViewById(id).performClick();
            assertEquals("Maximum Deposit Amount is ₹5000", ShadowToast.getTextOfLatestToast());
            amount.setText("100");
            act.findViewById(id).performClick();
            // A valid amount first asks for a transaction id, sending only the member id.
            assertEquals("member_id=M1", request("transaction_id").getBody().readUtf8());
        }
    }

    @Test
    public void upiAppsOpenTheirLinks() throws Exception {
        open("Inactive");
        upiApp(true);
        for (int i = 0; i < 4; i++) {
            // The data of the started intent must be the link from the matching key of the
            // payment_link reply.
            assertEquals(LINKS[i], pay(APPS[i]).intent.getDataString());
            assertNotNull(request("transaction_id"));
            // The link request follows the transaction id request and sends amount=100 and the
            // member id.
            assertEquals("amount=100&member_id=M1", request("payment_link").getBody().readUtf8());
        }
        upiApp(false);
        act.findViewById(APPS[0]).performClick();
        toast("No UPI app found");
        // A false status makes the screen toast the reply's msg instead of opening an app.
        reply("payment_link", "{\"status\":false,\"msg\":\"Gateway down\"}");
        act.findViewById(APPS[0]).performClick();
        toast("Gateway down");
    }

    @Test
    public void upiResultAddsMoneyOrToasts() throws Exception {
        open("Inactive");
        upiApp(true);
        // Each pair gives a response extra and the toast it must produce. A null response means no
        // result data at all, which counts as cancelled.
        String[][] cases = {{"Status=FAILURE", "Failed"}, {"Status=SUBMITTED", "Pending | Submitted"}, {null, "Transaction Cancelled"}};
        for (String[] c : cases) {
            IntentForResult r = pay(APPS[2]);
            shadowOf(act).receiveResult(r.intent, Activity.RESULT_OK, c[0] == null ? null : new Intent().putExtra("response", c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A failed add_money reply must toast its message and keep the success card hidden.
        reply("add_money", "{\"status\":\"failed\",\"message\":\"Daily limit\"}");
        shadowOf(act).receiveResult(pay(APPS[1]).intent, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS"));
        toast("Daily limit");
        request("add_money");
        assertEquals(View.GONE, act.findViewById(R.id.successAddmoneyCard).getVisibility());
        reply("add_money", "{\"status\":\"success\"}");
        IntentForResult r = pay(APPS[0]);
        // Status is found even after another key=value pair, so the response is split on & rather
        // than matched whole.
        shadowOf(act).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&Status=SUCCESS"));
        // T9 comes from the transaction id reply, and the payment type of the first layout is
        // URL-encoded, with its space sent as %20.
        assertEquals("member_id=M1&amount=100&transaction_id=T9&payment_type=Google%20Pay", request("add_money").getBody().readUtf8());
        idleUntil(() -> act.findViewById(R.id.successAddmoneyCard).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.successAddMoneyBtn).performClick();
        // The success button starts HomePageActivity again.
        assertEquals(HomePageActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payNowOpensPaymentActivity() throws Exception {
        open("Inactive");
        act.findViewById(R.id.pay_now_btn).performClick();
        Intent[] i = new Intent[1];
        idleUntil(() -> (i[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(PaymentActivity.class.getName(), i[0].getComponent().getClassName());
        // amount is the typed 100, udf1 is the member id, and txnId is T9 from the reply.
        assertEquals("100 M1 T9", i[0].getStringExtra("amount") + " " + i[0].getStringExtra("udf1") + " " + i[0].getStringExtra("txnId"));
    }

    @Test
    public void turningTheScreenDuringThePaymentRequestOpensNothing() throws Exception {
        open("Inactive");
        act.findViewById(R.id.pay_now_btn).performClick();
        // Recreating the activity while the transaction id request is in flight leaves its reply
        // to arrive after the screen has gone.
        ctl.recreate();
        request("transaction_id");
        // The pause gives the network thread time to deliver the reply before the main looper is
        // drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // No activity may be started by the late reply.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void activeQrOpensQrCodeActivity() throws Exception {
        open("Active");
        View qr = act.findViewById(R.id.layoutQr);
        // The "Active" qr status shows the QR layout, and clicking it opens QrCodeActivity.
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        assertEquals(QrCodeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds PaymentActivity with the same three extras that pay now sends.
     */
    private static PaymentActivity page(String udf1, String txnId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("amount", "100").putExtra("udf1", udf1).putExtra("txnId", txnId);
        return Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
    }

    /**
     * Asks the page's WebViewClient whether it takes over the URL. True means the activity handled
     * it itself instead of letting the WebView load it.
     */
    private static boolean load(PaymentActivity p, String url) {
        WebView w = p.findViewById(R.id.paymentWebView);
        WebViewClient client = shadowOf(w).getWebViewClient();
        return client.shouldOverrideUrlLoading(w, url);
    }

    @Test
    public void paymentPageLoadsEncodedUrlOrFinishes() {
        WebView w = page("M&1", "T=1").findViewById(R.id.paymentWebView);
        // The & in udf1 and the = in txnId must arrive as %26 and %3D so that each stays one query
        // value.
        assertEquals("https://payments.example/app/payment/pay_here.php?amount=100&udf1=M%261&txnId=T%3D1", shadowOf(w).getLastLoadedUrl());
        // Without a txnId the activity finishes straight away.
        assertTrue(page("M1", null).isFinishing());
    }

    @Test
    public void statusPageCountsDownAndCloses() {
        PaymentActivity p = page("M1", "T9");
        // The status page loads normally (false) and starts a countdown.
        assertFalse(load(p, "https://payments.example/app/payment/pay_status.php?s=1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After 1000 ms the text reads 4 seconds, so the count starts at 5.
        assertEquals("Redirecting in 4 seconds...", text(p, R.id.countdownText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(p.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 1000 + 3900 ms is not yet enough; at 5000 ms in total the activity finishes.
        assertTrue(p.isFinishing());
    }

    @Test
    public void paymentPageUpiLinkAndResult() throws Exception {
        PaymentActivity p = page("M1", "T9");
        // A upi link is always taken over. With no app installed it toasts instead of starting
        // anything.
        assertTrue(load(p, "upi://pay?pa=x"));
        toast("No UPI app found");
        upiApp(true);
        assertTrue(load(p, "upi://pay?pa=x"));
        Intent upi = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("upi://pay?pa=x", upi.getDataString());
        // An empty result intent counts as cancelled and hides the countdown. Each response status
        // shows its own toast and starts the countdown.
        String[][] cases = {{null, "Cancelled By user"}, {"Status=SUCCESS", "success"}, {"Status=FAILURE", "Failed"}, {"Status=SUBMITTED", "Processing.."}};
        for (String[] c : cases) {
            shadowOf(p).receiveResult(upi, Activity.RESULT_OK, c[0] == null ? new Intent() : new Intent().putExtra("response", c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[0] == null ? View.GONE : View.VISIBLE, p.findViewById(R.id.countdownText).getVisibility());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // The countdown from the last result closes the page after 5000 ms.
        assertTrue(p.isFinishing());
    }
}
