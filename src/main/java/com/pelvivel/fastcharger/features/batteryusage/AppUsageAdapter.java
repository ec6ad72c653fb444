/*
 * Shows a list of per-app usage entries as list rows, each with the app icon, label, foreground
 * time, share percentage, last-use time and launch count. The adapter keeps the caller's list
 * itself rather than a copy. The caller therefore fills that list, calls sortItems to order it by
 * foreground time, and then calls notifyDataSetChanged to redraw. Rows reuse recycled views
 * through a ViewHolder kept in each view's tag.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baselib.core.AppHolder;

import com.pelvivel.quickcharger.R;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppUsageAdapter extends BaseAdapter
{
	private LayoutInflater			inflater	= null;
	private List<AppUsageInfo>	items;

	public AppUsageAdapter(Context context, List<AppUsageInfo> usageInfoItems)
	{
		inflater = LayoutInflater.from(context);
		items = usageInfoItems;
	}

	/**
	 * Sorts the shared list in place, so the caller's list sees the new order too.
	 */
	public void sortItems()
	{
		Collections.sort(items, new UsageTimeComparator());
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int item)
	{
		// A position past the end yields an empty entry, whose fields are all null or zero.
		if (item < items.size())
			return items.get(item);
		return new AppUsageInfo();
	}

	@Override
	public long getItemId(int id)
	{
		return id;
	}

	@Override
	public View getView(int position, View reusedView, ViewGroup parent)
	{
		View view = reusedView;

		ViewHolder holder = null;
		// A recycled view already carries its ViewHolder in the tag, so the findViewById lookups
		// happen only when a new row is inflated.
		if (view == null)
		{
			view = inflater.inflate(R.layout.listview_app_usage, null);

			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.image);
			holder.name = (TextView) view.findViewById(R.id.name);
			
			holder.percentView = (TextView) view.findViewById(R.id.used_percent);

			holder.lastUsedView = (TextView) view.findViewById(R.id.used_count);
			holder.totalTimeView = (TextView) view.findViewById(R.id.used_time);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		final AppUsageInfo item = (AppUsageInfo) getItem(position);

		holder.icon.setImageDrawable(item.icon);

		holder.name.setText(item.label);

		// formatElapsedTime takes seconds, so 3725000 ms becomes 3725 s and shows as 1:02:05.
		holder.totalTimeView.setText(AppHolder.getContext().getString(R.string.feature_usage_today_total_used) + " "
			+ DateUtils.formatElapsedTime(item.totalForegroundTime / 1000));

		// The share is rounded down when it is computed, so any app below 1% stores 0 and shows as
		// "<1 %".
		holder.percentView.setText((item.usagePercent > 0 ? String.valueOf(item.usagePercent) : "<1") + " %");
		holder.lastUsedView.setText(AppHolder.getContext().getString(R.string.feature_usage_today_last_used)
			+ " "
			+ DateUtils.formatSameDayTime(item.lastUsedTime, System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.MEDIUM)
			+ "\n"
			+ (AppHolder.getContext().getString(R.string.feature_usage_today_launches))
			+ " "
			+ item.launchCount);

		return view;
	}

	/**
	 * Orders by foreground time, longest first. Equal times fall back to the label, or to the
	 * package name when the left-hand label is empty.
	 */
	private class UsageTimeComparator implements Comparator
	{
		@Override
		public int compare(Object lhs, Object rhs)
		{
			if (rhs == null || lhs == null)
				return 0;
			if (((AppUsageInfo) lhs).totalForegroundTime > ((AppUsageInfo) rhs).totalForegroundTime)
				return -1;
			else if (((AppUsageInfo) lhs).totalForegroundTime < ((AppUsageInfo) rhs).totalForegroundTime)
				return 1;

			else if (!TextUtils.isEmpty(((AppUsageInfo) lhs).label))
				return ((AppUsageInfo) lhs).label.compareTo(((AppUsageInfo) rhs).label);
			else
				return ((AppUsageInfo) lhs).packageName.compareTo(((AppUsageInfo) rhs).packageName);
		}
	}

	class ViewHolder
	{
		TextView	name;
		RelativeLayout container;
		TextView	lastUsedView;
		TextView	totalTimeView;
		ImageView	icon;
		TextView percentView;
	}
}
