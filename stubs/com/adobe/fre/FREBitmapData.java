// Stand-in for the Adobe AIR runtime's Java API, which AIR itself brings; not part of the packed jar.
// An ActionScript BitmapData: pixels as AIR holds them, 4 bytes each in B,G,R,A order.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject {
    private final int width;
    private final int height;
    private final byte[] bits;
    private boolean acquired;

    /** Host side: a bitmap of width x height pixels, B,G,R,A bytes each. */
    public FREBitmapData(int width, int height, byte[] bits) {
        super(null);
        this.width = width;
        this.height = height;
        this.bits = bits;
    }

    public void acquire() throws FREInvalidObjectException, FREWrongThreadException {
        acquired = true;
    }

    public void release() throws FREInvalidObjectException, FREWrongThreadException {
        acquired = false;
    }

    private void checkAcquired() {
        if (!acquired) {
            throw new IllegalStateException("BitmapData is not acquired");
        }
    }

    public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException {
        checkAcquired();
        return ByteBuffer.wrap(bits);
    }

    public int getWidth() throws FREInvalidObjectException, FREWrongThreadException {
        checkAcquired();
        return width;
    }

    public int getHeight() throws FREInvalidObjectException, FREWrongThreadException {
        checkAcquired();
        return height;
    }
}
