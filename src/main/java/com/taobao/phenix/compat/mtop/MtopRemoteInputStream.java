/*
 * Adapts a ParcelableInputStream to java.io.InputStream so ordinary stream code can read it. A
 * RemoteException becomes an IOException. A runtime failure whose message contains "await timeout"
 * becomes MtopReadTimeoutException, and any other runtime exception is rethrown unchanged.
 */
package com.taobao.phenix.compat.mtop;

import android.os.RemoteException;
import android.text.TextUtils;

import anetwork.channel.aidl.ParcelableInputStream;

import java.io.IOException;
import java.io.InputStream;

public class MtopRemoteInputStream extends InputStream {
    ParcelableInputStream remoteStream;

    public MtopRemoteInputStream(ParcelableInputStream input) {
        this.remoteStream = input;
    }

    /**
     * Only the message text is checked. A null or empty message never counts as a timeout, and the
     * isEmpty guard keeps contains from being called on null.
     */
    private boolean isTimeoutException(Exception error) {
        return !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("await timeout");
    }

    @Override
    public int read() throws IOException {
        try {
            return this.remoteStream.readByte();
        } catch (RemoteException e) {
            throw new IOException(e);
        } catch (RuntimeException error) {
            if (isTimeoutException(error)) {
                throw new MtopReadTimeoutException();
            } else {
                throw error;
            }
        }
    }

    /**
     * read(byte[], int, int) is not overridden, so InputStream's default version serves it one
     * byte at a time through read().
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return this.remoteStream.read(buffer);
        } catch (RemoteException e) {
            throw new IOException(e);
        } catch (RuntimeException error) {
            if (isTimeoutException(error)) {
                throw new MtopReadTimeoutException();
            } else {
                throw error;
            }
        }
    }

    @Override
    public void close() throws IOException {
        try {
            this.remoteStream.close();
        } catch (RemoteException e) {
            throw new IOException(e);
        }
    }
}
