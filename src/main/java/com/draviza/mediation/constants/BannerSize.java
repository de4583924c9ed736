/*
 * Banner sizes; NONE is a view's default, and then the requested size applies.
 */
package com.draviza.mediation.constants;

public enum BannerSize {
    NONE, Banner, SmartBanner, LargeBanner, MediumRectangle
}
