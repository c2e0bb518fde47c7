package com.brarotro.AutoAllDiscounts.utils.framework;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream copying for HttpLoader's answer cache. copy reads the reader to its end into the
 * writer, closes both (the caller opens the reader and leaves closing to this method) and
 * returns the number of characters copied.
 */
public class FileCopyUtils {

    private static final int BUFFER_SIZE = 4096;

    public static int copy(Reader in, Writer out) throws IOException {
        try {
            int count = 0;
            char[] buffer = new char[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                count += read;
            }
            out.flush();
            return count;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
