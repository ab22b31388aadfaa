package com.lxj.xpopup.animator;

/**
 * STAND-IN for XPopup's popup animator. The stand-in popups show without animation.
 */
public abstract class PopupAnimator {
}
