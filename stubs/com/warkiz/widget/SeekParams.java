package com.warkiz.widget;

/**
 * Stand-in for IndicatorSeekBar's SeekParams: the seek bar and its progress.
 */
public class SeekParams {
    /**
     * The library's SeekParams also carries fromUser and a float progress.
     */
    public final IndicatorSeekBar seekBar;
    public final int progress;

    public SeekParams(IndicatorSeekBar seekBar, int progress) {
        this.seekBar = seekBar;
        this.progress = progress;
    }
}
