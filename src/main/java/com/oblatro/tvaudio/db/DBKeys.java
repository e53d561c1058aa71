package com.oblatro.tvaudio.db;

/**
 * Stores the Database Keys used to get/set data in {@link DBManager}.
 *
 */
public class DBKeys {

    /**
     * Holds the raw channels-and-coupons JSON string exactly as the server returned it.
     */
    public static final String DB_KEY_CHANNELL_AND_COUPONS = "channel_and_coupons";
    public static final String DB_KEY_SELECTED_CHANNEL = "selected_channel";
    public static final String DB_KEY_CHANNEL_NAME = "channel_name";
    public static final String DB_KEY_CHANNEL_URL = "channel_url";
    public static final String DB_KEY_SELECTED_CHANNEL_URL = "selected_channel_url";

}
