/*
 * Resolves a data-binding object for an inflated view. A layout resource id is first mapped to a
 * private constant. The view's tag must then name the matching layout variant before the child,
 * footer or header binding class is built. The reverse lookups turn a tag string back into a
 * layout resource id, and a bindable id into its name, using the same three tags and the two ids
 * of BR. Layouts not listed here yield null or 0, and collectDependencies supplies the mappers of
 * two library modules for their own layouts.
 */
package com.ixvatia.kj.zhixuebao;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ixvatia.kj.zhixuebao.databinding.AdapterBindingChildBindingImpl;
import com.ixvatia.kj.zhixuebao.databinding.AdapterBindingFooterBindingImpl;
import com.ixvatia.kj.zhixuebao.databinding.AdapterBindingHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the private constants 1 to 3. SparseIntArray.get returns
   * 0 for an unknown key, which the > 0 checks below treat as a layout not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  private static final int LAYOUT_ADAPTERBINDINGCHILD = 1;

  private static final int LAYOUT_ADAPTERBINDINGFOOTER = 2;

  private static final int LAYOUT_ADAPTERBINDINGHEADER = 3;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_binding_child, LAYOUT_ADAPTERBINDINGCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_binding_footer, LAYOUT_ADAPTERBINDINGFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_binding_header, LAYOUT_ADAPTERBINDINGHEADER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view of a known layout must carry its tag, because the tag is what picks the binding
      // class. Without it this fails loudly instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERBINDINGCHILD: {
          // Only the _0 variant tag is accepted; any other tag for this layout throws rather than
          // building a binding of the wrong class.
          if ("layout/adapter_binding_child_0".equals(tag)) {
            return new AdapterBindingChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_binding_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBINDINGFOOTER: {
          if ("layout/adapter_binding_footer_0".equals(tag)) {
            return new AdapterBindingFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_binding_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBINDINGHEADER: {
          if ("layout/adapter_binding_header_0".equals(tag)) {
            return new AdapterBindingHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_binding_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids missing from the lookup, such as an id from another module, which
    // gives 0 in the lookup above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; otherwise
      // this method still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/adapter_binding_footer_0" yields R.layout.adapter_binding_footer, while an
    // unknown tag gets null from the map and so returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1, as SparseArray.get does for missing keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the tables in nested classes defers building them until first use, since a nested
   * class is initialised only when first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "entity");
    }
  }

  /**
   * Keys are the same view tags that getDataBinder accepts; values are the layout ids that
   * INTERNAL_LAYOUT_ID_LOOKUP maps to its constants.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/adapter_binding_child_0", com.ixvatia.kj.zhixuebao.R.layout.adapter_binding_child);
      sKeys.put("layout/adapter_binding_footer_0", com.ixvatia.kj.zhixuebao.R.layout.adapter_binding_footer);
      sKeys.put("layout/adapter_binding_header_0", com.ixvatia.kj.zhixuebao.R.layout.adapter_binding_header);
    }
  }
}
