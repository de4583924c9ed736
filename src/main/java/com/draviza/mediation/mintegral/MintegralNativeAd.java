/*
 * Exposes the Mintegral native handler and campaign for one native ad.
 */
package com.draviza.mediation.mintegral;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

public interface MintegralNativeAd {
    MtgNativeHandler getMtgNativeHandler();
    Campaign getCampaign();
}
