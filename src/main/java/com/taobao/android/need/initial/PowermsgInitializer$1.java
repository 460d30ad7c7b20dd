package com.taobao.android.need.initial;

import java.util.HashMap;

class PowermsgInitializer$1 extends HashMap<Integer,String>{

    final
    MessageKitInitJob owner;
    /**
     * Built with the single entry 1 → "powermsg".
     */
    PowermsgInitializer$1(MessageKitInitJob initJob) {
        this.owner = initJob;
        this.put(1, "powermsg");
    }
}
