/*
 * Writes and reads whole UTF-8 text files in the app's private storage; each method opens its
 * stream through the Context and closes it in finally even when the body throws.
 */
package com.synevik.coinpig;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Private files in the app's internal storage.
 */
public class FileUtils {
    public static void writeInternal(Context context, String name, String text) throws IOException {
        // MODE_PRIVATE overwrites, so two writes leave only the second text, as the cache test
        // checks.
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    public static String readInternal(Context context, String name) throws IOException {
        FileInputStream in = context.openFileInput(name);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    /**
     * Reads a stream to its end as UTF-8 text.
     */
    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read may fill less than the buffer, so only n bytes are copied; -1 marks the end.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps multi-byte characters whole even when they straddle two
        // reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
