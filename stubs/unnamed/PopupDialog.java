package unnamed;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * STAND-IN for XPopup's builder (XPopup.Builder) under the name the collage editor calls it:
 * sets how the popup treats a touch outside it and its edit field, then hands the popup back.
 */
public class PopupDialog {
    public static class Builder {
        private boolean autoOpenSoftInput;
        private boolean autoFocusEditText;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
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
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.autoFocusEditText = autoFocusEditText;
            popup.autoOpenSoftInput = autoOpenSoftInput;
            return popup;
        }
    }
}
