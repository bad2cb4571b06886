// Stand-in for the Flutter engine (io.flutter, not served on Maven Central): where plugins register platform view types.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
