/*
 * Pairs each numeric share failure code with a Chinese message meant to be reported together with
 * it, as TapTapShareHandler does when it calls ShareManager.notifyShareFailed. The fields are
 * public static but not final, so any code can reassign them, and they are not compile-time
 * constants, which rules them out as switch case labels.
 */
package com.brimemex.oneshare.common;

public class ShareErrorCodes {

    // 分享异常
    public static int ERROR_CODE_30014 = 30014;
    public static String ERROR_MSG_30014 = "分享异常";

    // 图片转换错误
    public static int ERROR_CODE_30015 = 30015;
    public static String ERROR_MSG_30015 = "图片转换错误";

    // 图片上传失败
    public static int ERROR_CODE_30016 = 30016;
    public static String ERROR_MSG_30016 = "图片上传失败";

    // 分享视频不存在或无法访问
    public static int ERROR_CODE_30017 = 30017;
    public static String ERROR_MSG_30017 = "分享视频不存在或无法访问";

    // 未知错误
    public static int ERROR_CODE_30100 = 30100;
    /**
     * TapTapShareHandler reports this pair for any share result other than 0, -1 or -2, and for
     * any exception thrown while building or sending the share.
     */
    public static String ERROR_MSG_30100 = "未知错误";

    // 其他分享错误
    public static int ERROR_CODE_30999 = 30999;
    public static String ERROR_MSG_30999 = "其他分享错误";

    // 三方分享初始化失败
    public static int ERROR_CODE_30001 = 30001;
    public static String ERROR_MSG_30001 = "三方分享初始化失败";

    // 未安装分享要使用的第三方APP或版本不符合
    public static int ERROR_CODE_30002 = 30002;
    /**
     * TapTapShareHandler reports this pair when both app checks fail and when the share call
     * returns -1 or -2.
     */
    public static String ERROR_MSG_30002 = "未安装分享要使用的第三方APP或版本不符合";

    // 分享图片不存在或无法访问
    public static int ERROR_CODE_30003 = 30003;
    public static String ERROR_MSG_30003 = "分享图片不存在或无法访问";

    // 不支持分享到该平台或该渠道
    public static int ERROR_CODE_30004 = 30004;
    public static String ERROR_MSG_30004 = "不支持分享到该平台或该渠道";

    // 分享链接不能为空
    public static int ERROR_CODE_30005 = 30005;
    public static String ERROR_MSG_30005 = "分享链接不能为空";

    // 三方分享参数未配置
    public static int ERROR_CODE_30006 = 30006;
    public static String ERROR_MSG_30006 = "三方分享参数未配置";

    // 不支持纯文本分享
    public static int ERROR_CODE_30007 = 30007;
    public static String ERROR_MSG_30007 = "不支持纯文本分享";

    // 分享内容或标题缺失
    public static int ERROR_CODE_30008 = 30008;
    public static String ERROR_MSG_30008 = "分享内容或标题缺失";

    // 分享内容不存在
    public static int ERROR_CODE_30009 = 30009;
    public static String ERROR_MSG_30009 = "分享内容不存在";

    // 分享图片过大
    public static int ERROR_CODE_30010 = 30010;
    public static String ERROR_MSG_30010 = "分享图片过大";

    // 目前暂不支持APP分享
    public static int ERROR_CODE_30011 = 30011;
    public static String ERROR_MSG_30011 = "目前暂不支持APP分享";

    // 网络图片错误
    public static int ERROR_CODE_30012 = 30012;
    public static String ERROR_MSG_30012 = "网络图片错误";

    // 图片或缩略图不合法
    public static int ERROR_CODE_30013 = 30013;
    public static String ERROR_MSG_30013 = "图片或缩略图不合法";
}
