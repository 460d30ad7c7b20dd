/*
 * Declares an empty package-private class with no members.
 */
package com.taobao.android.need.qrcode.jobs;

class DecodeJobStub {
}
