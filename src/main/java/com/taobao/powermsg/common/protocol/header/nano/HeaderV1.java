/*
 * Serializes and parses a message header as a protocol-buffer nano message with six string fields
 * and four int fields. writeTo and computeSerializedSize test the fields in the same field-number
 * order with the same non-default checks, so the computed size matches the bytes written. clear
 * puts every field back to its default and marks the cached size stale. mergeFrom reads tags until
 * the input ends, and both parseFrom helpers merge into a freshly cleared Header.
 */
package com.taobao.powermsg.common.protocol.header.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface HeaderV1 {

    public static final class Header extends MessageNano {
        /**
         * Shared zero-length array, created on first use; volatile lets the double-checked lock in
         * emptyArray publish it safely to other threads.
         */
        private static volatile Header[] emptyArrayCache;
        public String key;
        public int type;
        public int flags;
        public String from;
        public String to;
        public String extra;
        public int priority;
        public String traceId;
        public String source;
        public int ttl;

        public static Header[] emptyArray() {
            if (emptyArrayCache == null) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) emptyArrayCache = new Header[0];
                }
            }
            return emptyArrayCache;
        }

        public Header() {
            super();
            // Calling clear sets the string fields to "" rather than null, which writeTo and
            // computeSerializedSize need because they call equals on each string.
            clear();
        }

        public Header clear() {
            key = "";
            type = 0;
            flags = 0;
            from = "";
            to = "";
            extra = "";
            priority = 0;
            traceId = "";
            source = "";
            ttl = 0;
            // -1 means the serialized size is unknown, so it is recomputed the next time it is
            // asked for.
            this.cachedSize = (-1);
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field at its default ("" or 0) is left off the wire; a reader that does not see
            // the field keeps its default, so the value still round-trips.
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            if (!from.equals("")) {
                output.writeString(4, from);
            }
            if (!to.equals("")) {
                output.writeString(5, to);
            }
            if (!extra.equals("")) {
                output.writeString(6, extra);
            }
            if (priority != 0) {
                output.writeInt32(7, priority);
            }
            if (!traceId.equals("")) {
                output.writeString(8, traceId);
            }
            if (!source.equals("")) {
                output.writeString(9, source);
            }
            if (ttl != 0) {
                output.writeInt32(10, ttl);
            }
            // Unknown-field data held by the base class is written after the known fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each test here must match the one in writeTo, or the computed size disagrees with
            // the bytes actually written.
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (type != 0) {
                // Per protobuf varint encoding, a negative int32 takes ten bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            if (!from.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, from);
            }
            if (!to.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, to);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extra);
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, priority);
            }
            if (!traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, traceId);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, source);
            }
            if (ttl != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, ttl);
            }
            return size;
        }

        @Override
        public Header mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fields absent from the input keep their current values, so merging into a filled
            // Header overwrites only the fields present; a field that appears twice keeps its last
            // value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A tag is the field number shifted left three bits, ORed with the wire type;
                    // key is field 1, length-delimited (type 2), so 1<<3|2 = 10.
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    // type is field 2 with varint wire type 0, so 2<<3|0 = 16; the other int cases
                    // follow the same rule.
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 24: {
                        flags = input.readInt32();
                        break;
                    }
                    case 34: {
                        from = input.readString();
                        break;
                    }
                    case 42: {
                        to = input.readString();
                        break;
                    }
                    case 50: {
                        extra = input.readString();
                        break;
                    }
                    case 56: {
                        priority = input.readInt32();
                        break;
                    }
                    case 66: {
                        traceId = input.readString();
                        break;
                    }
                    case 74: {
                        source = input.readString();
                        break;
                    }
                    // ttl is field 10 as a varint: 10<<3|0 = 80.
                    case 80: {
                        ttl = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static Header parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses the whole array into a new Header; malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new Header(), data);
        }

        public static Header parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Header().mergeFrom(input);
        }
    }
}
