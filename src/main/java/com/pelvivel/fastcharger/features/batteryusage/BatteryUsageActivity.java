/*
 * Shows today's per-app usage in a list. On creation it loads the data at once when the device has
 * no usage-access settings screen or access is already granted. Otherwise it shows a dialog that
 * either opens that screen or closes the activity. Choosing to open it sets awaitingUsageAccess,
 * so the next onResume checks the permission again and either loads the data or shows the dialog
 * again.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import app.device.ToastUtils;

import butterknife.BindView;

import com.pelvivel.base.ui.view.CommonTitleLayout;
import com.pelvivel.fastcharger.base.commons.BaseActivity;
import com.pelvivel.fastcharger.system.UsageAccessHelper;
import com.pelvivel.quickcharger.R;

import java.util.ArrayList;
import java.util.List;

public class BatteryUsageActivity extends BaseActivity
{
	@BindView(R.id.data_listview)				ListView		mListView;
	@BindView(R.id.header)									RelativeLayout header;
	@BindView(R.id.title_layout)							CommonTitleLayout mTitleLayout;

	/**
	 * Set by GrantUsageAccessListener and cleared by onResume, so the permission is rechecked once
	 * per trip to the settings screen.
	 */
	boolean													awaitingUsageAccess;

	AppUsageAdapter											adapter;
	/**
	 * This list is the adapter's backing list, so showUsageItems changes what the list view shows
	 * by editing it.
	 */
	List<AppUsageInfo>										mData	= new ArrayList<AppUsageInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_battery_usage);
		adapter = new AppUsageAdapter(this, mData);
		mListView.setAdapter(adapter);

		mTitleLayout.setTitle(getString(R.string.feature_battery_usage_today));
		mTitleLayout.setOnTitleClickListener(new TitleBackListener(this));
		mTitleLayout.setBgColor(R.color.main_color_bg);

		// Without a usage-access settings screen there is nothing to ask for, so the loader runs
		// directly. This includes every device below Lollipop, where the loader returns an empty
		// list.
		if (!UsageAccessHelper.hasUsageAccessActivity(this))
			showUsageItems(this, new AppUsageLoader(this).collectUsageItems());
		else
		{
			if (UsageAccessHelper.hasUsageStatsPermission())
			{
				showUsageItems(this, new AppUsageLoader(this).collectUsageItems());
			}
			else
			{
				registerHomeKeyReceiver();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (awaitingUsageAccess)
		{
			// Cleared before the check, so a later resume without a new grant attempt does not
			// check again.
			awaitingUsageAccess = false;
			if (UsageAccessHelper.hasUsageStatsPermission())
			{
				showUsageItems(this, new AppUsageLoader(this).collectUsageItems());
			}
			else
			{
				// show message again, keep user here
				registerHomeKeyReceiver();
			}
		}
	}

	public void registerHomeKeyReceiver()
	{

		AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
		mDialogBuilder.setMessage(getString(R.string.feature_common_usage_permision_request));
		mDialogBuilder.setPositiveButton(getString(R.string.common_ok), new GrantUsageAccessListener(this));
		mDialogBuilder.setNegativeButton(getString(R.string.feature_common_no), new CancelExitListener(this));
		// The dialog can't be cancelled, so the user must pick a button: one opens the settings
		// screen and the other finishes the activity.
		mDialogBuilder.setCancelable(false);
		mDialogBuilder.show();
	}

	public void showUsageItems(Context context, List<AppUsageInfo> usageItems)
	{
		mData.clear();
		if (usageItems.size() > 0)
		{
			for (AppUsageInfo appUsageInfo : usageItems)
				mData.add(appUsageInfo);

			adapter.sortItems();
			adapter.notifyDataSetChanged();
		}
		else
		{
			ToastUtils.showToast(getString(R.string.feature_common_no_data));
		}
	}

}
