// Stand-in for Huawei HMS com.huawei.hms.common.ApiException (HMS is not on Maven Central).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
