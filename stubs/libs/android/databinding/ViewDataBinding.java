// Stand-in for the support-era data binding library (android.databinding): the base of the bindings for the app's tagged
// layouts; it keeps the layout's root view.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
