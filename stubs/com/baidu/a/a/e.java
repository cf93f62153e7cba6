package com.baidu.a.a;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for one Baidu native ad (the SDK is not served; the stand-in loader never loads one), with the
 * members the wrappers call: a() title, b() description, c() icon, d() image, e()/f() the image's width and
 * height, g() the app's name, h()/i() the ad mark's text and logo images, j() whether it downloads an app,
 * k() its images; a(context) whether it can still show, a(view) its impression, b(view) its click.
 */
public interface e {
    String a();

    boolean a(Context context);

    void a(View view);

    String b();

    void b(View view);

    String c();

    String d();

    int e();

    int f();

    String g();

    String h();

    String i();

    boolean j();

    List<String> k();
}
