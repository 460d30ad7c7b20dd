package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

/**
 * A load finished with a drawable (from the memory cache or freshly decoded).
 */
public class SuccPhenixEvent extends PhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean immediate;

    public SuccPhenixEvent(PhenixTicket ticket, BitmapDrawable drawable, boolean immediate) {
        super(ticket);
        this.drawable = drawable;
        this.immediate = immediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** true when the drawable came from the memory cache without a background load */
    public boolean isImmediate() {
        return immediate;
    }
}
