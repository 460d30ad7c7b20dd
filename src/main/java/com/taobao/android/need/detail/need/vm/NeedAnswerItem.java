/*
 * Answer row data plus the comment count and the formatted comment lines shown under the answer.
 */
package com.taobao.android.need.detail.need.vm;

import com.taobao.android.need.detail.vm.AnswerItem;

import java.util.List;

public class NeedAnswerItem extends AnswerItem {
  public int commentCount;
  public List<CharSequence> commentContent;
}
