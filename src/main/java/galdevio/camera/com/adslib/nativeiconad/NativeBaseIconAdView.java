/*
 * Adds a title slot to the native ad base view. updateIconText stores the text and passes it, with
 * a parent view, to the optional IconTextListener. getIconTitle returns the last stored text,
 * which starts as "".
 */
package galdevio.camera.com.adslib.nativeiconad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.IconTextListener;

import galdevio.camera.com.adslib.nativead.NativeAdLocalBaseView;

public abstract class NativeBaseIconAdView extends NativeAdLocalBaseView {

    public NativeBaseIconAdView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public IconTextListener iconTextListener;
    public String iconTitle = "";

    public String getIconTitle() {
        return iconTitle;
    }

    /**
     * The title is stored before the listener is told, so a listener calling getIconTitle sees the
     * new text.
     */
    public void updateIconText(View parentView, String text) {
        iconTitle = text;

        if (iconTextListener != null) {
            iconTextListener.onIconTextChanged(parentView,text);
        }
    }

    public void setIconTextListener(IconTextListener iconTextListener) {
        this.iconTextListener = iconTextListener;
    }


}
