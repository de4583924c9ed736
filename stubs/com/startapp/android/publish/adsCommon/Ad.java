// Stand-in for the StartApp SDK (an ad service, not rebuilt here): an ad, the type its listeners are handed.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
