package com.taobao.android.need.setting.infosetting

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Locale

/**
 * The birthday picker's result: shows the picked date as yyyy-MM-dd (the month from the picker is
 * zero-based).
 */
internal class BirthdayDateSetListener(private val presenter: InfoSettingPresenter) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        presenter.view.showBirthday(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth))
    }
}
