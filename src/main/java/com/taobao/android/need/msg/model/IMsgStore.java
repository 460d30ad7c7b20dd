/*
 * Fetches a user's message list as an RxJava Observable of a Boolean paired with the messages,
 * starting from an optional cursor.
 */
package com.taobao.android.need.msg.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.taobao.need.acds.dto.NeedMsgDTO;

import java.util.List;

import rx.Observable;

public interface IMsgStore {
    /**
     *获取用户消息列表
     */
    Observable<Pair<Boolean, List<NeedMsgDTO>>> getUsrMsg(@NonNull Long userId, @Nullable Long cursor);
}
