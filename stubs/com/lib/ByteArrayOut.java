// Stand-in for the camera/cloud SDK (native in the real app): bytes written out by an SDK call.
package com.lib;

public class ByteArrayOut {
    byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }
}
