package com.mellerel.demo.platform.sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mellerel.demo.platform.sdk.utils.OtherUtils;

/**
 * The button row at the bottom of a DialogUtil or ListUtil window: a left and a right button, both
 * shown at first. A gray line above the row parts it from what stands above.
 */
public class BottomLayout extends LinearLayout {

	private final Button mLeft, mRight;

	public BottomLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundDrawable(OtherUtils.getDrawableExt(context, Color.LTGRAY, 3));
		setPadding(0, 1, 0, 0);
		mLeft = createButton(context);
		mRight = createButton(context);
		addView(mLeft);
		addView(mRight);
		setVisible(true, true);
	}

	private Button createButton(Context context) {
		int layoutWidth = OtherUtils.getLayoutWidth(context);
		Button button = new Button(context);
		button.setTextColor(Color.BLACK);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 32 / 600);
		button.setGravity(Gravity.CENTER);
		int padding = layoutWidth * 20 / 600;
		button.setPadding(0, padding, 0, padding);
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setLeftText(String text) {
		mLeft.setText(text);
	}

	public void setRightText(String text) {
		mRight.setText(text);
	}

	// The left button rounds the bottom-left corner (part 1), the right one the bottom-right (part
	// 2); a button alone rounds both (part 3).
	public void setVisible(boolean left, boolean right) {
		mLeft.setVisibility(left ? VISIBLE : GONE);
		mRight.setVisibility(right ? VISIBLE : GONE);
		mLeft.setBackgroundDrawable(OtherUtils.getSelector(getContext(), right ? 1 : 3));
		mRight.setBackgroundDrawable(OtherUtils.getSelector(getContext(), left ? 2 : 3));
		((LayoutParams) mRight.getLayoutParams()).leftMargin = left && right ? 1 : 0;
	}

	public void setLeftButtonListener(OnClickListener listener) {
		mLeft.setOnClickListener(listener);
	}

	public void setRightButtonListener(OnClickListener listener) {
		mRight.setOnClickListener(listener);
	}
}
