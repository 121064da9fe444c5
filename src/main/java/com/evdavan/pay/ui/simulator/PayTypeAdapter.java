/*
 * Backs the grid of payment types: it holds a list sorted by each type's sort value, tracks one
 * selected position and draws each cell as an icon on a background that marks the selection.
 * SelectTypeFragment feeds it the list from the server, forwards grid clicks to selectItem and
 * reads getSelectedIndex when the user moves on. Every selection also sends an analytics event,
 * including the automatic one made when a new list arrives.
 */
package com.evdavan.pay.ui.simulator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdavan.pay.analytics.AnalyticsParams;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Pay type list data adapter.
 */
public class PayTypeAdapter extends BaseAdapter {

    private final Context context;

    private List<PayType> payTypes;

    /**
     * A position in payTypes, not a type code; it is not reset when the list becomes empty.
     */
    private int selectedIndex = 0;

    public PayTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Set pay type data
     *
     * @param payTypes pay type list
     */
    public void setPayTypes(List<PayType> payTypes) {
        // Sorts the given list in place, ascending: sort values 3 and 1 give 3 - 1 = 2, so the
        // type with 1 comes first. The list must not be null, or sorting throws.
        Collections.sort(payTypes, new Comparator<PayType>() {
            @Override
            public int compare(PayType o1, PayType o2) {
                return o1.getSort() - o2.getSort();
            }
        });

        this.payTypes = payTypes;

        // A non-empty list always starts with its first entry selected, which redraws the grid and
        // logs an event.
        if (getCount() > 0) {
            selectItem(0);
        }
    }


    /**
     * pos must be a valid index into the current list, since getItem does no range check.
     */
    public void selectItem(int pos) {
        selectedIndex = pos;
        // Redraws the grid so getView moves the selected background to the new cell.
        notifyDataSetChanged();

        PayType type = (PayType) getItem(pos);
        HashMap<String, String> params = AnalyticsParams.getBaseParams();
        params.put("type", AnalyticsParams.getPayTypeName(type.getType()));
        EventTracker.getInstance().trackEvent(context, "clickTermOfPCPaymentButton",
                params);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when there is no list or it is empty; any other out-of-range position
        // throws from List.get.
        if (getCount() > 0) {
            return payTypes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Recycled views already carry a ViewHolder in their tag, so the child lookups run once
        // per inflated cell.
        if (convertView == null) {
            final View root = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "pay_item_pay_type"),
                    parent, false);
            holder = new ViewHolder();
            holder.layout = (FrameLayout) root.findViewById(ResourceUtil.getViewId(context, "pay_type_layout"));
            holder.icon = (ImageView) root.findViewById(ResourceUtil.getViewId(context, "pay_type_icon"));
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a background, so a recycled cell never keeps the highlight of its
        // earlier position.
        if (selectedIndex == position) {
            holder.layout.setBackgroundResource(ResourceUtil.getDrawableId(context, "pay_bg_item_pay_type_selected"));
        } else {
            holder.layout.setBackgroundResource(ResourceUtil.getDrawableId(context, "pay_bg_item_pay_type_selector"));
        }

        PayType type = payTypes.get(position);
        holder.icon.setImageResource(getPayTypeIcon(type.getType()));

        return convertView;
    }

    private static class ViewHolder {
        FrameLayout layout;
        ImageView icon;
    }

    /**
     * Maps a type code to its icon drawable. Codes 9, 1 and 8 each have an icon, and 6 and 1022
     * share one; any other code leaves id at -1.
     */
    private int getPayTypeIcon(int type) {
        int id = -1;
        switch (type) {
            case 9:
                id = ResourceUtil.getDrawableId(context, "pay_order_wechat");
                break;
            case 1:
                id = ResourceUtil.getDrawableId(context, "pay_order_evdavan_coins");
                break;
            case 8:
                id = ResourceUtil.getDrawableId(context, "pay_order_iap");
                break;
            case 6:
            case 1022:
                id = ResourceUtil.getDrawableId(context, "pay_order_alipay");
                break;
        }
        return id;
    }
}
