/*
 * Drop-down menu built on a PopupWindow wrapping a ListView of text rows, opened and closed
 * through the showAndHide methods. The setters only store values; popupWindowSetting applies them
 * on each show, inflating the list and creating the window the first time and reusing them
 * afterwards. By default there is one row whose click finishes the hosting Activity with
 * RESULT_OK, so the default listener needs an Activity as its context. Dismissal runs
 * DisplayUtil.refreshDisplay before any listener the caller has set.
 */
package com.evdavan.sdk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdavan.sdk.util.DisplayUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.DrawableUtil;

import java.lang.reflect.Field;

public class HiddenPopUp {
    public  static final int RETURNGAME_ID = 0;

    /**
     * Default row ids; the row at position RETURNGAME_ID is the one the default click listener
     * handles.
     */
    public  static final int[] POPUP_ITEM_IDS = {RETURNGAME_ID};
    public String[] POPUP_ITEM_TEXTS;
    private Context mContext;
    private ListView mListView;
    private BaseAdapter mAdapter;
    private PopupWindow mUserPopWindow;
    private DisplayMetrics mDisplayMetrics;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private int mPopupWindowWidth;
    private int mPopupWindowHeight;
    private int mBackgroundDrawableId;

    /**
     * Position 0 dismisses the menu and finishes the Activity; any other position only dismisses.
     * The cast throws ClassCastException when the context is not an Activity.
     * setOnItemClickListener replaces this listener from the next show onward.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            switch (position) {
                case RETURNGAME_ID:
                    hide();
                    ((Activity)mContext).setResult(Activity.RESULT_OK);
                    ((Activity)mContext).finish();
                    break;
                default:
                    hide();
            }
        }
    };

    /**
     * This field is static, so each new instance overwrites it with the resource string for every
     * instance in the process.
     */
    public static String RETURNGAME_TEXT = "返回游戏";

    private int getResId(String resName, String resType) {
        // Looks up a resource by name in the app's own package; getIdentifier returns 0 when no
        // resource has that name.
        return mContext.getResources().getIdentifier(resName, resType, mContext.getPackageName());
    }

    public HiddenPopUp(Context cxt) {
        mContext = cxt;
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // The width is a third of the screen width in portrait and a third of the screen height in
        // landscape; for example, a portrait screen 1080 px wide gives 360. Any other orientation
        // value leaves the width at 0 until setPopupWindowWidth is called.
        switch(mContext.getResources().getConfiguration().orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                mPopupWindowWidth = mDisplayMetrics.widthPixels / 3;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mPopupWindowWidth = mDisplayMetrics.heightPixels/3;
        }

        RETURNGAME_TEXT = ResourceUtil.getString(mContext, "lib_back_game");

        POPUP_ITEM_TEXTS = new String[]{RETURNGAME_TEXT};
    }

    private void popupWindowSetting() {

        // The list is inflated here only when setListView has not supplied one. Only this built-in
        // list gets the key listener that closes the menu on the menu or back key.
        if (mListView == null) {
            mListView = (ListView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(getResId("lib_menu_hiddenpop_list", "layout"), null);

            mListView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)){
                        hide();
                        return true;
                    }
                    return false;
                }
            });
        }

        // A background id of 0 means none was set, so the default drawable is used.
        if (mBackgroundDrawableId == 0) {
            mListView.setBackground(DrawableUtil.getDrawable(mContext, "evdavan_login_edittext_bg"));
        } else {
            mListView.setBackground(DrawableUtil.getDrawableById(mContext, mBackgroundDrawableId));
        }

        mListView.setOnItemClickListener(mItemClickListener);

        if (mAdapter == null) {
            mAdapter = new PopUpItemAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setAdapter(mAdapter);
        }

        // The refresh makes the rows follow the current POPUP_ITEM_TEXTS, which setItems may have
        // replaced.
        mAdapter.notifyDataSetChanged();
        DisplayUtil.adjustListView(mListView);

        // 当PupupWindow还未创建时，先创建
        if (mUserPopWindow == null) {

            // The window is created once, focusable, with its content fixed to the list present at
            // this moment. Later shows update only its width and height, so a list set after the
            // first show is not displayed.
            mUserPopWindow = new PopupWindow(mListView, mPopupWindowWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
            fixPopupWindowSystemBug(mUserPopWindow);

            mUserPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mUserPopWindow.setOutsideTouchable(false);
            int animStyle = getResId("lib_pop_to_left_top", "style");

            mUserPopWindow.setAnimationStyle(animStyle);
        } else {
            mUserPopWindow.setWidth(mPopupWindowWidth);
        }

        // A height of 0 means unset and falls back to wrap-content.
        if (mPopupWindowHeight != 0) {
            mUserPopWindow.setHeight(mPopupWindowHeight);
        } else {
            mUserPopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Registered again on each show, so the most recent setOnDismissListener value is the one
        // called, after the display refresh.
        mUserPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.refreshDisplay(mContext);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 自定义listview样式，得到listview引用
     */
    public void setListView(int layoutId) {
        // Takes effect only before the first show, and a list supplied here gets no key handling.
        mListView = (ListView) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
    }

    /**
     * 设置listview的adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 设置弹出菜单的背景
     */

    public void setBackground(int backgroundDrawableId) {
        mBackgroundDrawableId = backgroundDrawableId;
    }

    /**
     * 显示popupWindow
     */
    private void show(View anchorView) {
        popupWindowSetting();
        mUserPopWindow.showAsDropDown(anchorView);
    }

    private void showAtRight(View anchorView) {
        showAtRight(anchorView, 0);
    }

    private void showAtRight(View anchorView, int offsetXDp) {
        popupWindowSetting();

        int windowWidth = getPopWindowWidth();
        int anchorViewWidth = anchorView.getWidth();
        // Shifts the window left by the width difference so the right edges line up, then right by
        // offsetXDp. Example: window 360, anchor 100 and offset 0 give an x offset of -260; the 5
        // dp is a vertical gap.
        int padding = windowWidth - anchorViewWidth;
        padding = padding - offsetXDp;
        mUserPopWindow.showAsDropDown(anchorView, -padding, DisplayUtil.dpToPx(mContext, 5));
    }

    private void showInMiddle(View anchorView) {
        popupWindowSetting();

        int windowWidth = getPopWindowWidth();
        int anchorViewWidth = anchorView.getWidth();
        // Shifts left by half the width difference to centre the window under the anchor; for
        // example, window 360 and anchor 100 give -130.
        int padding = (windowWidth - anchorViewWidth) / 2;
        mUserPopWindow.showAsDropDown(anchorView, -padding, DisplayUtil.dpToPx(mContext, 0));
    }

    private void showInMiddle(View anchorView, int offsetXDp) {
        popupWindowSetting();

        int windowWidth = getPopWindowWidth();
        int anchorViewWidth = anchorView.getWidth();
        int padding = (windowWidth - anchorViewWidth) / 2;
        // In this overload offsetXDp is converted from dp and passed as the vertical offset; the
        // horizontal centring is the same as above.
        mUserPopWindow.showAsDropDown(anchorView, -padding, DisplayUtil.dpToPx(mContext, offsetXDp));
    }

    /**
     * 设置显示的字符串
     */
    public void setItems(String[] items) {
        // Rows read this array in each getView, so new items appear on the next show. The default
        // listener still treats position 0 as the return row, whatever text it holds.
        POPUP_ITEM_TEXTS = items;
    }

    /**
     * 设置选项点击监听器
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置消失监听器
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * 隐藏PopupWindow窗口
     */
    public void hidePopupWindow() {
        // Checks that the window exists and is showing, whereas hide() dereferences it directly.
        if (mUserPopWindow != null && mUserPopWindow.isShowing()) {
            hide();
        }
    }

    /**
     * 获取PopupWindow宽度
     */
    private int getPopWindowWidth() {
        return mPopupWindowWidth;
    }

    public void setPopupWindowWidth(int popupWindowWidth) {
        mPopupWindowWidth = popupWindowWidth;
    }

    public int getPopupWindowHeight() {
        return mPopupWindowHeight;
    }

    public void setPopupWindowHeight(int mPopupWindowHeight) {
        this.mPopupWindowHeight = mPopupWindowHeight;
    }

    /**
     * 隐藏PopupWindow窗口
     */
    private void hide() {
        mUserPopWindow.dismiss();
    }

    /**
     * Toggles the menu: a call while it is open closes it instead of reopening it.
     */
    public void showAndHide(View anchorView) {
        if(isShowing()) {
            hide();
        }else{
            show(anchorView);
        }
    }

    public void showAndHideInMiddle(View anchorView) {
        if(isShowing()) {
            hide();
        }else{
            showInMiddle(anchorView);
        }
    }

    public void showAndHideInMiddle(View anchorView, int offsetXDp) {
        if(isShowing()) {
            hide();
        }else{
            showInMiddle(anchorView, offsetXDp);
        }
    }

    public void showAndHideAtRight(View anchorView) {
        showAndHideAtRight(anchorView, 0);
    }

    public void showAndHideAtRight(View anchorView, int offsetXDp) {
        if(isShowing()) {
            hide();
        }else{
            showAtRight(anchorView, offsetXDp);
        }
    }

    public boolean isShowing() {
        return mUserPopWindow != null && mUserPopWindow.isShowing();
    }

    /**
     * listview的适配器
     *
     */
    private class PopUpItemAdapter extends BaseAdapter {

        int textSize = 16;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for each row, and convertView is never reused.
            TextView textView = new TextView(mContext);
            textView.setText(POPUP_ITEM_TEXTS[position]);
            textView.setTextColor(mContext.getResources().getColor(getResId("lib_white", "color")));
            // 16 is in scaled pixels, as setTextSize(float) uses sp; the padding of 20 below is in
            // raw pixels.
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            textView.setPadding(0, 20, 0, 20);
            textView.setBackgroundColor(0);
            return textView;
        }

        @Override
        public int getCount() {
            return POPUP_ITEM_TEXTS.length;
        }

        @Override
        public Object getItem(int position) {
            return POPUP_ITEM_TEXTS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    private void fixPopupWindowSystemBug(final PopupWindow popupWindow) {

        // Only below Ice Cream Sandwich, the window's private scroll listener is replaced with a
        // wrapper that does nothing while the private mAnchor field is null and otherwise calls
        // the original. Any reflection failure is printed and leaves the window unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                final Field field_anchor = PopupWindow.class.getDeclaredField("mAnchor");
                field_anchor.setAccessible(true);

                final Field field_onScrollChangeListener = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                field_onScrollChangeListener.setAccessible(true);

                ViewTreeObserver.OnScrollChangedListener thiz = (ViewTreeObserver.OnScrollChangedListener) field_onScrollChangeListener.get(popupWindow);

                final ViewTreeObserver.OnScrollChangedListener originalChangeListener = thiz;

                ViewTreeObserver.OnScrollChangedListener newChangeListener = new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        try {
                            View temp = (View) field_anchor.get(popupWindow);
                            if (temp == null) return;
                            originalChangeListener.onScrollChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                field_onScrollChangeListener.set(popupWindow, newChangeListener);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
