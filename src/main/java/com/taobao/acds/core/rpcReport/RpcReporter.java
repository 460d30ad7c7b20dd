package com.taobao.acds.core.rpcReport;

/**
 * Reporter of RPC outcomes, held by AcdsManager; nothing reports through it in this build.
 */
public class RpcReporter {
}
