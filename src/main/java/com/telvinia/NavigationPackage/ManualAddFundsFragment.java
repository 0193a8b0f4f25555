/*
 * Lets a logged-in member deposit funds by paying outside the app through a QR code, a UPI app or
 * a bank transfer, then uploading proof of payment. onCreateView reads the member id, binds views
 * and wires listeners, sets up the amount chips, and starts an asynchronous fetch. The reply to
 * that fetch decides which of the three method cards become visible and fills in their details.
 * Each method has its own expandable panel with a transaction id field, a screenshot picker and a
 * submit button, and picked images come back through onActivityResult into per-method URI fields.
 * submitProof validates the amount, copies the chosen screenshot to a cache file and sends a
 * multipart request; on success it swaps the form for a success card that leads back to the home
 * fragment.
 */
package com.telvinia.NavigationPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvinia.Activity.HomePageActivity;
import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.Models.PaymentMethod;
import com.telvinia.Mvvm.Models.PaymentMethodsResponse;
import com.telvinia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualAddFundsFragment extends Fragment {

    /**
     * Lowest amount submitProof accepts, compared as a float: "29.99" is refused, while "30" and
     * "30.5" pass. The warning toast casts it to int, so it reads 30.
     */
    private static final float MIN_AMOUNT              = 30f;
    /**
     * Request codes passed to startActivityForResult, one per panel, so onActivityResult can tell
     * which panel's URI, name label and preview the picked image belongs to.
     */
    private static final int   REQ_PICK_QR_SCREENSHOT  = 101;
    private static final int   REQ_PICK_UPI_SCREENSHOT = 102;
    private static final int   REQ_PICK_BANK_SCREENSHOT = 103;

    // ── Views ─────────────────────────────────────
    private View         view;
    /**
     * Read once in onCreateView, this is an empty string when the preference is absent, and it is
     * sent unchanged as the member id part of the proof upload.
     */
    private String       memberId = "";

    private EditText     manualAmountField;
    private TextView     manualMinAmountTxt;
    private Button       chip50, chip100, chip500, chip1000;
    /**
     * One progress bar serves two roles: it shows while payment methods load and while a proof
     * upload is in flight. submitProof treats it being visible as a reason to send nothing, so it
     * also blocks submission during the initial load.
     */
    private ProgressBar  manualMethodsProgress;

    // Method header cards
    private CardView     cardQr, cardUpi, cardBank;
    /**
     * Header rows inside the method cards; tapping one toggles the matching panel.
     */
    private View         layoutQrMethod, layoutUpiMethod, layoutBankMethod;

    // Expandable panel cards
    private CardView     panelQr, panelUpi, panelBank;

    // QR panel views
    private ImageView    imgQrCode;
    private EditText     qrTransactionId;
    private Button       qrPickScreenshot;
    private TextView     qrScreenshotName;
    private ImageView    qrScreenshotPreview;
    private Button       qrSubmitProof;

    // UPI panel views
    private Button       btnOpenUpi;
    private EditText     upiTransactionId;
    private Button       upiPickScreenshot;
    private TextView     upiScreenshotName;
    private ImageView    upiScreenshotPreview;
    private Button       upiSubmitProof;

    // BANK panel views
    private TextView     txtBankAcName, txtBankAcNumber, txtBankIfsc;
    private EditText     bankTransactionId;
    private Button       bankPickScreenshot;
    private TextView     bankScreenshotName;
    private ImageView    bankScreenshotPreview;
    private Button       bankSubmitProof;

    // Success card
    private CardView     manualSuccessCard;
    private AppCompatButton manualSuccessBtn;
    /**
     * Hidden together with the form when a submission succeeds, so only the success card remains.
     */
    private View         manualScrollView;

    // ── State ─────────────────────────────────────
    private Uri    qrScreenshotUri       = null;
    /**
     * Each method keeps its own picked URI, null until onActivityResult stores one, so switching
     * panels never mixes screenshots; submitProof refuses to send while the chosen method's URI is
     * null.
     */
    private Uri    upiScreenshotUri      = null;
    /**
     * Filled only by applyPaymentMethods from a UPI entry with a non-null link; while it is empty,
     * the open-UPI button shows a toast instead of launching anything.
     */
    private String upiDeepLink           = "";
    private Uri    bankScreenshotUri     = null;
    /**
     * Set by the picker buttons just before openImagePicker, which uses it as the request code;
     * onActivityResult dispatches on the code returned by the framework rather than reading this
     * field.
     */
    private int    activePickRequest     = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field because initViews and applyPaymentMethods later
        // look up views in it.
        view = inflater.inflate(R.layout.fragment_manual_add_funds, container, false);

        // Get logged-in member ID
        SharedPreferences prefs = requireActivity()
                .getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = prefs.getString("CustomerId", "");

        // Order matters: initViews binds every field that setupChips and fetchPaymentMethods
        // touch, so calling either first would hit null views.
        initViews();
        setupChips();
        fetchPaymentMethods();

        return view;
    }

    // View Binding
    private void initViews() {
        // Static flag on the host activity, cleared while this screen shows and set back to true
        // only by the success button before it navigates home.
        HomePageActivity.isHomeFragment = false;

        manualAmountField    = view.findViewById(R.id.manualAmountField);
        manualMinAmountTxt   = view.findViewById(R.id.manualMinAmountTxt);
        chip50               = view.findViewById(R.id.chip50);
        chip100              = view.findViewById(R.id.chip100);
        chip500              = view.findViewById(R.id.chip500);
        chip1000             = view.findViewById(R.id.chip1000);
        manualMethodsProgress = view.findViewById(R.id.manualMethodsProgress);

        // Cards
        cardQr   = view.findViewById(R.id.cardQr);
        cardUpi  = view.findViewById(R.id.cardUpi);
        cardBank = view.findViewById(R.id.cardBank);

        // Method headers
        layoutQrMethod   = view.findViewById(R.id.layoutQrMethod);
        layoutUpiMethod  = view.findViewById(R.id.layoutUpiMethod);
        layoutBankMethod = view.findViewById(R.id.layoutBankMethod);

        // Panels
        panelQr   = view.findViewById(R.id.panelQr);
        panelUpi  = view.findViewById(R.id.panelUpi);
        panelBank = view.findViewById(R.id.panelBank);

        // QR views
        imgQrCode          = view.findViewById(R.id.imgQrCode);
        qrTransactionId    = view.findViewById(R.id.qrTransactionId);
        qrPickScreenshot   = view.findViewById(R.id.qrPickScreenshot);
        qrScreenshotName   = view.findViewById(R.id.qrScreenshotName);
        qrScreenshotPreview = view.findViewById(R.id.qrScreenshotPreview);
        qrSubmitProof      = view.findViewById(R.id.qrSubmitProof);

        // UPI views
        btnOpenUpi            = view.findViewById(R.id.btnOpenUpi);
        upiTransactionId      = view.findViewById(R.id.upiTransactionId);
        upiPickScreenshot     = view.findViewById(R.id.upiPickScreenshot);
        upiScreenshotName     = view.findViewById(R.id.upiScreenshotName);
        upiScreenshotPreview  = view.findViewById(R.id.upiScreenshotPreview);
        upiSubmitProof        = view.findViewById(R.id.upiSubmitProof);

        // BANK views
        txtBankAcName      = view.findViewById(R.id.txtBankAcName);
        txtBankAcNumber    = view.findViewById(R.id.txtBankAcNumber);
        txtBankIfsc        = view.findViewById(R.id.txtBankIfsc);
        bankTransactionId  = view.findViewById(R.id.bankTransactionId);
        bankPickScreenshot = view.findViewById(R.id.bankPickScreenshot);
        bankScreenshotName = view.findViewById(R.id.bankScreenshotName);
        bankScreenshotPreview = view.findViewById(R.id.bankScreenshotPreview);
        bankSubmitProof    = view.findViewById(R.id.bankSubmitProof);

        // Success card
        manualSuccessCard = view.findViewById(R.id.manualSuccessCard);
        manualSuccessBtn  = view.findViewById(R.id.manualSuccessBtn);
        manualScrollView  = view.findViewById(R.id.manualScrollView);
        // The success card starts hidden so the form is what the user sees; showSuccessCard is the
        // only place that reveals it.
        manualSuccessCard.setVisibility(View.GONE);

        // ── Click Listeners ───────────────────────

        // Expand/collapse panels
        layoutQrMethod.setOnClickListener(v -> togglePanel("QR"));
        layoutUpiMethod.setOnClickListener(v -> togglePanel("UPI"));
        layoutBankMethod.setOnClickListener(v -> togglePanel("BANK"));

        // Screenshot pickers
        qrPickScreenshot.setOnClickListener(v -> {
            // The code is stored first because openImagePicker reads it to choose the request
            // code.
            activePickRequest = REQ_PICK_QR_SCREENSHOT;
            openImagePicker();
        });
        upiPickScreenshot.setOnClickListener(v -> {
            activePickRequest = REQ_PICK_UPI_SCREENSHOT;
            openImagePicker();
        });
        bankPickScreenshot.setOnClickListener(v -> {
            activePickRequest = REQ_PICK_BANK_SCREENSHOT;
            openImagePicker();
        });

        // Submit proof
        qrSubmitProof.setOnClickListener(v -> submitProof("QR"));
        upiSubmitProof.setOnClickListener(v -> submitProof("UPI"));
        bankSubmitProof.setOnClickListener(v -> submitProof("BANK"));

        // Success card button returns to the home fragment
        manualSuccessBtn.setOnClickListener(v -> {
            // The flag is set back to true before this fragment is replaced with a new
            // HomeFragment; addToBackStack(null) records the transaction so Back reverses it.
            HomePageActivity.isHomeFragment = true;
            FragmentTransaction ft = requireActivity()
                    .getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.nav_host_fragment, new HomeFragment());
            ft.addToBackStack(null);
            ft.commit();
        });

        // Open UPI deep link, with the entered amount filled in
        btnOpenUpi.setOnClickListener(v -> {
            // Empty means no UPI method arrived from the server, or its link was null.
            if (upiDeepLink.isEmpty()) {
                Toast.makeText(getContext(), "UPI link not available", Toast.LENGTH_SHORT).show();
                return;
            }
            String amtStr = manualAmountField.getText().toString().trim();
            String link = upiDeepLink;
            if (!amtStr.isEmpty()) {
                // Rewrites the amount parameter's value in the link to the typed text; for
                // example, a link holding am=10 with 250 entered becomes am=250. If the link has
                // no am= parameter, nothing changes, and a blank field leaves the server's value;
                // the minimum amount is not checked here.
                link = link.replaceAll("am=[^&]*", "am=" + amtStr);
            }
            // startActivity throws when no installed app handles the link, and the catch turns
            // that into a toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getContext(), "No UPI app found on this device",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Chips
    private void setupChips() {
        // Chips only overwrite the field text, so validation still happens in submitProof; every
        // chip value is above MIN_AMOUNT.
        chip50.setOnClickListener(v   -> manualAmountField.setText("50"));
        chip100.setOnClickListener(v  -> manualAmountField.setText("100"));
        chip500.setOnClickListener(v  -> manualAmountField.setText("500"));
        chip1000.setOnClickListener(v -> manualAmountField.setText("1000"));
    }

    // Expand / Collapse Panels
    private void togglePanel(String method) {
        // Visibility is captured before collapsing, because afterwards every panel is GONE and the
        // tapped panel's previous state would be lost.
        boolean wasQrVisible   = panelQr.getVisibility()   == View.VISIBLE;
        boolean wasUpiVisible  = panelUpi.getVisibility()  == View.VISIBLE;
        boolean wasBankVisible = panelBank.getVisibility() == View.VISIBLE;

        // Collapse all first
        panelQr.setVisibility(View.GONE);
        panelUpi.setVisibility(View.GONE);
        panelBank.setVisibility(View.GONE);

        // Expand the tapped one (if it wasn't already open)
        switch (method) {
            case "QR":
                if (!wasQrVisible)   panelQr.setVisibility(View.VISIBLE);
                break;
            case "UPI":
                if (!wasUpiVisible)  panelUpi.setVisibility(View.VISIBLE);
                break;
            case "BANK":
                if (!wasBankVisible) panelBank.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Fetch Payment Methods from API
    private void fetchPaymentMethods() {
        // Cards stay hidden until the reply lists their type, so a method the server does not
        // return never appears.
        manualMethodsProgress.setVisibility(View.VISIBLE);
        // Hide all cards until data arrives
        cardQr.setVisibility(View.GONE);
        cardUpi.setVisibility(View.GONE);
        cardBank.setVisibility(View.GONE);

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Retrofit's enqueue runs the request off the main thread and on Android delivers these
        // callbacks on it, so the view updates below need no extra thread handoff.
        apiConfig.getPaymentMethods().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A fragment that was left before the reply came has no context for its toasts.
                if (getContext() == null) return;
                manualMethodsProgress.setVisibility(View.GONE);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(getContext(), "Failed to load payment methods",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // string() reads the whole body once, and Gson parses it into
                    // PaymentMethodsResponse; anything that throws while reading or parsing lands
                    // in the catch below.
                    String json = response.body().string();
                    Gson gson = new Gson();
                    PaymentMethodsResponse res =
                            gson.fromJson(json, PaymentMethodsResponse.class);
                    // Status is compared ignoring case, so "SUCCESS" also counts; a success reply
                    // with a null data list is treated like having no methods at all.
                    if (res != null && "success".equalsIgnoreCase(res.getStatus())
                            && res.getData() != null) {
                        applyPaymentMethods(res.getData());
                    } else {
                        Toast.makeText(getContext(),
                                "No active payment methods available",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Error parsing payment methods",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() == null) return;
                manualMethodsProgress.setVisibility(View.GONE);
                Log.e("ManualAddFunds", "fetchPaymentMethods failed: "
                        + t.getClass().getSimpleName() + " - " + t.getMessage());
                Toast.makeText(getContext(), "Network error: " + t.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void applyPaymentMethods(List<PaymentMethod> methods) {
        // Entries are processed in order with their types uppercased, so "qr" and "QR" reach the
        // same case. A null type is skipped and an unknown type falls through the switch
        // untouched. If a type repeats, later entries overwrite the earlier description, link and
        // image.
        for (PaymentMethod pm : methods) {
            if (pm.getType() == null) continue;
            switch (pm.getType().toUpperCase()) {

                case "QR":
                    cardQr.setVisibility(View.VISIBLE);
                    if (pm.getDescription() != null)
                        ((TextView) view.findViewById(R.id.txtQrDesc))
                                .setText(pm.getDescription());
                    // A null or empty image URL leaves whatever the ImageView already shows; Glide
                    // loads asynchronously and ties the request to this fragment's lifecycle.
                    if (pm.getQrImage() != null && !pm.getQrImage().isEmpty()) {
                        Glide.with(this).load(pm.getQrImage()).into(imgQrCode);
                    }
                    break;

                case "UPI":
                    cardUpi.setVisibility(View.VISIBLE);
                    if (pm.getDescription() != null)
                        ((TextView) view.findViewById(R.id.txtUpiDesc))
                                .setText(pm.getDescription());
                    if (pm.getUpiLink() != null)
                        upiDeepLink = pm.getUpiLink();
                    break;

                case "BANK":
                    cardBank.setVisibility(View.VISIBLE);
                    if (pm.getDescription() != null)
                        ((TextView) view.findViewById(R.id.txtBankDesc))
                                .setText(pm.getDescription());
                    // Each label gets a fixed prefix plus the value, or nullSafe's placeholder
                    // when that field is null, so a missing IFSC still shows its label.
                    if (pm.getBankDetails() != null) {
                        PaymentMethod.BankDetails bd = pm.getBankDetails();
                        txtBankAcName.setText("Account Name: " + nullSafe(bd.getAcName()));
                        txtBankAcNumber.setText("Account Number: " + nullSafe(bd.getAcNumber()));
                        txtBankIfsc.setText("IFSC Code: " + nullSafe(bd.getIfsc()));
                    }
                    break;
            }
        }
    }

    /**
     * Returns the value unchanged, or a fixed placeholder character when it is null; an empty
     * string is returned as it is.
     */
    private String nullSafe(String val) {
        return val != null ? val : "\u2014";
    }

    // Screenshot Picker
    private void openImagePicker() {
        // ACTION_PICK on the external images collection, narrowed to image types; the result
        // arrives in onActivityResult with the request code chosen by the tapped button.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, activePickRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without a URI changes nothing, so an earlier screenshot
        // stays selected.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;

        Uri selectedUri = data.getData();
        // The name is resolved before the switch so all three branches share it; picking again in
        // a panel replaces that panel's URI, label and preview.
        String fileName = getFileName(selectedUri);

        switch (requestCode) {
            case REQ_PICK_QR_SCREENSHOT:
                qrScreenshotUri = selectedUri;
                qrScreenshotName.setText(fileName);
                qrScreenshotPreview.setVisibility(View.VISIBLE);
                Glide.with(this).load(selectedUri).into(qrScreenshotPreview);
                break;

            case REQ_PICK_UPI_SCREENSHOT:
                upiScreenshotUri = selectedUri;
                upiScreenshotName.setText(fileName);
                upiScreenshotPreview.setVisibility(View.VISIBLE);
                Glide.with(this).load(selectedUri).into(upiScreenshotPreview);
                break;

            case REQ_PICK_BANK_SCREENSHOT:
                bankScreenshotUri = selectedUri;
                bankScreenshotName.setText(fileName);
                bankScreenshotPreview.setVisibility(View.VISIBLE);
                Glide.with(this).load(selectedUri).into(bankScreenshotPreview);
                break;
        }
    }

    /**
     * Queries the content provider for the display name column. It falls back to "screenshot" when
     * the query returns no cursor, no rows or no such column, or when it throws.
     */
    private String getFileName(Uri uri) {
        String result = "screenshot";
        try {
            Cursor cursor = requireContext().getContentResolver()
                    .query(uri, null, null, null, null);
            if (cursor != null) {
                int nameIdx = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                if (cursor.moveToFirst() && nameIdx >= 0) {
                    result = cursor.getString(nameIdx);
                }
                cursor.close();
            }
        } catch (Exception ignored) {}
        return result;
    }

    // Submit Payment Proof
    private void submitProof(String paymentMethod) {
        // While a proof is on its way the indicator shows, and a second tap sends nothing.
        if (manualMethodsProgress.getVisibility() == View.VISIBLE) return;
        // Validate amount
        String amountStr = manualAmountField.getText().toString().trim();
        // Blank input puts an error on the field and focuses it; text that Float.parseFloat
        // rejects, such as "12a", gets an error without focus.
        if (amountStr.isEmpty()) {
            manualAmountField.setError("Please enter an amount");
            manualAmountField.requestFocus();
            return;
        }
        float amount;
        try { amount = Float.parseFloat(amountStr); }
        catch (NumberFormatException e) { manualAmountField.setError("Invalid amount"); return; }

        if (amount < MIN_AMOUNT) {
            Toast.makeText(getContext(), "Minimum deposit amount is ₹" + (int) MIN_AMOUNT,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Get txn ID and screenshot from correct panel
        String  txnId;
        Uri     screenshotUri;
        // Any key other than QR or UPI reads the bank panel, so the default branch covers BANK.
        switch (paymentMethod) {
            case "QR":
                txnId         = qrTransactionId.getText().toString().trim();
                screenshotUri = qrScreenshotUri;
                break;
            case "UPI":
                txnId         = upiTransactionId.getText().toString().trim();
                screenshotUri = upiScreenshotUri;
                break;
            default:
                txnId         = bankTransactionId.getText().toString().trim();
                screenshotUri = bankScreenshotUri;
                break;
        }

        // Default value when user hasn't provided a transaction ID
        if (txnId.isEmpty()) {
            // The transaction id is optional, so a blank field is sent as this fixed text, whereas
            // the screenshot is mandatory.
            txnId = "NOT REQUIRED";
        }
        if (screenshotUri == null) {
            Toast.makeText(getContext(), "Please upload a payment screenshot",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Copy URI to temp file so Retrofit can send it multipart
        String filePath = copyUriToCache(screenshotUri);
        if (filePath == null) {
            Toast.makeText(getContext(), "Could not read the selected image. Please try again.",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final File screenshotFile = new File(filePath);

        // Build multipart request
        RequestBody reqMemberId    = RequestBody.create(MediaType.parse("text/plain"), memberId);
        RequestBody reqAmount      = RequestBody.create(MediaType.parse("text/plain"), amountStr);
        RequestBody reqTxnId       = RequestBody.create(MediaType.parse("text/plain"), txnId);
        RequestBody reqMethod      = RequestBody.create(MediaType.parse("text/plain"), paymentMethod);
        // The content type comes from the content resolver, falling back to image/jpeg when it
        // reports none; the file part is named "screenshot" and uses the cache file's generated
        // name.
        RequestBody reqFile        = RequestBody.create(
                MediaType.parse(requireContext().getContentResolver()
                        .getType(screenshotUri) != null
                        ? requireContext().getContentResolver().getType(screenshotUri)
                        : "image/jpeg"),
                screenshotFile);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "screenshot", screenshotFile.getName(), reqFile);

        // Made visible only after every check has passed, so a rejected attempt never leaves
        // submission blocked; both callbacks hide it again.
        manualMethodsProgress.setVisibility(View.VISIBLE);

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.submitPaymentProof(reqMemberId, reqAmount, reqTxnId, reqMethod, filePart)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The temporary copy is deleted first in both callbacks, before the
                        // context check, so it is removed even when the fragment has gone.
                        screenshotFile.delete();
                        if (getContext() == null) return;
                        manualMethodsProgress.setVisibility(View.GONE);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(getContext(), "Submission failed. Please try again.",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            String json = response.body().string();
                            // Success is a plain substring test for the quoted word, so any body
                            // containing "success" in quotes, as key or value, shows the success
                            // card. Other bodies are parsed as a JSON object and their message
                            // field is shown, with a generic text when it is absent; a non-JSON
                            // body ends in the catch.
                            if (json.contains("\"success\"")) {
                                showSuccessCard();
                            } else {
                                JsonObject obj = new Gson().fromJson(json, JsonObject.class);
                                String msg = obj.has("message")
                                        ? obj.get("message").getAsString() : "Submission failed";
                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "Unexpected response. Please contact support.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        screenshotFile.delete();
                        if (getContext() == null) return;
                        manualMethodsProgress.setVisibility(View.GONE);
                        Log.e("ManualAddFunds", "submitPaymentProof failed: "
                                + t.getClass().getSimpleName() + " - " + t.getMessage());
                        Toast.makeText(getContext(), "Network error: " + t.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showSuccessCard() {
        // Hides the whole form rather than resetting it, so the entered amount and picked
        // screenshots stay in their fields but cannot be reached until the fragment is created
        // again.
        manualScrollView.setVisibility(View.GONE);
        manualSuccessCard.setVisibility(View.VISIBLE);
    }

    // Copy URI → File in app cache (for multipart upload)
    private String copyUriToCache(Uri uri) {
        try {
            String mime = requireContext().getContentResolver().getType(uri);
            // Only a MIME type ending in png gives ".png"; everything else, including an unknown
            // type, is named ".jpg". The upload's content type is chosen separately in
            // submitProof.
            String ext  = (mime != null && mime.endsWith("png")) ? ".png" : ".jpg";
            // The current time in milliseconds keeps file names distinct between submissions.
            File cacheFile = new File(requireContext().getCacheDir(),
                    "screenshot_" + System.currentTimeMillis() + ext);

            // try-with-resources closes both streams even when copying fails; openInputStream can
            // return null, which is handled below.
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(cacheFile)) {

                if (in == null) return null;
                // Copies in 4096-byte chunks until read reports no more bytes.
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
            }
            return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, such as a provider refusing to open the URI, is logged and turns into
            // null, which submitProof reports as an unreadable image.
            Log.e("ManualAddFunds", "copyUriToCache failed: " + e.getMessage());
            return null;
        }
    }
}
