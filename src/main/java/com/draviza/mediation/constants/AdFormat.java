/*
 * Ad kinds; DraviZa logs a constant's name as each event's last word.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, VIDEO, INTERACTIVE
}
