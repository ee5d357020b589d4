package com.zenralix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zenralix.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command (README): the host's part only — launch, route, wait for the home data, report, picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("launched: " + screen.getClass().getSimpleName());
        while (!(screen.getClass().getSimpleName().equals("MainActivity"))) {
            Activity next = follow(screen);
            if (next == null) {
                // the guide shows its button on the last page: move there, then tap it
                ViewPager guide = (ViewPager) screen.findViewById(R.id.welcome_viewpager);
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                settle();
                View start = screen.findViewById(R.id.welcome_start);
                System.out.println("guide page " + (guide.getCurrentItem() + 1) + ", button shown: " + start.isShown());
                start.performClick();
                next = follow(screen);
            }
            screen = next;
            System.out.println("routed to: " + screen.getClass().getSimpleName());
        }
        final ViewGroup courses = (ViewGroup) screen.findViewById(R.id.fragment_home_course_list);
        waitFor(() -> courses.getChildCount() > 0);
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments())
            if (f.isVisible()) System.out.println("tab: " + f.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        System.out.println("texts: " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
