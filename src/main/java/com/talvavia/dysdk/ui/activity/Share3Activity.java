/*
 * Fetches share info from the presenter, then shares through one of three platform plugins, chosen
 * by the int share type in the launching intent: 0 Facebook link share, 1 Twitter text-and-image
 * share, 2 Line text share. The presenter answers in onShareResult, which stores a ShareInfo and
 * calls dispatchShare. For type 1 there are extra steps: an access token is needed first, then
 * storage permission (via PermissionActivity, answered in onActivityResult), then the image is
 * loaded, saved to MediaStore and its URI handed to the plugin. Most outcomes end in
 * onShareSuccess, onShareCancel or onShareError, which also finish the activity; success paths
 * report first through reportResult.
 */
package com.talvavia.dysdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Window;

import com.talvavia.dysdk.ShunbDySdkListener;
import com.talvavia.dysdk.SdkManager;
import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.business.model.response.GiftPackagesResult;
import com.talvavia.dysdk.business.model.response.ImageResult;
import com.talvavia.dysdk.business.model.response.RoleResult;
import com.talvavia.dysdk.business.model.response.ShareResult;
import com.talvavia.dysdk.common.entity.CRPermission;
import com.talvavia.dysdk.common.ui.activity.PermissionActivity;
import com.talvavia.dysdk.common.utils.PermissionUtils;
import com.talvavia.dysdk.entity.ShareInfo;
import com.talvavia.dysdk.presenter.SdkPresenter;
import com.talvavia.dysdk.presenter.SdkPresenterImpl;
import com.talvavia.dysdk.ui.view.SdkView;

public class Share3Activity extends BaseActivity implements SdkView {

	public static final String SEND_IMAGE_KEY = "sendImage";
	/**
	 * Carries the int that selects the platform in dispatchShare: 0, 1 or 2.
	 */
	public static final String SHARE_TYPE_KEY = "shareType";
	public static final String URL_KEY = "url";
	public static final String TEXT_KEY = "text";

	private String shareUrl;
	private String shareText;
	/**
	 * Set in onCreate only when a Facebook plugin exists, otherwise null; it is passed back to
	 * that plugin for the share and in onActivityResult.
	 */
	private Object callbackManager; //平台插件的回调管理对象
	private SdkPresenter sharePresenter;
	private boolean sending;
	private Bitmap defaultImage;
    /**
     * Sent with the PermissionActivity launch in checkStoragePermission and matched in
     * onActivityResult to recognise its answer.
     */
    private final int REQUEST_CODE_PERMISSION = 1000;

	/**
	 * Stays -1 when the intent lacks the extra; dispatchShare then matches no branch and simply
	 * finishes.
	 */
	private int shareType = -1;
	String extraText = "";
	String extraLink = "";
	/**
	 * Read once in onCreate; the three onShare* methods call it at most once and then clear it in
	 * SdkManager.
	 */
	ShunbDySdkListener.ShareListener shareListener;
	/**
	 * Null until a successful onShareResult; shareText and dispatchShare request it again while it
	 * is null.
	 */
	ShareInfo shareInfo = null;

	@Override
	protected void onCreate(Bundle bundle) {
		// Window features must be requested before content is added, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		super.onCreate(bundle);
		setContentView(getResId("shunbdysdk_activity_pay3"));

		sharePresenter = new SdkPresenterImpl(this, this);

		shareListener = SdkManager.getInstance().getShareListener();

		if (SdkManager.getInstance().getFacebookPlugin() != null) {
			callbackManager = SdkManager.getInstance().getFacebookPlugin().getCallbackManager();
		}
		defaultImage = BitmapFactory.decodeResource(getResources(),
				getResId("shunbdy_sdk_twitter_no"));

		shareType = getIntent().getIntExtra(SHARE_TYPE_KEY, -1);

		// Starts the whole flow; the answer arrives in onShareResult.
		sharePresenter.requestShareInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results to the plugin of the chosen type so its share or login callbacks can
		// fire.
		if (shareType == 0 && SdkManager.getInstance().getFacebookPlugin() != null){
			SdkManager.getInstance().getFacebookPlugin()
					.onActivityResult(callbackManager, requestCode, resultCode, data);
		}

		if (shareType == 1){
			SdkManager.getInstance().getTwitterPlugin().onActivityResult(requestCode, resultCode, data);
		}
        // Answer from PermissionActivity, launched by checkStoragePermission.
        if(requestCode == REQUEST_CODE_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                // 申请权限的权限页面被关闭了
				if (data!=null && data.getExtras()!=null) {
					Parcelable[] result = data.getParcelableArrayExtra("KEY_REQUEST_RESULT");
					if (result!=null && result.length != 0) {
						// Each pass overwrites the flag and the loop breaks at the first denial,
						// so it ends true only when every returned permission was granted.
						boolean isAllOk = false; // 用户是否都同意了
						for (Parcelable parcelable : result) {
							CRPermission permission = (CRPermission) parcelable;
							isAllOk = permission.getGrantResult() == PackageManager.PERMISSION_GRANTED;
							if (!isAllOk) {
								break;
							}
						}
						if (isAllOk) {
							shareText();
						} else {
							onShareError("has not READ_EXTERNAL_STORAGE Permission");
						}

					} else {
						onShareError("result is null or result.length is 0");
					}
				} else {
					showToast("data is null");
					onShareError("data is null");
				}

            } else if (resultCode == Activity.RESULT_CANCELED) {
                onShareCancel();
            } else {
                // Any other result code is reported as an error whose message is the code itself.
                onShareError(resultCode + "");
            }
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back is ignored, so the activity closes only through the share paths.
	 */
	@Override
	public void onBackPressed() {
	}


	//==================================== 接口响应 ====================================
	
	@Override
	public void onShareResult(ShareResult result) {
		// A failed lookup toasts and finishes without calling shareListener.
		if (!result.isSuccess()) {
			showToast("share fail ("+result.getMessage()+")");
			finish();
		}else {
			shareInfo = new ShareInfo(result);
			dispatchShare();
		}
	}




	@Override
	public void onDataResult(DataResult result) {

	}

	@Override
	public void onRoleResult(RoleResult result) {

	}

	@Override
	public void onPackagesResult(GiftPackagesResult result) {

	}

	//================================ 方法 ========================================

	private void shareText(){
		// When the info is missing it is requested again, and the flow restarts from
		// onShareResult.
		if(shareInfo == null){
			sharePresenter.requestShareInfo();
		}else{
			shareText = shareInfo.getText();
			shareText = shareText == null ? "" : shareText;
			// Text and link are joined by a newline, with null parts taken as empty; text "Hi" and
			// link null give "Hi\n".
			shareText = shareText + "\n" + (shareInfo.getLink() == null ? "" : shareInfo.getLink());

			if (shareText == null || shareText.trim().isEmpty()) {
				log("text is null ");
				onShareError("text is null ");
				return;
			}

			// The image URL is loaded asynchronously; shareImage continues on success.
			BusinessFactory.getInstance(this).loadImage(shareInfo.getImageUrl(),
					new BusinessFactory.EventListener<ImageResult>() {
						@Override
						public void onResponse(ImageResult result) {
							shareImage(result);
						}

						@Override
						public void onError(String errorMsg) {
							onShareError(errorMsg);
							finish();
						}
					});
		}
	}

	private void shareImage(ImageResult result) {
		// A failed load toasts and finishes without notifying shareListener.
		if (!result.isSuccess()) {
			showToast(result.getMessage());
			finish();
			return;
		}
        if (result.getImageBytes() == null) {
            onShareError("请先设置服务端默认图片");
            return;
        }
		byte[] bytes = result.getImageBytes();
		// The limit is 2 * 1024 * 1024 = 2,097,152 bytes; a larger image toasts and finishes
		// without a listener callback.
		if (bytes.length > 2 * 1024 * 1024) {
			showToast("图片大小不能大于 2M");
			finish();
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			onShareError("image can't be decoded");
			return;
		}

		//设置图像 局部可写才能绘制
		Bitmap bm = bitmap.copy(bitmap.getConfig(), true);
		// Bitmap.copy returns null when it cannot make the copy; a 10x10 white RGB_565 bitmap is
		// then shared instead.
		if (bm == null){
			bm = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bm);
			canvas.drawColor(Color.WHITE);
		}
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		// The paint is fully transparent, so with the default blend mode this text leaves the
		// pixels as they were.
		canvas.drawText("" + System.currentTimeMillis(), 0, 0, paint);


		// insertImage returns the new content URI as a string, or null when saving fails.
		String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), bm, "", "");
		if (inserted == null) {
			onShareError("image can't be saved");
			return;
		}
		Uri uri = Uri.parse(inserted);

		// Shares the composed text with the saved image; success reports to the server before
		// notifying.
		SdkManager.getInstance().getTwitterPlugin().share(Share3Activity.this,
				shareText, uri, new ShunbDySdkListener.ShareListener() {
					@Override
					public void onSuccess(String result) {
						reportResult(result);
						onShareSuccess(result);
					}

					@Override
					public void onCancel() {
						onShareCancel();
					}

					@Override
					public void onError(String msg) {
						onShareError(msg);
					}
				});
	}

	/**
	 * Type 1 comes here once a token exists; with permission it goes straight on, otherwise
	 * shareText runs only after onActivityResult sees all permissions granted.
	 */
	final void checkStoragePermission() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			shareText();
		} else {
			Intent intent = new Intent(this, PermissionActivity.class);
            intent.putExtra("KEY_REQUEST_PERMISSIONS",
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            intent.putExtra("KEY_REQUEST_PERMISSION_DESC", getResString("shunbdy_sdk_msg_request_permission_desc_external_storage"));
			startActivityForResult(intent, REQUEST_CODE_PERMISSION);
        }
	}

	/**
	 * Without a listener a toast stands in for the callback; every path finishes the activity.
	 */
	final void onShareSuccess(String result) {
		if (shareListener != null) {
			shareListener.onSuccess(result);
			SdkManager.getInstance().setShareListener(null);
		} else {
			showToast("share success");
		}
		finish();
	}

	final void onShareCancel() {
		if (shareListener != null) {
			shareListener.onCancel();
			SdkManager.getInstance().setShareListener(null);
		} else {
			showToast("cancel");
		}
		finish();
	}

	final void onShareError(String msg) {
		if (shareListener != null) {
			shareListener.onError(msg);
			SdkManager.getInstance().setShareListener(null);
		} else {
			showToast(msg);
		}
		finish();
	}

	/**
	 * Routes results like the inline listeners do: success is reported, then passed on.
	 */
	private ShunbDySdkListener.ShareListener internalListener = new ShunbDySdkListener.ShareListener() {
		@Override
		public void onSuccess(String result) {
			reportResult(result);
			onShareSuccess(result);
		}

		@Override
		public void onCancel() {
			onShareCancel();
		}

		@Override
		public void onError(String msg) {
			onShareError(msg);
		}
	};

	/**
	 * 分享
	 */
	private void dispatchShare(){
		if(shareInfo == null ){
			sharePresenter.requestShareInfo();
		}else{
			// Type 0 needs the Facebook plugin; without it the code falls through to the final
			// finish with no listener callback.
			if (shareType == 0 && SdkManager.getInstance().getFacebookPlugin() != null) {
				shareUrl = shareInfo.getShareUrl();
				SdkManager.getInstance().getFacebookPlugin().share(this, callbackManager, shareUrl, new ShunbDySdkListener.ShareListener() {
					@Override
					public void onSuccess(String result) {
						reportResult(result);
						onShareSuccess(result);
					}

					@Override
					public void onCancel() {
						onShareCancel();
					}

					@Override
					public void onError(String msg) {
						onShareError(msg);
					}
				}, getResString("shunbdy_sdk_msg_share_support_not"));
				return;
			} else if (shareType == 1) {
				// A null or empty token leads to login instead; the share itself is not started on
				// this path.
				if (SdkManager.getInstance().getTwitterPlugin().getAccessToken() == null
						|| "".equals(SdkManager.getInstance().getTwitterPlugin().getAccessToken())) {
					SdkManager.getInstance().getTwitterPlugin().login(Share3Activity.this, new ShunbDySdkListener.ShareListener() {
						@Override
						public void onSuccess(String result) {
							reportResult(result);
							onShareSuccess(result);
						}

						@Override
						public void onCancel() {
							onShareCancel();
						}

						@Override
						public void onError(String msg) {
							onShareError(msg);
						}
					});
					return;
				} else {
					checkStoragePermission();
					return;
				}
			} else if (shareType == 2) {
				// Line shares only the line text, reports the share id at once and finishes
				// without calling shareListener.
				shareText = shareInfo.getLineText();
				SdkManager.getInstance().getLinePlugin().share(this, shareText);
				reportResult(shareInfo.getShareId());
				finish();
				return;
			}
			// Reached for any other type, or type 0 with no Facebook plugin.
			finish();
		}
	}


	/**
	 * Calls SdkManager.notifyGameEnd first, then sends the result string to the presenter.
	 */
	final void reportResult(String result) {
		SdkManager.getInstance().notifyGameEnd();
		sharePresenter.reportShare(result);
	}
}
