/*
 * Binds a question row to an ItemSearchQuestion model by passing the model's keyword list to a
 * QuestionTagsLayout. The question text view and the line are only located through the id table;
 * executeBindings never writes to them. setQuestion stores the model and raises bit 0x1, and
 * invalidateAll raises 0x2. executeBindings clears the mask under the lock, then pushes the list
 * whenever either bit was set. The static factories inflate or bind after a layout tag check.
 */
package com.taobao.android.need.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.need.search.searchlist.vm.ItemSearchQuestion;
import com.taobao.android.need.search.searchlist.widget.QuestionTagsLayout;
import com.taobao.need.acds.dto.KeywordDTO;

public class ItemSearchQuestionBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // view_line goes to slot 2 and tv_question to slot 3; the root is slot 0 and the tags
        // layout slot 1.
        viewsWithIds.put(com.taobao.android.need.R.id.view_line, 2);
        viewsWithIds.put(com.taobao.android.need.R.id.tv_question, 3);
    }
    public final QuestionTagsLayout tagsLayout;
    public final LinearLayout rootLayout;
    public final TextView questionText;
    public final View lineView;
    private ItemSearchQuestion question;
    /**
     * Bit 0x1 marks a replaced question and bit 0x2 a full rebind; the -1 start is reset by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;

    public ItemSearchQuestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root, tags layout, line and question text.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.tagsLayout = (QuestionTagsLayout) bindings[1];
        // Only the tags layout and the root have their tags cleared; the two views found by id
        // keep theirs.
        this.tagsLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.questionText = (TextView) bindings[3];
        this.lineView = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which still falls inside the 0x3 test in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }




    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }




    @Override
    public boolean setVariable(int variableId, Object variable) {
          boolean variableSet = true;
        switch (variableId) {
            // id of the bound item variable
            case 13 :
                // A non-question object throws ClassCastException; null is kept and later sends a
                // null list to the tags layout.
                setQuestion((ItemSearchQuestion) variable);
        break;
            default:
                variableSet = false;
        }
        return variableSet;
    }


    public void setQuestion(ItemSearchQuestion question) {
        // The reference is written outside the lock; only the mask is synchronized.
        this.question = question;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property 13 is announced before the rebind is scheduled.
        notifyPropertyChanged(13);
        super.requestRebind();
    }


    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the mask in one locked step keeps a concurrent setQuestion from
            // being dropped: its bit survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemSearchQuestion question = this.question;
        java.util.List<KeywordDTO> questionDataList = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // With no question the list stays null; getDataList may itself return null too.
                if (question != null) {
                    // read question.dataList
                    questionDataList = question.getDataList();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // setDataList runs on each pass where bit 0x1 or 0x2 is set, including with null right
            // after construction, when no question has been set yet.
            this.tagsLayout.setDataList(questionDataList);
        }
    }




    public static ItemSearchQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, com.taobao.android.need.R.layout.item_searchresults_question, root, attachToRoot, bindingComponent);
    }
    public static ItemSearchQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchQuestionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then routes through bind so the tag is checked.
        return bind(inflater.inflate(com.taobao.android.need.R.layout.item_searchresults_question, null, false), bindingComponent);
    }
    public static ItemSearchQuestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSearchQuestionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails here, because the comparison is made on the constant.
        if (!"layout/item_searchresults_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSearchQuestionBinding(bindingComponent, view);
    }

}
