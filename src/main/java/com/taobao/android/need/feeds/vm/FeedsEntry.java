package com.taobao.android.need.feeds.vm;

import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.need.acds.dto.KeywordDTO;

import java.util.List;

public class FeedsEntry {
    /**
     * Type codes: FEEDS_LOGIN is the only negative one, and the single and double need codes sit
     * at 10 and 11, apart from 0 to 3. A new code must not reuse any of these values.
     */
    public static final int FEEDS_BANNER = 1;
    public static final int FEEDS_LOGIN = -1;
    public static final int FEEDS_NEED = 0;
    public static final int FEEDS_NEED_DOUBLE = 11;
    public static final int FEEDS_NEED_SIGLE = 10;
    public static final int FEEDS_TAG = 2;
    public static final int FEEDS_USER = 3;
    public AnswerInfo answer;
    public FeedSection section;
    public TagInfo tagInfo;
    public FeedCard card;
    public FeedHeader header;
    public int type;
    public String title;
    public String subtitle;
    public String url;
    public int cursor;

    public static class AnswerInfo {
        public String answerId;
        public List<KeywordDTO> keywords;
        /**
         * When a like request fails, NeedLikeCallback flips this flag and moves likeCount one step
         * the same way. Change the two together.
         */
        public boolean liked;
        public boolean pinned;
        public boolean hidden;
        public int likeCount;
        public int replyCount;
        public int shareCount;
        public List<NeedInfo> needs;
        public int position;
        public int status;
        public long id;
        public boolean deleted;
        public long createTime;
        public long updateTime;
        /** the need owner's user id */
        public long expireTime;
        public List<String> imageUrls;
    }

    public static class FeedCard {
        public RichTagView.Tag tagStyle;
        public String imageUrl;
        public String title;
        public String description;
        public int viewCount;
        public boolean selected;
        public boolean showBadge;
        public List<String> tags;
        public long timestamp;
        public int likeCount;
        public int commentCount;
        public int imageWidth;
    }

    public static class FeedHeader {
        public String label;
        public int order;
    }

    public static class FeedSection {
        public String name;
        public boolean expanded;
        public List<SectionItem> items;
        public int total;
        public int page;
        public int pageSize;
        public long updateTime;

        public static class SectionItem {
            public String title;
            public long itemId;
            public long createTime;
            public String content;
        }
    }

    public static class NeedInfo {
        public String needId;
        /**
         * This is a CharSequence so it can carry styled text, unlike the plain String fields
         * around it.
         */
        public CharSequence content;
        public boolean anonymous;
        public String category;
        public String nickname;
        public String avatar;
        public String cover;
        public String detailUrl;
        public String location;
        public long startTime;
        public long endTime;
    }

    public static class TagInfo {
        public String name;
        public String iconUrl;
        public String color;
    }

}
