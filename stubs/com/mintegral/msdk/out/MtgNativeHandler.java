// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the native handler, empty here.
package com.mintegral.msdk.out;

public class MtgNativeHandler {
}
