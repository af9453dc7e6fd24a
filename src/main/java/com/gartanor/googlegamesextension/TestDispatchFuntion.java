/*
 * Reads a string from the first argument and dispatches it as a statusEvent through the shared
 * extension context. Any failure reading it, including a missing argument, prints the stack trace
 * and dispatches nothing.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class TestDispatchFuntion implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		String	testMessage;
		
		try {
			testMessage	=	objects[0].getAsString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		NikaGPGExtension.context.dispatchEvent("statusEvent",testMessage);
		return null;
	}

}
