package com.oblatro.tvaudio.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 
 * Class to store and retrieve data from Shared Preferences.
 *
 */
public class DBManager {

    /**
     * Stays null until initializeSharedPreference runs; every save is then skipped and every
     * getter returns null.
     */
    private static SharedPreferences mAppPreferences = null;

    /**
     * Initialize SharedPreferences instance.
     * 
     * @param context
     */
    public static void initializeSharedPreference(Context context) {
        // Uses the application context so the stored preferences never keep a short-lived Context
        // alive.
        mAppPreferences = PreferenceManager.getDefaultSharedPreferences(context
                .getApplicationContext());
    }

    /**
     * Save channel Json response in shared preferences.
     * 
     * @param jsonResponse
     */
    public static void saveCuponsAndChannelObj(String jsonResponse) {

        if (null != mAppPreferences) {
            SharedPreferences.Editor mEditor = mAppPreferences.edit();
            mEditor.putString(DBKeys.DB_KEY_CHANNELL_AND_COUPONS, jsonResponse);
            // commit() writes synchronously, so the value is on disk once this method returns.
            mEditor.commit();
        }
    }

    /**
     * Get the saved Channel and coupons list.s
     * 
     * @return
     */
    public static String getSavedChannelAndCouponsJson() {
        // Returns null both before initialization and when nothing has been saved yet.
        return null == mAppPreferences ? null : mAppPreferences.getString(
                DBKeys.DB_KEY_CHANNELL_AND_COUPONS, null);
    }

    /**
     * Store the channel Name in shared preferences.
     * 
     * @param channelName
     */
    public static void saveSelectedChannelName(String channelName) {

        if (null != mAppPreferences) {
            SharedPreferences.Editor mEditor = mAppPreferences.edit();
            mEditor.putString(DBKeys.DB_KEY_SELECTED_CHANNEL, channelName);
            mEditor.commit();
        }
    }

    /**
     * Get the Saved Selected Channel name.
     * 
     * @return
     */
    public static String getSavedSelectedChannelName() {
        return null == mAppPreferences ? null : mAppPreferences.getString(
                DBKeys.DB_KEY_SELECTED_CHANNEL, null);
    }

    /**
     * Store the channel url in shared preferences.
     * 
     * @param url
     */
    public static void saveSelectedChannelUrl(String url) {

        if (null != mAppPreferences) {
            SharedPreferences.Editor mEditor = mAppPreferences.edit();
            mEditor.putString(DBKeys.DB_KEY_SELECTED_CHANNEL_URL, url);
            mEditor.commit();
        }
    }

    /**
     * Get the Saved Selected Channel url.
     * 
     * @return
     */
    public static String getSavedSelectedChannelUrl() {
        return null == mAppPreferences ? null : mAppPreferences.getString(
                DBKeys.DB_KEY_SELECTED_CHANNEL_URL, null);
    }

}
