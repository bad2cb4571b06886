// Stand-in for the camera/cloud SDK (native in the real app): describes a native SDK method.
package com.lib;

public @interface FunSDKAnnotation {
    String method();

    String param();
}
