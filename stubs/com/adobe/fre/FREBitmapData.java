// Stand-in for the Adobe AIR runtime's Java API, which AIR itself brings; not part of the packed jar.
// An ActionScript BitmapData: pixels as AIR holds them, 4 bytes each in B,G,R,A order.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject {
    private final int width;
    private final int height;
    private final byte[] bits;
    private boolean acquired;
    private ByteBuffer lent;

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

    /** The pixels that getBits gave are no longer valid: reading them throws. */
    public void release() throws FREInvalidObjectException, FREWrongThreadException {
        acquired = false;
        if (lent != null) {
            lent.limit(0);
        }
    }

    private void checkAcquired() {
        if (!acquired) {
            throw new IllegalStateException("BitmapData is not acquired");
        }
    }

    public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException {
        checkAcquired();
        lent = ByteBuffer.wrap(bits);
        return lent;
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
