/*
 * Builds a vertical, centred, clickable layout that holds a 28 dp square icon above an 11 sp white
 * label, both read from the layout's android attributes. Overriding setSelected recolours the
 * label whenever the selected state changes.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab button: an icon over a label (the layout's android:src and android:text); the label turns
 * orange while the button is selected.
 */
public class ImageTextButton extends LinearLayout {
    /**
     * The Android attribute namespace, through which the standard src and text attributes are read
     * from the AttributeSet by name.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final TextView textView;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        ImageView imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextSize(11);
        textView.setTextColor(Color.WHITE);
        if (attrs != null) {
            imageView.setImageResource(attrs.getAttributeResourceValue(ANDROID, "src", 0));
            int textRes = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            // A text given as a string resource is loaded from the resources, and a literal text
            // is used as written.
            textView.setText(textRes != 0 ? context.getText(textRes) : attrs.getAttributeValue(ANDROID, "text"));
        }
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size));
        addView(textView);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setTextColor(selected ? Color.rgb(255, 140, 0) : Color.WHITE);
    }
}
