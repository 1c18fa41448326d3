// Stand-in for the Flutter embedding: method calls and result envelopes in StandardMessageCodec's binary values.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(StandardMessageCodec.INSTANCE);

    private final StandardMessageCodec messageCodec;

    private StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall methodCall) {
        return write(methodCall.method, methodCall.arguments);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer methodCall) {
        try {
            DataInputStream in = new DataInputStream(StandardMessageCodec.stream(methodCall));
            Object method = messageCodec.readValue(in);
            Object arguments = messageCodec.readValue(in);
            if (method instanceof String && in.available() == 0) {
                return new MethodCall((String) method, arguments);
            }
        } catch (IOException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("Method call corrupted");
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // The 0 or 1 flag goes out as a tagged int value, where Flutter writes a single raw byte,
        // so envelopes from the real codec will not decode here.
        return write(0, result);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return write(1, errorCode, errorMessage, errorDetails);
    }

    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            DataInputStream in = new DataInputStream(StandardMessageCodec.stream(envelope));
            Object flag = messageCodec.readValue(in);
            if (Integer.valueOf(0).equals(flag)) {
                return messageCodec.readValue(in);
            }
            if (Integer.valueOf(1).equals(flag)) {
                Object code = messageCodec.readValue(in);
                Object message = messageCodec.readValue(in);
                Object details = messageCodec.readValue(in);
                throw new FlutterException((String) code, (String) message, details);
            }
        } catch (IOException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }

    private ByteBuffer write(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object value : values) {
                messageCodec.writeValue(out, value);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }
}
