package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * STAND-IN for XPopup's BasePopupView: show puts the popup over the activity's content on a dimmed
 * backdrop, dismiss takes it down; onCreate runs once before the first show, onShow after each show
 * and onDismiss after each dismiss. The callback hears every step.
 */
public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public XPopupCallback callback;
    public boolean autoFocusEditText;
    public boolean autoOpenSoftInput;
    boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Adds the popup's own views. */
    protected abstract void addContent();

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            created = true;
            addContent();
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        // onShow runs as soon as the view is added here, while XPopup calls it once its show
        // animation has ended.
        onShow();
        if (callback != null) {
            callback.onShow(this);
        }
        EditText edit = findEditText(this);
        if (edit != null && autoFocusEditText) {
            edit.requestFocus();
            if (autoOpenSoftInput) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit, 0);
            }
        }
        return this;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = findEditText(((ViewGroup) view).getChildAt(i));
                if (edit != null) {
                    return edit;
                }
            }
        }
        return null;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        ((ViewGroup) getParent()).removeView(this);
        // Here onDismiss runs as soon as the view is removed, while XPopup first plays its dismiss
        // animation and calls onDismiss when it ends.
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * show and dismiss never call this here, while XPopup, given null, builds a default animator
     * of its own.
     */
    public PopupAnimator getPopupAnimator() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((callback == null || !callback.onBackPressed(this)) && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
