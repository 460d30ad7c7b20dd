/*
 * Builds a feed entry for an offer the signed-in user just made, filling the user fields from
 * UserSession, the time, a fixed action text and color, and the subject and price passed in.
 */
package com.taobao.android.need.offerbpu.vm;

import com.taobao.android.need.basic.utils.UserSession;
import com.taobao.android.need.basic.utils.NeedUtils;

public class OfferFeed {
  public String userId, actionText, nickname, subject, price, color;
  public long timestamp;

  public static OfferFeed convert(String subject, String price) {
    OfferFeed offerFeed = new OfferFeed();
    offerFeed.userId = UserSession.INSTANCE.getUserIcon();
    // Device wall-clock milliseconds at the moment of conversion.
    offerFeed.timestamp = System.currentTimeMillis();
    offerFeed.nickname = NeedUtils.getSecurityNickname(UserSession.INSTANCE.getUserNick());
    offerFeed.actionText = "报价了";
    offerFeed.subject = subject;
    // green color
    offerFeed.color = "#49c77d";
    offerFeed.price = price;
    return offerFeed;
  }
}
