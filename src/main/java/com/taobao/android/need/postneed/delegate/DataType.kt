/*
 * Tags which kind of input a StepData entry carries; KEY is StepData's default.
 */
package com.taobao.android.need.postneed.delegate

enum class DataType {
    KEY, DESC, PIC, ANONYMOUS, USERS
}
