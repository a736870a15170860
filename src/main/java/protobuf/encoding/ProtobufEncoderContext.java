/*
 * Writes objects in the protobuf wire format to an output stream and serves as the context that
 * per-type encoders call back into. encodeObject dispatches on the runtime type of the value.
 * Scalars, strings and byte arrays are written directly, and collections repeat the field. Maps
 * and object encoders go through encodeNested, which encodes each message twice: first into a byte
 * counter to learn its length, then for real. output is mutable state that is swapped during that
 * measuring pass, so every write must go through the current output field.
 */
package protobuf.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.SharedHelpers;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import encoders.ProtoEncoderConfig;

public final class ProtobufEncoderContext implements ObjectEncoderContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * keyField and valueField carry tags 1 and 2. defaultConfig is the encoder applied to each
     * Map.Entry in encodeObject.
     */
    public static final FieldDescriptor keyField;
    public static final FieldDescriptor valueField;
    public static final ProtoEncoderConfig defaultConfig;

    /**
     * Not final, because encodeNested temporarily replaces it with a CountingOutputStream and
     * restores it afterwards.
     */
    public OutputStream output;
    /**
     * Keyed by exact runtime class: lookups use getClass, so a subclass does not match its
     * superclass's entry.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final ProtoEncoderConfig fallbackEncoder;
    /**
     * A single context reused for every ValueEncoder call; encodeObject resets its fields before
     * each use.
     */
    public final ReusableEncoderContext reusableContext = new ReusableEncoderContext(this);

    static {
        HashMap keyProperties = SharedHelpers.hashMapOf(Protobuf.class, new ProtobufConfig(1));
        keyField = new FieldDescriptor("key", SharedHelpers.copyOf(keyProperties));
        HashMap valueProperties = SharedHelpers.hashMapOf(Protobuf.class, new ProtobufConfig(2));
        valueField = new FieldDescriptor("value", SharedHelpers.copyOf(valueProperties));
        defaultConfig = new ProtoEncoderConfig(1);
    }

    public ProtobufEncoderContext(
            ByteArrayOutputStream output,
            HashMap objectEncoders,
            HashMap valueEncoders,
            ProtoEncoderConfig fallbackEncoder
    ) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeObject(field, value, true);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // Zero is never written, so a field holding 0 reads back the same as an absent one.
        // Otherwise the key is tag << 3 with wire type 0, followed by a 64-bit varint. For
        // example, tag 3 with value 1 gives bytes 24 and 1.
        if (value == 0L) {
            return this;
        }
        Protobuf protobuf = (Protobuf) field.b.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        writeVarint32((((ProtobufConfig) protobuf).tag << 3) | 0);
        writeVarint64(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    /**
     * force set to true skips zero, so it acts as the skip flag, not a write-anyway flag. The
     * value goes through writeVarint32, so a negative int such as -1 takes five bytes.
     */
    public void encodeInt(FieldDescriptor field, int value, boolean force) throws IOException {
        if (force && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) field.b.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        writeVarint32(((ProtobufConfig) protobuf).tag << 3);
        writeVarint32(value);
    }

    public void encodeObject(FieldDescriptor field, Object value, boolean ignoreNull) throws IOException {
        // Null is skipped whatever ignoreNull says. ignoreNull additionally skips empty strings,
        // empty byte arrays and zero numbers.
        if (value == null) {
            return;
        }
        if (value instanceof CharSequence) {
            CharSequence text = (CharSequence) value;
            if (ignoreNull && text.length() == 0) {
                return;
            }
            // Wire type 2 is length-delimited. Tag 2 gives the key (2 << 3) | 2 = 18, then the
            // UTF-8 byte count, then the bytes. The length counts encoded bytes, not characters.
            writeVarint32((tagOf(field) << 3) | 2);
            byte[] bytes = text.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            output.write(bytes);
        } else if (value instanceof Collection) {
            // Elements are written one by one under the same tag, with ignoreNull false, so zeros
            // and empty strings inside the collection are kept.
            Iterator<Object> iterator = ((Collection) value).iterator();
            while (iterator.hasNext()) {
                encodeObject(field, iterator.next(), false);
            }
        } else if (value instanceof Map) {
            Iterator iterator = ((Map) value).entrySet().iterator();
            while (iterator.hasNext()) {
                encodeNested(defaultConfig, field, (Map.Entry) iterator.next(), false);
            }
        } else if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            if (ignoreNull && doubleValue == 0.0) {
                return;
            }
            // Wire type 1 carries eight little-endian bytes. The Float branch uses wire type 5
            // with four bytes. Both branches come before the general Number branch, which would
            // otherwise drop the fraction through longValue.
            writeVarint32((tagOf(field) << 3) | 1);
            output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
        } else if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (ignoreNull && floatValue == 0.0f) {
                return;
            }
            writeVarint32((tagOf(field) << 3) | 5);
            output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
        } else if (value instanceof Number) {
            // Integer, Long, Short and other Number types are widened to long here, so a negative
            // value takes ten varint bytes.
            long longValue = ((Number) value).longValue();
            if (ignoreNull && longValue == 0) {
                return;
            }
            Protobuf protobuf = (Protobuf) field.b.get(Protobuf.class);
            if (protobuf == null) {
                throw new EncodingException("Field has no @Protobuf config");
            }
            writeVarint32((((ProtobufConfig) protobuf).tag << 3) | 0);
            writeVarint64(longValue);
        } else if (value instanceof Boolean) {
            encodeInt(field, ((Boolean) value).booleanValue() ? 1 : 0, ignoreNull);
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (ignoreNull && bytes.length == 0) {
                return;
            }
            writeVarint32((tagOf(field) << 3) | 2);
            writeVarint32(bytes.length);
            output.write(bytes);
        } else {
            // Lookup order is object encoders, then value encoders, then IntEncodable, then Enum,
            // then fallbackEncoder; the first match wins.
            ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(value.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, field, value, ignoreNull);
                return;
            }
            ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                ReusableEncoderContext context = this.reusableContext;
                context.encoded = false;
                context.field = field;
                context.skipDefault = ignoreNull;
                valueEncoder.encode(value, context);
            } else if (value instanceof IntEncodable) {
                encodeInt(field, ((IntEncodable) value).getNumber(), true);
            } else if (value instanceof Enum) {
                // Writes the ordinal, so reordering the enum constants changes the encoded
                // numbers; ordinal 0 is skipped.
                encodeInt(field, ((Enum) value).ordinal(), true);
            } else {
                encodeNested(fallbackEncoder, field, value, ignoreNull);
            }
        }
    }

    /**
     * The value is encoded twice, so encoder must produce the same bytes on both passes. unused
     * acts as the skip flag: when it is true and the first pass wrote nothing, no key or length is
     * emitted.
     */
    public void encodeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean unused) throws IOException {
        CountingOutputStream counter = new CountingOutputStream();
        counter.count = 0L;
        try {
            OutputStream previous = this.output;
            this.output = counter;
            try {
                encoder.encode(value, this);
            } finally {
                // Restoring in finally sends later writes to the real stream even if the measuring
                // pass throws.
                this.output = previous;
            }
            long size = counter.count;
            counter.close();
            if (unused && size == 0) {
                return;
            }
            // Key and length precede the second, real encoding, so a reader knows where the nested
            // message ends.
            writeVarint32((tagOf(field) << 3) | 2);
            writeVarint64(size);
            encoder.encode(value, this);
        } catch (Throwable th) {
            try {
                counter.close();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
    }

    public static int tagOf(FieldDescriptor field) {
        // The stored value is cast to ProtobufConfig, so it must be that class. A field with no
        // entry raises EncodingException.
        Protobuf protobuf = (Protobuf) field.b.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufConfig) protobuf).tag;
    }

    /**
     * Emits seven bits per byte, low bits first, with bit 128 set on every byte but the last. For
     * 300: 300 & 127 = 44, written as 172; then 300 >>> 7 = 2, written as 2. The unsigned shift
     * makes a negative value end after five bytes.
     */
    public void writeVarint32(int value) throws IOException {
        while ((value & ~127) != 0) {
            output.write((value & 127) | 128);
            value >>>= 7;
        }
        output.write(value & 127);
    }

    /**
     * Uses the same scheme over 64 bits, so a negative long needs ten bytes.
     */
    public void writeVarint64(long value) throws IOException {
        while ((~127L & value) != 0L) {
            output.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        output.write(((int) value) & 127);
    }
}
