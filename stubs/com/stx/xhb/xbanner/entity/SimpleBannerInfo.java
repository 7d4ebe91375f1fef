/*
 * Stand-in for XBanner: base class of a banner page's model.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
