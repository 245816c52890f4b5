/*
 * Serializable holder for ten String settings and two int flags. It can be filled all at once
 * through the twelve-argument constructor or field by field through setters, and is read back
 * through matching getters. Because it implements Serializable, standard Java object serialization
 * can write and restore the whole object in one step.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.model;

import java.io.Serializable;

public class AdModel implements Serializable {

    /**
     * Every String field starts as an empty string, so a no-argument instance returns "" rather
     * than null until a setter runs. The full constructor stores whatever it is given, null
     * included.
     */
    private String adMobAppID = "";

    private String adMobInter = "";

    private String adMobBanner = "";

    private String adMobNative = "";

    private String fbInter = "";

    private String fbBanner = "";

    private String fbNative = "";

    private String fbNativeBanner = "";

    private String privacy = "";

    private String moreapps = "";

    /**
     * The two enable flags are plain ints that default to 0. Nothing here limits them to 0 or 1,
     * so any int passed in is stored and returned as given.
     */
    private int isfbEnable = 0;

    private int isAdmobEnable = 0;

    public AdModel() {
    }

    /**
     * The parameter order differs from the field order: the two int flags come right after
     * fbNativeBanner and before privacy and moreapps. Callers must follow this order, and swapping
     * two neighbouring String arguments still compiles without warning.
     */
    public AdModel(String adMobAppID, String adMobInter, String adMobBanner, String adMobNative, String fbInter, String fbBanner, String fbNative, String fbNativeBanner, int isfbEnable, int isAdmobEnable, String privacy, String moreapps) {
        this.adMobAppID = adMobAppID;
        this.adMobInter = adMobInter;
        this.adMobBanner = adMobBanner;
        this.adMobNative = adMobNative;
        this.fbInter = fbInter;
        this.fbBanner = fbBanner;
        this.fbNative = fbNative;
        this.fbNativeBanner = fbNativeBanner;
        this.isfbEnable = isfbEnable;
        this.isAdmobEnable = isAdmobEnable;
        this.privacy = privacy;
        this.moreapps = moreapps;
    }

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public String getFbInter() {
        return fbInter;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public void setIsfbEnable(int isfbEnable) {
        this.isfbEnable = isfbEnable;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public void setIsAdmobEnable(int isAdmobEnable) {
        this.isAdmobEnable = isAdmobEnable;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    /**
     * This accessor pair is named getMoreapp and setMoreapp while the field is moreapps, so
     * anything that resolves properties from accessor names sees moreapp.
     */
    public String getMoreapp() {
        return moreapps;
    }

    public void setMoreapp(String moreapps) {
        this.moreapps = moreapps;
    }
}
