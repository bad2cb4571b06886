// Stand-in for the Flutter engine (io.flutter, not served on Maven Central): the plugins attached to an engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    void removeAll();
}
