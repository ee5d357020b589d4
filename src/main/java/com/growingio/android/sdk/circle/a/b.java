/*
 * Relays a heat data request result to manager b. A null result, or one whose a() is false,
 * becomes a toast message; otherwise c() is passed on with the page name that was requested.
 */
package com.growingio.android.sdk.circle.a;

class b implements com.growingio.android.sdk.a.c.b {
    final String a_3;
    final a b;

    b(a manager, String str) {
        this.b = manager;
        this.a_3 = str;
    }

    @Override
    public void a(h result) {
        if (result == null) {
            this.b.a("请求热图数据失败");
        }
        else if (result.a()) {
            this.b.a(result.c(), this.a_3);
        }
        else
            this.b.a("请求热图数据失败:" + result.b());
    }
}
