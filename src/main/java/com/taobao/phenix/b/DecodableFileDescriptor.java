/*
 * Reads the header of a file stream to detect the image type, rewinds the channel and keeps the
 * FileDescriptor only when the type is known and the system decoder supports it. isDecodable also
 * requires a non-KitKat API level and a valid descriptor. close closes the stream, which
 * invalidates that descriptor.
 */
package com.taobao.phenix.b;

import android.os.Build;

import com.taobao.phenix.bytes.BytesPool;
import com.taobao.phenix.common.Logger;
import com.taobao.phenix.decode.ImageFormatChecker;
import com.taobao.phenix.intf.Phenix;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DecodableFileDescriptor implements Closeable {

    // decoding from a file descriptor is not used on API 19
    public static final boolean SAFELY_DECODE_FILE_DESCRIPTOR = Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT;

    public final FileDescriptor descriptor;

    private FileInputStream inputStream;
    private ImageFormatChecker.ImageType imageType;

    /**
     * The header buffer comes from the pool when there is one and is returned in finally; any
     * exception leaves descriptor null, though imageType may already be set.
     */
    public DecodableFileDescriptor(FileInputStream inputStream) {
        byte[] array = null;
        BytesPool pool = null;
        boolean decodable = false;
        FileDescriptor fileDescriptor = null;
        try {
            this.inputStream = inputStream;
            pool = Phenix.instance().bytesPoolBuilder().build();
            if (null != pool) {
                // A short read still checks the type; at end of stream the type stays null.
                array = pool.offer(ImageFormatChecker.MAX_CHECK_HEADER_LENGTH);
            } else {
                array = new byte[ImageFormatChecker.MAX_CHECK_HEADER_LENGTH];
            }
            final int bytesRead = this.inputStream.read(array);
            if (bytesRead > 0) {
                imageType = ImageFormatChecker.getType(array);
            }
            // An unrecognized header leaves imageType null, so the file is not decodable.
            decodable = imageType != null && !DecodeResult.isNotSupportedBySysDecoder(imageType);
            final FileChannel channel = this.inputStream.getChannel();
            if (null != channel) {
                // Rewinds so that a decoder reading the descriptor starts at the beginning of the
                // file, not after the header.
                channel.position(0);
                if (decodable) {
                    fileDescriptor = this.inputStream.getFD();
                }
            }
        } catch (Throwable throwable) {
            Logger.w("LocalFile", "DecodableFileDescriptor init failed, throwable=%s", throwable);
        } finally {
            if (null != array && null != pool) {
                pool.release(array);
            }
        }
        descriptor = fileDescriptor;
    }

    public boolean isDecodable() {
        return SAFELY_DECODE_FILE_DESCRIPTOR && descriptor != null && descriptor.valid();
    }

    public ImageFormatChecker.ImageType getImageType() {
        return imageType;
    }

    @Override
    public synchronized void close() {
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            inputStream = null;
        }
    }
}
