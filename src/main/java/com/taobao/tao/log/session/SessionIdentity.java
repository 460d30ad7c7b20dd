/*
 * Holds a session's identity: a tag, a sequence number, the start time and a four-character
 * process-id suffix, with a shared instance created lazily through a holder class. init overwrites
 * these fields and returns the same object for chaining.
 */
package com.taobao.tao.log.session;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Session identity
 */
public class SessionIdentity
{

    private long sequence = 0;

    private long timestamp = 0;

    private String processSuffix;
    private String tag;

    private AtomicInteger counter;

    private char type = 'C';

    private static class SingletonHolder
    {
        private static final SessionIdentity INSTANCE = new SessionIdentity();
    }

    public static SessionIdentity getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    public SessionIdentity()
    {
        counter = new AtomicInteger(1);
    }

    public SessionIdentity init(String tag, long sequence)
    {
        this.sequence = sequence;
        this.timestamp = System.currentTimeMillis();
        this.tag = tag;
        // Normalizes the pid to exactly four characters: 123456 keeps its last four, "3456", and
        // 42 is left-padded to "0042".
        this.processSuffix = Integer.toString(android.os.Process.myPid());
        if (this.processSuffix.length() > 4)
        {
            this.processSuffix = this.processSuffix.substring(this.processSuffix.length() - 4);
        } else
        {
            if (this.processSuffix.length() < 4)
            {
                while (4 > this.processSuffix.length())
                {
                    this.processSuffix = "0" + this.processSuffix;
                }
            }
        }
        return this;
    }

}
