/*
 * Shows a centered XPopup dialog from the normalDialog layout. When XPopup calls onCreate, it
 * fills the dialog from the AdConfig singleton and wires both buttons. Cancel dismisses the popup,
 * and confirm opens AdConfig's dialogLink through LinkHelper.
 */
package galdevio.camera.com.adslib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import unnamed.AdConfig;
import unnamed.LayoutIds;
import unnamed.LinkHelper;
import unnamed.ViewIds;

/**
 * Centered popup whose title, message and confirm label come from AdConfig. Empty config strings
 * leave the layout's own values and visibility in place.
 */
public class NormalDialogView extends CenterPopupView {
    /**
     * Assigned in onCreate, so it stays null until the popup has been created.
     */
    public ConstraintLayout container;
    public NormalDialogView(Context context) {
        super(context);
    }


    @Override
    public int getImplLayoutId() {
        return LayoutIds.normalDialog;
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Confirm never dismisses the popup. With a non-empty dialogLink the link is opened and the
     * dialog stays; with a null or empty one the tap does nothing.
     */
    private void onConfirmClicked(View v) {
        if (AdConfig.getInstance().dialogLink!=null && AdConfig.getInstance().dialogLink.length()>0){
            LinkHelper.openLink(AdConfig.getInstance().dialogLink,getContext());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        container =  findViewById(ViewIds.dialogContainer);

        TextView title = findViewById(ViewIds.dialogTitle);
        // dialogTitle, dialogMessage and dialogButtonText are read without null checks, so
        // AdConfig must supply non-null strings. The title is made visible only when there is
        // text.
        if (AdConfig.getInstance().dialogTitle.length()>0){
            title.setVisibility(View.VISIBLE);
            title.setText(AdConfig.getInstance().dialogTitle);
        }

        TextView message = findViewById(ViewIds.dialogMessage);
        if (AdConfig.getInstance().dialogMessage.length()>0){
            message.setVisibility(View.VISIBLE);
            message.setText(AdConfig.getInstance().dialogMessage);
        }

        // Cancel is always wired, whatever the config holds.
        View cancelBtn = findViewById(ViewIds.dialogCancel);
        cancelBtn.setOnClickListener(this::onCancelClicked);

        TextView confirmBtn = findViewById(ViewIds.dialogConfirm);
        if (AdConfig.getInstance().dialogButtonText.length()>0) {
            confirmBtn.setText(AdConfig.getInstance().dialogButtonText);
        }
        // The confirm listener is set even when the label keeps the layout's own text.
        confirmBtn.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * Both size overrides return 0 instead of deferring to the superclass, while the max-size,
     * animator and lifecycle overrides around them only forward to super.
     */
    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }


}
