/*
 * Serializable config of four lists of display windows, each with start and end times as text plus
 * a text value, and a check whether a moment lies inside a window.
 */
package com.taobao.android.need.basic.utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RedPointJson implements Serializable {
    public List<ShowTime> point_0;
    public List<ShowTime> point_1;
    public List<ShowTime> point_2;
    public List<ShowTime> point_3;

    public static class ShowTime implements Serializable {
        public String start;
        public String end;
        public String text;

        // 是否在此区间之间
        public boolean contain(long time) {
            // Both bounds are exclusive, so a time equal to start or end gives false; times are
            // compared in epoch milliseconds.
            return time > dataToLong(start) && time < dataToLong(end);
        }

        /**
         * Parses text of the form yyyy-MM-dd-HH:mm:ss in the default time zone; null or
         * non-matching text is printed and becomes 0, so an unreadable end rejects every
         * non-negative time.
         */
        private long dataToLong(String date) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault());
            try {
                return simpleDateFormat.parse(date).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}
