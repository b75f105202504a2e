/*
 * Stand-in for the playerbase player library (not served): the picture's aspect ratio. Rendering
 * is not rebuilt; the view keeps the choice. Order as the res array player_aspect_ratio.
 */
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    AspectRatio_16_9, AspectRatio_4_3, AspectRatio_FILL_PARENT, AspectRatio_MATCH_PARENT,
    AspectRatio_FIT_PARENT, AspectRatio_ORIGIN
}
