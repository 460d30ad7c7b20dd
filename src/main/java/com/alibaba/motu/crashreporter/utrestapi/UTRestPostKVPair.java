package com.alibaba.motu.crashreporter.utrestapi;

/**
 * One key and value posted in a crash report request.
 */
public class UTRestPostKVPair {
}
