/*
 * Application entry point that records itself as the shared instance and, once at process start,
 * stores a native ad unit value, then runs the app initializer, screen measurement and the PDFBox
 * resource loader.
 */
package com.sm.pdfcreation.application;

import support.app.AppInitializer;
import support.app.CoreApplication;

import app.util.AppUtils;

import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends CoreApplication {
    public static boolean adsEnabled = true;
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns epoch seconds reduced modulo Integer.MAX_VALUE, so the int cast keeps the value in
     * range; the fallback draws from 10 to 9008, since nextInt(8999) gives 0 to 8998.
     */
    public int generateId() {
        int timestamp;
        try {
            timestamp = (int) ((new Date().getTime() / 1000) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random random = new Random();
            timestamp = random.nextInt(8999) + 10;
        }
        return timestamp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls below so getInstance already works while they run.
        instance = this;
        AppPref.getInstance(this).setValue("NATIVE_ADS_CODE", "ca-app-pub-0000000000000000/0000000000");
        AppInitializer.init(this);
        AppUtils.loadScreenSize(this);
        CommonUtils.setWindowDimensions(this);
        PDFBoxResourceLoader.init(this);
    }
}
