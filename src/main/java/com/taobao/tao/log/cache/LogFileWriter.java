/*
 * Appends log text to a file as encrypted blocks. write collects entry bytes in a 51200-byte
 * buffer. When the next entry would not fit, the buffered bytes are encrypted by the TLog
 * controller and written as a length prefix followed by the cipher; flush does the same on demand
 * and syncs to storage. Each new file starts with LogUtils.createFileHeader. writeBytes switches
 * files when the day deadline passes (ONEFILE), when the size reaches maxFileLength or when the
 * file has vanished, and under MOREFILE the current path is saved per process in preferences. open
 * must succeed before write, flush or uploadCurrentFile, since they rely on buffer, file and
 * channel.
 */
package com.taobao.tao.log.cache;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogConstants;
import com.taobao.tao.log.LogMonitor;
import com.taobao.tao.log.LogUtils;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.collect.LogFileUploadManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class LogFileWriter {
    private String filePath;
    private FileChannel channel;
    private FileOutputStream outputStream;
    private File file;
    private ByteBuffer buffer;
    /**
     * Static, so it is shared by all writers and refreshed by each open; writeBytes compares the
     * file length with it before every block.
     */
    private static long maxFileLength;

    protected LogFileWriter(String path) {
        filePath = path;
    }

    /**
     * Returns false for an empty path, a non-positive length limit or an IOException, and true
     * once a channel is open for appending. An existing file is kept only if its first five bytes
     * match the expected header; otherwise it is deleted and started over with a fresh header.
     */
    protected boolean open() {
        if (TextUtils.isEmpty(filePath))
            return false;
        try {
            maxFileLength = LogUtils.getLogFileLength(TLogInitializer.getContext());
            if(maxFileLength<=0)
                return false;
            this.buffer = ByteBuffer.allocate(51200);

            file = new File(filePath);
            // The input streams are closed on both the mismatch path and the full-match path
            // before the file is reopened for appending.
            if (file.exists()) {
                FileInputStream input = new FileInputStream(file);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
                byte[] head =new byte[5];
                bufferedInputStream.read(head);
                boolean wrongfile = false;
                // the header is the magic number followed by a version byte
                for (int i = 0; i < 5; i++) {
                    if (i < 4){
                        if (LogConstants.MAGIC_NUMBER[i] != head[i]) {
                            wrongfile = true;
                            bufferedInputStream.close();
                            input.close();
                            break;
                        }
                    }else{
                        // The fifth byte must equal 4; any other value sends the file to the
                        // delete-and-rewrite branch below.
                        if(head[i]!=4)
                            wrongfile = true;
                        bufferedInputStream.close();
                        input.close();
                    }

                }
                if (wrongfile) {
                    file.delete();
                    createFile(file);
                    outputStream = new FileOutputStream(file, true);
                    channel = outputStream.getChannel();
                    writeHeader(channel);
                } else {
                    // A valid header is already present, so appending continues after the existing
                    // blocks without a second header.
                    outputStream = new FileOutputStream(file, true);
                    channel = outputStream.getChannel();
                }
            } else {
                createFile(file);
                String filename = file.getName();
                if (!TextUtils.isEmpty(filename)) {
                    String prefixName = LogUtils.getPrefixName(filename);
                    LogUtils.checkFile(prefixName);
                }

                outputStream = new FileOutputStream(file, true);
                channel = outputStream.getChannel();
                writeHeader(channel);
            }
            // Records the path even when an existing file is reused, keyed by process name, so
            // that LogCacheHandler can find it after a restart.
            if (TLogInitializer.getStrategy() == TLogFileSaveStrategy.MOREFILE) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getContext());
                SharedPreferences.Editor editor = sp.edit();
                if (file != null) {
                    editor.putString("tlog_current_file_name" + LogUtils.getProcessName(TLogInitializer.getContext()), file.getAbsolutePath());
                    editor.apply();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only if the parent directory exists or is made and createNewFile reports a new
     * file, so an already existing file yields false. Success and failure are reported to
     * LogMonitor.
     */
    private boolean createFile(File file) {
        boolean res = true;
        if (file != null) {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                res &= dir.mkdirs();
            }
            if (res) {
                try {
                    res &= file.createNewFile();
                    LogMonitor.fileCreatSuccessMonitor("tlog_monitor_module", "file_create_successed", "");

                } catch (IOException e) {
                    res = false;
                    String errorMsg = e.getMessage();
                    LogMonitor.fileCreateFailedMonitor("tlog_monitor_module", "file_create_failed", file.getAbsolutePath(), errorMsg);
                    e.printStackTrace();
                }
            }else{
                LogMonitor.fileCreateFailedMonitor("tlog_monitor_module", "file_create_failed", file.getAbsolutePath(), "Directory create failed");
            }
        }else
            res = false;
        return res;
    }

    /**
     * Bytes come from the platform default charset; without a TLog controller the entry is dropped
     * with an error log. Example: with 51000 bytes buffered, a 300-byte entry gives 51300 > 51200.
     * The 51000 bytes are encrypted and written as one block, the buffer is rewound and the 300
     * bytes become its start. An entry of 60000 bytes still does not fit the emptied buffer, so it
     * is encrypted and written alone.
     */
    public void write(String content) {
        if (!TextUtils.isEmpty(content)) {
            byte[] contentBytes = content.getBytes();
            int length = contentBytes.length;
            if (TLogInitializer.getTLogControler() != null) {

                if (buffer.position()+length <= 51200) {
                    buffer.put(content.getBytes());
                }else{
                    //写日志文件
                    //1、将上次buffer中的信息写入文件
                    byte[] sources = new byte[buffer.position()];
                    System.arraycopy(buffer.array(), 0, sources, 0, buffer.position());
                    byte[] contentCipher = TLogInitializer.getTLogControler().ecrypted(sources);
                    if (contentCipher != null) {
                        byte[] lengthBytes = LogUtils.intToByteArray(contentCipher.length);
                        writeBlock(lengthBytes, contentCipher);
                    } else {
                        if (TLogInitializer.isDebugable()) {
                            Log.e("TLog.LogFileManager", "日志加密失败");
                        }
                    }
                    // rewind sets the position to 0 and leaves the limit at capacity, since the
                    // buffer is never flipped, so the next put overwrites from the start. If
                    // encryption returned null, the old bytes are discarded here all the same.
                    buffer.rewind();
                    if (buffer.position()+length<= 51200) {
                        try {
                            buffer.put(contentBytes);
                        }catch(BufferOverflowException e){

                        }
                    } else {
                        byte[] targetBytes = TLogInitializer.getTLogControler().ecrypted(contentBytes);
                        if (targetBytes != null) {
                            byte[] lengthBytes = LogUtils.intToByteArray(targetBytes.length);
                            writeBlock(lengthBytes, targetBytes);
                        }else{
                            if (TLogInitializer.isDebugable()) {
                                Log.e("TLog.LogFileManager", "日志加密失败");
                            }
                        }

                        Log.e("TLog.LogFileManager", "the log is too large and can not write to file");
                    }
                }
            }else {
                Log.e("TLog.LogFileManager", "The TLogControler can not be null!");
            }
        }
    }

    /**
     * Writes a length prefix and its cipher as one unit so a file switch cannot split them.
     */
    private void writeBlock(byte[] lengthBytes, byte[] cipher) {
        byte[] block = new byte[lengthBytes.length + cipher.length];
        System.arraycopy(lengthBytes, 0, block, 0, lengthBytes.length);
        System.arraycopy(cipher, 0, block, lengthBytes.length, cipher.length);
        writeBytes(block);
    }

    /**
     * Writes one complete block after deciding which file it goes to. The size check comes before
     * the write, so a file can pass maxFileLength by one block: with a limit of 1000 and a length
     * of 990, a 200-byte block is written to make 1190, and the next block opens a new file. A
     * short write is rolled back with truncate to the earlier position, so no partial block
     * remains. An IOException is reported and the block is lost.
     */
    private void writeBytes(byte[] bytes){
        if (bytes != null) {
            try {

                if (TLogInitializer.getStrategy() == TLogFileSaveStrategy.ONEFILE) {
                    long time = System.currentTimeMillis();
                    // When the current time passes the stored deadline, the file is closed and a
                    // new name is built from the old prefix. The deadline then moves to
                    // LogUtils.getTimesnight, so this switch happens once per deadline.
                    if (TLogInitializer.getDeadlineTime() < time) {//跨天后需要进行新增操作
                        channel.close();
                        outputStream.close();

                        String prefileName = LogUtils.getPrefixName(file.getName());
                        String fileName = LogUtils.getAbsoluteFileName(TLogInitializer.getContext(), prefileName);
                        // With no new name the method returns with the old channel already closed,
                        // so the block is dropped.
                        if (TextUtils.isEmpty(fileName))
                            return;

                        file = new File(fileName);
                        if (!file.exists())
                            createFile(file);

                        LogUtils.checkFile(prefileName);
                        outputStream = new FileOutputStream(file, true);
                        channel = outputStream.getChannel();
                        writeHeader(channel);

                        TLogInitializer.setDeadlineTime(LogUtils.getTimesnight());

                    }
                }
                if (file != null && file.length() >= maxFileLength) {
                    channel.close();
                    outputStream.close();
                    // Under ONEFILE the full file is deleted rather than kept, so only the new
                    // file remains.
                    if (TLogInitializer.getStrategy() == TLogFileSaveStrategy.ONEFILE)
                        file.delete();
                    String filename = file.getName();

                    String prefixName = LogUtils.getPrefixName(filename);
                    String targetFileName = LogUtils.getAbsoluteFileName(TLogInitializer.getContext(), prefixName);
                    if (TLogInitializer.isDebugable() == true)
                        Log.i("TLog.LogFileManager", "Create new File and the new file name is : " + targetFileName);
                    // An empty name drops the block and leaves the channel closed.
                    if (!TextUtils.isEmpty(targetFileName)) {
                        file = new File(targetFileName);
                        createFile(file);
                        LogUtils.checkFile(prefixName);

                        outputStream = new FileOutputStream(file, true);
                        channel = outputStream.getChannel();
                        writeHeader(channel);

                        //reset the current path
                        if (TLogInitializer.getStrategy() == TLogFileSaveStrategy.MOREFILE) {
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getContext());
                            SharedPreferences.Editor editor = sp.edit();
                            if (file != null) {
                                editor.putString("tlog_current_file_name" + LogUtils.getProcessName(TLogInitializer.getContext()), file.getAbsolutePath());
                                editor.apply();
                            }
                        }
                        int dataLength = bytes.length;
                        long pos = channel.position();

                        int writeLength = channel.write(ByteBuffer.wrap(bytes));
                        if (dataLength != writeLength) {
                            channel.truncate(pos);
                            LogMonitor.writeFailedMonitor("tlog_monitor_module", "write_failed", "1", "dataLength = " + dataLength + "  writeLength = " + writeLength);
                        }else {
                            LogMonitor.writeSuccessMonitor("tlog_monitor_module", "write_sucessed", "");
                        }
                    }
                }else {
                    // Recreates the file only when it has been removed and the channel is closed;
                    // a file deleted while its channel is open is still written through that
                    // channel.
                    if (!file.exists() && !channel.isOpen()) {
                        String prefileName = LogUtils.getPrefixName(file.getName());
                        String fileName = LogUtils.getAbsoluteFileName(TLogInitializer.getContext(), prefileName);
                        if (TextUtils.isEmpty(fileName))
                            return;

                        file = new File(fileName);
                        createFile(file);

                        LogUtils.checkFile(prefileName);
                        outputStream = new FileOutputStream(file, true);
                        channel = outputStream.getChannel();
                        writeHeader(channel);
                    }
                    int dataLength = bytes.length;
                    long pos = channel.position();

                    int writeLength = channel.write(ByteBuffer.wrap(bytes));
                    if (dataLength != writeLength) {
                        channel.truncate(pos);
                        LogMonitor.writeFailedMonitor("tlog_monitor_module", "write_failed", "1", "dataLength = " + dataLength + "  writeLength = " + writeLength);
                    }else {
                        LogMonitor.writeSuccessMonitor("tlog_monitor_module", "write_sucessed", "");
                    }
                }
            } catch (IOException e) {
                LogMonitor.writeFailedMonitor("tlog_monitor_module", "write_failed", "2", e.getMessage());
                e.printStackTrace();
            }
        }


    }


    /**
     * Closes the channel and the stream when the writer is garbage collected; bytes that were
     * never flushed are not written here.
     */
    @Override
    protected void finalize() {

        try {
            if (channel != null)
                channel.close();
            if (outputStream != null)
                outputStream.close();
            super.finalize();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts everything buffered, writes the length prefix and the cipher, then force(true)
     * pushes both data and metadata to storage. Returns false with no channel, no controller, an
     * empty buffer, a null cipher or an IOException. On a null cipher it returns before the
     * rewind, so the bytes stay buffered for the next attempt.
     */
    public boolean flush() {

        try {
            if (channel != null && TLogInitializer.getTLogControler()!=null) {
                if (TLogInitializer.isDebugable())
                    Log.i("TLog.LogFileManager", "flushBuffer and the length of bytebuffer is : " + buffer.position());
                if(buffer.position()>0) {
                    byte[] sources = new byte[buffer.position()];
                    System.arraycopy(buffer.array(), 0, sources, 0, buffer.position());
                    byte[] contentCipher = TLogInitializer.getTLogControler().ecrypted(sources);
                    if (contentCipher != null) {
                        byte[] lengthBytes =LogUtils.intToByteArray(contentCipher.length);
                        channel.write(ByteBuffer.wrap(lengthBytes));
                        channel.write(ByteBuffer.wrap(contentCipher));

                        channel.force(true);
                    } else {
                        if (TLogInitializer.isDebugable())
                            Log.i("TLog.LogFileManager", "日志加密失败");
                        return false;
                    }

                    // 回退
                    buffer.rewind();
                }else
                    return false;
            }else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Flushes the buffer before closing so that buffered entries reach the file; the flush result
     * is not checked.
     */
    public void close() {
        try {
            if (channel != null) {
                flush();
                channel.close();
            }
            if (outputStream != null)
                outputStream.close();
        } catch (IOException e) {
            Log.i("TLog.LogFileManager", "Close the outputStream failed!");
        }
    }

    public String getFileName() {
        return file != null ? file.getName() : null;
    }

    /**
     * Renames the current file with a millisecond suffix, e.g. /dir/a.tlog to
     * /dir/a_<millis>.tlog, then reopens a fresh file at the original path. The path must contain
     * ".tlog", otherwise lastIndexOf gives -1 and substring throws. The rename comes before close,
     * and on Linux an open channel follows the renamed file, so the flush inside close lands in
     * the file being uploaded.
     */
    public void uploadCurrentFile() {
        String currentFilePath = file.getAbsolutePath();
        int index = currentFilePath.lastIndexOf(".tlog");
        String prefix = currentFilePath.substring(0, index);
        String dstPath = prefix + "_" + System.currentTimeMillis() + ".tlog";
        File tmpFile = new File(dstPath);
        boolean res = file.renameTo(tmpFile);
        try {
            close();
            //reopen file
            if (!file.exists()) {
                createFile(file);
                LogUtils.checkFile(LogUtils.getPrefixName(file.getName()));
                outputStream = new FileOutputStream(file, true);
                channel = outputStream.getChannel();
                // Drops anything that close could not flush, so it never reaches the new file.
                if(buffer.position()!=0)
                    buffer.rewind();
                writeHeader(channel);
                //upload file
                LogFileUploadManager.getInstance(TLogInitializer.getContext()).uploadFile(res, dstPath);
            } else {
                outputStream = new FileOutputStream(file, true);
                channel = outputStream.getChannel();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the upload manager is told of the failure, with the original path.
            LogFileUploadManager.getInstance(TLogInitializer.getContext()).uploadFile(false, file.getAbsolutePath());
        }
    }

    /**
     * Failures are printed and swallowed, so a file can be left without a header while writing
     * continues.
     */
    private void writeHeader(FileChannel channel){
        byte[] headersBytes = LogUtils.createFileHeader();
        try {
            channel.write(ByteBuffer.wrap(headersBytes));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
