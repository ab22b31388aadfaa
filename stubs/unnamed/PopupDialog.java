package unnamed;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * STAND-IN for XPopup's builder (XPopup.Builder, el1.a) under the name the collage editor calls
 * it: el1.a's settings, and whether the popup's edit field takes the focus and opens the keyboard.
 */
public class PopupDialog {
    public static class Builder extends el1.a {
        private boolean autoOpenSoftInput;
        private boolean autoFocusEditText;

        public Builder(Context context) {
            super(context);
        }

        public Builder setAutoOpenSoftInput(boolean open) {
            autoOpenSoftInput = open;
            return this;
        }

        public Builder setAutoFocusEditText(boolean focus) {
            autoFocusEditText = focus;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            j(dismiss);
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.autoFocusEditText = autoFocusEditText;
            popup.autoOpenSoftInput = autoOpenSoftInput;
            return e(popup);
        }
    }
}
