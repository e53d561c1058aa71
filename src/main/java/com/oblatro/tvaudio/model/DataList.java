/*
 * Holds, in one shared in-memory instance, the coupon URL, channel list and parsed coupon models
 * that WebServices fills after parsing server JSON. Setters replace whole references, and getters
 * return the stored lists themselves, so callers share them.
 */
package com.oblatro.tvaudio.model;

import java.util.ArrayList;

/**
 * This class holds all the list coupons and channels that are fetched from the server.
 *
 */
public class DataList {

    private static DataList INSTANCE = null;

    // *************** Coupons Model ********************
    private ArrayList<CouponApiModel> couponApiModels; 
    private ArrayList<String> couponImageUrls;

    /**
     * Set from the "coupons" field of the channels response before the channels themselves are
     * parsed.
     */
    private String couponUrl;

    /**
     * Stays null until a channels response parses fully; a JSON error keeps the previous list.
     */
    private ArrayList<Channel> channels;

    // ************* private constructor for singleton
    // *********************
    private DataList() {
    }

    // *** returns the INSTANCE of the DataList class
    public static DataList getInstance() {

        // Created on the first call; every later call returns this same object.
        if (INSTANCE == null) {
            INSTANCE = new DataList();
        }
        return INSTANCE;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public ArrayList<CouponApiModel> getCouponApiModels() {
        return couponApiModels;
    }

    public void setCouponApiModels(
            ArrayList<CouponApiModel> couponApiModels) {
        this.couponApiModels = couponApiModels;
    }

    public ArrayList<String> getCouponImageUrls() {
        return couponImageUrls;
    }

    public void setCouponImageUrls(ArrayList<String> couponImageUrls) {
        this.couponImageUrls = couponImageUrls;
    }

}
