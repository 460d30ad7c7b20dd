/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.taobao.android.tqlsdk.adapter.asset;

class AssetQlStub {
}
