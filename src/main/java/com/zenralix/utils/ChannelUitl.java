/*
 * Reads a channel name from the installed APK. Both getChannel variants open the file at
 * ApplicationInfo.sourceDir as a zip and take the first entry whose name starts with
 * META-INF/channel. They return the text after that name's first underscore, and differ only in
 * where the Context comes from and in the fallback string. The instance form uses the Context
 * stored by the first getInstance call, while the static form uses its argument.
 */
package com.zenralix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUitl {

    private static ChannelUitl ourInstance;
    private static Context mcontext;

    public static ChannelUitl getInstance(Context context) {
        synchronized (ChannelUitl.class) {
            if (ourInstance == null) {
                ourInstance = new ChannelUitl();
                // Only the first caller's Context is kept; later getInstance calls return the same
                // instance and ignore their argument.
                mcontext = context;
            }
        }
        return ourInstance;
    }

    public String getChannel() {
        if (mcontext == null) {
            return null;
        }

        String channel = "";
        ApplicationInfo appinfo = mcontext.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    // The first matching entry wins, so a second channel entry in the APK is never
                    // read.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = channel.split("_");
        if (split == null || split.length < 2) {
            // No matching entry leaves channel empty, which splits into one part. So does a name
            // with no underscore or only a trailing one, since split drops trailing empty strings,
            // and the result is the literal "null".
            channel = "null";
        } else {
            // Everything after the first underscore is kept: META-INF/channel_abc_2 splits into
            // three parts, so the result is abc_2.
            channel = channel.substring(split[0].length() + 1);
        }
        return channel;
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }

        String channel = "";
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = channel.split("_");
        if (split == null || split.length < 2) {
            // Same fallback rule as the instance method, but this form returns "test".
            channel = "test";
        } else {
            channel = channel.substring(split[0].length() + 1);
        }
        return channel;
    }
}
