/*
 * Binds one child row. The row's TextView is found once in the constructor, and setVariable sends
 * the entity variable to setEntity, which copies the DataBean's right-hand text into it.
 */
package com.ixvatia.kj.zhixuebao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.BR;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.data.model.DataBean;

/**
 * Binding of adapter_binding_child: its variable entity (a DataBean) shows its right-hand text.
 */
public class AdapterBindingChildBindingImpl extends ViewDataBinding {

    private final TextView childRightText;

    public AdapterBindingChildBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable fields to watch, so the text changes
        // only when setEntity is called again.
        super(bindingComponent, root, 0);
        childRightText = (TextView) root.findViewById(R.id.child_right_text);
    }

    public void setEntity(DataBean entity) {
        // A null entity clears the text.
        childRightText.setText(entity == null ? null : entity.getChildRightTxt());
    }

    public boolean setVariable(int variableId, Object variable) {
        if (BR.entity == variableId) {
            setEntity((DataBean) variable);
            return true;
        }
        return false;
    }
}
