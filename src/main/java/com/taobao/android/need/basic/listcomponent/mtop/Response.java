/*
 * Serializable base for network outputs, extending the mtop SDK's BaseOutDo.
 */
package com.taobao.android.need.basic.listcomponent.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class Response extends BaseOutDo implements Serializable {}
