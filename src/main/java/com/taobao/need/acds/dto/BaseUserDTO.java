/*
 * Holds one user's profile as a plain data object: identity, role flags, social and demand
 * counters, contact and location text, tag lists and level data. Every accessor is a bare field
 * read or write with no logic. Extends BaseDTO and is Serializable. Several tag lists carry
 * fastjson annotations that keep them out of JSON, marking them as in-memory working data. Six
 * constructors fill different subsets of fields, and the field initializers set isApplyMaishou and
 * needUser to true before any constructor body runs.
 */
package com.taobao.need.acds.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.need.acds.annotation.Highlight;

import java.io.Serializable;
import java.util.List;

/**
 * acds_user的DTO
 */
public class BaseUserDTO extends BaseDTO implements Serializable {

    /**
     * Fixed stream version id. Java serialization rejects previously written objects when it
     * changes, so keep it when adding fields.
     */
    private static final long serialVersionUID = -625751122044348901L;

    /**
     * 是否达人
     */
    private boolean            isDaren;

    /**
     * 是否卖手
     */
    private boolean            isMaishou;

    /*
     * 是否申请成为卖手
     */
    private boolean            isApplyMaishou = true;

    /**
     * 是否发过需求
     */
    private boolean            hasRelate;

    /**
     * 用户ID
     */
    private long               userId;

    /**
     * 用户昵称
     */
    @Highlight(isList = false)
    private String             userNick;

    /**
     * 用户头像
     */
    private String             userIcon;

    /**
     * 联系人
     */
    private String             contactName;

    /**
     * 粉丝数
     */
    private int                fansCnt;

    /**
     * 关注数
     */
    private int                followCnt;

    /**
     * 是否关注
     */
    private boolean            followed;

    /**
     * 是否互相关注
     */
    private boolean            twoway;

    /**
     * 获赞数
     */
    private int                likeGetCount;

    /**
     * 点赞次数
     */
    private int                likeCount;

    /**
     * 评论获得数
     */
    private int                replyCount;

    /**
     * 该用户关联需求spuId的总数量
     */
    private int                needCnt;

    /**
     * 被收藏数
     */
    private int                collectCnt;

    /**
     * 总需求个数
     */
    private int                totalNeedCnt;

    /**
     * 总邀请数
     */
    private int                inviteCnt;

    /**
     * 评论用户数
     */
    private int                commentCnt;

    /**
     * 分享数
     */
    private int                shareCount;

    /**
     * 我的兴趣：申请了需求并有留联系方式的需求数
     */
    private int                interestCnt;

    /**
     * 会话需求数
     */
    private int                messageCnt;

    /**
     * 待报价需求数
     */
    private int                toOfferCnt;

    /**
     * 已报价需求数
     */
    private int                offeredCnt;

    /**
     * 用户类型
     */
    private int                userType;

    /**
     * 商店状态
     */
    private String             shopState;

    /**
     * 是否为需求挖掘数据，true表示是,false表示不是
     */
    private boolean            needUser       = true;
    
    /**
     * 是否是隐藏用户
     */
    private boolean hiddenUser;

    /**
     * Sets only id and nick. Counters stay 0, strings and lists stay null, and isApplyMaishou and
     * needUser are already true from their initializers.
     */
    public BaseUserDTO(long userId, String userNick) {
        this.userNick = userNick;
        this.userId = userId;
    }

    /**
     * Gives reflective tools a no-argument way to create an instance and then fill it through
     * setters. Only the two initializer-set flags are true here.
     */
    public BaseUserDTO() {

    }

    /**
     * Only userId is set, so userNick stays null.
     */
    public BaseUserDTO(long userId) {
        this.userId = userId;
    }

    /**
     * Sets the contact pair only, so userId stays 0. This overload differs from the id-and-nick
     * one by its first parameter type: a long argument selects the other one.
     */
    public BaseUserDTO(String phoneNum, String contactName) {
        this.phoneNum = phoneNum;
        this.contactName = contactName;
    }

    /**
     * Sets only the nick. A bare null argument matches both this and the copy constructor, so Java
     * rejects the call as ambiguous; cast the null to pick one.
     */
    public BaseUserDTO(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Copies field by field, so a null argument throws NullPointerException on the first read.
     * List fields are assigned by reference, so both objects share the same tag lists. isMaishou,
     * hasRelate, twoway, shareCount, interestCnt, messageCnt, toOfferCnt, offeredCnt, userType,
     * shopState, hiddenUser, email, matchTagScoreList and both level fields are not assigned and
     * keep their defaults. That leaves isApplyMaishou true even if the source had it false.
     */
    public BaseUserDTO(BaseUserDTO userDTO) {
        this.userId = userDTO.userId;
        this.userNick = userDTO.userNick;
        this.userIcon = userDTO.userIcon;
        this.contactName = userDTO.contactName;
        this.fansCnt = userDTO.fansCnt;
        this.followCnt = userDTO.followCnt;
        this.followed = userDTO.followed;
        this.likeGetCount = userDTO.likeGetCount;
        this.likeCount = userDTO.likeCount;
        this.replyCount = userDTO.replyCount;
        this.needCnt = userDTO.needCnt;
        this.collectCnt = userDTO.collectCnt;
        this.totalNeedCnt = userDTO.totalNeedCnt;
        this.inviteCnt = userDTO.inviteCnt;
        this.commentCnt = userDTO.commentCnt;
        this.phoneNum = userDTO.phoneNum;
        this.taobaoNick = userDTO.taobaoNick;
        this.tagScoreList = userDTO.tagScoreList;
        this.baseTagScoreList = userDTO.baseTagScoreList;
        this.brandTagList = userDTO.brandTagList;
        this.locationTagList = userDTO.locationTagList;
        this.tagScoreGroupList = userDTO.tagScoreGroupList;
        this.tagGroupList = userDTO.tagGroupList;
        this.desc = userDTO.desc;
        this.latitude = userDTO.latitude;
        this.longitude = userDTO.longitude;
        this.address = userDTO.address;
        this.country = userDTO.country;
        this.needUser = userDTO.needUser;
        this.isDaren = userDTO.isDaren;
        this.city = userDTO.city;
    }

    /**
     * Int codes 0 through 4, implicitly public static final as interface constants. An unset
     * userType is 0, numerically equal to FORBIDDEN.
     */
    public interface UserType {
        /**
         * 普通用户
         */
        int FORBIDDEN     = 0x00;

        /**
         * 可以开通店小秘
         */
        int CAN_OPEN      = 0x01;

        /**
         * 已经存在的店小秘
         */
        int EXIST         = 0x02;

        /**
         * 淘宝小店
         */
        int SHOUTAO_SHOP  = 0x03;

        /**
         * 即将开通的店小秘
         */
        int OPEN          = 0x04;

    }

    /**
     * Declared after the constructors that assign it, which Java allows because instance fields
     * exist before any constructor body runs.
     */
    private String phoneNum; // 电话号码

    private String email; // 邮件地址

    private String desc; // 他的动态

    private String taobaoNick; // 淘宝昵称

    /**
     * Unlike the four lists below, tagScoreList and tagGroupList carry no JSONField flags and take
     * part in JSON output and input.
     */
    private List<TagScoreDTO> tagScoreList; // 用户全量脉络标签列表

    private List<TagGroupScoreDTO> tagGroupList; // 脉络标签分组结果

    // 以下为map转换的脉络标签，不参与JSON序列化
    @JSONField(deserialize = false, serialize = false)
    private List<TagScoreDTO> baseTagScoreList; // 基本脉络标签列表

    /**
     * Both flags are false, so fastjson neither writes this list into JSON nor fills it from JSON.
     */
    @JSONField(deserialize = false, serialize = false)
    private List<TagScoreDTO> brandTagList; // 品牌标签列表

    /**
     * Marked on both field and getter, so after a JSON round trip this list is null and must be
     * rebuilt in memory.
     */
    @JSONField(deserialize = false, serialize = false)
    private List<TagScoreDTO> locationTagList; // 地域标签列表

    /**
     * These annotations affect only fastjson. The fields are not transient, so Java serialization
     * still writes them.
     */
    @JSONField(deserialize = false, serialize = false)
    private List<TagScoreDTO> tagScoreGroupList; // 标签分组列表

    /**
     * 需求撮合过程中，用于计算撮合度的标签列表
     */
    @JSONField(deserialize = false, serialize = false)
    private List<TagScoreDTO> matchTagScoreList; // 需求拉标、以及需求与卖手撮合计算时用的标签列表，作为一个中间字段存放，无须持久化

    /**
     * 最新定位信息
     */
    private String latitude;
    /**
     * All five location fields are stored as text, and the setters do no parsing or range checks.
     * Any numeric use must parse the values and handle bad input itself.
     */
    private String longitude;
    private String address;
    private String country;
    private String city;
    
    /**
     * 大等级
     */
    private BigTowerDTO  bigTowerDTO;
    
    /**
     * 小等级
     */
    private List<SmallTowerDTO> smallTowerList;    
    

    /**
     * Getters for list fields return the stored list itself, so a caller that mutates it changes
     * this object and any copy sharing it.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The getter and setter drop the is prefix, so JavaBeans-style tools see the property as
     * daren, not isDaren. The same holds for maishou and applyMaishou.
     */
    public boolean isDaren() {
        return isDaren;
    }

    public void setDaren(boolean isDaren) {
        this.isDaren = isDaren;
    }

    public boolean isMaishou() {
        return isMaishou;
    }

    public void setMaishou(boolean isMaishou) {
        this.isMaishou = isMaishou;
    }

    /**
     * Returns true unless set to false, because the field initializer sets it on every
     * construction path.
     */
    public boolean isApplyMaishou() {
        return isApplyMaishou;
    }

    public void setApplyMaishou(boolean isApplyMaishou) {
        this.isApplyMaishou = isApplyMaishou;
    }

    /**
     * The getter name yields the bean property hasRelate. That name differs from the Java boolean
     * getter convention of the other flags.
     */
    public boolean isHasRelate() {
        return hasRelate;
    }

    public void setHasRelate(boolean hasRelate) {
        this.hasRelate = hasRelate;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getFansCnt() {
        return fansCnt;
    }

    public void setFansCnt(int fansCnt) {
        this.fansCnt = fansCnt;
    }

    public int getFollowCnt() {
        return followCnt;
    }

    public void setFollowCnt(int followCnt) {
        this.followCnt = followCnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isTwoway() {
        return twoway;
    }

    public void setTwoway(boolean twoway) {
        this.twoway = twoway;
    }

    public int getLikeGetCount() {
        return likeGetCount;
    }

    public void setLikeGetCount(int likeGetCount) {
        this.likeGetCount = likeGetCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * shareCount is not carried over by the copy constructor, so copies report 0.
     */
    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getNeedCnt() {
        return needCnt;
    }

    public void setNeedCnt(int needCnt) {
        this.needCnt = needCnt;
    }

    public int getTotalNeedCnt() {
        return totalNeedCnt;
    }

    public void setTotalNeedCnt(int totalNeedCnt) {
        this.totalNeedCnt = totalNeedCnt;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public int getInviteCnt() {
        return inviteCnt;
    }

    public void setInviteCnt(int inviteCnt) {
        this.inviteCnt = inviteCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getInterestCnt() {
        return interestCnt;
    }

    public void setInterestCnt(int interestCnt) {
        this.interestCnt = interestCnt;
    }

    public int getMessageCnt() {
        return messageCnt;
    }

    public void setMessageCnt(int messageCnt) {
        this.messageCnt = messageCnt;
    }

    public int getToOfferCnt() {
        return toOfferCnt;
    }

    public void setToOfferCnt(int toOfferCnt) {
        this.toOfferCnt = toOfferCnt;
    }

    public int getOfferedCnt() {
        return offeredCnt;
    }

    public void setOfferedCnt(int offeredCnt) {
        this.offeredCnt = offeredCnt;
    }

    /**
     * No check ties this value to the UserType codes; any int can be stored.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getShopState() {
        return shopState;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    /**
     * Defaults to true. It is one of the few flags the copy constructor does carry over.
     */
    public boolean isNeedUser() {
        return needUser;
    }

    public void setNeedUser(boolean needUser) {
        this.needUser = needUser;
    }

    /**
     * Defaults to false and is not copied, so a copied user is never hidden until set.
     */
    public boolean isHiddenUser() {
        return hiddenUser;
    }

    public void setHiddenUser(boolean hiddenUser) {
        this.hiddenUser = hiddenUser;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTaobaoNick() {
        return taobaoNick;
    }

    public void setTaobaoNick(String taobaoNick) {
        this.taobaoNick = taobaoNick;
    }

    /**
     * Returns the shared list reference. The copy constructor hands the same list to the new
     * object.
     */
    public List<TagScoreDTO> getTagScoreList() {
        return tagScoreList;
    }

    public void setTagScoreList(List<TagScoreDTO> tagScoreList) {
        this.tagScoreList = tagScoreList;
    }

    public List<TagGroupScoreDTO> getTagGroupList() {
        return tagGroupList;
    }

    public void setTagGroupList(List<TagGroupScoreDTO> tagGroupList) {
        this.tagGroupList = tagGroupList;
    }

    /**
     * 地址位置相关字段 纬度
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * 经度
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 具体地理位置
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 国家
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 城市
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Null until set. Neither level field is copied by the copy constructor.
     */
    public BigTowerDTO getBigTowerDTO() {
        return bigTowerDTO;
    }

    public void setBigTowerDTO(BigTowerDTO bigTowerDTO) {
        this.bigTowerDTO = bigTowerDTO;
    }

    public List<SmallTowerDTO> getSmallTowerList() {
        return smallTowerList;
    }

    public void setSmallTowerList(List<SmallTowerDTO> smallTowerList) {
        this.smallTowerList = smallTowerList;
    }

    /**
     * Annotated like its field, so this list stays out of fastjson. It is also not copied by the
     * copy constructor, so a copy starts without it.
     */
    @JSONField(serialize = false, deserialize = false)
    public List<TagScoreDTO> getMatchTagScoreList() {
        return matchTagScoreList;
    }

    @JSONField(serialize = false, deserialize = false)
    public List<TagScoreDTO> getBaseTagScoreList() {
        return baseTagScoreList;
    }

    /**
     * Unlike the neighbouring getters, this one has no JSONField annotation; its exclusion comes
     * from the field-level annotation.
     */
    public List<TagScoreDTO> getBrandTagList() {
        return brandTagList;
    }

    @JSONField(serialize = false, deserialize = false)
    public List<TagScoreDTO> getLocationTagList() {
        return locationTagList;
    }

    @JSONField(serialize = false, deserialize = false)
    public List<TagScoreDTO> getTagScoreGroupList() {
        return tagScoreGroupList;
    }

    /**
     * The setters for the excluded lists are unannotated. In-memory code must fill those lists
     * through them, because JSON input does not.
     */
    public void setMatchTagScoreList(List<TagScoreDTO> matchTagScoreList) {
        this.matchTagScoreList = matchTagScoreList;
    }

    public void setBaseTagScoreList(List<TagScoreDTO> baseTagScoreList) {
        this.baseTagScoreList = baseTagScoreList;
    }

    public void setBrandTagList(List<TagScoreDTO> brandTagList) {
        this.brandTagList = brandTagList;
    }

    public void setLocationTagList(List<TagScoreDTO> locationTagList) {
        this.locationTagList = locationTagList;
    }

    /**
     * Replaces the list reference outright. A null argument clears it, with no defensive copy.
     */
    public void setTagScoreGroupList(List<TagScoreDTO> tagScoreGroupList) {
        this.tagScoreGroupList = tagScoreGroupList;
    }
}
