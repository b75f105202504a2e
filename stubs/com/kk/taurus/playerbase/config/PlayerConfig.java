/*
 * Stand-in for the playerbase player library (not served): the decoder a new player starts with
 * (0 system, 1 hardware, 2 software).
 */
package com.kk.taurus.playerbase.config;

public class PlayerConfig {
    public static int defaultDecoder;
}
