package com.telvinia.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinia.R;

public class PaymentActivity extends Activity {

    private WebView paymentWebView;
    private TextView countdownText;
    /**
     * Base page of the payment flow; onCreate appends the encoded query parameters.
     */
    private static final String BASE_PAYMENT_URL = "https://payments.example/app/payment/pay_here.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        paymentWebView = findViewById(R.id.paymentWebView);
        countdownText = findViewById(R.id.countdownText);
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The match can fall anywhere in the URL. Returning false lets the WebView still
                // load the status page while the countdown runs.
                if (url.contains("payment/pay_status.php")) {
                    startCountdownAndClose();
                    return false;
                }
                // Returning true keeps the WebView from trying to load the upi scheme itself; the
                // link goes to whichever installed app handles it.
                if (url.startsWith("upi://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // resolveActivity returns null when no installed app can handle the link, so
                    // the toast replaces a launch that would fail.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, 112);
                    } else {
                        Toast.makeText(PaymentActivity.this, "No UPI app found", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }

        });
        // Get parameters from intent
        String amount = getIntent().getStringExtra("amount");
        String txnId = getIntent().getStringExtra("txnId");
        String udf1 = getIntent().getStringExtra("udf1");

        // The return is needed after finish so that no URL is built from a null value.
        if (amount == null || txnId == null || udf1 == null) {
            finish();
            return;
        }

        // Each value is encoded, so spaces or ampersands stay inside their parameter. For example,
        // amount "100", udf1 "u" and txnId "T1" give "?amount=100&udf1=u&txnId=T1".
        String fullUrl = BASE_PAYMENT_URL + "?amount=" + Uri.encode(amount) + "&udf1=" + Uri.encode(udf1) + "&txnId=" + Uri.encode(txnId);
        paymentWebView.setVisibility(View.VISIBLE);
        paymentWebView.loadUrl(fullUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 112 are handled. A "success" match is checked before
        // "fail", so a response containing both counts as success. Any response string starts the
        // countdown, while a missing result or response string leaves the WebView open.
        if (requestCode == 112) {
            if (data != null) {
                String response = data.getStringExtra("response");
                if (response != null) {
                    if (response.toLowerCase().contains("success")) {
                        Toast.makeText(this, "success", Toast.LENGTH_SHORT).show();
                    } else if (response.toLowerCase().contains("fail")) {
                        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Processing..", Toast.LENGTH_SHORT).show();
                    }
                    startCountdownAndClose();
                } else {
                    Toast.makeText(this, "Cancelled By user", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Cancelled By user", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Counts down 5000 ms in 1000 ms ticks, then finishes. The label uses integer division, so
     * 4999 ms remaining shows as 4.
     */
    private void startCountdownAndClose() {
        countdownText.setVisibility(View.VISIBLE);

        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText("Redirecting in " + millisUntilFinished / 1000 + " seconds...");
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }
}
