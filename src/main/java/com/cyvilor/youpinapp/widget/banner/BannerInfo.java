/*
 * Holds one banner entry: a url value of any type and a title.
 */
package com.cyvilor.youpinapp.widget.banner;

public class BannerInfo {

    public Object url;

    public String title;

    public BannerInfo(Object url, String title) {
        this.url = url;
        this.title = title;
    }
}
