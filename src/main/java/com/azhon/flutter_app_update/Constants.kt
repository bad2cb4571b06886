/*
 * Defines compile-time string names for the update, cancel, install and version-query methods.
 */
package com.azhon.flutter_app_update

class Constants {
    /**
     * The companion object lets callers read these as Constants.NAME without an instance.
     */
    companion object {
        const val UPDATE_METHOD = "update"
        const val CANCEL_METHOD = "cancel"
        const val INSTALL_METHOD = "install"
        const val GET_VERSION_CODE_METHOD = "getVersionCode"
        const val GET_VERSION_NAME_METHOD = "getVersionName"
    }
}
