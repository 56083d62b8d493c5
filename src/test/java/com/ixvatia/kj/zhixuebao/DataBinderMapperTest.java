/*
 * Checks the generated data-binding mapper against the three layouts that carry binding tags. For
 * each one it inflates the layout, resolves its tag back to the layout id, and gets the matching
 * binding class with the inflated view as root. The second test covers the error paths: a tag from
 * another layout, a missing tag, and a layout without bindings, which gives null and id 0. Both
 * tests start the backend replacement before using the mapper.
 */
package com.ixvatia.kj.zhixuebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.databinding.AdapterBindingChildBindingImpl;
import com.ixvatia.kj.zhixuebao.databinding.AdapterBindingFooterBindingImpl;
import com.ixvatia.kj.zhixuebao.databinding.AdapterBindingHeaderBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** J35: the data-binding mapper and the three tagged layouts. */
@RunWith(AppTestRunner.class)
public class DataBinderMapperTest {

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void eachTaggedLayoutYieldsItsBinding() {
        BackendServer.start();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int[] layouts = {R.layout.adapter_binding_child, R.layout.adapter_binding_footer, R.layout.adapter_binding_header};
        Class<?>[] bindings = {AdapterBindingChildBindingImpl.class, AdapterBindingFooterBindingImpl.class,
                AdapterBindingHeaderBindingImpl.class};
        for (int i = 0; i < layouts.length; i++) {
            View root = inflate(layouts[i]);
            // The root's tag, in the form "layout/<name>_0" used further down, must lead back to
            // the same layout id.
            assertEquals(layouts[i], mapper.getLayoutId((String) root.getTag()));
            ViewDataBinding binding = mapper.getDataBinder(null, root, layouts[i]);
            assertSame(bindings[i], binding.getClass());
            assertSame(root, binding.getRoot());
        }
        // BR ids map back to variable names; the header check below depends on "entity" being that
        // variable.
        assertEquals("entity", mapper.convertBrIdToString(BR.entity));

        View header = inflate(R.layout.adapter_binding_header);
        // setVariable returns true only when the binding declares the variable. The text then
        // showing in tv_header proves the value reached the view.
        assertTrue(((AdapterBindingHeaderBindingImpl) mapper.getDataBinder(null, header, R.layout.adapter_binding_header))
                .setVariable(BR.entity, "会计基础"));
        assertEquals("会计基础", ((TextView) header.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void aWrongTagThrowsAsTheMapperSays() {
        BackendServer.start();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View child = inflate(R.layout.adapter_binding_child);
        // A footer tag on the child view is rejected, and the message names the expected layout
        // and the tag received.
        child.setTag("layout/adapter_binding_footer_0");
        try {
            mapper.getDataBinder(null, child, R.layout.adapter_binding_child);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for adapter_binding_child is invalid. Received: layout/adapter_binding_footer_0",
                    e.getMessage());
        }
        // With no tag at all the mapper throws a plain RuntimeException instead of
        // IllegalArgumentException.
        child.setTag(null);
        try {
            mapper.getDataBinder(null, child, R.layout.adapter_binding_child);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
        // A layout without a binding tag gives null instead of throwing, and its tag string maps
        // to 0.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.activity_exit_layout), R.layout.activity_exit_layout));
        assertEquals(0, mapper.getLayoutId("layout/activity_exit_layout_0"));
    }
}
