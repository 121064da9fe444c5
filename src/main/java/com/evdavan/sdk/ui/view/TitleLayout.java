/*
 * An abstract title bar whose subclasses build their views in init and expose the title text, a
 * maximum width, return and close listeners, and a divider line. Both constructors call init right
 * after super, so subclass field initializers have not run yet when init executes.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar; init builds its views.
 */
public abstract class TitleLayout extends LinearLayout {

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected abstract void init(Context context);

    public abstract void setReturnListener(View.OnClickListener listener);

    public abstract void setCloseListener(View.OnClickListener listener);

    public abstract void setTitle(String title);

    public abstract TextView getTitleView();

    public abstract void setTitleMaxWidth(int maxWidth);

    public abstract void hideSolidLine();

    public abstract void showSolidLine();
}
