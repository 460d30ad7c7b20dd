/*
 * Buffers log entries in memory and writes them as encrypted, length-prefixed records to a dated
 * "assist_data" file. addEntity lazily opens that file on first use, stores the entry in a ring
 * buffer capped at 300 entries and 300 KB, and flushes at once when an "F" entry arrives.
 * flushEntries first starts a new dated file if the night deadline has passed. It then writes each
 * buffered entry: "D" entries with args each go to their own "memory_data" file instead.
 * Afterwards it empties the buffer. flushEntries returns false until a successful addEntity has
 * opened the file.
 */
package com.taobao.tao.log.cache2;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.ITLogController;
import com.taobao.tao.log.LogConstants;
import com.taobao.tao.log.LogEntity;
import com.taobao.tao.log.LogUtils;
import com.taobao.tao.log.TLogInitializer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class ProfessionLogCache {
    /**
     * Size cap for the assist file, read during initialization. A negative value aborts
     * initialization; once the file reaches this length it is deleted and restarted.
     */
    private static long maxFileLength = 0l;
    private static ProfessionLogCache instance = new ProfessionLogCache();

    /**
     * Count cap of the ring buffer and the modulus for both ring indices.
     */
    private int maxEntries = 300;
    /**
     * Byte cap of 300 * 1024 = 307200, measured by summing each entity's size field.
     */
    private int maxCacheBytes = 300 * 1024;
    /**
     * Used as a ring: it grows through add until writeIndex wraps to 0, after which slots are
     * overwritten with set.
     */
    private List<LogEntity> entries = new ArrayList<LogEntity>(maxEntries);
    /**
     * Reused by every formatEntry call, so the result is copied out with substring before the
     * builder is cleared again.
     */
    private StringBuilder entryBuilder = new StringBuilder(512);
    private StringBuilder formatBuilder = new StringBuilder(512);
    /**
     * Writes into formatBuilder, which is why formatEntry clears formatBuilder before each format
     * call.
     */
    private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    private int cachedBytes = 0;
    /**
     * Tells a full ring from an empty one, since readIndex == writeIndex in both cases.
     */
    private boolean full = false;
    private int readIndex = 0;
    private int writeIndex = 0;

    /**
     * Time after which flushEntries switches to a new dated file; -1 until initialization sets it.
     */
    private long nightDeadline = -1;

    private File assistFile;
    private FileOutputStream fileStream;
    private BufferedOutputStream bufferedStream;

    private boolean initialized = false;

    private ProfessionLogCache() {
    }

    public static ProfessionLogCache getInstance() {
        return instance;
    }

    /**
     * Opens the assist file once; if length lookup fails or an exception occurs, initialized stays
     * false and the next call tries again. A newly created file gets a header, while an existing
     * file is appended to without one.
     */
    private boolean ensureAssistFileOpen() {
        if (!initialized) {
            try {
                maxFileLength = LogUtils.getLogFileLength(TLogInitializer.getContext());
                if (maxFileLength < 0) {
                    return false;
                }
                String assistName = "assist_data_" + LogUtils.getDate() + ".tlog";
                File file = new File(TLogInitializer.getAssistPath());
                assistFile = new File(file, assistName);
                if (!file.exists()) {
                    file.mkdirs();
                }

                if (!assistFile.exists()) {
                    assistFile.createNewFile();
                    fileStream = new FileOutputStream(assistFile, true);
                    bufferedStream = new BufferedOutputStream(fileStream);
                    bufferedStream.write(LogUtils.createFileHeader());

                    LogUtils.checkFile(TLogInitializer.getAssistPath(), "assist_data", 3);
                } else {
                    fileStream = new FileOutputStream(assistFile, true);
                    bufferedStream = new BufferedOutputStream(fileStream);
                }
                this.nightDeadline = LogUtils.getTimesnight();
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
                initialized = false;
            }
        }
        return initialized;
    }

    /**
     * Silently drops the entry if the file could not be opened or the entry is null; an "F" entry
     * is buffered first, so the flush writes it together with everything before it.
     */
    public void addEntity(LogEntity entity) {
        if (ensureAssistFileOpen()) {
            if (entity != null) {
                insertEntity(entity);
                if (entity.level.equals("F")) {
                    flushEntries();
                }
            }
        }
    }

    /**
     * Entities larger than maxCacheBytes are discarded outright. Otherwise the oldest entries are
     * evicted one by one until the new one fits: e.g. with 300000 bytes cached, a 10000-byte
     * entity gives 310000 > 307200, so a 5000-byte oldest entry is evicted (295000), and the retry
     * fits at 305000.
     */
    private void insertEntity(LogEntity entity) {
        try {
            Log.i("ProfessionLogCache", "addTLogEntity");
            if (entity != null && entity.size <= maxCacheBytes) {
                if (!full && cachedBytes + entity.size <= maxCacheBytes) {
                    cachedBytes += entity.size;
                    // Keeps add to appending at the end, so the list only grows up to maxEntries
                    // before slots are reused.
                    if (writeIndex >= 0 && writeIndex <= entries.size()) {
                        if (writeIndex < entries.size()) {
                            entries.set(writeIndex, entity);
                        } else {
                            entries.add(writeIndex, entity);
                        }
                        // Wraps the write position, e.g. 299 becomes 0 with maxEntries 300.
                        writeIndex = (writeIndex + 1) % maxEntries;
                        // Write catching up with read means all slots hold live entries, so the
                        // next insert takes the eviction branch.
                        if (readIndex == writeIndex) {
                            full = true;
                        } else {
                            full = false;
                        }
                    }
                } else {
                    // drop the oldest entry to make room, then retry
                    LogEntity msg = entries.set(readIndex, null);
                    readIndex = (readIndex + 1) % maxEntries;
                    // Returns the evicted entry's bytes to the budget before retrying; each retry
                    // evicts one more entry, so recursion depth is bounded by the entry count.
                    cachedBytes -= msg.size;
                    full = false;
                    insertEntity(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false before initialization or on any exception. Otherwise it walks the list from
     * index 0, not from readIndex, and then resets the buffer even when no controller is available
     * to encrypt.
     */
    public boolean flushEntries() {
        try {

            if (!initialized) {
                return false;
            }
            ITLogController controler = TLogInitializer.getTLogControler();
            long curtime = System.currentTimeMillis();
            // Day rollover: closes the current streams and opens a file named with the new date,
            // with a header, then moves the deadline forward.
            if (this.nightDeadline < curtime) {

                if (bufferedStream != null) {
                    bufferedStream.close();
                    fileStream.close();
                }
                String assistName = "assist_data_" + LogUtils.getDate() + ".tlog";
                assistFile = new File(TLogInitializer.getAssistPath(), assistName);
                assistFile.createNewFile();
                fileStream = new FileOutputStream(assistFile, true);
                bufferedStream = new BufferedOutputStream(fileStream);
                bufferedStream.write(LogUtils.createFileHeader());
                LogUtils.checkFile(TLogInitializer.getAssistPath(), "assist_data", 3);
                this.nightDeadline = LogUtils.getTimesnight();
            }
            for (int i = 0; i < entries.size() && controler != null; i++) {
                LogEntity entity = entries.get(i);
                if (entity == null) {
                    continue;
                }
                // "D" entries are written to separate memory files only when they carry args;
                // those without args are not written anywhere.
                if (entity.level.equals("D")) {
                    if (entity.args != null) {
                        writeMemoryFile(entity);
                    }
                } else {
                    String formattedEntry = formatEntry(entity);
                    if (formattedEntry != null) {
                        // An entry whose encryption returns null is skipped; otherwise a length
                        // prefix from intToByteArray precedes the encrypted bytes.
                        byte[] data = controler.ecrypted(formattedEntry.getBytes());
                        if (data != null) {
                            byte[] length = LogUtils.intToByteArray(data.length);
                            // Size check runs before each record, so the file can pass
                            // maxFileLength by one record. Reaching it deletes the file and
                            // restarts it with a fresh header, discarding its earlier records.
                            if (assistFile != null && assistFile.length() >= maxFileLength) {
                                bufferedStream.close();
                                fileStream.close();
                                assistFile.delete();
                                assistFile.createNewFile();
                                fileStream = new FileOutputStream(assistFile, true);
                                bufferedStream = new BufferedOutputStream(fileStream);
                                bufferedStream.write(LogUtils.createFileHeader());
                                LogUtils.checkFile(TLogInitializer.getAssistPath(), "assist_data", 3);
                            }
                            bufferedStream.write(length);
                            bufferedStream.write(data);
                            bufferedStream.flush();
                        }
                    }
                }
            }
            // Clears the ring state so the next insert starts again at slot 0.
            entries.clear();
            cachedBytes = 0;
            readIndex = writeIndex = 0;
            full = false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the directory if absent; when it holds 10 or more files, only the single oldest is
     * deleted, so the count drops by one before the caller adds its new file.
     */
    private void trimDirectory(String absoluteDir) {
        if (absoluteDir != null) {
            File dir = new File(absoluteDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            if (files.length >= 10) {
                int index = findOldestFile(files);
                if (index >= 0) {
                    files[index].delete();
                }
            }
        }

    }

    /**
     * Gives each entry its own file named with the current millisecond and date, holding a header
     * and one encrypted, length-prefixed record. If createNewFile returns false, the entry is
     * skipped; the streams are closed in finally even when a write fails.
     */
    private void writeMemoryFile(LogEntity entity) {
        if (null == entity) {
            return;
        }
        try {
            File dir = new File(TLogInitializer.getExtDataPath());
            // 文件夹下文件过多时删除最老文件
            this.trimDirectory(TLogInitializer.getExtDataPath());

            File dataFile = new File(dir, "memory_data" + System.currentTimeMillis() + "_" + LogUtils.getDate() + ".tlog");
            if (dataFile.createNewFile()) {
                FileOutputStream outStream = new FileOutputStream(dataFile);
                BufferedOutputStream dataOutStream = new BufferedOutputStream(outStream);
                try {
                    dataOutStream.write(LogUtils.createFileHeader());
                    String formatstr = formatEntry(entity);
                    byte[] data = formatstr.getBytes();

                    byte[] encrypt = TLogInitializer.getTLogControler().ecrypted(data);
                    if (encrypt != null) {
                        dataOutStream.write(LogUtils.intToByteArray(encrypt.length));
                        dataOutStream.write(encrypt);
                        dataOutStream.flush();
                    }
                } finally {
                    dataOutStream.close();
                    outStream.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the smallest lastModified value, keeping the earlier index on ties, or
     * -1 for a null or empty array.
     */
    private int findOldestFile(File[] files) {
        int index = -1;
        if (files != null && files.length > 0) {
            File oldest = files[0];
            index = 0;
            for (int i = 1; i < files.length; i++) {
                File temp = files[i];
                if (oldest.lastModified() - temp.lastModified() > 0) {
                    oldest = temp;
                    index = i;
                }

            }
        }

        return index;

    }

    /**
     * Builds one line from the thread name, time, level, "module,subModule", tag and message,
     * joined by LogConstants.DELIMITER and ended by LogConstants.SEPARATOR. A null thread leaves
     * the name field empty; any exception, such as a bad format string, makes the result null.
     */
    private String formatEntry(LogEntity entity) {

        String formattedString = null;
        try {
            if (entity != null) {
                entryBuilder.setLength(0);
                if (entity.thread != null) {
                    entryBuilder.append(entity.thread.getName());
                }
                entryBuilder.append(LogConstants.DELIMITER);
                entryBuilder.append(entity.time);
                entryBuilder.append(LogConstants.DELIMITER);
                entryBuilder.append(entity.level);
                entryBuilder.append(LogConstants.DELIMITER);
                entryBuilder.append(entity.module);
                entryBuilder.append(",");
                entryBuilder.append(entity.subModule);
                entryBuilder.append(LogConstants.DELIMITER);
                entryBuilder.append(entity.tag);
                entryBuilder.append(LogConstants.DELIMITER);
                if (TextUtils.isEmpty(entity.format)) {
                    // Without a format string the args are joined with single spaces, e.g. {"a",
                    // 1} becomes "a 1".
                    if (entity.args != null) {
                        for (int i = 0; i < entity.args.length; i++) {
                            entryBuilder.append(entity.args[i]);
                            if (i != entity.args.length - 1) {
                                entryBuilder.append(" ");
                            }
                        }
                    }
                } else {
                    // Formatter's toString returns its whole buffer, so clearing it keeps earlier
                    // messages out of this one.
                    formatBuilder.setLength(0);
                    entryBuilder.append(formatter.format(entity.format, entity.args).toString());
                }

                entryBuilder.append(LogConstants.SEPARATOR);
                formattedString = entryBuilder.substring(0);

            }
        } catch (Exception e) {

        }
        return formattedString;
    }

}
