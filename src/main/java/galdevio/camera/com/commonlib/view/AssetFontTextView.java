/*
 * Sets the typeface that FontHelper.getTypeface returns for the context, once, when the view is
 * inflated from XML, the only constructor it has.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FontHelper;

/**
 * A TextView in the app's font from its assets.
 */
public class AssetFontTextView extends TextView {

    public AssetFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontHelper.getTypeface(context));
    }
}
