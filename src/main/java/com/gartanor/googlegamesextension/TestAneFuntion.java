/*
 * Returns a fixed greeting string to the caller as an FREObject and logs the same text, as a
 * round-trip check of the extension bridge. If the object cannot be created on this thread, it
 * returns null.
 */
package com.gartanor.googlegamesextension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class TestAneFuntion implements FREFunction  {

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		FREObject result = null;
		try {
			result = FREObject.newObject("myMessage Test Text Hello :3");
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		Log.i("My GameGiftingExtension", "myMessage Test Text Hello :3");
		
		return result;
	}

}
