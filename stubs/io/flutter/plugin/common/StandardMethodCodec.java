// Stand-in for the Flutter engine (io.flutter, not served on Maven Central): method calls and result envelopes on
// StandardMessageCodec. A call is its name then its arguments; an envelope is 0 then the result, or 1 then code, message, details.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
    private final Codec codec = new Codec();

    private static final class Codec extends StandardMessageCodec {
        ByteBuffer encode(Object... values) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            for (Object v : values) writeValue(stream, v);
            return ByteBuffer.wrap(stream.toByteArray());
        }

        Object read(ByteBuffer buffer) {
            return readValue(buffer.order(ByteOrder.LITTLE_ENDIAN));
        }
    }

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return codec.encode(call.method, call.arguments);
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        return new MethodCall((String) codec.read(message), codec.read(message));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return codec.encode(0, result);
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return codec.encode(1, code, message, details);
    }

    /** Returns the result of a success envelope; an error envelope throws a FlutterException-like RuntimeException. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        if ((Integer) codec.read(envelope) == 0) return codec.read(envelope);
        throw new IllegalStateException(codec.read(envelope) + ": " + codec.read(envelope) + " " + codec.read(envelope));
    }
}
