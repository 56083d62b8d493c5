// Stand-in for GroupedRecyclerViewAdapter's data binding mapper (com.donkingliang.groupedadapter): the app binds none of
// this library's layouts, so it maps nothing.
package com.donkingliang.groupedadapter;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
