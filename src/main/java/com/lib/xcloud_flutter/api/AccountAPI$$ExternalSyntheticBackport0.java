/*
 * Declares an empty final class in the api package that has no members.
 */
package com.lib.xcloud_flutter.api;

public final class AccountAPI$$ExternalSyntheticBackport0 {
}
