/*
 * Renders the heat map overlay as a container of child views. Each entry's b value is scaled to a
 * 0–100 percentage of the highest item count, and each percentage maps to a tinted copy of a
 * radial blob bitmap cached in n. f() builds a 256-entry colour table and g() draws the 150×150
 * blob, and b(int) needs both of them first. d() brings the child views in line with the entry
 * list l, using only bitmaps that are already cached. The constructor starts runnable q on a new
 * thread and passes r to k.a.
 */
package com.growingio.android.sdk.circle.a;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.circle.ao;

import java.util.ArrayList;
import java.util.HashMap;

public class i extends ao
{
	private final int c_2 = 100;


	private final int d = 150;

	private final int e = 75;

	private final int f = 75;

	private final int g = 256;

	private final int h = 200;

	private final int i = 15;
	private com.growingio.android.sdk.models.c[] k_2;
	/**
	 * Largest item b() across all heats, recomputed by e(); 0 means there is no data, and a(int)
	 * then returns 50.
	 */
	private int a;
	/**
	 * 256 colours sampled from the gradient in f(), indexed by alpha 0–255.
	 */
	private int[] b;

	/**
	 * d() walks a copy in m, so a(ArrayList) replacing l does not change the list being iterated.
	 */
	private ArrayList<e> l = new ArrayList<e>();
	private ArrayList<e> m = new ArrayList<e>();
	private Bitmap j;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Bitmap> n = new HashMap<Integer, Bitmap>();
	/**
	 * Child views this container added itself, so d() can remove the ones that have gone stale.
	 */
	private ArrayList<View> o = new ArrayList<View>();
	private Context p;

	@TargetApi(11)
	public i(Context context) {
		super(context);
		a(context);
	}

	private void a(Context paramContext)
	{
		this.p = paramContext;
		setBackgroundColor(855638016);
		new Thread(this.q).start();
		com.growingio.android.sdk.utils.k.a(this.r, this.i);
	}

	private Runnable q = new j(this);


	/**
	 * One pass: an entry without a view gets one if a bitmap for its percentage is cached, and a
	 * detached view is re-added. An entry whose c() is true has b() called and its view tagged
	 * with this pass's marker. Every tracked view without the marker is then removed, including
	 * views whose entries returned false from c().
	 */
	final void d()
	{
		int size;
		int index;
		e p;
		this.m.clear();
		this.m.addAll(this.l);

		size = this.m.size();

		index = 0;

		// Views updated in this pass get this marker as tag; views without it are removed below
		Object o = new Object();

		while (index < size) {
			p = this.m.get(index);
			if (p.e == null) {
				Bitmap bitmap = a(p);
				if (bitmap != null) {
					p.a(this.p, bitmap);
					a(p.e);
				}
			}
			// A view created just above already has a parent, so it is not added twice.
			if ((p.e != null) && (p.e.getParent() == null)) {
				a(p.e);
			}
			if ((p.e != null) && (p.c()))
			{
				p.b();
				// This tag key must match the one read in the removal loop.
				p.e.setTag(84159249, o);
			}
			++index;
		}
		size = this.o.size();

		index = 0;

		while (index < size) {
			View view = this.o.get(index);
			// Removal shifts later views down, so index and size step back to recheck the same
			// slot. For example, with o=[A,B,C] and B stale, B is removed at index 1 and C is
			// checked next at index 1.
			if (view.getTag(84159249) != o) {
				b(view);
				--index;
				--size;
			}
			++index;
		}
	}

	private void a(View paramView)
	{
		this.o.add(paramView);
		addView(paramView);
	}

	private void b(View paramView) {
		this.o.remove(paramView);
		removeView(paramView);
	}

	/**
	 * Copies the caller's list, so later changes to that list do not reach l.
	 */
	public void a(ArrayList<e> paramArrayList) {
		this.l.clear();
		this.l.addAll(paramArrayList);
	}

	public void a() {
		setVisibility(0);
	}

	public void b() {
		setVisibility(8);
	}

	/**
	 * a keeps its last maximum until a(c[]) recomputes it.
	 */
	public void c() {
		this.k_2 = new com.growingio.android.sdk.models.c[0];
		this.l.clear();
	}

	public void a(com.growingio.android.sdk.models.c[] heats) {
		this.k_2 = heats;
		e();

		// The data is stored and e() runs before the toast, so an empty array still resets a to 0.
		if (heats.length == 0)
			Toast.makeText(com.growingio.android.sdk.collection.c.l().i(), "当前页面尚无热图数据", 0).show();
	}

	private void e()
	{
		this.a = 0;

		int length = this.k_2.length;
		for (int i = 0; i < length; ++i) {
			com.growingio.android.sdk.models.c heat = this.k_2[i];
			for (com.growingio.android.sdk.models.c.a item : heat.c()) {
				int j = item.b();
				if (j > this.a)
					this.a = j;
			}
		}
	}

	// Scales a value to a percentage of the maximum; 50 when there is no data
	private int a(int paramInt) {
		if (this.a == 0) {
			return 50;
		}
		// For example, max 40 and value 10 give 10*100/40 = 25. Integer division rounds down, and
		// the maximum itself maps to 100.
		return paramInt * 100 / this.a;
	}

	private Bitmap a(e p)
	{
		// Returns null when b(int) has not cached a bitmap for this percentage.
		return this.n.get(Integer.valueOf(a(p.b)));
	}

	final void f()
	{
		int[] arrayOfInt = { -16776961, -16711936, -256, -65536 };

		float[] arrayOfFloat = { 0.25F, 0.55F, 0.85F, 1.0F };

		// The gradient is drawn across a 256×1 bitmap, so pixel x gives the colour for alpha x.
		Bitmap localBitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(localBitmap);

		Paint localPaint = new Paint();
		localPaint.setShader(new LinearGradient(0.0F, 0.0F, 256.0F, 1.0F, arrayOfInt, arrayOfFloat, Shader.TileMode.CLAMP));

		localCanvas.drawLine(0.0F, 0.0F, 256.0F, 1.0F, localPaint);
		localCanvas.save(31);
		localCanvas.restore();

		this.b = new int[256];
		localBitmap.getPixels(this.b, 0, 256, 0, 0, 256, 1);
	}

	final void g()
	{
		// The stops at 0, 0.15 and 1 of the radius make the blob's alpha fall off toward the edge,
		// so each pixel's alpha can select a colour later.
		int[] arrayOfInt = { -16777216, -16777216, 0 };
		float[] arrayOfFloat = { 0.0F, 0.15F, 1.0F };
		RadialGradient localRadialGradient = new RadialGradient(75.0F, 75.0F, 75.0F, arrayOfInt, arrayOfFloat, Shader.TileMode.CLAMP);

		Paint localPaint = new Paint();
		localPaint.setAntiAlias(true);
		localPaint.setStyle(Paint.Style.FILL);
		localPaint.setShader(localRadialGradient);

		RectF localRectF = new RectF(0.0F, 0.0F, 150.0F, 150.0F);

		this.j = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		(new Canvas(this.j)).drawOval(localRectF, localPaint);
	}

	void b(int paramInt) {
		// The alpha factor runs from 0.4 at 0% to 1.0 at 100%; for example, 50 gives 0.4 + 0.5*0.6
		// = 0.7.
		float ratio = paramInt / 100.0F;
		float alpha = 0.4F + ratio * 0.6F;
		// Each key tints a fresh copy of j once; a repeated percentage reuses the cached bitmap.
		if (!this.n.containsKey(Integer.valueOf(paramInt)))
			this.n.put(Integer.valueOf(paramInt), a(Bitmap.createBitmap(this.j), alpha));
	}

	// Colours each pixel from the gradient by its scaled alpha, capping the alpha at 200
	private Bitmap a(Bitmap bitmap, float f)
	{
		int m = bitmap.getWidth();
		int n = bitmap.getHeight();
		int size = m * n;

		int[] arrayOfInt = new int[size];
		bitmap.getPixels(arrayOfInt, 0, m, 0, 0, m, n);

		for (int i = 0; i < size; ++i) {
			int j = arrayOfInt[i] >> 24 & 0xFF;
			// The index uses the scaled alpha before the cap, and f ≤ 1 keeps it within 0–255. For
			// example, alpha 255 at f 0.7 gives 178 for both index and alpha, while at f 1.0 it
			// gives index 255 and alpha 200.
			int k = this.b[((int)(j * f))];
			j = (int)(j * f);
			if (j > 200) {
				j = 200;
			}
			// Keeps only the RGB of the table colour and puts the capped alpha above it.
			arrayOfInt[i] = (j << 24 | k & 0xFFFFFF);
		}

		bitmap.setPixels(arrayOfInt, 0, m, 0, 0, m, n);
		return bitmap;
	}

	Runnable r = new k(this);
}
