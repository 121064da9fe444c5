/*
 * Base for builders that gather share content into public fields and turn it into a ShareAction
 * through a subclass's build(). The constructor fixes the platform id and callback. Setters store
 * one value each and return this for chaining, but typed as the base class, so subclass-only
 * setters must be called first or on a separate reference.
 */
package com.brimemex.oneshare.open.builder;

import android.graphics.Bitmap;

import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.ShareAction;

import java.util.List;

public abstract class AbstractOneShareBuilder {
    /**
     * Codes for mContentType; nothing in this class assigns it, so a subclass or caller must set
     * it.
     */
    public static final int TEXT = 101;//纯文本
    public static final int IMAGE = 102;//带图片链接
    public static final int WEB = 103;//纯网页链接链接
    public static final int APP = 104;//纯应用链接
    public static final int TEXTSUPERGROUP = 105; // 超话文本
    public static final int IMAGESUPERGROUP = 106; // 超话图片
    public static final int WEBSUPERGROUP = 107; // 超话网络链接
    public static final int IMAGETOPICID = 108; // 官方图片
    /**
     * Raw List that defaults to null, unlike most string fields, which default to "".
     */
    public List mPathList = null;

    public int mContentType;
    public String mAppName = "";

    /**
     * mFailUrl, mGroupLabelId, mTapTapAppId and mHashTagId default to null while the other strings
     * default to "", so readers must handle both.
     */
    public String mFailUrl;
    public String mDescription = "";
    public String mText = "";
    public String mTitle = "";
    public int mPlatformId;
    public String mImageLocalPath = "";
    public String mImageWebPath = "";
    public Bitmap mImageBitmap = null;
    public String mWebUrl = "";

    public String sgName = ""; // 超话名称(SuperGroup name)
    public String secName = ""; // 超话元素名称(SuperGroup element name)
    public String sgExtParam = ""; // 超话透传字段
    public String mTopicId = ""; // 话题id
    public boolean mOnlyShareImage;

    public String mGroupLabelId;

    public IOneShareCallback mCallBack;

    public String mTapTapAppId;
    public String mHashTagId;


    /**
     * Package-private, so only builders in this package can extend it.
     */
    AbstractOneShareBuilder(int platformId, IOneShareCallback callback) {
        this.mPlatformId = platformId;
        this.mCallBack = callback;
    }

    /**
     * Passing null replaces the "" default with null.
     */
    public AbstractOneShareBuilder setAppName(String appName) {
        this.mAppName = appName;
        return this;
    }

    public AbstractOneShareBuilder setDescription(String description) {
        this.mDescription = description;
        return this;
    }

    public AbstractOneShareBuilder setFailUrl(String failUrl) {
        this.mFailUrl = failUrl;
        return this;
    }

    public AbstractOneShareBuilder setGroupLabelId(String groupLabelId) {
        this.mGroupLabelId = groupLabelId;
        return this;
    }

    public AbstractOneShareBuilder setHashTagId(String hashTagId) {
        this.mHashTagId = hashTagId;
        return this;
    }

    public AbstractOneShareBuilder setTapTapAppId(String tapTapAppId) {
        this.mTapTapAppId = tapTapAppId;
        return this;
    }

    public AbstractOneShareBuilder setText(String text) {
        this.mText = text;
        return this;
    }

    public AbstractOneShareBuilder setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * Each subclass turns the collected fields into its ShareAction.
     */
    public abstract ShareAction build();


}
