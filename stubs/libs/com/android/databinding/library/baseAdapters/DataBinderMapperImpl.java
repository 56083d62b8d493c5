// Stand-in for the data binding adapters library (com.android.databinding.library.baseAdapters): the app binds none of
// this library's layouts, so it maps nothing.
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
