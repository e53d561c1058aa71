/*
 * Plain holder for one coupon's fields as the coupon list parsing fills them; only the image URL
 * and the expiry date can be read back.
 */
package com.oblatro.tvaudio.model;

/**
 * One coupon of the coupon list.
 */
public class CouponApiModel {

    private int couponId;
    private String couponName;
    private String couponDescription;
    private String couponImage;
    /**
     * Kept as the server's text, in the form 2099-01-01T00:00:00 in the tests, so turning it into
     * a date is up to whoever reads it.
     */
    private String expireDate;
    private String disclaimer;

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

}
