/*
 * Native function that logs its call through the shared context, then calls
 * signInGPGWithMainActivity on that context; it always returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ConnectGPGFuntion implements FREFunction {

	public FREObject call(FREContext ctx, FREObject[] args) {
		NikaGPGExtension.context.dispatchEvent(null, "ConnectGPGFuntion :: call");
		NikaGPGExtension.context.signInGPGWithMainActivity();
		return null;
	}
}
