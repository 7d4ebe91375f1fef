/*
 * Stand-in for XBanner: a banner page's model; getXBannerUrl() is its image.
 */
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {

    Object getXBannerUrl();
}
