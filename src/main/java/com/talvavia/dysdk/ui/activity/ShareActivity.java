/*
 * Shows a dialog-sized window with three tabs, each showing one gift-package layout, and fills
 * those layouts from the presenter's gift-package list. onCreate wires the tab and close clicks,
 * selects the first tab, sizes the window, requests the packages and hands the Facebook callback
 * manager to the second layout. onActivityResult gives results to that plugin. onPackagesResult
 * maps item types 1, 2 and 4 onto the three layouts.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.business.model.response.GiftPackageBaseItem;
import com.talvavia.dysdk.business.model.response.GiftPackagesResult;
import com.talvavia.dysdk.business.model.response.RoleResult;
import com.talvavia.dysdk.business.model.response.ShareResult;
import com.talvavia.dysdk.common.annotation.ResInjectLayout;
import com.talvavia.dysdk.common.annotation.ResInjectType;
import com.talvavia.dysdk.common.annotation.ResInjectView;
import com.talvavia.dysdk.presenter.SdkPresenter;
import com.talvavia.dysdk.presenter.SdkPresenterImpl;
import com.talvavia.dysdk.ui.view.SdkView;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage1Layout;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage2Layout;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage3Layout;

import java.util.List;

@ResInjectLayout(value = "shunbdysdk_activity_share")
public class ShareActivity extends BaseActivity implements View.OnClickListener, SdkView {

	/**
	 * These view fields are filled from the named resources through the annotation; onCreate
	 * touches them only after super.onCreate.
	 */
	@ResInjectView(value = "shunbdy_sdk_share_tview_tab1", type = ResInjectType.VIEW)
	private TextView tabLeft;
	@ResInjectView(value = "shunbdy_sdk_share_tview_tab2", type = ResInjectType.VIEW)
	private TextView tabMiddle;
	@ResInjectView(value = "shunbdy_sdk_share_tview_tab3", type = ResInjectType.VIEW)
	private TextView tabRight;
	@ResInjectView(value = "shunbdy_sdk_share_layout_giftpackage_1", type = ResInjectType.VIEW)
	private ShareGiftPackage1Layout giftPackage1Layout;
	@ResInjectView(value = "shunbdy_sdk_share_layout_giftpackage_2", type = ResInjectType.VIEW)
	private ShareGiftPackage2Layout giftPackage2Layout;
	@ResInjectView(value = "shunbdy_sdk_share_layout_giftpackage_3", type = ResInjectType.VIEW)
	private ShareGiftPackage3Layout giftPackage3Layout;

	/**
	 * Null when there is no Facebook plugin; onActivityResult forwards only when it is set.
	 */
	private Object callbackManager;// 平台插件的回调管理对象
	private SdkPresenter sharePresenter;

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		super.onCreate(bundle);
		tabLeft.setOnClickListener(this);
		tabMiddle.setOnClickListener(this);
		tabRight.setOnClickListener(this);
		findViewById(getResId("shunbdy_sdk_share_btn_close")).setOnClickListener(this);
		// Starts on the first tab, so only the first gift-package layout is visible.
		selectTab(0);

		adjustWindowSize();

		//初始化数据
		sharePresenter = new SdkPresenterImpl(this, this);
		sharePresenter.requestGiftPackages();

        callbackManager = SdkManager.getInstance().getFacebookPlugin() == null ? null :
                SdkManager.getInstance().getFacebookPlugin().getCallbackManager();
        // The second layout gets the same object this activity forwards results to; it may be
        // null.
        giftPackage2Layout.setCallbackManager(callbackManager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (callbackManager != null) {
			SdkManager.getInstance().getFacebookPlugin().onActivityResult(callbackManager, requestCode, resultCode, data);
		}
	}

	/**
	 * In the first branch the width is the shorter screen side minus 50 pixels; otherwise it is
	 * 62% of the longer side. The height is 80% of the width. On a 1080x1920 screen this gives
	 * 1030x824 in the first branch, and 1190x952 in the other (1920*0.62 = 1190.4, truncated).
	 */
	private void adjustWindowSize() {
		int width = 0;
		if(	getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				|| getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
				|| getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				|| getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT){
			// 竖屏
			width = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) - 50;
		}else{
			// 宽屏
			width = (int) (Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)*0.62);
		}

		Window win = getWindow();
		// Clears decor padding so it does not eat into the size set below.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = width;
		lp.height = (int) (width * 0.8D);
		win.setAttributes(lp);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the size when the activity handles a configuration change itself.
		adjustWindowSize();
	}

	/**
	 * Positions 0 to 2 highlight one tab and show its layout; any other value changes nothing.
	 */
	private void selectTab(int position){
		switch (position){
			case 0:
				tabLeft.setBackgroundResource(getResId("shunbdy_sdk_share_top_left_pressed"));
				tabMiddle.setBackgroundResource(getResId("shunbdy_sdk_share_top_middle_normal"));
				tabRight.setBackgroundResource(getResId("shunbdy_sdk_share_top_right_normal"));
				giftPackage1Layout.setVisibility(View.VISIBLE);
				giftPackage2Layout.setVisibility(View.GONE);
				giftPackage3Layout.setVisibility(View.GONE);
				break;
			case 1:
				tabLeft.setBackgroundResource(getResId("shunbdy_sdk_share_top_left_normal"));
				tabMiddle.setBackgroundResource(getResId("shunbdy_sdk_share_top_middle_pressed"));
				tabRight.setBackgroundResource(getResId("shunbdy_sdk_share_top_right_normal"));
				giftPackage1Layout.setVisibility(View.GONE);
				giftPackage2Layout.setVisibility(View.VISIBLE);
				giftPackage3Layout.setVisibility(View.GONE);
				break;
			case 2:
				tabLeft.setBackgroundResource(getResId("shunbdy_sdk_share_top_left_normal"));
				tabMiddle.setBackgroundResource(getResId("shunbdy_sdk_share_top_middle_normal"));
				tabRight.setBackgroundResource(getResId("shunbdy_sdk_share_top_right_pressed"));
				giftPackage1Layout.setVisibility(View.GONE);
				giftPackage2Layout.setVisibility(View.GONE);
				giftPackage3Layout.setVisibility(View.VISIBLE);
				break;
		}
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == getResId("shunbdy_sdk_share_tview_tab1")
				|| v.getId() == getResId("shunbdy_sdk_share_tview_tab2")
				|| v.getId() == getResId("shunbdy_sdk_share_tview_tab3")) {
			// Each tab view needs a tag whose text is 0, 1 or 2, matching selectTab.
			selectTab(Integer.parseInt(v.getTag().toString()));
		} else if (v.getId() == getResId("shunbdy_sdk_share_btn_close")) {
			finish();
		}
	}

	@Override
	public void onPackagesResult(GiftPackagesResult result) {
		// On failure the layouts stay empty and the window stays open.
		if (!result.isSuccess()){
			showToast(result.getMessage());
			return;
		}
		List<GiftPackageBaseItem> giftPackageBaseItems = result.getGiftPackageItems();
		GiftPackageBaseItem giftPackageBaseItem;

		int size = giftPackageBaseItems.size();
		// Types other than 1, 2 and 4 are skipped; type 1 also requests its gift data, using the
		// gift id and an empty second argument.
		for (int i = 0; i < size; i++) {
			giftPackageBaseItem = giftPackageBaseItems.get(i);
			int type = giftPackageBaseItem.getType();
			if (type == 1){
				giftPackage1Layout.setGiftPackageBaseItem(giftPackageBaseItem);
				sharePresenter.requestGiftData(giftPackageBaseItem.getGiftId(), "");
			}else if(type == 2){
				giftPackage2Layout.setGiftPackageBaseItem(giftPackageBaseItem);
			}else if(type == 4){
				giftPackage3Layout.setGiftPackageBaseItem(giftPackageBaseItem);
			}
		}
	}

	@Override
	public void onShareResult(ShareResult result) {
		//不在当前页面

	}

	@Override
	public void onDataResult(DataResult result) {

	}

	@Override
	public void onRoleResult(RoleResult result) {

	}
}
