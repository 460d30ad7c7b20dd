package com.taobao.phenix.intf.event;

/**
 * Receives one kind of Phenix event; the return value tells whether the listener handled it.
 */
public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
