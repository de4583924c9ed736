/*
 * Stages of an adapter's ad request, as held in isAdLoaded.
 */
package com.draviza.mediation.constants;

public enum RequestState {
    Requested, Completed, Failed
}
