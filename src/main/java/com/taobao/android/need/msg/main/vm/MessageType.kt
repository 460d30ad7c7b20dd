/*
 * Lists the integer bizType codes used to branch on message groups, and typeName maps each code to
 * a fixed name string, returning an empty string for null or unknown codes.
 */
package com.taobao.android.need.msg.main.vm

/**
 * 消息类型
 */

class MessageType {
    companion object {
        //想要
        const val WANT = 1
        //推荐
        const val ANSWER = 0
        //评论
        const val COMMENT = 2
        //点赞
        const val USEFUL = 3
        //邀请
        const val INVITE = 4
        //关注
        const val FOLLOW = 5
        //说说
        const val SAY = 6
        //求报价
        const val BEG = 9
        //报价
        const val OFFER = 8
        //话题
        const val TOPIC = 10

        /**
         * The codes are not sequential: 7 has no constant, so it falls to the empty string.
         */
        fun typeName(type: Int?): String {
            return when (type) {
                WANT -> "Yeyao"
                ANSWER -> "Xindetuijian"
                COMMENT -> "Pinlun"
                USEFUL -> "Youyong"
                INVITE -> "Yaoqing"
                FOLLOW -> "Guanzhu"
                SAY -> "Yaoyaojun"
                BEG -> "Dengnibaojia"
                OFFER -> "Shoudaobaojia"
                TOPIC -> "Huodong"
                else -> ""
            }
        }
    }
}
