package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.fl1;
import unnamed.sq0;

/**
 * STAND-IN for XPopup's BasePopupView, as the code calls it (a minified build's names): K shows
 * the popup over the activity's content on a dimmed backdrop, u dismisses it; F runs once before
 * the first show, w after each show and x after each dismiss. The callback hears every step.
 */
public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public fl1 callback;
    public boolean autoFocusEditText;
    public boolean autoOpenSoftInput;
    boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                u();
            }
        });
    }

    /** Adds the popup's own views. */
    protected abstract void addContent();

    public BasePopupView K() {
        if (getParent() != null) {
            return this;
        }
        if (!created) {
            created = true;
            addContent();
            F();
            if (callback != null) {
                callback.a(this);
            }
        }
        if (callback != null) {
            callback.c(this);
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestFocus();
        w();
        if (callback != null) {
            callback.g(this);
        }
        return this;
    }

    public BasePopupView show() {
        K();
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

    public void u() {
        if (getParent() == null) {
            return;
        }
        if (callback != null) {
            callback.h(this);
        }
        ((ViewGroup) getParent()).removeView(this);
        x();
        if (callback != null) {
            callback.f(this);
        }
    }

    public void F() {
    }

    public void w() {
    }

    public void x() {
    }

    public sq0 getPopupAnimator() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((callback == null || !callback.b(this)) && dismissOnBackPressed) {
                u();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
