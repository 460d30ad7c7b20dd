package com.taobao.acds.core.processors.request;

/**
 * Tells the server that the SDK or app version changed.
 */
public class SdkUpdateProcessRequest extends ProcessRequest {
}
