/*
 * A quantity stepper: a minus button, an editable number and a plus button inflated from a layout,
 * with sizes taken from the AmountView attributes. The buttons move the amount in steps of 500
 * between 500 and goods_storage. Typed text is parsed and capped at goods_storage by rewriting the
 * field. The listener gets each new amount, and because setText re-enters afterTextChanged, one
 * button click can notify it more than once.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvatia.kj.zhixuebao.R;

/**
 * 数量增减控件
 */

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = "AmountView";

    private Button btnDecrease, btnIncrease;
    private EditText etAmount;

    /**
     * Starts at 500, but typed input has no lower bound and can set any value up to goods_storage.
     */
    private int amount = 500;
    /**
     * Upper bound for both the plus button and typed text; setGoods_storage does not recheck the
     * current amount.
     */
    private int goods_storage = 1000000000;
    private OnAmountChangeListener mListener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // A text size of 0 keeps the layout's text size.
        int btnWidth = ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        // The fallback of 80 is in raw pixels, not dp.
        int tvWidth = ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);
        int tvTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);
        int btnTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        // Recycled only after all four values are read, since the TypedArray cannot be used
        // afterwards.
        ta.recycle();

        // One params object at full height, shared by both buttons.
        LayoutParams paramsBtn = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(paramsBtn);
        btnIncrease.setLayoutParams(paramsBtn);
        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        LayoutParams paramsTv = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(paramsTv);
        if (tvTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
    }

    public AmountView(Context context) {
        // With null attrs every attribute takes its default: wrap-content buttons, an 80 px field
        // and the layout's text sizes.
        this(context, null);
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Only from 1000, so a click never goes below 500; 1000 becomes 500.
                if (amount >= 1000) {
                    amount -= 500;
                    etAmount.setText(amount + "");
                }
                break;
            case R.id.btnIncrease:
                // Checked before adding, so with goods_storage 1200 an amount of 1000 is set to
                // 1500, and afterTextChanged then rewrites it to 1200.
                if (amount < goods_storage) {
                    amount += 500;
                    etAmount.setText(amount + "");
                }
                break;
        }
        etAmount.clearFocus();//失去焦点
        // Runs on every click, even when no branch changed the amount, and after afterTextChanged
        // has already notified for any change.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text leaves amount unchanged and notifies no one.
        if (editable.toString().isEmpty()) {
            return;
        }
        // The field takes digits only, so text that is not an int lies above Integer.MAX_VALUE and
        // is capped below like any amount above goods_storage.
        try {
            amount = Integer.valueOf(editable.toString());
        } catch (NumberFormatException e) {
            amount = Integer.MAX_VALUE;
        }
        // Rewriting the field re-enters this method with the cap, which stores it and notifies.
        // The return keeps the larger value from being reported, so typing 1500 with goods_storage
        // 1000 reports only 1000.
        if (amount > goods_storage) {
            etAmount.setText(goods_storage + "");
            return;
        }
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
