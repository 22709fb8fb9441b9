/*
 * Files are kept directly in one directory, and a write goes to key.i.tmp, which commit renames
 * over key.i. open rebuilds the access-ordered map from the files, oldest modification first, so
 * eviction starts with the oldest. size is the running byte total of all readable entries. edit
 * allows one Editor per key at a time. get returns open streams in a Snapshot, which the caller
 * must close.
 */
package com.vivo.mobilead.cache2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 有容量上限的磁盘 LRU 缓存：每条缓存有 valueCount 个值，值 i 存为文件 key.i；
 * 打开时按文件修改时间重建顺序，超出 maxSize 时淘汰最久未用的条目。
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private long size;
    /**
     * With access order true, each get or put moves the key to the end, so iteration starts at the
     * least recently used entry, which trimToSize removes first.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        // The mkdirs result is ignored; the isDirectory check catches both a failed creation and a
        // path that is an existing file.
        directory.mkdirs();
        if (!directory.isDirectory()) {
            throw new IOException("not a directory: " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        // Sorting by lastModified in ascending order makes readEntry insert the oldest entries
        // first, so the map's order carries recency over from the last run.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // A .tmp file is left from an edit that was never committed or aborted, so it is
            // deleted.
            if (name.endsWith(".tmp")) {
                file.delete();
            } else if (dot > 0 && name.substring(dot + 1).equals(String.valueOf(valueCount - 1))) {
                cache.readEntry(name.substring(0, dot));
            }
        }
        return cache;
    }

    /**
     * An entry missing any of its files is skipped and never enters the map. Its other files stay
     * on disk, and size does not count them.
     */
    private void readEntry(String key) {
        Entry entry = new Entry(key);
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            if (!file.isFile()) {
                return;
            }
            entry.lengths[i] = file.length();
        }
        entry.readable = true;
        entries.put(key, entry);
        size += entry.totalLength();
    }

    /**
     * Returns null for an unknown key and for an entry still being written for the first time. If
     * any file is gone, the streams already opened are closed and null is returned. The lengths
     * are cloned, so a later commit does not change what this Snapshot reports.
     */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(ins, entry.lengths.clone());
    }

    /**
     * A new key is put in the map at once but not as readable, so get ignores it until commit.
     * Returns null while another Editor on the key is open. Only commit or abort clears that.
     */
    public synchronized Editor edit(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        entry.editor = new Editor(entry);
        return entry.editor;
    }

    /**
     * Gives the clean file's path without opening it, or null when the entry is not readable.
     */
    public synchronized File getFile(String key, int index) {
        Entry entry = entries.get(key);
        return entry == null || !entry.readable ? null : entry.getCleanFile(index);
    }

    /**
     * 不写日志：条目就是目录中的文件，无需刷新
     */
    public synchronized void flush() {
    }

    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    /**
     * On success each written .tmp replaces its clean file, and size moves by the change in
     * length. A value growing from 100 to 250 bytes adds 150. Otherwise, or when an index was not
     * written, the .tmp is deleted.
     */
    private synchronized void completeEdit(Editor editor, boolean success) {
        Entry entry = editor.entry;
        entry.editor = null;
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                clean.delete();
                dirty.renameTo(clean);
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                dirty.delete();
            }
        }
        // An abort removes an entry that was never committed, while an aborted edit of an existing
        // entry keeps its old values.
        if (success) {
            entry.readable = true;
        } else if (!entry.readable) {
            entries.remove(entry.key);
        }
        // The cap is checked only when an edit ends, so size can exceed maxSize while writes are
        // in progress.
        trimToSize();
    }

    /**
     * Deletes entries from least recently used until size is within maxSize, skipping those with
     * an open Editor. With maxSize 1000, size 1300 and oldest entries of 200 and 250 bytes, the
     * first removal leaves 1100 and the second 850, and the loop stops.
     */
    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.editor != null) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                entry.getCleanFile(i).delete();
            }
            size -= entry.totalLength();
            it.remove();
        }
    }

    /**
     * Holds streams opened by get. Close it, or pass it to release, which also accepts null.
     */
    public final class Snapshot {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /**
     * Writes go only to .tmp files, so get keeps serving the old values until commit. Close the
     * streams before commit, because commit measures the file lengths then.
     */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(entry.getDirtyFile(index));
        }

        public void commit() {
            completeEdit(this, true);
        }

        public void abort() {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        /**
         * Byte lengths of the clean files as last measured, one slot per value index.
         */
        private final long[] lengths = new long[valueCount];
        private boolean readable;
        private Editor editor;

        private Entry(String key) {
            this.key = key;
        }

        private File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        private File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }

        private long totalLength() {
            long total = 0;
            for (long length : lengths) {
                total += length;
            }
            return total;
        }
    }

    /**
     * Null is tolerated because get may fail before the stream array is full.
     */
    private static void closeQuietly(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
    }
}
