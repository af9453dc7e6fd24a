// Stand-in for the Adobe AIR runtime's Java API, which AIR itself brings; not part of the packed jar.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
    public FRETypeMismatchException(String message) {
        super(message);
    }
}
