package com.wellevia.chat;

import android.content.Context;

import androidx.annotation.NonNull;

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
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;

import java.util.List;

public interface IWMChatSDK {


    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param appId    分配的应用id
     * @param appKey   appKey
     * @param reginCode   分区   0:国服；1：港澳台；2：海外
     * @param callBack 结果回调
     */
    void init(@NonNull Context context,
              @NonNull String appId,
              @NonNull String appKey,
              @NonNull ReginCode reginCode,
              @NonNull WMChatCallBack callBack);

    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param appId    分配的应用id
     * @param appKey   签名
     * @param callBack 结果回调
     */
    void init(@NonNull Context context,
              @NonNull String appId,
              @NonNull String appKey,
              @NonNull WMChatCallBack callBack);


    /**
     * 设置SDK事件回调
     *
     * @param chatListener
     */
    void setChatListener(WMChatListener chatListener);

    /**
     * 登录
     *
     * @param role     同一appId下该userId唯一
     * @param callBack
     */
    void login(@NonNull LoginRoleInfo role,
               @NonNull final WMChatCallBack callBack);

    /**
     * 登出
     *
     * @param callBack
     */
    void logout(@NonNull final WMChatCallBack callBack);

    /**
     * 更新登录role信息
     *
     * @param roleId     String   账号
     * @param roleName   String   角色名称
     * @param serverId   String   区服id
     * @param serverName String   区服名称
     * @param callBack   回调
     */
    void updateGameRoleInfo(@NonNull String roleId,
                            @NonNull String roleName,
                            @NonNull String serverId,
                            @NonNull String serverName,
                            @NonNull final WMChatCallBack callBack);

    /**
     * 清理缓存
     */
    void clearCache(@NonNull Context context);


    //----------------------------------会话相关接口----------------------------------

    /**
     * condition 1：更新最新会话时间（发送消息时为当前时间）2：根据消息更新 3：提供默认时间 4：都空则为当前时间
     * <p>
     * 排序方式为true：升序 false：降序
     * <p>
     * 包含会话置顶、免打扰、未读消息数、最后一条消息、扩展数据
     *
     * @param startTime
     * @param count
     * @param isAscending : 是否升序
     */
    void querySessionList(long startTime, int count, boolean isAscending, @NonNull final WMChatValueCallBack<List<ChatSession>> callBack);

    /**
     * 包含默认分页，会话置顶
     * <p>
     * 排序方式为true：升序 false：降序
     * 频道消息存在于朋友、群组会话关联的消息中，因此不需要拉取频道消息
     * <p>
     *
     * @param pageNumber
     * @param pageSize
     * @param isAscending : 是否升序
     */
    void queryAllSessionList(int pageNumber, int pageSize, boolean isAscending, @NonNull WMChatValueCallBack<List<ChatSession>> callBack);

    /**
     * 会话信息查询
     *
     * @param sessionId
     */
    void querySessionInfo(int type, @NonNull String sessionId, @NonNull WMChatValueCallBack<ChatSession> callBack);

    /**
     * 设置会话-免打扰
     *
     * @param sessionId
     * @param isdisturb
     */
    void setSessionNotDisturb(@NonNull String sessionId, boolean isdisturb, int type, @NonNull WMChatValueCallBack<ChatSessionResult> callBack);

    /**
     * 设置会话-置顶
     *
     * @param sessionId
     * @param istop
     */
    void setSessionTop(@NonNull String sessionId, boolean istop, int type, @NonNull WMChatValueCallBack<ChatSessionResult> callBack);

    /**
     * 标记-消息已读
     *
     * @param type      SESSION_TYPE_FRIENDS:单聊 SESSION_TYPE_GROUP:群聊 SESSION_TYPE_SYSTEM:系统消息
     * @param sessionId
     */
    void markMessageAsRead(int type, @NonNull String sessionId, @NonNull WMChatCallBack callBack);

    /**
     * 标记-所有消息已读
     */
    void markAllMessageAsRead(@NonNull final WMChatCallBack callBack);

    /**
     * 获取所有的未读消息总数
     */
    void getTotalUnReadMessageCount(@NonNull final WMChatValueCallBack<Integer> callBack);

    /**
     * 清空本地会话消息
     */
    void clearLocalSessionMessage(int type, @NonNull String sessionId, @NonNull final WMChatCallBack callBack);

    /**
     * 删除会话
     *
     * @param type            SESSION_TYPE_FRIENDS:单聊 SESSION_TYPE_GROUP:群聊 SESSION_TYPE_SYSTEM:系统消息
     * @param sessionId
     * @param deleteHistory   是否删除历史消息
     * @param removeFromCloud 是否从服务端移除，true则删除后无法获取
     */
    void deleteSession(int type, @NonNull String sessionId, boolean deleteHistory, boolean removeFromCloud, @NonNull final WMChatCallBack callBack);


    // 文本消息
    ChatMessage createTextMessage(String text);

    // 图片消息
    ChatMessage createImageMessage(String filePath);

    // 语音消息
    ChatMessage createSoundMessage(String filePath, int durMillis, byte[] data, String asrText);

    // Face消息
    ChatMessage createFaceMessage(int index, byte[] data);

    // 位置消息
    ChatMessage createLocationMessage(String desc, String longitude, String latitude);

    // 文件消息
    ChatMessage createFileMessage(String filePath, String fileName);


    // 视频消息
    ChatMessage createVideoMessage(String videoPath, String coverPath, String videoType, int duration);

    // 自定义消息
    ChatMessage createCustomMessage(byte[] data);

    // 透传消息
    ChatMessage createPassMessage(byte[] data);

    /**
     * 发送消息-单聊
     *
     * @param userId  对方的用户id,不能为当前用户id
     * @param message 创建的消息体
     * @param extInfo 扩展字段
     */
    ChatMessageResult sendSingleMessage(@NonNull String userId, @NonNull ChatMessage message, String extInfo, @NonNull WMChatValueCallBack<ChatMessageCallbackResult> callBack);

    /**
     * 下载消息资源-单聊、群聊
     *
     * @param mid            消息id
     * @param resId          资源id
     * @param resType        消息中资源类型
     * @param downLoadSource 1 单聊 2群
     * @param callBack
     */
    void downloadRes(@NonNull String mid, @NonNull String resId, int resType, int downLoadSource, @NonNull WMChatDownloadCallBack callBack);

    //----------------------------------单聊相关接口----------------------------------

    /**
     * 拉取历史聊天信息（不包含透传消息）
     *
     * @param counts   消息条数
     * @param user     预留
     * @param callBack
     */
    void getHistorySingleMessageList(int counts, String user, @NonNull WMChatValueCallBack<List<ChatMessage>> callBack);


    /**
     * 添加好友至黑名单
     * 添加至黑名单后，未被删除的消息（包含离线）不会被下发
     *
     * @param userId
     * @param nickname
     * @param isMainBlock 是否添加至黑名单
     * @param unCareYou   是否免打扰
     * @param isDelete    是否删除聊天记录
     */
    void addToBlackList(@NonNull String userId, @NonNull String nickname, @NonNull Boolean isMainBlock, @NonNull Boolean unCareYou, @NonNull Boolean isDelete, @NonNull WMChatCallBack callBack);

    /**
     * 校验用户是否在黑名单中
     *
     * @param userId
     */
    void queryUserIsBlack(@NonNull String userId, WMChatValueCallBack<ChatFriendInfo> callBack);


    /**
     * 从黑名单删除朋友
     *
     * @param userId
     */
    void deleteFromBlackList(@NonNull String userId, @NonNull WMChatCallBack callBack);

    /**
     * 查询已拉入黑名单好友
     */
    void getBlackList(int page, int pagesize, @NonNull WMChatValueCallBack<List<ChatFriendInfo>> callBack);

    //----------------------------------群聊相关接口----------------------------------

    /**
     * 创建群聊
     *
     * @param groupName
     * @param groupIcon
     * @param groupDesc 群简介
     * @param members   群组成员列表
     * @param extInfo   不支持查询、搜索过滤
     */
    void createGroup(@NonNull String groupName,
                     @NonNull String groupIcon,
                     @NonNull String groupDesc,
                     @NonNull List<ChatGroupMember> members,
                     String extInfo,
                     @NonNull final WMChatCallBack callBack);

    /**
     * 加入群聊
     *
     * @param groupId  群id
     * @param extInfo  不支持查询、搜索过滤
     * @param callBack
     */
    void joinGroup(@NonNull String groupId, String extInfo, int type, @NonNull final WMChatCallBack callBack);

    /**
     * 退出群聊
     *
     * @param groupId  群id
     * @param changer  群组移交（如果指定，则指定人为群主，没有指定，系统自动转让成员中权限最大的成员）
     * @param isExit   是否退出群聊，如果不是，则该群不会在会话列表保留群session，只作为不接收消息的群。
     * @param callBack
     */
    void exitGroup(@NonNull String groupId, String[] changer, boolean isExit, @NonNull final WMChatCallBack callBack);

    /**
     * 解散群聊
     * 只有群主才能操作
     *
     * @param groupID
     */
    void dismissGroup(@NonNull String groupID, @NonNull final WMChatCallBack callBack);

    /**
     * 群组变更群主
     *
     * @param groupID
     * @param newOwnerID
     */
    void changeGroupOwner(@NonNull String groupID, @NonNull String newOwnerID, @NonNull final WMChatCallBack callBack);

    /**
     * 查询当前用户加入的群聊列表 信息
     *
     * @param page
     * @param per_page
     */
    void getJoinedGroupList(int page, int per_page, @NonNull WMChatValueCallBack<List<ChatGroupInfo>> callBack);

    /**
     * 群管理-邀请加群
     *
     * @param groupId
     * @param extInfo
     * @param userIdList
     */
    void inviteToGroup(@NonNull String groupId, String extInfo, @NonNull List<ChatGroupMember> userIdList, @NonNull final WMChatCallBack callBack);

    /**
     * 查询群成员列表
     *
     * @param groupId    群id
     * @param state      可指定查询被禁言成员还是正常成员
     * @param startTime
     * @param count
     */
    void getGroupMemberList(@NonNull String groupId, int state, long startTime, int count, @NonNull WMChatValueCallBack<GroupMemberResult> callBack);

    /**
     * 群组改名
     *
     * @param groupID
     * @param newName
     */
    void changeGroupName(@NonNull String groupID, @NonNull String newName, @NonNull final WMChatCallBack callBack);

    /**
     * 本地拉取历史聊天信息（不包含透传消息）
     *
     * @param targetId      单聊为对方userid，群聊为对方groupid
     * @param count         消息条数
     * @param startMsgId    获取该id之前的消息，不包含该消息，传null时，SDK会从最新的消息取
     * @param callBack
     */
    //本地拉取历史聊天信息
    void getLocalSingleMessageList(@NonNull String targetId, int count, String startMsgId, @NonNull WMChatValueCallBack<List<ChatMessage>> callBack);

    /**
     * 本地拉取历史聊天信息（不包含透传消息）
     *
     * @param targetId      单聊为对方userid，群聊为对方groupid
     * @param count         消息条数
     * @param startMsgId    获取该id之前的消息，不包含该消息，传null时，SDK会从最新的消息取
     * @param callBack
     */
    //本地拉取历史聊天信息
    void getLocalGroupMessageList(@NonNull String targetId, int count, String startMsgId, @NonNull WMChatValueCallBack<List<ChatMessage>> callBack);


    /**
     * 本地拉取频道历史聊天信息
     *
     * @param channelId     频道id
     * @param count         消息条数
     * @param startMsgId    获取该id之前的消息，不包含该消息，传null时，SDK会从最新的消息取
     * @param callBack
     */
    //本地拉取频道历史聊天信息
    void getLocalChannelMessageList(@NonNull String channelId, int count, String startMsgId, @NonNull WMChatValueCallBack<List<ChatChannelMessage>> callBack);

    /**
     * 发送消息-群聊 不支持发送空消息，不支持用户自己发用于本地显示提示的消息（如：以上是历史消息）
     *
     * @param groupId
     * @param textMsg
     * @param isAtAll  是否艾特所有人
     * @param atList   @列表
     */
    ChatMessageResult sendGroupMessage(@NonNull String groupId,
                                       boolean isAtAll,
                                       List<String> atList,
                                       @NonNull ChatMessage textMsg,
                                       String extInfo,
                                       @NonNull WMChatValueCallBack<ChatMessageCallbackResult> callBack);

    /**
     * 查询单个用户信息
     *
     * @param userId
     */
    void queryUserInfo(@NonNull String userId, @NonNull WMChatValueCallBack<ChatUserInfo> callBack);


    /**
     * 从好友中删除用户后不会下发消息，同上，服务端也会提供中转
     *
     * @param userId
     */
    void removeFriend(@NonNull String userId, @NonNull WMChatCallBack callBack);

    /**
     * 获取消息历史消息
     *
     * @param termId
     * @param groupId
     * @param callBack
     */
    void getHistoryGroupMessageList(int termId, String groupId, @NonNull WMChatValueCallBack<List<ChatMessage>> callBack);

    //------------------------------------------------------------------------------

    /**
     * 本地拉取历史聊天信息（不包含透传消息）
     *
     * @param sessionId
     * @param msgSequence
     * @param count         消息条数
     * @param callBack
     */
    //本地拉取历史聊天信息 通知消息
    void getLocalNotificationMessageList(@NonNull String sessionId, String msgSequence, int count, @NonNull WMChatValueCallBack<List<ChatNotificationMessage>> callBack);

    /**
     * 获取所有未读通知消息条数
     */
    void getTotalUnReadNotificationMessageCount(@NonNull final WMChatValueCallBack<Integer> callBack);

    /**
     * 一键已读系统消息
     */
    void markAllNotificationMessageAsRead(@NonNull final WMChatCallBack callBack);

    //------------------------------------------------------------------------------

    /**
     * 加入频道 支持多个频道
     *
     * @param channels
     * @param callBack
     */
    void joinChannel(@NonNull List<String> channels, @NonNull WMChatValueCallBack<JoinChannelResult> callBack);

    /**
     * 退出频道
     *
     * @param channelId
     */
    void quitChannel(@NonNull String channelId, @NonNull WMChatCallBack callBack);

    /**
     * 设置频道免打扰
     *
     * @param channelId
     * @param isDisturb
     */
    void setChannelNotDisturb(@NonNull String channelId, boolean isDisturb, @NonNull WMChatCallBack callBack);

    /**
     * 获取已加入的频道信息列表
     *
     * @param page
     * @param pagesize
     */
    void getJoinedChannelList(int page, int pagesize, @NonNull WMChatValueCallBack<List<ChatChannelInfo>> callBack);

    /**
     * 获取频道成员列表
     *
     * @param channelId
     * @param startTime startAt 时间戳可以传0 表示从最新开始将
     * @param pagesize
     */
    void getChannelMemberList(@NonNull String channelId, long startTime, int pagesize, @NonNull WMChatValueCallBack<ChannelMemberResult> callBack);

    /**
     * 下载资源 频道消息
     *
     * @param mid
     * @param resId
     * @param type     消息中的下载类型  1 小图 2 大图 3 语音 4视频 5 文件
     * @param callBack
     */
    //频道消息消息 下载消息资源
    void downloadChannelRes(@NonNull String mid, @NonNull String resId, int type, @NonNull WMChatDownloadCallBack callBack);

    /**
     * 发送频道消息
     *
     * @param channelId
     * @param isAtAll   是否@全体成员
     * @param atList    @列表
     * @param textMsg   消息内容
     */
    ChatMessageResult sendChannelMessage(@NonNull String channelId,
                                         @NonNull ChatChannelMessage textMsg,
                                         boolean isAtAll,
                                         List<String> atList,
                                         String extInfo,
                                         @NonNull WMChatValueCallBack<ChatMessageCallbackResult> callBack);

    /**
     * 创建频道消息
     *
     * @param text
     */
    //频道
    ChatChannelMessage createChannelTextMessage(String text);

    // 图片消息
    ChatChannelMessage createChannelImageMessage(String filePath);

    // 语音消息
    ChatChannelMessage createChannelSoundMessage(String filePath, int durMillis, byte[] data, String asrText);

    // 表情消息
    ChatChannelMessage createChannelFaceMessage(int index, byte[] data);

    // 位置消息
    ChatChannelMessage createChannelLocationMessage(String desc, String longitude, String latitude);

    // 文件消息
    ChatChannelMessage createChannelFileMessage(String filePath, String fileName);

    // 视频消息
    ChatChannelMessage createChannelVideoMessage(String videoPath, String coverPath, String videoType, int duration);

    // 自定义消息
    ChatChannelMessage createChannelCustomMessage(byte[] data);

    // 透传消息
    ChatChannelMessage createChannelPassMessage(byte[] data);

    /**
     * 拉取远端历史聊天信息（包含透传消息）
     *
     * @param counts
     * @param channelId
     */
    void getHistoryChannelMessageList(int counts, @NonNull String channelId, @NonNull WMChatValueCallBack<List<ChatChannelMessage>> callBack);

    /**
     * 查询频道成员禁言列表
     *
     * @param type       群聊(必须)=1
     * @param userIdList
     * @param callBack
     */
    void getUserSilenceList(int type, @NonNull List<String> userIdList, @NonNull WMChatValueCallBack<List<ChatUserSilence>> callBack);

    /**
     * 标记-全部频道消息已读
     */
    void markAllChannelMessageAsRead(@NonNull final WMChatCallBack callBack);

    /**
     * 获取所有的频道未读消息总数
     */
    void getTotalUnReadChannelMessageCount(@NonNull final WMChatValueCallBack<Integer> callBack);

    /**
     * 标记-单个频道消息已读
     */
    void markChannelMessageAsRead(@NonNull String channelId, @NonNull WMChatCallBack callBack);

    void queryUserIsOnlineList(List<String> usersIds, WMChatValueCallBack<List<ChatUserOnlineStatus>> callBack);

    /**
     * Single-user form, whose callback value is a Boolean for the given userId.
     */
    void queryUserIsOnline(String userId, WMChatValueCallBack<Boolean> callBack);
}
