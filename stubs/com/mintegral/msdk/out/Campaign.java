// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): a native campaign, empty here.
package com.mintegral.msdk.out;

public class Campaign {
}
