package unnamed;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Stand-in for IndicatorSeekBar's OnSeekChangeListener under a minified build's name: a is
 * onSeeking, b onStartTrackingTouch, c onStopTrackingTouch.
 */
public interface zm0 {
    void a(h21 params);

    void b(IndicatorSeekBar seekBar);

    void c(IndicatorSeekBar seekBar);
}
