// Stand-in for the MoPub SDK (an ad service, not rebuilt here): a reward, empty here.
package com.mopub.common;

public class MoPubReward {
}
