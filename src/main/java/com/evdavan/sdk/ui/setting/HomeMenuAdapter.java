/*
 * Backs a list or grid of home menu entries: each row is inflated once from the
 * "evdavan_view_person_home_menu" layout, and its three child views are cached in a holder stored
 * as the view's tag. Later calls reuse the holder and only rebind the icon, name and red-point
 * visibility from the MenuItem at that position.
 */
package com.evdavan.sdk.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavan.sdk.bean.MenuItem;
import com.evdavan.sdk.util.DrawableUtil;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private List<MenuItem> menuItems;

	public HomeMenuAdapter(final Context context, List<MenuItem> menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}
	
	public List<MenuItem> getMenuItems() {
		return menuItems;
	}
	
	@Override
	public int getCount() {
		return menuItems == null ? 0 : menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MenuViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "evdavan_view_person_home_menu"), parent, false);
			holder = new MenuViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ResourceUtil.getViewId(context,
					"evdavan_home_menu_icon"));
			holder.name = (TextView) convertView.findViewById(ResourceUtil.getViewId(context,
					"evdavan_home_menu_name"));
			holder.redPoint = (ImageView) convertView.findViewById(ResourceUtil.getViewId(context,
					"evdavan_red_point"));
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		
		holder.icon.setImageDrawable(DrawableUtil.getDrawable(context, menuItems.get(position).icon));
		holder.name.setText(menuItems.get(position).name);
		// GONE rather than INVISIBLE, so a hidden red point takes no space in the row.
		holder.redPoint.setVisibility(menuItems.get(position).showRedPoint ? View.VISIBLE : View.GONE);
		return convertView;
	}

	
	/**
	 * Caches child views per row so findViewById is not repeated on every rebind.
	 */
	static class MenuViewHolder {
		ImageView icon;
		TextView name;
		ImageView redPoint;
	}

}
