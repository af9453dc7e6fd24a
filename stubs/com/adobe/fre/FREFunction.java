// Stand-in for the Adobe AIR runtime's Java API, which AIR itself brings; not part of the packed jar.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}
