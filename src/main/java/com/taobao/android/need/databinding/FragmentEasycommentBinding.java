/*
 * Binds a comment form made of an input box with two-way text, a send button, five quick labels
 * filled from an ObservableArrayList, and four section views. Four variables feed it: sending,
 * labels, textLength and text, with dirty bits 0x1, 0x2, 0x4 and 0x8, plus 0x10 for a full
 * invalidation. The three observables are watched as local fields 0 to 2. executeBindings takes
 * the bits and ORs extra branch bits above 0x10 into its local copy to record which way each
 * condition went, then writes only views whose masks match. Edits in the input flow back through
 * TextInverseBindingListener into setText, which updates the send button's enabled state.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.R;

public class FragmentEasycommentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id alone; all twelve views are bound and take their slots in the
     * mapBindings array.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView sendButton;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final EditText commentInput;
    private final LinearLayout rootLayout;
    /**
     * The four section views share one visibility, computed from sending.
     */
    private final View sectionOne;
    private final View sectionTwo;
    private final View sectionThree;
    private final View sectionFour;
    // variables
    private ObservableBoolean sending;
    private ObservableArrayList<String> labels;
    private ObservableInt textLength;
    /**
     * Package-private so TextInverseBindingListener can read the current value. Unlike the other
     * three variables, it is a plain String with no listener.
     */
    String text;
    // Inverse Binding Event Handlers
    private InverseBindingListener inverseTextListener = new TextInverseBindingListener(this);

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentEasycommentBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 observed local fields are sending (0), labels (1) and textLength (2), matching the
        // ids passed to updateRegistration.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.sendButton = (TextView) bindings[2];
        this.sendButton.setTag(null);
        this.labelOne = (TextView) bindings[3];
        this.labelOne.setTag(null);
        this.labelTwo = (TextView) bindings[5];
        this.labelTwo.setTag(null);
        this.labelThree = (TextView) bindings[7];
        this.labelThree.setTag(null);
        this.labelFour = (TextView) bindings[9];
        this.labelFour.setTag(null);
        this.labelFive = (TextView) bindings[11];
        this.labelFive.setTag(null);
        this.commentInput = (EditText) bindings[1];
        this.commentInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sectionOne = (View) bindings[10];
        this.sectionOne.setTag(null);
        this.sectionTwo = (View) bindings[4];
        this.sectionTwo.setTag(null);
        this.sectionThree = (View) bindings[6];
        this.sectionThree.setTag(null);
        this.sectionFour = (View) bindings[8];
        this.sectionFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Each accepted variable id maps to one setter, and an unknown id returns false.
            case 16:
                setSending((ObservableBoolean) variable);
                break;
            case 4:
                setLabels((ObservableArrayList<String>) variable);
                break;
            case 1:
                setTextLength((ObservableInt) variable);
                break;
            case 7:
                setText((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setSending(ObservableBoolean sending) {
        // Re-registers local field 0 on the new ObservableBoolean, so a later set on it marks 0x1
        // through onSendingChanged.
        updateRegistration(0, sending);
        this.sending = sending;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public ObservableBoolean getSending() {
        return sending;
    }

    public void setLabels(ObservableArrayList<String> labels) {
        // List mutations are reported with field id 0 and mark 0x2 through onLabelsChanged, so
        // adding or removing entries refreshes the labels.
        updateRegistration(1, labels);
        this.labels = labels;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public ObservableArrayList<String> getLabels() {
        return labels;
    }

    public void setTextLength(ObservableInt textLength) {
        updateRegistration(2, textLength);
        this.textLength = textLength;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ObservableInt getTextLength() {
        return textLength;
    }

    /**
     * Nothing observes text; it changes only through this setter, which the inverse listener calls
     * on each edit.
     */
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public String getText() {
        return text;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSendingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onLabelsChanged((ObservableArrayList<String>) object, fieldId);
            case 2:
                return onTextLengthChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onSendingChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onLabelsChanged(ObservableArrayList<String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTextLengthChanged(ObservableInt object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the bits in one locked step keeps a change made during this pass
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String labelFourText = null;
        boolean labelFiveShown = false;
        String labelOneText = null;
        String labelFiveText = null;
        String labelTwoText = null;
        ObservableBoolean sending = this.sending;
        ObservableArrayList<String> labels = this.labels;
        String labelThreeText = null;
        ObservableInt textLength = this.textLength;
        boolean labelOneShown = false;
        String text = this.text;
        boolean sendingGet;
        int sectionVisibility;

        // 0x13 means sending, labels or everything changed, and each of these can alter label
        // visibility, so sending is read whenever any of them is dirty; a null sending counts as
        // false.
        if ((dirtyFlags & 0x13L) != 0) {
            if (sending != null) {
                // read sending.get()
                sendingGet = sending.get();
            } else {
                sendingGet = false;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (sendingGet) {
                    // These bits live only in this local copy and select branches below. When
                    // sending is true, each label's shown test is enabled: 0x40 for label one,
                    // 0x4000000 for two, 0x1000000 for three, 0x400000 for four and 0x100000 for
                    // five. When it is false, the paired lower bits are set instead and those
                    // tests are skipped.
                    dirtyFlags = dirtyFlags | 0x40L | 0x100000L | 0x400000L | 0x1000000L | 0x4000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80000L | 0x200000L | 0x800000L | 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (sendingGet) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Sections follow only sending and full invalidation (mask 0x11); they are VISIBLE
            // while sending is true and GONE otherwise.
            if ((dirtyFlags & 0x11L) != 0) {
                sectionVisibility = sendingGet ? View.VISIBLE : View.GONE;
            } else {
                sectionVisibility = 0;
            }
        } else {
            sendingGet = false;
            sectionVisibility = 0;
        }
        // Label texts are taken by position 0 to 4, and getFromList returns null past the end of
        // the list. So a list of two entries leaves labels three to five with null text.
        if ((dirtyFlags & 0x12L) != 0 && labels != null) {
            labelFourText = getFromList(labels, 3);
            labelOneText = getFromList(labels, 0);
            labelFiveText = getFromList(labels, 4);
            labelTwoText = getFromList(labels, 1);
            labelThreeText = getFromList(labels, 2);
        }
        String sendButtonText;
        if ((dirtyFlags & 0x14L) != 0) {
            // A null textLength counts as 0. A length of 0 gives the first literal as the button
            // text, and any other length, such as 12, gives the second.
            boolean textLengthZero = (textLength != null ? textLength.get() : 0) == 0;
            if ((dirtyFlags & 0x14L) != 0) {
                if (textLengthZero) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            sendButtonText = textLengthZero ? "发送" : "发送中";
        } else {
            sendButtonText = null;
        }
        // The send button is enabled whenever text is non-null, including an empty string. The
        // value is only computed when text changed or everything is invalid (mask 0x18).
        boolean hasText = (dirtyFlags & 0x18L) != 0 ? text != null : false;
        boolean labelTwoShown;
        boolean labelThreeShown;
        boolean labelFourShown;
        // 0x5500040 is the union of the five branch bits that are set only when sending is true,
        // so this block runs only in that case.
        if ((dirtyFlags & 0x5500040L) != 0) {
            if ((dirtyFlags & 0x400000L) != 0) {
                if (labels != null) {
                    labelFourText = getFromList(labels, 3);
                }
                // A label counts as shown exactly when its list position holds a value. For
                // example, sending true and a list of three entries give labels one to three shown
                // and four and five hidden.
                labelFourShown = labelFourText != null;
            } else {
                labelFourShown = false;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (labels != null) {
                    labelOneText = getFromList(labels, 0);
                }
                labelOneShown = labelOneText != null;
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                if (labels != null) {
                    labelFiveText = getFromList(labels, 4);
                }
                labelFiveShown = labelFiveText != null;
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (labels != null) {
                    labelTwoText = getFromList(labels, 1);
                }
                labelTwoShown = labelTwoText != null;
            } else {
                labelTwoShown = false;
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (labels != null) {
                    labelThreeText = getFromList(labels, 2);
                }
                labelThreeShown = labelThreeText != null;
            } else {
                labelThreeShown = false;
            }
        } else {
            labelTwoShown = false;
            labelFiveShown = false;
            labelFourShown = false;
            labelThreeShown = false;
        }
        int labelOneVisibility;
        int labelTwoVisibility;
        int labelThreeVisibility;
        int labelFourVisibility;
        int labelFiveVisibility;
        if ((dirtyFlags & 0x13L) != 0) {
            // labels are only shown while the flag is set
            if (!sendingGet) {
                labelOneShown = false;
                labelFiveShown = false;
                labelFourShown = false;
                labelThreeShown = false;
                labelTwoShown = false;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (labelOneShown) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (labelFiveShown) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (labelFourShown) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (labelThreeShown) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (labelTwoShown) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // GONE rather than INVISIBLE, so hidden labels take no space in the layout.
            labelOneVisibility = labelOneShown ? View.VISIBLE : View.GONE;
            labelFourVisibility = labelFourShown ? View.VISIBLE : View.GONE;
            labelFiveVisibility = labelFiveShown ? View.VISIBLE : View.GONE;
            labelTwoVisibility = labelTwoShown ? View.VISIBLE : View.GONE;
            labelThreeVisibility = labelThreeShown ? View.VISIBLE : View.GONE;
        } else {
            // These zero defaults are never applied, because the visibility writes below use the
            // same 0x13 mask.
            labelThreeVisibility = 0;
            labelFiveVisibility = 0;
            labelFourVisibility = 0;
            labelOneVisibility = 0;
            labelTwoVisibility = 0;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Setting the enabled state and the input's content in the same mask keeps the button
            // in step with the text shown.
            this.sendButton.setEnabled(hasText);
            TextViewBindingAdapter.setText(this.commentInput, text);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.sendButton, sendButtonText);
        }
        // Texts follow labels and full invalidation (0x12), while visibilities also follow sending
        // (0x13), so toggling sending changes which labels appear without rewriting their text.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, labelOneText);
            TextViewBindingAdapter.setText(this.labelTwo, labelTwoText);
            TextViewBindingAdapter.setText(this.labelThree, labelThreeText);
            TextViewBindingAdapter.setText(this.labelFour, labelFourText);
            TextViewBindingAdapter.setText(this.labelFive, labelFiveText);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.labelOne.setVisibility(labelOneVisibility);
            this.labelTwo.setVisibility(labelTwoVisibility);
            this.labelThree.setVisibility(labelThreeVisibility);
            this.labelFour.setVisibility(labelFourVisibility);
            this.labelFive.setVisibility(labelFiveVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on a full invalidation (0x10), with no before, on or after handlers,
            // so each edit only triggers the inverse listener's onChange.
            TextViewBindingAdapter.setTextWatcher(this.commentInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null, inverseTextListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.sectionOne.setVisibility(sectionVisibility);
            this.sectionTwo.setVisibility(sectionVisibility);
            this.sectionThree.setVisibility(sectionVisibility);
            this.sectionFour.setVisibility(sectionVisibility);
        }
    }

    public static FragmentEasycommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEasycommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentEasycommentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_easycomment, root, attachToRoot, bindingComponent);
    }

    public static FragmentEasycommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEasycommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_easycomment, null, false), bindingComponent);
    }

    public static FragmentEasycommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentEasycommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not the fragment_easycomment marker is rejected with a
        // RuntimeException.
        if (!"layout/fragment_easycomment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEasycommentBinding(bindingComponent, view);
    }
}
