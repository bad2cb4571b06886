/*
 * Adds nothing to FlutterActivity, so Flutter's base activity supplies all of its behavior.
 */
package com.ralrevel.z8tq_merchant;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
}
