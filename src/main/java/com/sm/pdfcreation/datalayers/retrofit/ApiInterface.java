package com.sm.pdfcreation.datalayers.retrofit;

import com.common.module.model.AdDataResponse;
import com.common.module.model.Consent;
import com.common.module.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.p.a_2;
import retrofit2.p.e_2;
import retrofit2.p.l;
import retrofit2.p.q;
import retrofit2.p.r;

public interface ApiInterface {
    @e_2("/consent/privacy-policy")
    Call<Consent> getConsent(@r HashMap<String, Object> map);

    @e_2("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@q("appKey") String appKey);

    /**
     * Without a leading slash Retrofit resolves this against the base URL path. For base URLs at
     * the host root this gives the same result as the two paths above.
     */
    @l("consent/policy-button")
    Call<ConsentResponse> postSelection(@a_2 HashMap<String, Object> map);
}
