/*
 * Holds one child row of a list and fills its right-hand text view from a DataBean's child text.
 */
package com.ixvatia.kj.zhixuebao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.adapter.vlayout.BaseViewHolder;
import com.ixvatia.kj.zhixuebao.data.model.DataBean;

public class ChildViewHolder extends BaseViewHolder
{
	private TextView childRightText;

	private Context mContext;
	private View view;


	public ChildViewHolder(Context context, View itemView)
	{
		super(itemView);
		this.mContext = context;
		this.view = itemView;
	}

	public void bindView(DataBean dataBean, int position)
	{
		// The text view is looked up again from the stored itemView on every bindView call.
		childRightText = (TextView) view.findViewById(R.id.child_right_text);
		childRightText.setText(dataBean.getChildRightTxt());
	}
}
