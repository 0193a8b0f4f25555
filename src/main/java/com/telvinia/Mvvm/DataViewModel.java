/*
 * Fetches lists for the signed-in member and hands them to screens as LiveData. Each public method
 * starts one request and passes load a getter that picks the matching list out of DataResponse.
 * load returns a new LiveData at once and fills it when a successful reply arrives. Every call
 * makes a fresh request and a fresh LiveData, so observers of an earlier result never see later
 * ones.
 */
package com.telvinia.Mvvm;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telvinia.Connection.ApiConfig;
import com.telvinia.Connection.AppConfig;
import com.telvinia.Mvvm.Models.AdminDetaisModel;
import com.telvinia.Mvvm.Models.DataResponse;
import com.telvinia.Mvvm.Models.PaymentDetailsModel;
import com.telvinia.Mvvm.Models.ProfileDetailsModal;
import com.telvinia.Mvvm.Models.ReferDetailModel;

import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Each call fetches a list from the server for the signed-in member and hands it on as LiveData. */
public class DataViewModel extends AndroidViewModel {

    /**
     * The service is built once for each view model and shared by all of its requests.
     */
    private final ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
    private final String memberId;

    public DataViewModel(@NonNull Application application) {
        super(application);
        // Read once at construction, so a later change to CustomerId is not seen. It is empty when
        // nothing is stored.
        memberId = application.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList() {
        return load(apiConfig.getPaymentDetaislList(memberId), DataResponse::getMemberPaymentList);
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail() {
        return load(apiConfig.getReferDetails(memberId), DataResponse::getReferDetails);
    }

    public LiveData<List<AdminDetaisModel>> getAdminDetailsall() {
        // Reads the adminDetails list, not the single adminDetail object that HomePageActivity
        // uses.
        return load(apiConfig.getAdminDetails(), DataResponse::getAdminDetails);
    }

    public LiveData<List<ProfileDetailsModal>> profileDetails() {
        return load(apiConfig.getProfileDetails(memberId), DataResponse::getProfileDetails);
    }

    /** Only a "success" reply sets a value; anything else leaves the LiveData empty. */
    private <T> LiveData<List<T>> load(Call<DataResponse> call, Function<DataResponse, List<T>> list) {
        MutableLiveData<List<T>> data = new MutableLiveData<>();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    // setValue is legal here only because AppConfig posts callbacks to the main
                    // thread; off the main thread it would throw.
                    data.setValue(list.apply(response.body()));
                }
            }

            // On failure the LiveData never gets a value, so its observers are never called.
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
        return data;
    }
}
