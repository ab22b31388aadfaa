/*
 * Sets the platform's sans-serif typeface when the view is inflated from XML, the only
 * construction path this class offers.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label in the app's plain sans-serif face.
 */
public class HelvaTextView extends TextView {

    public HelvaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF);
    }
}
