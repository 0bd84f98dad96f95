package com.dallatix.xiaoqiuluantan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dallatix.xiaoqiuluantan.databinding.ItemHomekeBindingImpl;
import com.dallatix.xiaoqiuluantan.databinding.ItemWenBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMHOMEKE = 1;

  private static final int LAYOUT_ITEMWEN = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dallatix.xiaoqiuluantan.R.layout.item_homeke, LAYOUT_ITEMHOMEKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dallatix.xiaoqiuluantan.R.layout.item_wen, LAYOUT_ITEMWEN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMHOMEKE: {
          if ("layout/item_homeke_0".equals(tag)) {
            return new ItemHomekeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_homeke is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEN: {
          if ("layout/item_wen_0".equals(tag)) {
            return new ItemWenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wen is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/item_homeke_0", com.dallatix.xiaoqiuluantan.R.layout.item_homeke);
      sKeys.put("layout/item_wen_0", com.dallatix.xiaoqiuluantan.R.layout.item_wen);
    }
  }
}
