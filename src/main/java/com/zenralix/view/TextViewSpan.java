/*
 * A clickable text span that paints its text in the app's yellow button color. When its text is
 * exactly "《保险条款》", a tap opens ActivityDetailActivity with a terms title, tag 1 and a page
 * address built from mNumber with a fixed mark parameter. Spans with any other text do nothing
 * when tapped.
 */
package com.zenralix.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenralix.R;
import com.zenralix.ui.product.ActivityDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TextViewSpan extends ClickableSpan {
	Context context;
	String textViewStr;
	String mNumber;
	String mProductId;
	String mClaimGuide;

	public TextViewSpan(Context context, String textViewStr, String number, String publicProductId, String claimGuide) {
		this.context = context;
		this.textViewStr = textViewStr;
		this.mNumber = number;
		this.mProductId = publicProductId;
		this.mClaimGuide = claimGuide;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super is not called, so only the color is set and the text is not underlined the way a
		// default ClickableSpan would be.
		ds.setColor(ContextCompat.getColor(context,R.color.yellows_button_));
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		if (textViewStr.equals("《保险条款》")) {
			Intent intent = new Intent(context, ActivityDetailActivity.class);
			intent.putExtra("group_activity_title", "保险条款");
			intent.putExtra("group_activity_tag", 1);
			intent.putExtra("group_activity_link", "http://wap.insurer.example/NewProduct/mustKnow?pro_num=" + mNumber +
					"&mark=2");
			context.startActivity(intent);
		}
	}

}
