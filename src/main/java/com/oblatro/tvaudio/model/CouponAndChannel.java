package com.oblatro.tvaudio.model;

import java.util.ArrayList;

/**
 * The saved channel list JSON as Gson reads it.
 */
public class CouponAndChannel {

    private ArrayList<Channel> channels;

    public ArrayList<Channel> getChannels() {
        return channels;
    }

}
