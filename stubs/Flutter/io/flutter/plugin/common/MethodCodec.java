// Stand-in for the Flutter embedding: turns method calls and their result envelopes into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);

    /** Gives the result of a success envelope; an error envelope throws a FlutterException. */
    Object decodeEnvelope(ByteBuffer envelope);
}
