package com.taobao.acds.core.processors.request;

/**
 * Asks for the data-source configuration list.
 */
public class ConnectRequest extends ProcessRequest {
}
