/*
 * Binds a footer row: setVariable passes the entity variable to setEntity, which writes the string
 * straight into the footer TextView found in the constructor.
 */
package com.ixvatia.kj.zhixuebao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.BR;
import com.ixvatia.kj.zhixuebao.R;

/**
 * Binding of adapter_binding_footer: its variable entity is the group's footer text.
 */
public class AdapterBindingFooterBindingImpl extends ViewDataBinding {

    private final TextView tvFooter;

    public AdapterBindingFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvFooter = (TextView) root.findViewById(R.id.tv_footer);
    }

    public void setEntity(String entity) {
        tvFooter.setText(entity);
    }

    /**
     * Only BR.entity is accepted; any other id returns false and leaves the view unchanged, and a
     * value for entity that is not a String throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (BR.entity == variableId) {
            setEntity((String) variable);
            return true;
        }
        return false;
    }
}
