package com.brarotro.AutoAllDiscounts.net;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A disk cache bounded in bytes that drops the least recently used entries when it grows past its
 * size. Each entry has a key and valueCount values; value i of key k is the file "k.i" in the
 * cache directory, written first to "k.i.tmp" and renamed when the edit is committed. The order of
 * use is kept in memory and written to the file "journal" by flush, so it survives a restart;
 * files that the journal does not name are ordered by their modification time. A journal written
 * for another app version or value count empties the directory.
 */
public final class DiskLruCache {

    static final String JOURNAL = "journal";
    static final String JOURNAL_TMP = "journal.tmp";
    static final String MAGIC = "disk-lru-cache-order";
    private static final Pattern KEY_PATTERN = Pattern.compile("[A-Za-z0-9_-]{1,120}");
    private static final Pattern VALUE_FILE = Pattern.compile("([A-Za-z0-9_-]{1,120})\\.(\\d+)");

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private long size;
    /** In access order: the eldest (least recently used) entry comes first. */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(16, 0.75f, true);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in directory, creating the directory if needed. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.load();
        return cache;
    }

    /**
     * Returns the entry's values, or null when the key has no complete entry. The entry becomes the
     * most recently used.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException e) {
            // Deleted behind the cache's back: the entry is gone.
            closeAll(ins);
            if (entry.editor == null) {
                removeEntry(entry);
            }
            return null;
        }
        return new Snapshot(ins);
    }

    /** Starts an edit of the key, or returns null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkKey(key);
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.editor = editor;
        return editor;
    }

    /** Writes the order of use to the journal. */
    public synchronized void flush() throws IOException {
        writeJournal();
    }

    private void load() throws IOException {
        File journal = new File(directory, JOURNAL);
        List<String> order = new ArrayList<String>();
        if (journal.exists() && !readJournal(journal, order)) {
            // Written by another version or layout: none of the files can be trusted.
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
            order.clear();
        }
        new File(directory, JOURNAL_TMP).delete();

        final Map<String, File[]> found = new HashMap<String, File[]>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".tmp")) {
                    file.delete();
                    continue;
                }
                Matcher matcher = VALUE_FILE.matcher(name);
                if (!file.isFile() || !matcher.matches()) {
                    continue;
                }
                int index;
                try {
                    index = Integer.parseInt(matcher.group(2));
                } catch (NumberFormatException e) {
                    continue;
                }
                if (index >= valueCount) {
                    continue;
                }
                String key = matcher.group(1);
                File[] values = found.get(key);
                if (values == null) {
                    values = new File[valueCount];
                    found.put(key, values);
                }
                values[index] = file;
            }
        }

        List<String> keys = new ArrayList<String>();
        for (String key : order) {
            if (found.containsKey(key) && !keys.contains(key)) {
                keys.add(key);
            }
        }
        List<String> rest = new ArrayList<String>(found.keySet());
        rest.removeAll(keys);
        Collections.sort(rest, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long ta = lastModified(found.get(a));
                long tb = lastModified(found.get(b));
                return ta < tb ? -1 : (ta == tb ? a.compareTo(b) : 1);
            }
        });
        keys.addAll(rest);

        for (String key : keys) {
            File[] values = found.get(key);
            if (Arrays.asList(values).contains(null)) {
                // An entry with a missing value is incomplete and of no use.
                for (File file : values) {
                    if (file != null) {
                        file.delete();
                    }
                }
                continue;
            }
            Entry entry = new Entry(key);
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = values[i].length();
                size += entry.lengths[i];
            }
            entry.readable = true;
            entries.put(key, entry);
        }
        trimToSize();
        writeJournal();
    }

    private static long lastModified(File[] values) {
        long latest = 0;
        for (File file : values) {
            if (file != null) {
                latest = Math.max(latest, file.lastModified());
            }
        }
        return latest;
    }

    /** Fills order with the journal's keys; false when its header is not this cache's. */
    private boolean readJournal(File journal, List<String> order) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(journal), "UTF-8"));
            if (!MAGIC.equals(reader.readLine())
                    || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine())) {
                return false;
            }
            String line;
            while ((line = reader.readLine()) != null) {
                if (KEY_PATTERN.matcher(line).matches()) {
                    order.add(line);
                }
            }
            return true;
        } catch (IOException e) {
            // An unreadable journal only loses the order; the files decide what is cached.
            return true;
        } finally {
            closeQuietly(reader);
        }
    }

    private void writeJournal() throws IOException {
        File tmp = new File(directory, JOURNAL_TMP);
        Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
        try {
            writer.write(MAGIC + "\n" + appVersion + "\n" + valueCount + "\n");
            for (Entry entry : entries.values()) {
                if (entry.readable) {
                    writer.write(entry.key + "\n");
                }
            }
        } finally {
            writer.close();
        }
        File journal = new File(directory, JOURNAL);
        if (!tmp.renameTo(journal)) {
            journal.delete();
            if (!tmp.renameTo(journal)) {
                throw new IOException("cannot write " + journal);
            }
        }
    }

    private synchronized void complete(Editor editor, boolean success) throws IOException {
        if (editor.done) {
            throw new IllegalStateException("edit already committed or aborted");
        }
        editor.done = true;
        Entry entry = editor.entry;
        entry.editor = null;
        if (success && !entry.readable) {
            // A new entry needs every value.
            for (int i = 0; i < valueCount; i++) {
                if (!editor.written[i] || !entry.dirtyFile(i).exists()) {
                    success = false;
                    break;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (success && editor.written[i] && dirty.exists()) {
                File clean = entry.cleanFile(i);
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot rename " + dirty);
                }
                long length = clean.length();
                size += length - entry.lengths[i];
                entry.lengths[i] = length;
            } else {
                dirty.delete();
            }
        }
        if (success) {
            entry.readable = true;
        } else if (!entry.readable) {
            entries.remove(entry.key);
        }
        trimToSize();
    }

    /** Drops the least recently used entries until the cache fits in maxSize. */
    private void trimToSize() {
        Iterator<Entry> it = entries.values().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next();
            if (!entry.readable || entry.editor != null) {
                continue;
            }
            deleteFiles(entry);
            it.remove();
        }
    }

    private void removeEntry(Entry entry) {
        deleteFiles(entry);
        entries.remove(entry.key);
    }

    private void deleteFiles(Entry entry) {
        for (int i = 0; i < valueCount; i++) {
            entry.cleanFile(i).delete();
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        entry.readable = false;
    }

    private void checkKey(String key) {
        if (key == null || !KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [A-Za-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    private static void closeAll(InputStream[] ins) {
        for (InputStream in : ins) {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final class Entry {
        final String key;
        final long[] lengths = new long[valueCount];
        /** True once a complete set of values has been committed. */
        boolean readable;
        Editor editor;

        Entry(String key) {
            this.key = key;
        }

        File cleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        File dirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }
    }

    /** The values of an entry as they were when it was read. */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        /** The stream of value index. */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        @Override
        public void close() {
            closeAll(ins);
        }
    }

    /** Writes the values of one entry; nothing is visible to readers before commit(). */
    public final class Editor {
        private final Entry entry;
        private final boolean[] written = new boolean[valueCount];
        private boolean done;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        /** A stream that writes value index. */
        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                if (done) {
                    throw new IllegalStateException("edit already committed or aborted");
                }
                if (index < 0 || index >= valueCount) {
                    throw new IllegalArgumentException("index " + index + " of " + valueCount + " values");
                }
                written[index] = true;
                return new FileOutputStream(entry.dirtyFile(index));
            }
        }

        /**
         * Commits: the written values replace the old ones and the cache trims itself to its size.
         * A new entry with a value left unwritten is dropped instead.
         */
        public void commit() throws IOException {
            complete(this, true);
        }

        /** Aborts: the written values are discarded. */
        public void abort() throws IOException {
            complete(this, false);
        }
    }
}
