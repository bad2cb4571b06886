/*
 * Declares an empty public class MyActivity that has no fields or methods.
 */
package com.lib.xcloud_flutter;

public class MyActivity {
}
