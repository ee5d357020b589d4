/*
 * Keeps one lazily created manager that shows a heat map overlay window and fills it with data
 * fetched for the current page. a() must run before d(), f(), g() and a(boolean), because it
 * builds the overlay view c_2 and the f instance d that those methods call. Turning the map on
 * through a(true) clears the view and requests data for the page name from u(). The callback b
 * hands the result back to a(c[], String), which drops it if the page has changed since the
 * request.
 */
package com.growingio.android.sdk.circle.a;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

public class a {
	/**
	 * Lock for the lazy creation of the singleton f in b().
	 */
	private static final Object e = new Object();

	private i c_2;
	private static a f = null;

	com.growingio.android.sdk.models.k g;
	private f d;
	private boolean b = false;
	/**
	 * Whether the heat map is on; a(boolean) sets it, and f() only forwards to d while it is true.
	 */
	boolean a = false;

	// Adds the heat map view as a hidden window overlay, once
	@SuppressLint({"RtlHardcoded"})
	@TargetApi(8)
	public void a()
	{
		if (!this.b) {
			this.c_2 = new i(com.growingio.android.sdk.collection.c.l().k());

			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, -1,
					com.growingio.android.sdk.circle.i.a_3, 312, -3);

			localLayoutParams.gravity = 51;
			localLayoutParams.setTitle("HeatMapView");
			WindowManager localWindowManager = (WindowManager) com.growingio.android.sdk.collection.c.l().k().getSystemService("window");
			// The view is attached first and then hidden, so d() only has to make it visible
			// again.
			localWindowManager.addView(this.c_2, localLayoutParams);
			this.c_2.setVisibility(8);
			this.d = new f(this.c_2);

			this.b = true;
		}
	}

	/**
	 * Creates the shared instance under lock e on the first call, so two threads cannot both
	 * construct it.
	 */
	public static a b() {
		synchronized (e) {
			if (f == null) {
				f = new a();
			}
		}
		return f;
	}

	private a() {
		this.g = new d(this);
	}

	final Activity h() {
		return com.growingio.android.sdk.collection.c.l().i();
	}

	public boolean c() {
		return this.a;
	}

	public void d() {
		this.c_2.a();
		this.d.c();
	}

	public void e() {
		this.c_2.b();
		if (this.d != null)
			this.d.b();
	}

	public void f() {
		if (this.a)
			this.d.c();
	}

	public void a(boolean enabled)
	{
		this.a = enabled;
		if (this.a)
			g();
		else
			i();
	}

	public void g() {
		this.c_2.c();
		this.d.a();
		// The page name is captured now so the callback can compare it with the page that is
		// current when data arrives.
		final String str = com.growingio.android.sdk.collection.c.l().u();
		com.growingio.android.sdk.a.c.a(str, new b(this, str));

		i();
	}

	// Applies the loaded heat data only if the page it was requested for is still the current one
	final void a(com.growingio.android.sdk.models.c[] heats, String pageName) {
		if (com.growingio.android.sdk.collection.c.l().u().equals(pageName)) {
			this.d.a(heats);
			this.c_2.a(heats);
		}
	}

	void a(String message) {
		Toast.makeText(com.growingio.android.sdk.collection.c.l().i(), message, 0).show();
	}

	private void i() {
		com.growingio.android.sdk.utils.k.b(new c(this));
	}
}
