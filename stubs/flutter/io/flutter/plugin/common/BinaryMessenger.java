// Stand-in for Flutter's BinaryMessenger: the engine side of the method channels, carrying calls as objects (no Dart, no encoding).
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Binds a channel name to the handler that answers calls coming from Dart; null unbinds it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from Java to Dart on the named channel. */
    void invokeMethod(String channel, MethodCall call);
}
