package com.wellevia.chat;

import android.content.Context;

import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatFriendInfo;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatMessageCallbackResult;
import com.wellevia.chat.bean.ChatMessageResult;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatSessionResult;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.ChatUserSilence;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.core.WMChatSDKImpl;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;

import java.util.List;

/**
 * IM SDK 的管理类（单例），所有调用均转发给内部实现。
 */
public class WMChatSDK implements IWMChatSDK {

    /**
     * Created eagerly when the class is initialized, so the JVM's class-initialization lock makes
     * it visible to every thread without extra locking. It is private and assigned only here, so
     * getDefault always returns this one object.
     */
    private static WMChatSDK ChatSDK = new WMChatSDK();

    /**
     * A private constructor leaves getDefault as the only way to reach the facade. That makes
     * every caller share a single WMChatSDKImpl, and with it one login state and one chat
     * listener.
     */
    private WMChatSDK() {

    }

    /**
     * 初始化SDK
     *
     * @param context   上下文
     * @param appId     AppId
     * @param appKey    AppKey
     * @param reginCode 区域
     */
    @Override
    public void init(Context context, String appId, String appKey, ReginCode reginCode, WMChatCallBack callBack) {
        // Everything passes straight through; this class adds no checks, state or threading of its
        // own. Nulls, empty strings and failures are handled, or not, by WMChatSDKImpl.
        wmChatSDK.init(context, appId, appKey, reginCode, callBack);
    }

    @Override
    public void init(Context context, String appId, String appKey, WMChatCallBack callBack) {
        // This overload passes no ReginCode. Whatever region applies in this case is chosen inside
        // WMChatSDKImpl, not here.
        wmChatSDK.init(context, appId, appKey, callBack);
    }

    /**
     * Declaring this field below the init methods is harmless. Instance field initializers run
     * while the constructor executes, so the implementation exists before any method can be called
     * on the singleton.
     */
    private WMChatSDKImpl wmChatSDK = new WMChatSDKImpl();

    /**
     * This is the only entry point for callers. Repeated calls return the same instance, so state
     * set through one reference is seen through every other.
     */
    public static WMChatSDK getDefault() {
        return ChatSDK;
    }

    /**
     * 清理缓存。
     */
    @Override
    public void clearCache(Context context) {
        // The Context is forwarded only for this call; this class never stores it.
        wmChatSDK.clearCache(context);
    }

    /**
     * 使用角色信息进行 IM 服务的登录。
     */
    @Override
    public void login(LoginRoleInfo loginRoleInfo, WMChatCallBack callBack) {
        wmChatSDK.login(loginRoleInfo, callBack);
    }

    /**
     * 用户登出。
     */
    @Override
    public void logout(WMChatCallBack callBack) {
        wmChatSDK.logout(callBack);
    }

    /**
     * 更新游戏角色信息
     */
    @Override
    public void updateGameRoleInfo(String serverCode, String roleId, String roleName, String roleLevel, WMChatCallBack callBack) {
        wmChatSDK.updateGameRoleInfo(serverCode, roleId, roleName, roleLevel, callBack);
    }

    /**
     * 创建图片消息
     *
     * @param imagePath 图片路径
     */
    @Override
    public ChatMessage createImageMessage(String imagePath) {
        return wmChatSDK.createImageMessage(imagePath);
    }

    /**
     * 创建视频消息
     *
     * @param videoPath     视频路径
     * @param coverImgPath  封面图片路径
     * @param coverImgId    封面图片Id
     * @param coverImgDuration 时长
     */
    @Override
    public ChatMessage createVideoMessage(String videoPath, String coverImgPath, String coverImgId, int coverImgDuration) {
        // The parameters are videoPath, coverImgPath, coverImgId, coverImgDuration. The channel
        // variant below uses a different order and has no coverImgId, so do not copy argument
        // lists between the two.
        return wmChatSDK.createVideoMessage(videoPath, coverImgPath, coverImgId, coverImgDuration);
    }

    /**
     * 创建文件消息
     *
     * @param fileId   文件Id
     * @param filePath 文件路径
     */
    @Override
    public ChatMessage createFileMessage(String fileId, String filePath) {
        // Both arguments are Strings, so swapping fileId and filePath would still compile. Keep
        // the order identical to the implementation's signature.
        return wmChatSDK.createFileMessage(fileId, filePath);
    }

    /**
     * 创建地理位置消息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param address   位置
     */
    @Override
    public ChatMessage createLocationMessage(String longitude, String latitude, String address) {
        // Longitude and latitude are both Strings in the same slots. Swapping them would compile
        // and pass silently.
        return wmChatSDK.createLocationMessage(longitude, latitude, address);
    }

    /**
     * 创建文本消息
     *
     * @param text 文本消息内容
     */
    @Override
    public ChatMessage createTextMessage(String text) {
        return wmChatSDK.createTextMessage(text);
    }

    /**
     * 创建表情消息
     *
     * @param type    表情类型
     * @param content 表情内容
     */
    @Override
    public ChatMessage createFaceMessage(int type, byte[] content) {
        return wmChatSDK.createFaceMessage(type, content);
    }

    /**
     * 创建自定义消息
     *
     * @param content byte[]
     */
    @Override
    public ChatMessage createCustomMessage(byte[] content) {
        return wmChatSDK.createCustomMessage(content);
    }

    /**
     * 创建透传消息
     *
     * @param content byte[]
     */
    @Override
    public ChatMessage createPassMessage(byte[] content) {
        return wmChatSDK.createPassMessage(content);
    }

    /**
     * 创建音频消息
     *
     * @param soundPath         音频路径
     * @param duration          录音时长
     * @param soundWavPath      录音数据
     * @param voiceToTextMessage 语音转成的文字
     * @return ChatMessage
     */
    @Override
    public ChatMessage createSoundMessage(String soundPath, int duration, byte[] soundWavPath, String voiceToTextMessage) {
        // The byte array named soundWavPath is forwarded unchanged beside the soundPath String.
        // Both, plus the duration, reach the implementation in the declared order.
        return wmChatSDK.createSoundMessage(soundPath, duration, soundWavPath, voiceToTextMessage);
    }

    /**
     * 创建频道图片消息
     *
     * @param imagePath 图片路径
     */
    @Override
    public ChatChannelMessage createChannelImageMessage(String imagePath) {
        return wmChatSDK.createChannelImageMessage(imagePath);
    }

    /**
     * 创建频道视频消息
     *
     * @param fileId        视频Id
     * @param filePath      文件路径
     * @param coverImgPath  封面图片路径
     * @param coverImgDuration 时长
     */
    @Override
    public ChatChannelMessage createChannelVideoMessage(String fileId, String filePath, String coverImgPath, int coverImgDuration) {
        // Unlike createVideoMessage, fileId comes first here and no cover image id is taken. The
        // four arguments are forwarded in exactly this order.
        return wmChatSDK.createChannelVideoMessage(fileId, filePath, coverImgPath, coverImgDuration);
    }

    /**
     * 创建频道文件消息
     *
     * @param fileId   文件Id
     * @param filePath 文件路径
     */
    @Override
    public ChatChannelMessage createChannelFileMessage(String fileId, String filePath) {
        return wmChatSDK.createChannelFileMessage(fileId, filePath);
    }

    /**
     * 创建频道地理位置消息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param address   位置
     */
    @Override
    public ChatChannelMessage createChannelLocationMessage(String longitude, String latitude, String address) {
        return wmChatSDK.createChannelLocationMessage(longitude, latitude, address);
    }

    /**
     * 创建频道文本消息
     *
     * @param text 文本消息内容
     */
    @Override
    public ChatChannelMessage createChannelTextMessage(String text) {
        return wmChatSDK.createChannelTextMessage(text);
    }

    /**
     * 创建频道表情消息
     *
     * @param type    表情类型
     * @param content 表情内容
     */
    @Override
    public ChatChannelMessage createChannelFaceMessage(int type, byte[] content) {
        return wmChatSDK.createChannelFaceMessage(type, content);
    }

    /**
     * 创建频道自定义消息
     *
     * @param content 内容
     */
    @Override
    public ChatChannelMessage createChannelCustomMessage(byte[] content) {
        return wmChatSDK.createChannelCustomMessage(content);
    }

    /**
     * 创建频道透传消息
     *
     * @param content 内容
     */
    @Override
    public ChatChannelMessage createChannelPassMessage(byte[] content) {
        return wmChatSDK.createChannelPassMessage(content);
    }

    /**
     * 创建频道音频消息
     *
     * @param soundPath          声音路径
     * @param duration           声音时长
     * @param soundWavPath       声音数据
     * @param voiceToTextMessage 语音转成的文字
     * @return ChatChannelMessage
     */
    @Override
    public ChatChannelMessage createChannelSoundMessage(String soundPath, int duration, byte[] soundWavPath, String voiceToTextMessage) {
        return wmChatSDK.createChannelSoundMessage(soundPath, duration, soundWavPath, voiceToTextMessage);
    }

    /**
     * 单聊中发送消息给某个用户；
     *
     * @param userId           接收者id
     * @param chatMessage      待发送消息
     * @param roleId           角色id
     * @param callBack         发送结果回调
     */
    @Override
    public ChatMessageResult sendSingleMessage(String userId, ChatMessage chatMessage, String roleId, WMChatValueCallBack<ChatMessageCallbackResult> callBack) {
        // Two results reach the caller: the ChatMessageResult returned now and the
        // ChatMessageCallbackResult delivered later through callBack. Both come from the
        // implementation.
        return wmChatSDK.sendSingleMessage(userId, chatMessage, roleId, callBack);
    }

    /**
     * 群聊中发送消息；
     *
     * @param groupId          群组Id
     * @param atall            是否@所有人
     * @param userIdList       @接收人id组
     * @param chatMessage      待发送消息
     * @param roleId           角色id
     * @param callBack         发送结果回调
     */
    @Override
    public ChatMessageResult sendGroupMessage(String groupId, boolean atall, List<String> userIdList, ChatMessage chatMessage, String roleId, WMChatValueCallBack<ChatMessageCallbackResult> callBack) {
        // atall and userIdList are forwarded together. This layer does not reconcile them, for
        // example an empty list with atall set to false.
        return wmChatSDK.sendGroupMessage(groupId, atall, userIdList, chatMessage, roleId, callBack);
    }

    /**
     * 创建群聊；
     *
     * @param groupName        群名称
     * @param groupNotice      群公告
     * @param visibleType      群组可见类型
     * @param groupMembers     群成员列表
     * @param roleId           角色id
     * @param callBack         创建群结果回调
     */
    @Override
    public void createGroup(String groupName, String groupNotice, String visibleType, List<ChatGroupMember> groupMembers, String roleId, WMChatCallBack callBack) {
        wmChatSDK.createGroup(groupName, groupNotice, visibleType, groupMembers, roleId, callBack);
    }

    /**
     * 获取已加入群聊的信息列表；
     *
     * @param cursor   分页游标值
     * @param count    获取数量
     * @param callBack 结果回调
     */
    @Override
    public void getJoinedGroupList(int cursor, int count, WMChatValueCallBack<List<ChatGroupInfo>> callBack) {
        wmChatSDK.getJoinedGroupList(cursor, count, callBack);
    }

    /**
     * 加入群聊
     *
     * @param groupId  群组id
     * @param roleId   角色id
     * @param callBack 加入群结果回调
     */
    @Override
    public void joinGroup(String groupId, String roleId, int applyType, WMChatCallBack callBack) {
        wmChatSDK.joinGroup(groupId, roleId, applyType, callBack);
    }

    /**
     * 退出群
     *
     * @param groupId      群组 id
     * @param userList     群成员列表
     * @param userIsInGroup 自己isInGroup状态
     * @param callBack     退出群结果回调
     */
    @Override
    public void exitGroup(String groupId, String[] userList, boolean userIsInGroup, WMChatCallBack callBack) {
        // The members are taken as an array here, while the other group calls take Lists. It is
        // forwarded without conversion, alongside the caller's own isInGroup flag.
        wmChatSDK.exitGroup(groupId, userList, userIsInGroup, callBack);
    }

    /**
     * 修改群聊名称
     *
     * @param groupId  群组 id
     * @param newName  新的群组名称
     * @param callBack 结果回调
     */
    @Override
    public void changeGroupName(String groupId, String newName, WMChatCallBack callBack) {
        wmChatSDK.changeGroupName(groupId, newName, callBack);
    }

    /**
     * 转让群主
     *
     * @param groupId   群组 id
     * @param newOwnerId 新群主 id
     * @param callBack  结果回调
     */
    @Override
    public void changeGroupOwner(String groupId, String newOwnerId, WMChatCallBack callBack) {
        wmChatSDK.changeGroupOwner(groupId, newOwnerId, callBack);
    }

    /**
     * 邀请用户加入群聊
     *
     * @param groupId      群组 id
     * @param inviteCode   邀请码
     * @param userIdList   被邀请的用户列表
     * @param callBack     结果回调
     */
    @Override
    public void inviteToGroup(String groupId, String inviteCode, List<ChatGroupMember> userIdList, WMChatCallBack callBack) {
        wmChatSDK.inviteToGroup(groupId, inviteCode, userIdList, callBack);
    }

    /**
     * 解散群聊
     *
     * @param groupId  群组 id
     * @param callBack 结果回调
     */
    @Override
    public void dismissGroup(String groupId, WMChatCallBack callBack) {
        wmChatSDK.dismissGroup(groupId, callBack);
    }

    /**
     * 获取群成员列表
     *
     * @param groupId   群组Id
     * @param queryType 查询类型
     * @param cursor    分页游标值
     * @param count     获取数量
     * @param callBack  获取群成员列表结果回调
     */
    @Override
    public void getGroupMemberList(String groupId, int queryType, long cursor, int count, WMChatValueCallBack<GroupMemberResult> callBack) {
        // The cursor is a long here, while getJoinedGroupList and getBlackList use int cursors.
        // Changing one signature does not change the others.
        wmChatSDK.getGroupMemberList(groupId, queryType, cursor, count, callBack);
    }

    /**
     * 添加用户到黑名单中
     *
     * @param serverCode
     * @param userId
     * @param availability
     * @param findId
     * @param findMobile
     * @param callBack     添加回调
     */
    @Override
    public void addToBlackList(String serverCode, String userId, Boolean availability, Boolean findId, Boolean findMobile, WMChatCallBack callBack) {
        // The three flags are boxed Booleans, so null compiles and is forwarded unchanged. The
        // meaning of null is left to the implementation.
        wmChatSDK.addToBlackList(serverCode, userId, availability, findId, findMobile, callBack);
    }

    /**
     * 将用户从黑名单中移除；
     *
     * @param userId   用户id
     * @param callBack 移除回调
     */
    @Override
    public void deleteFromBlackList(String userId, WMChatCallBack callBack) {
        wmChatSDK.deleteFromBlackList(userId, callBack);
    }

    /**
     * 获取黑名单列表
     *
     * @param cursor   分页游标值
     * @param count    获取数量
     * @param callBack 获取结果回调
     */
    @Override
    public void getBlackList(int cursor, int count, WMChatValueCallBack<List<ChatFriendInfo>> callBack) {
        wmChatSDK.getBlackList(cursor, count, callBack);
    }

    /**
     * 查询用户的黑名单状态
     *
     * @param userId   用户id
     * @param callBack 查询结果回调
     */
    @Override
    public void queryUserIsBlack(String userId, WMChatValueCallBack<ChatFriendInfo> callBack) {
        wmChatSDK.queryUserIsBlack(userId, callBack);
    }

    /**
     * 订阅频道；
     *
     * @param channelIds 频道id组
     * @param callBack   结果回调
     */
    @Override
    public void joinChannel(List<String> channelIds, WMChatValueCallBack<JoinChannelResult> callBack) {
        // The whole list of channel ids goes through in a single call. Splitting it or removing
        // duplicates is left to the implementation.
        wmChatSDK.joinChannel(channelIds, callBack);
    }

    /**
     * 获取已订阅频道列表；
     *
     * @param cursor   分页游标值
     * @param count    获取数量
     * @param callBack 查询结果回调
     */
    @Override
    public void getJoinedChannelList(int cursor, int count, WMChatValueCallBack<List<ChatChannelInfo>> callBack) {
        wmChatSDK.getJoinedChannelList(cursor, count, callBack);
    }

    /**
     * 取消订阅频道；
     *
     * @param channelId 频道id
     * @param callBack  结果回调
     */
    @Override
    public void quitChannel(String channelId, WMChatCallBack callBack) {
        wmChatSDK.quitChannel(channelId, callBack);
    }

    /**
     * 获取频道成员列表
     *
     * @param channelId  频道Id
     * @param timeSecond 分页游标值
     * @param count      获取数量
     * @param callBack   获取结果回调
     */
    @Override
    public void getChannelMemberList(String channelId, long timeSecond, int count, WMChatValueCallBack<ChannelMemberResult> callBack) {
        // timeSecond acts as the paging cursor for channel members and is a long. Callers pass it
        // in the same slot where other list methods take an int cursor.
        wmChatSDK.getChannelMemberList(channelId, timeSecond, count, callBack);
    }

    /**
     * 向一个频道中发送消息；
     *
     * @param channelId    频道ID
     * @param chatMessage  待发送消息
     * @param useParam     是否使用参数
     * @param userIdList   用户id组
     * @param roleId       角色id
     * @param callBack     发送结果回调
     */
    @Override
    public ChatMessageResult sendChannelMessage(String channelId, ChatChannelMessage chatMessage, boolean useParam, List<String> userIdList, String roleId, WMChatValueCallBack<ChatMessageCallbackResult> callBack) {
        // useParam and userIdList are passed through as given. This layer does not check that the
        // list is present when useParam is true.
        return wmChatSDK.sendChannelMessage(channelId, chatMessage, useParam, userIdList, roleId, callBack);
    }

    /**
     * 设置聊天SDK回调
     *
     * @param chatListener 回调
     */
    @Override
    public void setChatListener(WMChatListener chatListener) {
        // Because the facade is a singleton, this listener is registered on the single shared
        // implementation.
        wmChatSDK.setChatListener(chatListener);
    }

    /**
     * 将会话消息标记为已读
     *
     * @param sessionType 会话类型
     * @param sessionId   会话 id，单聊时为用户id，群聊时为群组 id
     * @param callBack    结果回调
     */
    @Override
    public void markMessageAsRead(int sessionType, String sessionId, WMChatCallBack callBack) {
        wmChatSDK.markMessageAsRead(sessionType, sessionId, callBack);
    }

    /**
     * 将所有会话消息标记为已读
     *
     * @param callBack 结果回调
     */
    @Override
    public void markAllMessageAsRead(WMChatCallBack callBack) {
        wmChatSDK.markAllMessageAsRead(callBack);
    }

    /**
     * 将频道消息标记为已读
     *
     * @param channelId 频道 id
     * @param callBack  结果回调
     */
    @Override
    public void markChannelMessageAsRead(String channelId, WMChatCallBack callBack) {
        wmChatSDK.markChannelMessageAsRead(channelId, callBack);
    }

    /**
     * 将所有频道消息标记为已读
     *
     * @param callBack 结果回调
     */
    @Override
    public void markAllChannelMessageAsRead(WMChatCallBack callBack) {
        wmChatSDK.markAllChannelMessageAsRead(callBack);
    }

    /**
     * 将所有通知消息标记为已读
     *
     * @param callBack 结果回调
     */
    @Override
    public void markAllNotificationMessageAsRead(WMChatCallBack callBack) {
        wmChatSDK.markAllNotificationMessageAsRead(callBack);
    }

    /**
     * 获取所有聊天会话的未读消息总数
     *
     * @param callBack
     */
    @Override
    public void getTotalUnReadMessageCount(WMChatValueCallBack<Integer> callBack) {
        wmChatSDK.getTotalUnReadMessageCount(callBack);
    }

    /**
     * 获取所有频道会话的未读消息总数
     *
     * @param callBack 结果回调
     */
    @Override
    public void getTotalUnReadChannelMessageCount(WMChatValueCallBack<Integer> callBack) {
        wmChatSDK.getTotalUnReadChannelMessageCount(callBack);
    }

    /**
     * 获取所有通知的未读消息总数
     *
     * @param callBack 结果回调
     */
    @Override
    public void getTotalUnReadNotificationMessageCount(WMChatValueCallBack<Integer> callBack) {
        wmChatSDK.getTotalUnReadNotificationMessageCount(callBack);
    }

    /**
     * 下载消息对应的媒体文件。
     *
     * @param messageContent 消息内容
     * @param fileName       文件名称
     * @param callBack       下载回调
     */
    @Override
    public void downloadRes(String messageContent, String fileName, int messageDuration, int messageType, WMChatDownloadCallBack callBack) {
        // The media download takes messageDuration as well as messageType. downloadChannelRes
        // below has no duration argument.
        wmChatSDK.downloadRes(messageContent, fileName, messageDuration, messageType, callBack);
    }

    /**
     * 下载频道消息对应的媒体文件。
     *
     * @param messageContent 消息内容
     * @param fileName       文件名称
     * @param messageType    消息类型
     * @param callBack       下载回调
     */
    @Override
    public void downloadChannelRes(String messageContent, String fileName, int messageType, WMChatDownloadCallBack callBack) {
        wmChatSDK.downloadChannelRes(messageContent, fileName, messageType, callBack);
    }

    /**
     * 获取本地历史聊天信息列表（单聊）。
     *
     * @param userId 用户id
     * @param limitNum 限制条数
     * @param index 分界消息的标识
     * @param callBack 回调
     */
    @Override
    public void getLocalSingleMessageList(String userId, int limitNum, String index, WMChatValueCallBack<List<ChatMessage>> callBack) {
        wmChatSDK.getLocalSingleMessageList(userId, limitNum, index, callBack);
    }

    /**
     * 获取本地历史聊天信息列表（群聊）。
     *
     * @param groupId 群组id
     * @param limitNum 限制条数
     * @param index 分界消息的标识
     * @param callBack 回调
     */
    @Override
    public void getLocalGroupMessageList(String groupId, int limitNum, String index, WMChatValueCallBack<List<ChatMessage>> callBack) {
        wmChatSDK.getLocalGroupMessageList(groupId, limitNum, index, callBack);
    }

    /**
     * 获取本地历史聊天信息列表（频道信息）。
     *
     * @param channelId 频道id
     * @param limitNum 限制条数
     * @param index 分界消息的标识
     * @param callBack 回调
     */
    @Override
    public void getLocalChannelMessageList(String channelId, int limitNum, String index, WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
        wmChatSDK.getLocalChannelMessageList(channelId, limitNum, index, callBack);
    }

    /**
     * 获取本地历史通知消息列表
     *
     * @param userId 用户id
     * @param index 分界消息的标识
     * @param limitNum 限制条数
     * @param callBack 回调
     */
    @Override
    public void getLocalNotificationMessageList(String userId, String index, int limitNum, WMChatValueCallBack<List<ChatNotificationMessage>> callBack) {
        // Note the argument order. Here index comes before limitNum, while the single, group and
        // channel local-list methods take limitNum first. Keep the order intact when editing,
        // since an int and a String in swapped positions would fail to compile only if the types
        // are also swapped.
        wmChatSDK.getLocalNotificationMessageList(userId, index, limitNum, callBack);
    }

    /**
     * 删除本地的会话消息
     *
     * @param callBack 回调
     */
    @Override
    public void clearLocalSessionMessage(int sessionType, String sessionId, WMChatCallBack callBack) {
        wmChatSDK.clearLocalSessionMessage(sessionType, sessionId, callBack);
    }

    /**
     * 查询用户是否在线。
     *
     * @param userId 用户id
     * @param callBack 回调
     */
    @Override
    public void queryUserIsOnline(String userId, WMChatValueCallBack<Boolean> callBack) {
        wmChatSDK.queryUserIsOnline(userId, callBack);
    }

    /**
     * 查询多个用户的在线状态
     *
     * @param userIds 用户id列表
     * @param callBack 回调
     */
    @Override
    public void queryUserIsOnlineList(List<String> userIds, WMChatValueCallBack<List<ChatUserOnlineStatus>> callBack) {
        wmChatSDK.queryUserIsOnlineList(userIds, callBack);
    }

    /**
     * 设置会话是否消息免打扰；
     *
     * @param sessionId  会话 id，单聊时为用户id，群聊时为群组 id
     * @param flag 是否设置会话免打扰 true 设置
     * @param sessionType  会话类型
     * @param callBack result
     */
    @Override
    public void setSessionNotDisturb(String sessionId, boolean flag, int sessionType, WMChatValueCallBack<ChatSessionResult> callBack) {
        // setSessionNotDisturb and setSessionTop take sessionId, flag, sessionType.
        // markMessageAsRead, querySessionInfo and deleteSession take sessionType first.
        wmChatSDK.setSessionNotDisturb(sessionId, flag, sessionType, callBack);
    }

    /**
     * 会话置顶。
     *
     * @param sessionId 会话 id，单聊时为用户id，群聊时为群组 id
     * @param flag true 置顶该会话
     * @param sessionType 会话类型
     * @param callBack result
     */
    @Override
    public void setSessionTop(String sessionId, boolean flag, int sessionType, WMChatValueCallBack<ChatSessionResult> callBack) {
        wmChatSDK.setSessionTop(sessionId, flag, sessionType, callBack);
    }

    /**
     * 设置频道免打扰
     *
     * @param channelId 频道id
     * @param flag 是否设置频道免打扰 true 设置
     * @param callBack result
     */
    @Override
    public void setChannelNotDisturb(String channelId, boolean flag, WMChatCallBack callBack) {
        // The channel variant reports through a plain WMChatCallBack, not a ChatSessionResult like
        // the session variant above.
        wmChatSDK.setChannelNotDisturb(channelId, flag, callBack);
    }

    /**
     * 获取云端历史聊天信息列表（群聊）。
     *
     * @param size 大小
     * @param groupId 群组ID
     * @param callBack result
     */
    @Override
    public void getHistoryGroupMessageList(int size, String groupId, WMChatValueCallBack<List<ChatMessage>> callBack) {
        // size comes first in all three cloud-history methods, which is the reverse of the
        // local-history methods where the id leads.
        wmChatSDK.getHistoryGroupMessageList(size, groupId, callBack);
    }

    /**
     * 获取云端历史聊天信息列表（单聊）。
     *
     * @param size 大小
     * @param targetId 目标用户ID
     * @param callBack result
     */
    @Override
    public void getHistorySingleMessageList(int size, String targetId, WMChatValueCallBack<List<ChatMessage>> callBack) {
        wmChatSDK.getHistorySingleMessageList(size, targetId, callBack);
    }

    /**
     * 获取云端历史频道信息列表
     *
     * @param size      大小
     * @param channelId
     * @param callBack
     */
    @Override
    public void getHistoryChannelMessageList(int size, String channelId, WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
        wmChatSDK.getHistoryChannelMessageList(size, channelId, callBack);
    }

    /**
     * 查询会话列表。
     *
     * @param index 会话列表的索引
     * @param count 获取数量
     * @param queryGroup 是否包含群聊结果
     * @param callBack 回调
     */
    @Override
    public void querySessionList(long index, int count, boolean queryGroup, WMChatValueCallBack<List<ChatSession>> callBack) {
        // index is a long here, but queryAllSessionList uses an int cursor. The two paging schemes
        // are separate and should not be merged by type.
        wmChatSDK.querySessionList(index, count, queryGroup, callBack);
    }

    /**
     * 查询全部会话列表。
     *
     * @param cursor 分页游标值
     * @param count 获取数量
     * @param queryGroup 是否包含群聊结果
     * @param callBack 回调
     */
    @Override
    public void queryAllSessionList(int cursor, int count, boolean queryGroup, WMChatValueCallBack<List<ChatSession>> callBack) {
        wmChatSDK.queryAllSessionList(cursor, count, queryGroup, callBack);
    }

    /**
     * 查询指定会话信息。
     *
     * @param sessionType 会话类型
     * @param sessionId 会话 id
     * @param callBack result
     */
    @Override
    public void querySessionInfo(int sessionType, String sessionId, WMChatValueCallBack<ChatSession> callBack) {
        wmChatSDK.querySessionInfo(sessionType, sessionId, callBack);
    }

    /**
     * 查询用户资料
     *
     * @param userId 用户id
     * @param callBack result
     */
    @Override
    public void queryUserInfo(String userId, WMChatValueCallBack<ChatUserInfo> callBack) {
        wmChatSDK.queryUserInfo(userId, callBack);
    }

    /**
     * 删除好友。
     *
     * @param userId 用户id
     * @param callBack result
     */
    @Override
    public void removeFriend(String userId, WMChatCallBack callBack) {
        wmChatSDK.removeFriend(userId, callBack);
    }

    /**
     * 删除会话
     *
     * @param sessionType 会话类型
     * @param sessionId 会话id
     * @param callBack 回调
     */
    @Override
    public void deleteSession(int sessionType, String sessionId, boolean isOnly, boolean isMark, WMChatCallBack callBack) {
        // isOnly and isMark are adjacent booleans forwarded in this order. Swapping them would
        // compile and pass silently.
        wmChatSDK.deleteSession(sessionType, sessionId, isOnly, isMark, callBack);
    }

    /**
     * 获取被禁言用户的列表。
     *
     * @param silenceType 禁言类型
     * @param userIds 用户id列表
     * @param callBack
     */
    @Override
    public void getUserSilenceList(int silenceType, List<String> userIds, WMChatValueCallBack<List<ChatUserSilence>> callBack) {
        // silenceType and the id list are forwarded unchanged. An empty or null list reaches the
        // implementation as is.
        wmChatSDK.getUserSilenceList(silenceType, userIds, callBack);
    }
}
