/*
 * Looks up a string resource in a chosen locale without changing the app's own locale. The
 * constructor snapshots the context's configuration, assets and display metrics. getString then
 * either builds a configuration context (API 17 and up) or a throwaway Resources built from those
 * parts. The copied configuration is a field that each call mutates, so calls on one instance
 * share its locale state.
 */
package com.calnevik.icci.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import java.util.Locale;

public class ResourceLanguageUtil {

    private Context                context;
    private Configuration          configuration;
    private AssetManager           assetManager;
    private DisplayMetrics         displayMetrics;

    /**
     * The configuration is copied, so later setLocale calls change only this helper's copy and not
     * the context's live configuration.
     */
    public ResourceLanguageUtil(Context baseContext){
        context = baseContext;

        Resources resources = baseContext.getResources();
        configuration = new Configuration(resources.getConfiguration());
        assetManager = resources.getAssets();
        displayMetrics = resources.getDisplayMetrics();
    }

    @SuppressWarnings("deprecation")
    public String getString(Locale current, Locale language, final int id){

        String localizedString;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            configuration.setLocale(language);
            return context.createConfigurationContext(configuration).getResources().getString(id);
        } else {
            configuration.locale = language;
            ResourceManager localizedResources = new ResourceManager(assetManager, displayMetrics, configuration);
            localizedString =  localizedResources.getString(id);

            // restore the resources to the current locale
            configuration.locale = current;
            localizedResources = new ResourceManager(assetManager, displayMetrics, configuration);
        }
        return localizedString;
    }

    /**
     * Thin Resources subclass used on the pre-17 path to read strings with a hand-built
     * configuration.
     */
    private final class ResourceManager extends Resources {
        public ResourceManager(AssetManager assets, DisplayMetrics metrics, Configuration config) {
            super(assets, metrics, config);
        }

        @NonNull
        @Override
        public String getString(int id) throws NotFoundException {
            return super.getString(id);
        }
    }

}
