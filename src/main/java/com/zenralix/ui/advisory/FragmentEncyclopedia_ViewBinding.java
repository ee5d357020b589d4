/*
 * Binds FragmentEncyclopedia's RecyclerView field to the view with id mRecyclerView, and unbind
 * clears it. After a first unbind the target is null, so a second unbind throws
 * IllegalStateException.
 */
package com.zenralix.ui.advisory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenralix.R;

public class FragmentEncyclopedia_ViewBinding implements Unbinder
{
	private FragmentEncyclopedia target;

	@UiThread public FragmentEncyclopedia_ViewBinding(FragmentEncyclopedia target, View source)
	{
		this.target = target;

		// findRequiredViewAsType fails at bind time if the view is missing or is not a
		// RecyclerView.
		target.mRecyclerView_encylopedia = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView_encylopedia'", RecyclerView.class);
	}

	@Override @CallSuper public void unbind()
	{
		FragmentEncyclopedia target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before the field is reset, so later unbind calls hit the check
		// above.
		this.target = null;

		target.mRecyclerView_encylopedia = null;
	}
}
