/*
 * Shared helpers for the mine-area tests, built on AppTestBase's stub server: fixed credentials,
 * clearing the saved login, looking up a stored user, finding the Mine fragment, answering an
 * image pick with a file, and reading toasts and dialog text.
 */
package com.zenralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zenralix.db.UserDb;
import com.zenralix.ui.home.NewFragmentMine;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Map;

/** Helpers of the mine-area tests (not a test class itself). */
public abstract class MineBase extends AppTestBase {
    /**
     * Login credentials of a user the store already holds.
     */
    static final String TEL = "13800000001", PWD = "abc12345";

    static void clearLogin() {
        // Clears the data UserDb saved, so a test starts signed out.
        UserDb.clearDara(RuntimeEnvironment.getApplication());
    }

    static Map<String, Object> user(String tel) {
        return server.store().user(tel);
    }

    static NewFragmentMine mineFragment(AppCompatActivity main) {
        // Returns the first NewFragmentMine the activity holds, or null if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof NewFragmentMine) return (NewFragmentMine) f;
        return null;
    }

    /** Answers the system pick intent that a started last with a small PNG written to the cache dir. */
    static File pickImage(Activity a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // nanoTime keeps each picked file's name distinct within the cache dir.
        File f = new File(a.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        // Delivers RESULT_OK with the file's Uri as the pick intent's result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    /**
     * Base64 text that pickImage decodes and writes as the picked image.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
