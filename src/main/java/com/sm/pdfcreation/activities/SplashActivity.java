/*
 * Launch screen that requests the ad data for this package, saves the response body as JSON
 * through PdfFiles, and then reads the stored file back to choose the next screen. Both success
 * and failure end in openNextScreen, so a failed request still routes by whatever an earlier start
 * saved.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.util.PdfFiles;

import com.common.module.model.AdDataResponse;
import com.google.gson.Gson;
import com.sm.pdfcreation.datalayers.retrofit.ApiInterface;
import com.sm.pdfcreation.datalayers.retrofit.RetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: fetches the app's ad data, stores it, then opens DemoActivity when the stored data
 * carries a change status, else MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AdDataResponse> call, @NonNull Response<AdDataResponse> response) {
                        if (response.body() != null) {
                            // Only a non-null body is saved; an error response leaves the earlier
                            // file in place.
                            PdfFiles.writeDataFile(SplashActivity.this, new Gson().toJson(response.body()));
                        }
                        runOnUiThread(() -> openNextScreen());
                    }

                    @Override
                    public void onFailure(@NonNull Call<AdDataResponse> call, @NonNull Throwable t) {
                        // Goes on with the data stored by an earlier start.
                        runOnUiThread(() -> openNextScreen());
                    }
                });
    }

    private void openNextScreen() {
        // The callback can arrive after the user has left, and this check avoids opening a screen
        // from an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // If nothing usable is stored, adData or its change status is null, and MainActivity
        // opens.
        AdDataResponse adData = new Gson().fromJson(PdfFiles.readDataFile(this), AdDataResponse.class);
        boolean hasChangeStatus = adData != null && adData.getChangeStatus() != null;
        startActivity(new Intent(this, hasChangeStatus ? DemoActivity.class : MainActivity.class));
        // Finishing removes the splash screen from the back stack, so back from the next screen
        // doesn't return here.
        finish();
    }
}
