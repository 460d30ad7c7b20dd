/*
 * Holds one feed list item as public mutable fields with no behaviour: a top-level entry with
 * tracking strings, an index and a type code, plus optional nested parts for an answer, a section,
 * a tag, a card and a header. Each nested static class groups the fields of one part.
 * NeedLikeCallback keeps a reference to an AnswerInfo and changes its liked and likeCount in
 * place, so an instance is shared with whoever built it rather than copied.
 */
package com.taobao.android.need.feeds.vm;

import com.taobao.android.need.basic.widget.RichTagView;
import com.taobao.need.acds.dto.KeywordDTO;

import java.util.List;

public class FeedsEntry {
    /**
     * The codes are not contiguous (-1, 0 to 3, then 10 and 11), and nothing in this class ties
     * them to feedType, which is a plain int.
     */
    public static final int FEEDS_BANNER = 1;
    public static final int FEEDS_LOGIN = -1;
    public static final int FEEDS_NEED = 0;
    public static final int FEEDS_NEED_DOUBLE = 11;
    public static final int FEEDS_NEED_SIGLE = 10;
    public static final int FEEDS_TAG = 2;
    public static final int FEEDS_USER = 3;
    /**
     * There is no constructor, so each part reference starts as null and any of them may stay
     * null.
     */
    public AnswerInfo answer;
    public FeedSection section;
    public TagInfo tagInfo;
    public FeedCard card;
    public FeedHeader header;
    public int index;
    public String scm;
    public String pvid;
    public String matchType;
    public int feedType;

    public static class AnswerInfo {
        public String reason;
        public List<KeywordDTO> keywords;
        /**
         * When a like request fails, NeedLikeCallback flips this flag and moves likeCount one step
         * the same way. Change the two together.
         */
        public boolean liked;
        public boolean replyLiked;
        public boolean ownReply;
        public int likeCount;
        public int replyLikeCount;
        public int replyCommentCount;
        /**
         * replyCount is a separate int, and nothing here keeps it equal to the size of replies.
         */
        public List<NeedInfo> replies;
        public int pageType;
        public int replyCount;
        public long id;
        public boolean virtualNeed;
        public long tagId;
        public long needId;
        /** the need owner's user id */
        public long needUserId;
        public List<String> imageUrls;
    }

    public static class FeedCard {
        public RichTagView.Tag tagStyle;
        public String desc;
        public String userIcon;
        public String userNick;
        public int fansCount;
        public boolean twoWay;
        public boolean followed;
        public List<String> picUrls;
        public long userId;
        public int replyCount;
        public int likeGetCount;
        public int level;
    }

    public static class FeedHeader {
        public String imageUrl;
        public int order;
    }

    public static class FeedSection {
        public String name;
        public boolean followed;
        public List<SectionItem> items;
        public int needCount;
        public int recommendCount;
        public int followCount;
        public long tagId;

        /**
         * An item points at its answer and need by id only, not by object.
         */
        public static class SectionItem {
            public String picPath;
            public long answerId;
            public long needId;
            public String brand;
        }
    }

    public static class NeedInfo {
        public String picPath;
        /**
         * content is a CharSequence rather than a String, so it can carry styled text, unlike the
         * other text fields.
         */
        public CharSequence content;
        public boolean bought;
        public String location;
        public String tagName;
        public String locationPic;
        public String userIcon;
        public String userNick;
        public String brand;
        public long replyId;
        public long userId;
    }

    public static class TagInfo {
        public String name;
        public String iconUrl;
        public String actionUrl;
    }

}
