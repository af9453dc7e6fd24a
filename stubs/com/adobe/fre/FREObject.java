// Stand-in for the Adobe AIR runtime's Java API, which AIR itself brings; not part of the packed jar.
// An ActionScript value: a String, an int or a Boolean; each getter checks the value's type.
package com.adobe.fre;

public class FREObject {
    private final Object value;

    protected FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    private <T> T as(Class<T> type) throws FRETypeMismatchException {
        if (!type.isInstance(value)) {
            throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
        }
        return type.cast(value);
    }

    public String getAsString() throws IllegalStateException, FRETypeMismatchException,
            FREInvalidObjectException, FREWrongThreadException {
        return as(String.class);
    }

    public int getAsInt() throws IllegalStateException, FRETypeMismatchException,
            FREInvalidObjectException, FREWrongThreadException {
        return as(Integer.class);
    }

    public boolean getAsBool() throws IllegalStateException, FRETypeMismatchException,
            FREInvalidObjectException, FREWrongThreadException {
        return as(Boolean.class);
    }
}
