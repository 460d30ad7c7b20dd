/*
 * Wraps a byte array as an IBodyHandler so the network layer can pull the request body in chunks.
 * read copies the next slice into the caller's buffer and advances offset. isCompleted reports the
 * end once, then rewinds offset so the same body can be read again.
 */
package mtopsdk.mtop.body;

import anetwork.channel.IBodyHandler;

/**
 * ANetwork框架发送带数据body数据的网络请求时，body数据格式使用byte[]，则需要将byte[]包装成IBodyHandler接口实现类供ANetwork框架调用。
 * 
 *
 */
public class ByteArrayBodyHandler implements IBodyHandler {
    private boolean completed = false;
    private int offset = 0;
    private byte[] bodyDatas = null;

    public ByteArrayBodyHandler(byte[] data) {
		bodyDatas = data;
    }

    @Override
    public int read(byte[] buffer) {
        if (buffer == null || bodyDatas == null || buffer.length == 0) {
            // completed
            completed = true;
            return 0;
        }

        int length = bodyDatas.length;
        if (offset >= length){
            completed = true;
            return 0;
        }

        int bufferSize = buffer.length;
        int nLength = length - offset;
        // With 2500 bytes and a 1024-byte buffer, successive reads return 1024, 1024 and 452, and
        // the third read sets completed.
        int nRead = nLength < bufferSize ? nLength : bufferSize;

        System.arraycopy(bodyDatas, offset, buffer, 0, nRead);

        offset += nRead;
        if (offset >= length){
        	completed = true;
        }        

        return nRead;
    }

    @Override
    public boolean isCompleted() {
        if (completed){
            completed = false;
            offset = 0;
            return true;
        }
        return completed;
    }

}
