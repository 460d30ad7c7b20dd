// Stand-in for the user-tracking control types (com.taobao.statistic.CT).
package com.taobao.statistic;

public enum CT {
    Button, ListItem, Image, Text, Tab, Other
}
