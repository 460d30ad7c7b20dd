/*
 * Empty package-private class with no members or behavior.
 */
package com.taobao.android.tqlsdk.adapter.orange;

class OrangeQlStub {
}
