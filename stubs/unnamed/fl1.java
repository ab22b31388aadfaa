package unnamed;

import com.lxj.xpopup.core.BasePopupView;

/**
 * STAND-IN for XPopup's popup callback (minified): a created, b back pressed (true: handled),
 * c before show, d dragged, e keyboard changed, f dismissed, g shown, h before dismiss.
 */
public interface fl1 {
    void a(BasePopupView popupView);

    boolean b(BasePopupView popupView);

    void c(BasePopupView popupView);

    void d(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void e(BasePopupView popupView, int height);

    void f(BasePopupView popupView);

    void g(BasePopupView popupView);

    void h(BasePopupView popupView);
}
