// Stand-in for the data binding library's ObservableBoolean: a boolean that notifies on change.
package android.databinding;

import java.io.Serializable;

public class ObservableBoolean extends BaseObservable implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
