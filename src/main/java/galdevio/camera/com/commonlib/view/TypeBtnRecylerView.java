/*
 * Lays out a button 72 dp wide and a RecyclerView side by side, centred vertically. The list gets
 * width 0 with weight 1, so it fills whatever space the button leaves. The caller sets the
 * button's text and click handling and the list's adapter and layout manager through the two
 * getters, and the list shows nothing until it has a layout manager.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with a button before it: the button names and steps the list's type (its blend mode or
 * series), the list holds the items.
 */
public class TypeBtnRecylerView extends LinearLayout {

    private final Button typeButton;
    private final RecyclerView recyclerView;

    public TypeBtnRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        typeButton = new Button(context);
        typeButton.setAllCaps(true);
        typeButton.setTextSize(11);
        addView(typeButton, new LayoutParams((int) (72 * getResources().getDisplayMetrics().density),
                LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public Button getTypeButton() {
        return typeButton;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
