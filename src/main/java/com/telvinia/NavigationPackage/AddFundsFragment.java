/*
 * Lets a member top up their wallet. It checks an entered amount against limits from admin details
 * and asks the server for a transaction id. It then either opens PaymentActivity (pay-now button)
 * or fetches UPI deep links and launches the chosen UPI app for a result. The `type` field carries
 * the chosen route from the click handlers through tranId and parsePaymentLinkResponse. amount,
 * transactionId and paymenttype are kept in fields so addMoney can report the deposit after the
 * UPI app returns success. Separately, profile details from DataViewModel are stored in Room, and
 * the Room copy drives the wallet balance shown.
 */
package com.telvinia.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.telvinia.Activity.HomePageActivity;
import com.telvinia.Activity.PaymentActivity;
import com.telvinia.Activity.QrCodeActivity;
import com.telvinia.Classes.ProgressBar;
import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.DataViewModel;
import com.telvinia.Mvvm.Models.AdminDetaisModel;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.ProfileDetailsModal;
import com.telvinia.R;
import com.telvinia.RoomDatabase.ProfileDetailListTable;
import com.telvinia.RoomDatabase.RoomViewModel;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFundsFragment extends Fragment implements View.OnClickListener {
    private EditText fieldAmount;
    String amount;
    View view;
    DataViewModel mainViewModel;
    RelativeLayout relativeLayout;
    ProgressBar progressBar;

    String memberId;
    float floatValue;
    Double doubleValue;
    private TextView payButton;
    TextView txt_minamount, txt_othernote, txt_paytmnote, txt_phonepenote, txt_googlepaynote;
    /**
     * Both limits stay 0 until the admin-details observer fills them, so before that any positive
     * amount fails the maximum check.
     */
    int minimumdepositamount = 0, maximumdepositamount = 0;
    String transactionId;
    CardView success;
    LinearLayout layout, layoutGoogle, layoutPhonepe, layoutPaytm, layoutOther, layoutQr;
    String paytm_upi, phonpe_upi, googlepay_upi, other_upi, whatsappNumber;
    AppCompatButton btnSuccess;

    TextView txtWalletBalance;

    /**
     * Route selector: 1 Google Pay, 2 PhonePe, 3 Paytm, 4 the BHIM link, 5 PaymentActivity, and 0
     * until a tile or the pay-now button is clicked; nothing resets it afterwards.
     */
    int type = 0;
    /**
     * Payment app label sent by addMoney; set in parsePaymentLinkResponse and again in
     * payWithUpiIntent.
     */
    String paymenttype="";

    /**
     * Ties the result of the launched UPI app back to the branch in onActivityResult.
     */
    private static final int UPI_PAYMENT_REQUEST_CODE = 1001;
    private RoomViewModel roomViewModel;
    String qr_active="";

    String orderId="";
    String paymentUrl="";

    private Button pay_now_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);
        // Empty when no id is stored; the value is passed as-is to every API call below.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // initViews must run first: it creates roomViewModel and looks up the views that the
        // observers registered in mutablelivedata and roomdatabase write to.
        initViews();
        mutablelivedata();
        roomdatabase();
        // On first creation qr_active is still empty here, because LiveData only delivers to the
        // view lifecycle owner once it starts, so the tile starts hidden and the admin-details
        // observer sets its visibility later.
        if(!qr_active.equals("Active")) {
            layoutQr.setVisibility(View.GONE);
        }else{
            layoutQr.setVisibility(View.VISIBLE);
        }

        layoutQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(getActivity(), QrCodeActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initViews() {
        HomePageActivity.isHomeFragment = false;
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        relativeLayout = view.findViewById(R.id.addMoneytopLayout);
        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        layoutQr = view.findViewById(R.id.layoutQr);

        progressBar = new ProgressBar(getActivity());
        payButton = view.findViewById(R.id.addmoney);
        fieldAmount = view.findViewById(R.id.wallet_amount_add);
        success = view.findViewById(R.id.successAddmoneyCard);
        btnSuccess = view.findViewById(R.id.successAddMoneyBtn);
        btnSuccess.setOnClickListener(this::onClick);
        txt_minamount = view.findViewById(R.id.txt_minamount);
        layout = view.findViewById(R.id.layout_addFunds);
        success.setVisibility(View.GONE);
        payButton.setOnClickListener(this::onClick);
        relativeLayout.setOnClickListener(this);
        pay_now_btn = view.findViewById(R.id.pay_now_btn);

        txt_othernote = view.findViewById(R.id.txt_othernote);
        txt_paytmnote = view.findViewById(R.id.txt_paytmnote);
        txt_phonepenote = view.findViewById(R.id.txt_phonepenote);
        txt_googlepaynote = view.findViewById(R.id.txt_googlepaynote);

        layoutGoogle = view.findViewById(R.id.layoutGoogle);
        layoutGoogle.setOnClickListener(this::onClick);
        layoutPhonepe = view.findViewById(R.id.layoutPhonepe);
        layoutPhonepe.setOnClickListener(this::onClick);
        layoutPaytm = view.findViewById(R.id.layoutPaytm);
        layoutPaytm.setOnClickListener(this::onClick);
        layoutOther = view.findViewById(R.id.layoutOther);
        layoutOther.setOnClickListener(this::onClick);

        // This listener replaces the this::onClick set on payButton just above, so onClick's
        // switch never sees this button. It leaves type untouched: after a Google Pay tile click
        // (type 1), pressing this button fetches and opens the Google Pay link again.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = fieldAmount.getText().toString().trim();
                if (!amount.isEmpty()) {
                    // With a minimum of 100 and a maximum of 50000, entering 50 shows the minimum
                    // toast, 60000 the maximum toast, and 500 calls tranId; the same checks repeat
                    // for the pay-now button and each tile in onClick.
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                    } else {
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }

            }
        });

        pay_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                    } else {
                        // Type 5 makes tranId open PaymentActivity instead of fetching UPI links,
                        // and it stays 5 until a UPI tile is clicked.
                        type=5;
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }

            }
        });


    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

             // Only the first AdminDetaisModel is used. Assignments run in order inside one try
             // whose exception is dropped, so if parsing the maximum fails, the new minimum is
             // kept while the UPI ids, notes and QR status keep their earlier values.
             mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
                @Override
                public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                    if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                        try {
                            minimumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMin_deposit_rate());
                            maximumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMax_deposite_rate());
                            paytm_upi = adminDetaisModels.get(0).getPaytm_upiid();
                            phonpe_upi = adminDetaisModels.get(0).getPhonpe_upiid();
                            googlepay_upi = adminDetaisModels.get(0).getGooglepay_upiid();
                            other_upi = adminDetaisModels.get(0).getOtherupi_id();

                            txt_googlepaynote.setText(adminDetaisModels.get(0).getGoogle_paynote());
                            txt_paytmnote.setText(adminDetaisModels.get(0).getPaytm_upinote());
                            txt_phonepenote.setText(adminDetaisModels.get(0).getPhonepe_upinote());
                            txt_othernote.setText(adminDetaisModels.get(0).getOther_paynote());
                            txt_minamount.setText("Minimum Deposit Amount ₹" + minimumdepositamount);
                            qr_active=adminDetaisModels.get(0).getQr_status();
                            // Re-applies the QR tile visibility now that the status is known.
                            layoutQr.setVisibility(qr_active.equals("Active") ? View.VISIBLE : View.GONE);

                        } catch (Exception e) {

                        }
                    }
                }
            });

        // Network profile details are not shown directly: non-empty lists are saved to Room and
        // reach the screen through the observer in roomdatabase.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals!=null && profileDetailsModals.size()>0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });

    }

    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables!=null && profileDetailListTables.size()>0){
                    // Takes the first row's first profile and publishes its balance both in the
                    // static HomePageActivity.wallet_amt and in the label.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    txtWalletBalance.setText(HomePageActivity.wallet_amt);
                }
            }
        });

    }

    /**
     * paymentLink is one of the deep links picked in parsePaymentLinkResponse. resolveActivity
     * returns null when no installed app handles the URI, which gives the "No UPI app found"
     * toast; otherwise the app's result comes back to onActivityResult under request code 1001.
     */
    private void payWithUpiIntent(String paymentLink, String paymentType) {
        try {
            this.paymenttype = paymentType;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(paymentLink));

            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivityForResult(intent, UPI_PAYMENT_REQUEST_CODE);
            } else {
                Toast.makeText(getContext(), "No UPI app found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the superclass call, other request codes are ignored here. A result with no data
        // Intent or no response extra is reported as cancelled.
        if (requestCode == UPI_PAYMENT_REQUEST_CODE) {
            if (data != null) {
                String response = data.getStringExtra("response");
                if (response != null) {
                    // Anything that is neither success nor failure is treated as submitted
                    if (response.toLowerCase().contains("success")) {
                        onTransactionCompleted("SUCCESS");
                    } else if (response.toLowerCase().contains("fail")) {
                        onTransactionCompleted("FAILURE");
                    } else {
                        onTransactionCompleted("SUBMITTED");
                    }
                } else {
                    onTransactionCancelled();
                }
            } else {
                onTransactionCancelled();
            }
        }
    }


    /**
     * Only these three status strings are passed in from onActivityResult; any other value would
     * fall through the switch without action.
     */
    public void onTransactionCompleted(String transactionStatus) {
        Log.d("TransactionDetails", "Transaction Status: " + transactionStatus);
        switch (transactionStatus) {
            case "SUCCESS":
                onTransactionSuccess();
                break;
            case "FAILURE":
                onTransactionFailed();
                break;
            case "SUBMITTED":
                onTransactionSubmitted();
                break;
        }
    }

    public void onTransactionCancelled() {
        Toast.makeText(getContext(), "Transaction Cancelled", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the success path reports the deposit to the server; the submitted and failed paths just
     * show a toast.
     */
    private void onTransactionSuccess() {
        // Handle success case
        addMoney();
    }

    private void onTransactionSubmitted() {
        // Handle submitted case
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        // Handle failed case
        toast("Failed");
    }

    private void toast(String string) {
        // Show a toast message
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog and requests a new transaction id for memberId. For type 5 the
     * dialog is hidden here and PaymentActivity receives the amount, memberId as udf1 and the id.
     * Otherwise the dialog stays up, and getPaymentLink hides it in its own callbacks. A
     * non-success status or HTTP error also hides it, but only the former shows a toast.
     */
    public void tranId() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTransectionId(memberId);
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A fragment that left its activity while the call ran has no context to use.
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // Stored so addMoney can send the same id after the UPI app returns.
                        transactionId = response.body().getTransection_id();
                        if (type == 5){
                            progressBar.hideDiaolg();
                            Intent intent =new Intent(requireContext(), PaymentActivity.class);
                            intent.putExtra("amount",amount);
                            intent.putExtra("udf1",memberId);
                            intent.putExtra("txnId",transactionId);
                            startActivity(intent);
                        }else {
                            getPaymentLink();
                        }

                    } else {
                        progressBar.hideDiaolg();
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.hideDiaolg();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }


    /**
     * Re-reads the amount from the field and sends it with memberId. Either callback hides the
     * dialog that tranId left open. A successful body goes to parsePaymentLinkResponse, while
     * errors reading it, or non-JSON errors while handling it, show "Error parsing response".
     */
    public void getPaymentLink() {
        amount = fieldAmount.getText().toString().trim();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<ResponseBody> call = apiConfig.getPaymentLink(amount, memberId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getContext() == null) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    try {

                        assert response.body() != null;
                        String responseBody = response.body().string();
                        parsePaymentLinkResponse(responseBody);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error parsing response", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Failed to get payment link", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.hideDiaolg();
                Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Expects status as a boolean and, when true, data holding order_id, payment_url and
     * upi_intent with bhim_link, phonepe_link, paytm_link and gpay_link. Any missing key throws
     * JSONException and shows the processing-error toast, so all four links must be present even
     * though only one is used.
     */
    private void parsePaymentLinkResponse(String responseBody) {
        try {
            JSONObject jsonResponse = new JSONObject(responseBody);
            boolean status = jsonResponse.getBoolean("status");

            if (status) {
                JSONObject data = jsonResponse.getJSONObject("data");
                orderId = data.getString("order_id");
                paymentUrl = data.getString("payment_url");

                JSONObject upiIntent = data.getJSONObject("upi_intent");
                String bhimLink = upiIntent.getString("bhim_link");
                String phonepeLink = upiIntent.getString("phonepe_link");
                String paytmLink = upiIntent.getString("paytm_link");
                String gpayLink = upiIntent.getString("gpay_link");

                // type picks the link to open; any other value, such as 0 or 5, launches nothing.
                if (type == 1) {
                    paymenttype = "Google Pay";
                    payWithUpiIntent(gpayLink, "Google Pay");
                } else if (type == 2) {
                    paymenttype = "PhonePay";
                    payWithUpiIntent(phonepeLink, "PhonePay");
                } else if (type == 3) {
                    paymenttype = "Paytm";
                    payWithUpiIntent(paytmLink, "Paytm");
                } else if (type == 4) {
                    paymenttype = "Other";
                    payWithUpiIntent(bhimLink, "Other");
                }

            } else {
                // When status is false, the server's msg text is shown instead.
                String message = jsonResponse.getString("msg");
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error processing payment link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Relies on amount, transactionId and paymenttype having been set by the click handler, tranId
     * and parsePaymentLinkResponse in this fragment instance.
     */
    public void addMoney() {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.addMoneyInfo(memberId, amount, transactionId, paymenttype);
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (getContext() == null) return;
                // The message is read before the status check so that a non-success status can
                // show the server's own text.
                String message = "";
                if (response.body() != null) {
                    message = response.body().getMessage();
                }
                progressBar.hideDiaolg();
                // Replaces the success button's listener with one doing the same as onClick's
                // case: hide the card and open HomePageActivity.
                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        success.setVisibility(View.GONE);
                        startActivity(new Intent(getActivity(), HomePageActivity.class));
                    }
                });
                // On an HTTP error or an empty body, nothing is shown beyond hiding the dialog.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // Swaps the entry form for the success card.
                        layout.setVisibility(View.GONE);
                        success.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Add Money Request has been successfully send", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the success button and the four UPI tiles. Each tile sets type before
        // validating, so type changes even when the amount is rejected.
        switch (view.getId()) {
            case R.id.successAddMoneyBtn:
                success.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), HomePageActivity.class));
                break;

                case R.id.layoutGoogle:
                type=1;
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                    } else {
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }


                break;

            case R.id.layoutPhonepe:
                type=2;
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                    } else {
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }


                break;


                case R.id.layoutPaytm:
                type=3;
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                    } else {
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }


                break;


                case R.id.layoutOther:
                type=4;
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();

                    } else {
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }


                break;

        }
    }
}
