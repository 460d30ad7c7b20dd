/*
 * Holds the data of a tag's answer page as a tree of serializable fields: the tag itself, related
 * tags, related needs, a feed of answers and paging values. Only TagDetail is observable: setting
 * its follow state or follow count notifies data binding, so bound views refresh. Setting keywords
 * on a need also recomputes its brief text, so those two fields stay paired.
 */
package com.taobao.android.need.detail.tag.vm;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.taobao.android.need.basic.listcomponent.mtop.CommonData;
import com.taobao.android.need.basic.utils.TagViewUtils;

import java.io.Serializable;
import java.util.List;

public class TagAnswerDTO extends CommonData {

    public String usedId;

    public int offset;

    public boolean hasMore;

    public TagDetail tagDetail;

    public RelatedTagsFeed relatedTagsFeed;

    public RelatedNeedsFeed relatedNeedsFeed;

    public int total;

    public List<AnswerFeedItem> answerFeedList;

    public static class TagDetail extends BaseObservable implements Serializable {

        public String name;
        public String text;
        public String pic;

        public long tagId;


        /**
         * Private, with a bindable getter, so every change has to go through setFollowed and reach
         * bound views.
         */
        private boolean followed;

        private int followCount;

        @Bindable
        public boolean isFollowed() {
            return followed;
        }

        /**
         * The field is written before the notification, so bound views that read isFollowed get
         * the new value; the id passed must match the generated binding id, or no view refreshes.
         */
        public void setFollowed(boolean followed) {
            this.followed = followed;
            // generated binding id of "followed"
            notifyPropertyChanged(11);
        }

        @Bindable
        public int getFollowCount() {
            return followCount;
        }

        /**
         * Same pattern as setFollowed: store the value first, then notify with the generated id of
         * followCount.
         */
        public void setFollowCount(int followCount) {
            this.followCount = followCount;
            // generated binding id of "followCount"
            notifyPropertyChanged(10);
        }

        public int recommendCount;
    }

    public static class RelatedTagsFeed implements Serializable {

        public static class TagItem implements Serializable {

            /**
             * Separate from the outer TagDetail: it carries only name and id and is not
             * observable.
             */
            public static class TagDetail implements Serializable {
                public String name;
                public long tagId;
            }

            public TagDetail tagDetail;
        }

        public List<TagItem> tags;
    }

    public static class RelatedNeedsFeed implements Serializable {

        public WordsItem words;

        public static class WordsItem implements Serializable {
            public String itemName;
            public List<String> itemTag;
        }

        public static class NeedItem implements Serializable {

            public static class UserDetail implements Serializable {
                public String userIcon;
            }

            public static class NeedDetail implements Serializable {

                public String briefWords;

                /**
                 * Private so that it can only change through setKeyWords, which keeps briefWords
                 * in step.
                 */
                private List<String> keyWords;



                public List<String> getKeyWords() {
                    return keyWords;
                }

                /**
                 * briefWords is rebuilt from the new list on every call; writing briefWords
                 * directly would break that pairing until the next call.
                 */
                public void setKeyWords(List<String> keyWords) {
                    this.keyWords = keyWords;
                    briefWords = TagViewUtils.getBriefStr(keyWords);
                }
            }

            public NeedDetail needDetail;
            public UserDetail userDetail;
        }

        public List<NeedItem> needs;
    }

    public static class AnswerFeedItem implements Serializable {

        /**
         * Separate from the related-needs UserDetail: it carries the name and id as well as the
         * icon.
         */
        public static class UserDetail implements Serializable {
            public String userName;
            public String userIcon;
            public long userId;
        }

        public static class BrandDetail implements Serializable {
            public String name;
            public String location;
            public String locationPic;
        }

        public UserDetail userDetail;

        public int favoritCount;

        public BrandDetail brandDetail;

        public static class AnswerCardDetail implements Serializable {

            /**
             * Each picture carries its path together with its width and height.
             */
            public static class PicsItem implements Serializable {
                public String path;

                public int width;

                public int height;
            }

            public List<PicsItem> pics;

            public boolean isLiked;

            public long replyId;

            public long needId;

            public String content;
        }

        public AnswerCardDetail answerCardDetail;
    }
}
