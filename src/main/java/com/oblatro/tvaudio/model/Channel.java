package com.oblatro.tvaudio.model;

/**
 * One channel of the channel list: its name and its stream URL.
 */
public class Channel {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
