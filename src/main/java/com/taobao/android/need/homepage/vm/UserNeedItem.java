package com.taobao.android.need.homepage.vm;

import java.io.Serializable;

/**
 * One need row of a user's need list and of the two ta-wants task cards.
 */
public class UserNeedItem implements Serializable {
    public String picUrl;
    /** keywords joined for display */
    public String title;
    /** who wants it ("我想要", "xx想要") */
    public String needText;
    public String desc;
    public String needCountText;
    public String replyCountText;
    /** shows the recommend mark */
    public boolean recommended;
    public long needId;
    public long userId;
}
