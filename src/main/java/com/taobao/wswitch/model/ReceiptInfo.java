package com.taobao.wswitch.model;

/**
 * The receipt sent back to the config server for a command it pushed.
 */
public class ReceiptInfo {
}
