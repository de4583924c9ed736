/*
 * Placements an ad is requested and shown for; only Default exists.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default
}
