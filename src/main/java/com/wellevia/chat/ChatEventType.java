/*
 * Holds the integer event codes of the chat SDK, grouped in four nested classes: login-state
 * changes, group changes, channel changes and session changes. The classes contain only public
 * static final int constants and no behaviour, so callers compare an incoming int against them.
 * Login, group and channel codes all start at 1 and overlap, so the same number names different
 * events in different classes. Session codes start at 100 and skip 105. WMChatListener has a
 * separate int-taking callback per category, so a value has to be read against the class that
 * matches its callback.
 */
package com.wellevia.chat;

/**
 * Serves only as a namespace: the nested classes are static, so a constant is reached as
 * ChatEventType.LoginEventType.LOGIN_SUCCESS without any instance. Because values repeat across
 * nested classes, one switch over codes from two categories cannot tell them apart. For example, 2
 * is LOGIN_SUCCESS, GROUP_POSITIVE_JOIN and CHANNEL_QUIT at once.
 */
public class ChatEventType {
    /**
     * 登录服务事件类型
     */
    public static class LoginEventType {
        //登录中
        public static final int LOGINING = 1;
        //登录成功
        public static final int LOGIN_SUCCESS = 2;
        //登录失败
        public static final int LOGIN_FAILED = 3;
        //重新连接中
        public static final int RE_LOGINING = 4;
        //重新连接成功
        public static final int RE_LOGIN_SUCCESS = 5;
        //重新连接失败
        public static final int RE_LOGIN_FAILED = 6;
        //登出中
        public static final int LOGOUTING = 7;
        //登出成功
        public static final int LOGOUT_SUCCESS = 8;
        //登出失败
        public static final int LOGOUT_FAILED = 9;
        // token过期，需要刷新
        public static final int TOKEN_NEED_REFRESH = 10;
    }

    /**
     * 群组事件类型
     */
    public static class GroupEventType {
        //建群回调
        public static final int GROUP_CREATE = 1;
        //积极加群回调
        public static final int GROUP_POSITIVE_JOIN = 2;
        //进入群聊回调
        public static final int GROUP_NEGATIVE_JOIN = 3;
        //积极退群回调
        public static final int GROUP_POSITIVE_OUT = 4;
        //踢出群聊回调
        public static final int GROUP_KICK_OUT = 5;
        //解散群回调
        public static final int GROUP_DISMISS = 6;
        //群信息变更回调
        public static final int GROUP_CHANGE_INFO = 7;
        //群名称更新回调
        public static final int GROUP_CHANGE_NAME = 8;
        //更新群内自定义字段
        public static final int GROUP_CHANGE_EXT_INFO = 9;
        //更新群内应用字段
        public static final int GROUP_CHANGE_APP_EXT = 10;
        //群成员新增/删除
        public static final int GROUP_CHANGE_MEMBERS = 11;
        //群成员权限变更
        public static final int GROUP_CHANGE_MEMBERS_ROLE = 12;
        //群主权限转让
        public static final int GROUP_CHANGE_MEMBERS_OWNER = 13;
    }

    /**
     * 频道事件类型
     */
    public static class ChannelEventType {
        //加入频道回调
        public static final int CHANNEL_JOIN = 1;
        //主动退出频道回调
        public static final int CHANNEL_QUIT = 2;
        //被踢出频道回调
        public static final int CHANNEL_KICK_OUT = 3;
        //关闭频道回调
        public static final int CHANNEL_DELETE = 4;
        //频道名称修改回调
        public static final int CHANNEL_CHANGE_NAME = 5;
        //频道禁言回调
        public static final int CHANNEL_CHANGE_SILENCE = 6;
        //频道历史消息设置回调
        public static final int CHANNEL_CHANGE_HISTORY_CONFIG = 7;
        //频道应用自定义参数变更回调
        public static final int CHANNEL_CHANGE_APP_EXT = 8;
        //频道中成员禁言回调
        public static final int CHANNEL_CHANGE_MEMBER_SILENCE = 9;
        //频道长时间未操作自动离线回调
        public static final int CHANNEL_OUT_OF_LINE_QUIT = 10;
    }

    /**
     * 会话事件类型
     */
    public static class SessionEventType {
        //新增会话回调
        public static final int SESSION_CREATE = 100;
        //会话置顶回调
        public static final int SESSION_TOP_CHANGE = 101;
        //免打扰回调
        public static final int SESSION_NOT_DISTURB_CHANGE = 102;
        //会话扩展信息变更
        public static final int SESSION_EXT_CHANGE = 103;
        //会话应用扩展信息变更回调
        public static final int SESSION_APP_EXT_CHANGE = 104;
        //会话未读数vip变更回调
        public static final int SESSION_MESSAGE_CHANGE = 106;
        //会话消息是否@了全员变化回调
        public static final int SESSION_MESSAGE_ATALL = 107;
        //会话消息是否@了我变化回调
        public static final int SESSION_MESSAGE_ATME = 108;
    }
}
