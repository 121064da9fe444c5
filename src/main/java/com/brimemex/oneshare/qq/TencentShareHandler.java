/*
 * Shares content to QQ and Qzone through the Tencent SDK and reports each outcome to ShareManager.
 * init must run first, because it stores the activity and creates the Tencent instance that every
 * sharing path calls into. share stores the ShareAction, checks that QQ is installed, and routes
 * by content type and platform id to the QQ or Qzone builders. Those builders fill a Bundle and,
 * when a bitmap must be saved or a web image fetched, finish in asynchronous callbacks. The class
 * is itself the IUiListener that receives the SDK result.
 */
package com.brimemex.oneshare.qq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brimemex.oneshare.common.ImageLoader;
import com.brimemex.oneshare.common.ShareErrorCodes;
import com.brimemex.oneshare.core.ConfigEntry;
import com.brimemex.oneshare.core.PlatformLoader;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.open.ShareAction;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * qq分享实现
 */
public class TencentShareHandler implements PlatformLoader.Initializer, IUiListener {

	private ShareAction shareAction = null;
	/**
	 * Package-visible so that ErrorRunnable can reach it through the callback's handler when it
	 * reports load errors.
	 */
	Activity activity = null;
	private Tencent tencent;

	@Override
	public void init(Activity activity, Map<String, ConfigEntry> configMap) {
		this.activity = activity;
		// A missing or empty QQ_APPID reports ERROR_CODE_30006 and leaves tencent null.
		final ConfigEntry configEntry = configMap.get("QQ_APPID");
		if (configEntry != null && !TextUtils.isEmpty(configEntry.getValue())) {
			try {
				// The third argument is a provider authority built from the package name, so
				// com.example.app gives com.example.app.onesharefileprovider.
				tencent = Tencent.createInstance(configEntry.getValue(), activity.getApplicationContext(),
						String.format("%s.onesharefileprovider", activity.getPackageName()));
				try {
					// setIsPermissionGranted is found by reflection and invoked statically with
					// true. Any failure here is only printed, and the instance already created is
					// kept.
					final Class tencentClass = Class.forName("com.tencent.tauth.Tencent");
					final Method method = tencentClass.getDeclaredMethod("setIsPermissionGranted", boolean.class);
					method.invoke(null, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30004, e, ShareErrorCodes.ERROR_CODE_30004);
			} catch (NoSuchMethodError error) {
				// SDK没有三参数的createInstance时改用两参数版本
				tencent = Tencent.createInstance(configEntry.getValue(), activity.getApplicationContext());
			} catch (Error error) {
				// NoSuchMethodError is caught before this broader Error catch so that it reaches
				// its fallback. Any other Error is logged and reported as ERROR_CODE_30004.
				Log.e("TencentShare", "qq init error");
				ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30004, ShareErrorCodes.ERROR_MSG_30004);
			}

		} else {
			ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30006, ShareErrorCodes.ERROR_MSG_30006);
		}
	}

	/**
	 * 处理回调返回数据
	 */
	public void handleResult(Intent data) {
		// Passes the result Intent to the SDK with this object as listener, so the outcome arrives
		// in onComplete, onCancel or onError.
		Tencent.handleResultData(data, this);
	}

	/**
	 * Saves the bitmap to a file, then shares its absolute path. A failure callback and an
	 * exception thrown by saveBitmap both report ERROR_CODE_30013.
	 */
	final void shareBitmap(final Bundle bundle, Bitmap bitmap, final int shareType) {
		try {
			ImageLoader.saveBitmap(activity, bitmap, new ImageLoader.ImageFileCallback() {

				@Override
				public void onFileLoaded(File bitmapFile) {
					if (shareType == QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
						bundle.putString("imageLocalUrl", bitmapFile.getAbsolutePath());
					} else {
						bundle.putString("imageUrl", bitmapFile.getAbsolutePath());
					}
					tencent.shareToQQ(activity, bundle, TencentShareHandler.this);
				}

				@Override
				public void onLoadFailed(Exception e) {
					ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
				}
			});
		} catch (Exception e) {
			ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
		}
	}

	/**
	 * 调用qq分享
	 * @param shareAction 分享参数
	 */
	public void share(final ShareAction shareAction) {

		// Stored first because the builders, and the callbacks they start, read the action from
		// this field.
		this.shareAction = shareAction;

		if (!tencent.isQQInstalled(activity)) {
			ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30002, ShareErrorCodes.ERROR_MSG_30002);
			return;
		}

		// Content types are matched by literal value. 101 always fails with ERROR_CODE_30007, 102
		// picks QQ image or Qzone by platform id, 103 makes a default QQ share, and 104 reports
		// unsupported. Any other value does nothing and reports nothing.
		switch (this.shareAction.getContentType()) {
		case 101:
			ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30007, ShareErrorCodes.ERROR_MSG_30007);
			break;
		case 102:
			// 平台3为QQ，平台4为QQ空间
			if (shareAction.getPlatformId() == 3) {
				shareImageToQQ();
			} else if (shareAction.getPlatformId() == 4) {
				shareToQzone(shareAction.isOnlyShareImage());
			} else {
				ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30004, ShareErrorCodes.ERROR_MSG_30004);
			}
			break;
		case 103:
			shareWebToQQ();
			break;
		case 104:
			showUnsupportedError();
			break;

		default:
			break;
		}
	}

	/**
	 * 分享到qzone
	 */
	private void shareToQzone(final boolean isOnlyShareImage) {

		// Image sources are tried in this order: pathList, imageWebPath, imageBitmap,
		// imageLocalPath. A full share ends in shareToQzone and an image-only share ends in
		// publishToQzone. Paths that must save bitmaps return early and finish in sendToQzone.
		final Bundle bundle = new Bundle();
		if (!isOnlyShareImage) {
			bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			bundle.putString("title", this.shareAction.getTitle());
			bundle.putString("summary", this.shareAction.getDescription());
			bundle.putString("targetUrl", this.shareAction.getWebUrl());
			bundle.putString("appName", this.shareAction.getAppName());
		} else {
			// An image-only share carries just the title as its summary.
			bundle.putInt("req_type", 3);
			bundle.putString("summary", this.shareAction.getTitle());
		}

		// 路径列表中的Bitmap需先保存为本地文件，再以路径形式传递给QZone
		if ((this.shareAction.getPathList() == null) || (this.shareAction.getPathList().size() <= 0)) {
			// 图片URL格式分享
			final ArrayList<String> imageUrls = new ArrayList<String>();
			if (!TextUtils.isEmpty(shareAction.getImageWebPath())) {
				imageUrls.add(shareAction.getImageWebPath());
				// A full share with a web image is sent at once. An image-only share falls through
				// to publishToQzone at the end.
				if (!isOnlyShareImage) {
					bundle.putStringArrayList("imageUrl", imageUrls);
					tencent.shareToQzone(activity, bundle, this);
					return;
				} else {
					bundle.putStringArrayList("imageUrl", imageUrls);
				}
			} else {
				// 图片本地路径格式
				if (shareAction.getImageBitmap() != null) {
					// The list is filled in the save callback, so the method returns right after
					// starting the save.
					try {
						ImageLoader.saveBitmap(activity, shareAction.getImageBitmap(), new ImageLoader.ImageFileCallback() {

							@Override
							public void onFileLoaded(File bitmapFile) {
								imageUrls.add(bitmapFile.getAbsolutePath());
								sendToQzone(bundle, imageUrls, isOnlyShareImage);
							}

							@Override
							public void onLoadFailed(Exception e) {
								ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
							}
						});
					} catch (Exception e) {
						ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
					}
					return;
				} else {
					imageUrls.add(shareAction.getImageLocalPath());
					if (!isOnlyShareImage) {
						bundle.putStringArrayList("imageUrl", imageUrls);
						tencent.shareToQzone(activity, bundle, this);
						return;
					} else {
						bundle.putStringArrayList("imageUrl", imageUrls);
					}
				}
			}
		} else {
			// pathList may mix path strings and Bitmaps. Bitmaps are counted first so that pending
			// starts at the number of saves to wait for; for example, ["a.jpg", bitmap, bitmap]
			// gives 2.
			final List<Object> pathList = this.shareAction.getPathList();
			int bitmapCount = 0;
			for (Object item : pathList) {
				if (item instanceof Bitmap) {
					bitmapCount++;
				}
			}
			// Each successful save puts its file path at the Bitmap's index, which keeps the image
			// order. The callback that brings pending to 0 sends the list, which by then holds
			// only strings. With two bitmaps, the first save leaves 1 and the second leaves 0 and
			// sends.
			final AtomicInteger pending = new AtomicInteger(bitmapCount);
			// Only the first failure to flip this flag reports ERROR_CODE_30013. A count that
			// reaches 0 after a failure sends nothing.
			final AtomicBoolean failed = new AtomicBoolean(false);
			for (int i = 0; i < pathList.size(); i++) {
				try {
					Object object = pathList.get(i);
					if (object instanceof Bitmap) {
						final int index = i;
						ImageLoader.saveBitmap(activity, (Bitmap) pathList.get(i), new ImageLoader.ImageFileCallback() {

							@Override
							public void onFileLoaded(File bitmapFile) {
								pathList.set(index, bitmapFile.getAbsolutePath());
								if (pending.decrementAndGet() == 0 && !failed.get()) {
									sendToQzone(bundle, (ArrayList) (pathList), isOnlyShareImage);
								}
							}

							@Override
							public void onLoadFailed(Exception e) {
								if (failed.compareAndSet(false, true)) {
									ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
								}
							}
						});
					}
				} catch (Exception e) {
					if (failed.compareAndSet(false, true)) {
						ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
					}
					// Stops the loop, so later Bitmaps are never saved and pending can't reach 0.
					return;
				}
			}
			if (bitmapCount > 0) {
				// The share is sent from the last save callback.
				return;
			}
			// With no Bitmaps the list already holds only paths and is used directly.
			bundle.putStringArrayList("imageUrl", (ArrayList) (pathList));
			if (!isOnlyShareImage) {
				tencent.shareToQzone(activity, bundle, this);
				return;
			}
		}
		// Reached only by image-only shares whose images are already paths.
		tencent.publishToQzone(activity, bundle, this);
	}

	/**
	 * Common finish for the asynchronous Qzone paths, with the same rule as the synchronous ones:
	 * shareToQzone for a full share, publishToQzone for image-only.
	 */
	private void sendToQzone(Bundle bundle, ArrayList<String> imageUrls, boolean isOnlyShareImage) {
		bundle.putStringArrayList("imageUrl", imageUrls);
		if (!isOnlyShareImage) {
			tencent.shareToQzone(activity, bundle, this);
		} else {
			tencent.publishToQzone(activity, bundle, this);
		}
	}

	/**
	 * 分享网页到qq
	 */
	private void shareWebToQQ() {
		this.shareToQQ(QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
	}

	/**
	 * 分享图片到QQ
	 */
	private void shareImageToQQ() {
		this.shareToQQ(QQShare.SHARE_TO_QQ_TYPE_IMAGE);
	}

	private void showUnsupportedError() {
		ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30011, ShareErrorCodes.ERROR_MSG_30011);
	}

	/**
	 * 分享到qq
	 */
	private void shareToQQ(int shareType) {
		// Fills the common fields, then uses the first present source: imageWebPath, then
		// imageBitmap, then imageLocalPath.
		final Bundle bundle = new Bundle();
		bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, shareType);
		bundle.putString(QQShare.SHARE_TO_QQ_TITLE, this.shareAction.getTitle());
		bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, this.shareAction.getDescription());
		bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, this.shareAction.getWebUrl());
		bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, this.shareAction.getAppName());
		if (!TextUtils.isEmpty(this.shareAction.getImageWebPath())) {
			// For non-default types the web image is loaded as a bitmap and finishes on the main
			// thread. The default type passes the URL directly.
			if (shareType != QQShare.SHARE_TO_QQ_TYPE_DEFAULT) {
				MainThreadImageCallback callback = new MainThreadImageCallback(this, bundle, shareType);
				ImageLoader.loadBitmap(this.shareAction.getImageWebPath(), callback);
				return;
			} else {
				try {
					bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, this.shareAction.getImageWebPath());
					tencent.shareToQQ(activity, bundle, this);
					return;
				} catch (Exception e) {
					// A failure here ends the method without trying the other sources.
					ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30013, e, ShareErrorCodes.ERROR_CODE_30013);
				}
			}
		} else if (this.shareAction.getImageBitmap() != null) {
			shareBitmap(bundle, this.shareAction.getImageBitmap(), shareType);
			return;
		} else {
			try {
				// A null path throws in the File constructor and reports ERROR_CODE_30015. An
				// unreadable file reports ERROR_CODE_30003.
				File shareImageFile = new File(this.shareAction.getImageLocalPath());
				if (shareImageFile.canRead()) {
					if (shareType == QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
						// 5MB及以上的图片先压缩
						if (shareImageFile.length() >= 5 * 1024 * 1024) {
							// The threshold is 5 * 1024 * 1024 = 5,242,880 bytes, so a file of
							// exactly that size is compressed. The compressed path replaces the
							// action's path and is marked for deletion when the VM exits.
							shareAction.setImageLocalPath(ImageLoader.compressImage(activity, this.shareAction.getImageLocalPath()));
							new File(shareAction.getImageLocalPath()).deleteOnExit();
						}
						bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareAction.getImageLocalPath());
					} else {
						bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareAction.getImageLocalPath());
					}
					tencent.shareToQQ(activity, bundle, this);
					return;
				} else {
					ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30003, ShareErrorCodes.ERROR_MSG_30003);
					return;
				}
			} catch (Exception e) {
				ShareManager.INSTANCE.handleShareException2(activity, ShareErrorCodes.ERROR_MSG_30015, e, ShareErrorCodes.ERROR_CODE_30015);
			}
		}

	}

	@Override
	public void onCancel() {
		ShareManager.INSTANCE.cancelShare(activity);
	}

	@Override
	public void onComplete(Object response) {
		// Any completed response counts as success, and the response is not inspected.
		ShareManager.INSTANCE.notifySucceed(activity);
	}

	@Override
	public void onError(UiError error) {
		if (error != null) {
			// The message joins the SDK code and text, so code -6 with "fail" gives "-6 : fail". A
			// null error reports ERROR_CODE_30100 instead.
			ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30999, error.errorCode + " : " + error.errorMessage);
		} else {
			ShareManager.INSTANCE.notifyShareFailed(activity, ShareErrorCodes.ERROR_CODE_30100, ShareErrorCodes.ERROR_MSG_30100);
		}
	}

	/**
	 * Warnings are ignored and report nothing.
	 */
	@Override
	public void onWarning(int code) {
	}

}
