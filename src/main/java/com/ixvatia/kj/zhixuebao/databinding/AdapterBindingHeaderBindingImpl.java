/*
 * Binds a header row: the header TextView is looked up once when the binding is built, and each
 * entity string set later replaces its text.
 */
package com.ixvatia.kj.zhixuebao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.BR;
import com.ixvatia.kj.zhixuebao.R;

/**
 * Binding of adapter_binding_header: its variable entity is the group's header text.
 */
public class AdapterBindingHeaderBindingImpl extends ViewDataBinding {

    private final TextView tvHeader;

    public AdapterBindingHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvHeader = (TextView) root.findViewById(R.id.tv_header);
    }

    public void setEntity(String entity) {
        tvHeader.setText(entity);
    }

    /**
     * Returns true only for BR.entity, which tells the caller the variable was used; other ids
     * return false, and a value for entity that is not a String throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (BR.entity == variableId) {
            setEntity((String) variable);
            return true;
        }
        return false;
    }
}
