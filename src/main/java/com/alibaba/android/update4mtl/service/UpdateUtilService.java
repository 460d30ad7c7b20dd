/*
 * A concrete util service that inherits all of its behaviour from `UtilServiceBase` unchanged.
 */
package com.alibaba.android.update4mtl.service;

public class UpdateUtilService extends UtilServiceBase {

}
