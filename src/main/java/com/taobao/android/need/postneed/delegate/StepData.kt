/*
 * Holds one step input: a KeywordDTO for KEY entries, otherwise a string value; each companion
 * factory fills one payload and the matching type.
 */
package com.taobao.android.need.postneed.delegate

import com.taobao.need.acds.dto.KeywordDTO

data class StepData(val keywords: KeywordDTO?, val value: String?, val type: DataType = DataType.KEY) {

    companion object StepDataFactory {

        fun ofKeywordName(key: String): StepData{
            // Wraps a bare name in a new KeywordDTO with only name set.
            return StepData(KeywordDTO().apply { this.name = key }, null, DataType.KEY)
        }

        fun ofKeyword(key: KeywordDTO): StepData{
            return StepData(key, null, DataType.KEY)
        }

        fun ofDesc(value: String?): StepData{
            return StepData(null, value, DataType.DESC)
        }

        fun ofPic(value: String?): StepData{
            return StepData(null, value, DataType.PIC)
        }

        fun ofAnonymous(value: Boolean?): StepData{
            // A null value yields the string "null" rather than a null value.
            return StepData(null, value.toString(), DataType.ANONYMOUS)
        }

        fun ofUsers(value: String?): StepData {
            return StepData(null, value, DataType.USERS)
        }
    }
}
