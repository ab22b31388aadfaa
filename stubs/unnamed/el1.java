package unnamed;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * STAND-IN for XPopup's builder (minified, XPopup.Builder is el1.a): i dismiss on back, j dismiss
 * on a touch outside, n the callback, e takes the popup with these settings.
 */
public class el1 {
    public static class a {
        Boolean dismissOnBack;
        Boolean dismissOnOutside;
        fl1 callback;

        public a(Context context) {
        }

        public a i(boolean dismiss) {
            dismissOnBack = dismiss;
            return this;
        }

        public a j(boolean dismiss) {
            dismissOnOutside = dismiss;
            return this;
        }

        public a n(fl1 callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView e(BasePopupView popup) {
            if (dismissOnBack != null) {
                popup.dismissOnBackPressed = dismissOnBack;
            }
            if (dismissOnOutside != null) {
                popup.dismissOnTouchOutside = dismissOnOutside;
            }
            popup.callback = callback;
            return popup;
        }
    }
}
