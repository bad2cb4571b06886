// Stand-in for the Flutter engine (io.flutter, not served on Maven Central): an Android view shown inside Flutter.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
