/*
 * Robolectric tests of the manual add-funds screen, reached from the home screen's add-points
 * button, against a mock server whose payment-methods answer offers a QR, a UPI and a bank method.
 * Most tests call open, which queues that answer and then calls launch, so the screen's first
 * requests already find their replies. launch reassigns the activity and view fields that every
 * other helper reads. The id arrays all keep one order, QR, UPI then bank, so index i means the
 * same method in pick, HEADS, PANELS, NAMES and PREVIEWS. parts reads the multipart proof upload
 * back from the recorded request.
 */
package com.telvinia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.telvinia.Activity.HomePageActivity;
import com.telvinia.NavigationPackage.HomeFragment;
import com.telvinia.NavigationPackage.ManualAddFundsFragment;
import java.io.ByteArrayInputStream;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualAddFundsTest extends ServerTest {

    /**
     * Set by launch; frag and pick read it, so each new launch moves the helpers to the new
     * activity.
     */
    HomePageActivity a;
    /**
     * The nav host container of the current activity, so view lookups search only the fragment
     * shown inside it.
     */
    View v;
    /**
     * Per-method view ids in QR, UPI, bank order, so index i in one array matches index i in the
     * others and in pick.
     */
    final int[] HEADS = {R.id.layoutQrMethod, R.id.layoutUpiMethod, R.id.layoutBankMethod},
            PANELS = {R.id.panelQr, R.id.panelUpi, R.id.panelBank},
            NAMES = {R.id.qrScreenshotName, R.id.upiScreenshotName, R.id.bankScreenshotName},
            PREVIEWS = {R.id.qrScreenshotPreview, R.id.upiScreenshotPreview, R.id.bankScreenshotPreview};

    // Home, "add points"; the server offers QR, "upi" and BANK
    private void open(String upiLink) throws Exception {
        // The QR image URL points back at the mock server, which answers 404 because no reply is
        // set, but the request is still recorded for methodsShowTheirCards. upiLink is spliced in
        // as a raw JSON fragment after the UPI description, so an empty string leaves that method
        // without a link.
        answer("payment_methods", "{'status':'success','data':[{'type':'QR','description':'Scan','qrImage':'" + server.url("qr.png")
                + "'},{'type':'upi','description':'Pay'" + upiLink
                + "},{'type':'BANK','description':'Wire','bankDetails':{'acName':'Ravi','acNumber':'123'}}]}");
        launch();
        // Waits for the bank card to become visible as the sign that the methods answer has been
        // rendered.
        idleUntil(() -> shown(R.id.cardBank));
    }

    /**
     * Lets the JSON be written with single quotes; every apostrophe becomes a double quote, so
     * text values here cannot contain one.
     */
    private void answer(String path, String json) { reply(path, json.replace('\'', '"')); }
    private void launch() throws Exception {
        // The customer id is stored before the activity starts and comes back as the member_id
        // part of the upload, "7" in submitPostsProofAndSuccessReturnsHome.
        RuntimeEnvironment.getApplication().getSharedPreferences("CustomerDetails", 0).edit().putString("CustomerId", "7").commit();
        a = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        idleUntil(() -> frag() instanceof HomeFragment);
        // The add-points button is reached through the view that HomeFragment exposes statically.
        HomeFragment.view.findViewById(R.id.btn_addpoint).performClick();
        idleUntil(() -> frag() instanceof ManualAddFundsFragment);
        // Taken only after the fragment switch, so lookups hit the add-funds layout.
        v = a.findViewById(R.id.nav_host_fragment);
    }

    private Object frag() { return a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment); }
    private TextView tv(int id) { return v.findViewById(id); }
    private String text(int id) { return tv(id).getText().toString(); }
    private boolean shown(int id) { return v.findViewById(id).getVisibility() == View.VISIBLE; }
    private void click(int id) { v.findViewById(id).performClick(); }

    // Picks image "name" in panel i
    private Intent pick(int i, String name) {
        Uri u = Uri.parse("content://pics/" + name);
        // The resolver serves the bytes "img" for this URI, and parts later reads them back as the
        // screenshot part.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(u, () -> new ByteArrayInputStream("img".getBytes()));
        // The cursor gives index 0 for any column and answers every string with the given name, so
        // the screen can show the picked file's name.
        shadowOf(a.getContentResolver()).setCursor(u, new BaseCursor() {
            public int getColumnIndex(String c) { return 0; }
            public boolean moveToFirst() { return true; }
            public String getString(int c) { return name; }
            public void close() {}
        });
        // A header click opens panel i, but clicking an already open header closes it (see
        // chipsFillAmountAndHeadersTogglePanels), so each caller here opens a panel that is still
        // closed.
        click(HEADS[i]);
        click(new int[] {R.id.qrPickScreenshot, R.id.upiPickScreenshot, R.id.bankPickScreenshot}[i]);
        Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
        // The pick button's intent is answered at once with RESULT_OK and the URI, as if an image
        // had been chosen.
        shadowOf(a).receiveResult(in, Activity.RESULT_OK, new Intent().setData(u));
        return in;
    }

    /**
     * Waits up to 5 s for the upload. For each name it finds the part header, skips past the blank
     * line that ends the headers, and takes the value up to the next CRLF. A name with no part
     * makes substring throw. For member_id and amount with values 7 and 500.00, the result is
     * "|7|500.00".
     */
    private String parts(String... names) throws Exception {
        String body = request("submit_payment_proof").getBody().readUtf8(), all = "";
        for (String n : names) {
            String s = body.substring(body.indexOf("name=\"" + n + "\""));
            s = s.substring(s.indexOf("\r\n\r\n") + 4);
            all += "|" + s.substring(0, s.indexOf("\r\n"));
        }
        return all;
    }

    @Test
    public void methodsShowTheirCards() throws Exception {
        open("");
        assertTrue(shown(R.id.cardQr) && shown(R.id.cardUpi));
        String all = "";
        for (int id : new int[] {R.id.txtQrDesc, R.id.txtUpiDesc, R.id.txtBankDesc, R.id.txtBankAcName, R.id.txtBankAcNumber, R.id.txtBankIfsc})
            all += text(id) + "|";
        // The bank details carry no IFSC, and the screen shows an em dash in its place.
        assertEquals("Scan|Pay|Wire|Account Name: Ravi|Account Number: 123|IFSC Code: \u2014|", all);
        // Non-null means the screen fetched the QR image from its URL.
        assertNotNull(request("qr.png"));
    }

    @Test
    public void methodsFailureToastsAndShowsNoCard() throws Exception {
        // Three ways the load can fail: HTTP 500, a failure status that still carries data, and a
        // dropped connection. Each is set directly because none of them is a JSON reply.
        MockResponse[] answers = {new MockResponse().setResponseCode(500), new MockResponse().setBody("{\"status\":\"failure\",\"data\":[{\"type\":\"QR\"}]}"),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)};
        // Same order as answers. Only the start of each toast is compared, since the rest of the
        // network error toast is not fixed here.
        String[] toasts = {"Failed to load payment methods", "No active payment methods available", "Network error: "};
        for (int i = 0; i < 3; i++) {
            replies.put("payment_methods", answers[i]);
            String t = toasts[i];
            // A fresh launch per case, so each answer is the first one the new screen receives.
            launch();
            idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(t));
            assertFalse(shown(R.id.cardQr) || shown(R.id.cardUpi) || shown(R.id.cardBank));
        }
    }

    @Test
    public void chipsFillAmountAndHeadersTogglePanels() throws Exception {
        open("");
        for (int c : new int[] {R.id.chip50, R.id.chip100, R.id.chip500, R.id.chip1000}) {
            // Each chip copies its own label into the amount field.
            click(c);
            assertEquals(text(c), text(R.id.manualAmountField));
        }
        for (int i = 0; i < 3; i++) {
            click(HEADS[i]);
            // Opening one panel closes the other two.
            for (int j = 0; j < 3; j++) assertEquals(i == j, shown(PANELS[j]));
        }
        // The bank panel is still open after the loop, so clicking its header again folds it.
        click(R.id.layoutBankMethod);
        assertFalse(shown(R.id.panelBank));
    }

    @Test
    public void upiButtonOpensLinkWithAmount() throws Exception {
        // The screen replaces am=0 in this link with the typed amount, giving am=75 below.
        open(",'upiLink':'upi://pay?pa=a@b&am=0&cu=INR'");
        tv(R.id.manualAmountField).setText("75");
        click(R.id.layoutUpiMethod);
        click(R.id.btnOpenUpi);
        assertEquals("upi://pay?pa=a@b&am=75&cu=INR", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void upiWithoutLinkToasts() throws Exception {
        open("");
        click(R.id.layoutUpiMethod);
        click(R.id.btnOpenUpi);
        assertEquals("UPI link not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedScreenshotShowsInItsPanelOnly() throws Exception {
        open("");
        for (int i = 0; i < 3; i++) {
            // After a pick into panel i, panels 0 to i keep their own names and previews and later
            // panels stay empty, so a pick never writes into another panel.
            Intent in = pick(i, "shot" + i + ".png");
            // Joins action and type so both are checked in one assertion.
            assertEquals(Intent.ACTION_PICK + " image/*", in.getAction() + " " + in.getType());
            for (int j = 0; j < 3; j++) {
                assertEquals(j <= i ? "shot" + j + ".png" : "", text(NAMES[j]));
                assertEquals(j <= i, shown(PREVIEWS[j]));
            }
        }
    }

    @Test
    public void submitRefusesBadAmountAndMissingScreenshot() throws Exception {
        open("");
        TextView amount = tv(R.id.manualAmountField);
        click(R.id.layoutBankMethod);
        // Four inputs checked in order. Empty and non-numeric input fail with an error on the
        // field, and 29.5 falls below the ₹30 minimum and toasts. 30 passes the amount checks,
        // showing the minimum is inclusive, and then stops at the missing screenshot.
        String[] in = {"", "abc", "29.5", "30"}, out = {"Please enter an amount", "Invalid amount", "Minimum deposit amount is \u20b930", "Please upload a payment screenshot"};
        for (int i = 0; i < 4; i++) {
            amount.setText(in[i]);
            // Clears the previous round's error so a stale one cannot match.
            amount.setError(null);
            click(R.id.bankSubmitProof);
            // The first two outcomes are read from the field error and the rest from the latest
            // toast; valueOf turns a missing value into "null" instead of throwing.
            assertEquals(out[i], String.valueOf(i < 2 ? amount.getError() : ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void submitPostsProofAndSuccessReturnsHome() throws Exception {
        answer("submit_payment_proof", "{'status':'success'}");
        open("");
        // The amount is sent exactly as typed, 500.00, not reformatted.
        tv(R.id.manualAmountField).setText("500.00");
        pick(0, "a.png");
        click(R.id.qrSubmitProof);
        // The member id comes from the stored prefs, QR sends the fixed transaction id NOT
        // REQUIRED, and the screenshot part carries the resolver's bytes.
        assertEquals("|7|500.00|NOT REQUIRED|QR|img", parts("member_id", "amount", "transaction_id", "payment_method", "screenshot"));
        idleUntil(() -> shown(R.id.manualSuccessCard));
        // On success the form's scroll view gives way to the success card.
        assertFalse(shown(R.id.manualScrollView));
        click(R.id.manualSuccessBtn);
        // Counts as back home only when HomeFragment's view is again attached to this activity's
        // nav host.
        idleUntil(() -> frag() instanceof HomeFragment && HomeFragment.view.getParent() == a.findViewById(R.id.nav_host_fragment));
    }

    @Test
    public void leavingDuringTheUploadIsQuiet() throws Exception {
        // The server drops the connection once the upload arrives, so the call fails after the
        // user has left.
        replies.put("submit_payment_proof", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        open("");
        tv(R.id.manualAmountField).setText("100");
        pick(2, "c.png");
        click(R.id.bankSubmitProof);
        a.onBackPressed();
        // Waits for the upload to reach the server, gives the failing call time to return, then
        // runs its posted callbacks. The test passes only if that late failure does not throw and
        // home is shown.
        request("submit_payment_proof");
        Thread.sleep(500);
        shadowOf(a.getMainLooper()).idle();
        assertTrue(frag() instanceof HomeFragment);
    }

    @Test
    public void submitToastsServerMessage() throws Exception {
        answer("submit_payment_proof", "{'status':'failed','message':'Duplicate proof'}");
        open("");
        tv(R.id.manualAmountField).setText("100");
        pick(1, "b.png");
        // The UPI panel sends the typed transaction id. The method goes up as UPI in capitals,
        // although the server listed it as upi.
        tv(R.id.upiTransactionId).setText("TX9");
        click(R.id.upiSubmitProof);
        assertEquals("|TX9|UPI", parts("transaction_id", "payment_method"));
        // A failed status shows the server's own message as a toast.
        toast("Duplicate proof");
        assertFalse(shown(R.id.manualSuccessCard));
    }
}
