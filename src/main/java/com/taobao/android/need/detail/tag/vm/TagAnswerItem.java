/*
 * Type that inherits everything from AnswerItem and adds no members.
 */
package com.taobao.android.need.detail.tag.vm;

import com.taobao.android.need.detail.vm.AnswerItem;

public class TagAnswerItem extends AnswerItem{
}
