package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * STAND-IN for XPopup's builder: whether back and a touch outside dismiss the popup, the callback,
 * whether the popup's edit field takes the focus and opens the keyboard; asCustom hands the popup
 * these settings.
 */
public class XPopup {
    public static class Builder {
        private Boolean dismissOnBack;
        private Boolean dismissOnOutside;
        private XPopupCallback callback;
        private boolean autoOpenSoftInput;
        private boolean autoFocusEditText;

        /**
         * The context is ignored here, while XPopup's own builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBack = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnOutside = dismiss;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean open) {
            autoOpenSoftInput = open;
            return this;
        }

        public Builder autoFocusEditText(Boolean focus) {
            autoFocusEditText = focus;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            if (dismissOnBack != null) {
                popup.dismissOnBackPressed = dismissOnBack;
            }
            if (dismissOnOutside != null) {
                popup.dismissOnTouchOutside = dismissOnOutside;
            }
            popup.callback = callback;
            popup.autoFocusEditText = autoFocusEditText;
            popup.autoOpenSoftInput = autoOpenSoftInput;
            return popup;
        }
    }
}
