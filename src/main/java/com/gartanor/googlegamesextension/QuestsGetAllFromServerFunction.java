/*
 * Handles questsGetAllFromServer. It requires a connected client and an existing helper, and
 * otherwise dispatches the not-logged-in error. It reads a flag string from the first argument and
 * echoes it as a logging event. It parses the string with GameHelper.convertStringToFlags and uses
 * a built-in selection when parsing returns null. It then hands the selection to
 * GameHelper.questsLoadAll and returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.example.games.basegameutils.GameHelper;

public class QuestsGetAllFromServerFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{
		
		NikaGPGExtension.context.dispatchEvent (null, "QuestsGetAllFromServerFunction :: call");
		
		if (NikaGPGExtension._mGoogleApiClient == null 
				|| !NikaGPGExtension._mGoogleApiClient.isConnected()
				|| NikaGPGExtension.mHelper == null) 
		{
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		else
		{	
			// If reading the argument fails, the exception is only printed and "" is passed on to
			// convertStringToFlags.
			String flagsStr = "";
			try 
			{
				flagsStr = args[0].getAsString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			
			NikaGPGExtension.context.dispatchEvent (null, "QuestsGetAllFromServerFunction :: call :: AS3 flags = " + flagsStr);
			
			// default quest selection when no flags were passed
			int[] flags = {2, 101, 3};
            
            
            int[] flagsFromStr = GameHelper.convertStringToFlags(flagsStr);
            // The fallback applies only to a null result from the parser, not to an empty array.
            if (flagsFromStr == null) flagsFromStr = flags;
            
            NikaGPGExtension.mHelper.questsLoadAll(flagsFromStr);
		}
		
		return null;
	}
	
	
}
