// Stand-in for Flutter's DartExecutor: no Dart runs. It keeps the Java handlers of each channel so a caller can
// send a call into them as Dart would (call), and records what Java invokes on each channel (invoked).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> invoked = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        invoked.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
    }

    /**
     * Sends a call into the handler bound to the channel, as Dart would. The returned Reply fills in when the
     * handler answers, now or later; a channel without a handler answers notImplemented.
     */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        }
        return reply;
    }

    /** The calls Java has invoked on the channel, oldest first. */
    public List<MethodCall> invoked(String channel) {
        List<MethodCall> calls = invoked.get(channel);
        return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
    }

    /** The answer of a call sent with call(): answered is false until the handler replies. */
    public static class Reply implements MethodChannel.Result {
        public boolean answered;
        public boolean implemented = true;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            value = errorDetails;
        }

        @Override
        public void notImplemented() {
            answered = true;
            implemented = false;
        }
    }
}
