/*
 * Integer codes that mark which kind of content a timeline entry carries, from latest entries and
 * collections to recommended users, answers, tags and banners.
 */
package com.taobao.need.acds.constants;

/**
 * Codes 0 through 9 are all taken, with ANSWER_TAG (9) declared out of order, and banners use 100.
 * Check every value before adding a code.
 */
public interface TimeLineTypeConstants {
	/**
	 * 最新
	 */
	int NEW = 0;
	
	/**
	 * 合集
	 */
    int COLLECTION = 1;
    
    /**
     * 推荐主题
     */
    int RECOMMENT_NEED = 2;
    
    /**
     * 关注的用户
     */
    int FOLLOW_ACCOUNT = 3;
    
    /**
     * 推荐的用户
     */
    int RECOMMEND_ACCOUNT = 4;
    
    
    /**
     * 回答
     */
    int ANSWER = 5;
    
    /**
     * 回答标签
     */
    int ANSWER_TAG = 9;

    /**
     * 收藏
     */
    int FAVORIT = 6;

    /**
     * 推荐的回答
     */
    int RECOMMENT_ANSWER = 7;
    
    /**
     * 推荐的标签
     */
    int RECOMMENT_TAG = 8;

    /**
     * 推荐的banner
     */
    int RECOMMENT_BANNER = 100;
}
