/*
 * Copies edits from the comment input back into the FragmentEasycommentBinding it was created for.
 * Each onChange reads the EditText content as a String and passes it to setText, which marks the
 * text bit and schedules a rebind.
 */
package com.taobao.android.need.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;

class TextInverseBindingListener implements InverseBindingListener {

    final FragmentEasycommentBinding binding;

    TextInverseBindingListener(FragmentEasycommentBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String newText = TextViewBindingAdapter.getTextString(binding.commentInput);
        String textOld = binding.text;
        if (binding != null) {
            binding.setText(newText);
        }
    }
}
