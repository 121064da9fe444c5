/*
 * Holds all inputs of one share request as a snapshot of an AbstractOneShareBuilder's fields.
 * These cover the content (title, text, description, images, web URL, path list), the platform id,
 * the result callback and several platform-specific ids. The constructor reads the builder's
 * fields directly. After that the object is read through getters, and the local image path is the
 * one value that can still be replaced.
 */
package com.brimemex.oneshare.core;

import android.graphics.Bitmap;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.builder.AbstractOneShareBuilder;

import java.util.List;

/**
 * 所有分享参数包装类
 */

public class ShareParams {
    private int mPlatformId;
    // 本地图片位置
    private String mImageLocalPath;
    private String mImageWebPath;
    /**
     * 图片位图数据
     */
    private Bitmap mImageBitmap;

    private String mTitle;
    private String mText;
    private String mDescription;
    private String mAppName;
    private IOneShareCallback mCallBack;
    private int mContentType;
    /**
     * Raw List, so the element type is not checked at compile time.
     */
    private List mPathList;
    private String mFailUrl;
    private String mGroupLabelId;
    private String mHashTagId;
    private boolean mOnlyShareImage;
    private String mSecName;
    private String mSgExtParam;
    private String mSgName;
    private String mTapTapAppId;
    private String mTopicId;
    private String mWebUrl;


    /**
     * Copies each field from the builder once. The list, bitmap and callback keep the same objects
     * rather than copies, so later changes to the builder's list show through here.
     */
    public ShareParams(AbstractOneShareBuilder builder) {
        mPlatformId = builder.mPlatformId;
        mCallBack = builder.mCallBack;
        mTitle = builder.mTitle;
        mDescription = builder.mDescription;
        mText = builder.mText;
        mImageLocalPath = builder.mImageLocalPath;
        mImageWebPath = builder.mImageWebPath;
        mImageBitmap = builder.mImageBitmap;
        mWebUrl = builder.mWebUrl;
        mAppName = builder.mAppName;
        mContentType = builder.mContentType;
        mPathList = builder.mPathList;
        mOnlyShareImage = builder.mOnlyShareImage;
        // The builder's sgName, secName and sgExtParam fields are stored under m-prefixed names
        // and read back through getmSgName, getmSecName and getmSgExtParam.
        mSgName = builder.sgName;
        mSecName = builder.secName;
        mSgExtParam = builder.sgExtParam;
        mTopicId = builder.mTopicId;
        mHashTagId = builder.mHashTagId;
        mGroupLabelId = builder.mGroupLabelId;
        mTapTapAppId = builder.mTapTapAppId;
        mFailUrl = builder.mFailUrl;
    }

    public String getAppName() {
        return mAppName;
    }

    public IOneShareCallback getCallBack() {
        return mCallBack;
    }

    public int getContentType() {
        return mContentType;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getFailUrl() {
        return mFailUrl;
    }

    public String getGroupLabelId() {
        return mGroupLabelId;
    }

    public String getHashTagId() {
        return mHashTagId;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public String getImageLocalPath() {
        return mImageLocalPath;
    }

    public String getImageWebPath() {
        return mImageWebPath;
    }

    public List getPathList() {
        return mPathList;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public String getTapTapAppId() {
        return mTapTapAppId;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public String getmSecName() {
        return mSecName;
    }

    public String getmSgExtParam() {
        return mSgExtParam;
    }

    public String getmSgName() {
        return mSgName;
    }

    public boolean isOnlyShareImage() {
        return mOnlyShareImage;
    }

    /**
     * This is the only setter; every other field is fixed once the constructor has run.
     */
    public void setImageLocalPath(String imageLocalPath) {
        mImageLocalPath = imageLocalPath;
    }

    @Override
    public String toString() {
        // Lists every field except the bitmap and the callback. Strings print as their text or as
        // null, and the path list uses the List's own toString.
        return "PlatformId:" + mPlatformId + "," +
                "ImageLocalPath:" + mImageLocalPath + "," +
                "ImageWebPath:" + mImageWebPath + ", " +
                "mTitle=" + mTitle + ", " +
                "mText=" + mText + ", " +
                "mDescription=" + mDescription + ", " +
                "mAppName=" + mAppName + ", " +
                "mFailUrl=" + mFailUrl + ", " +
                "mGroupLabelId=" + mGroupLabelId + ", " +
                "mHashTagId=" + mHashTagId + ", " +
                "mSecName=" + mSecName + ", " +
                "mSgExtParam=" + mSgExtParam + ", " +
                "mSgName=" + mSgName + ", " +
                "mTapTapAppId=" + mTapTapAppId + ", " +
                "mTopicId=" + mTopicId + ", " +
                "mWebUrl=" + mWebUrl + ", " +
                "mContentType=" + mContentType + ", " +
                "mOnlyShareImage=" + mOnlyShareImage + ", " +
                "mPathList=" + mPathList;
    }
}
