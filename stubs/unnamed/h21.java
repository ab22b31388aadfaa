package unnamed;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Stand-in for IndicatorSeekBar's SeekParams under a minified build's name: a is the seek bar,
 * b its progress.
 */
public class h21 {
    public final IndicatorSeekBar a;
    public final int b;

    public h21(IndicatorSeekBar seekBar, int progress) {
        a = seekBar;
        b = progress;
    }
}
