package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class QuestAcceptFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{
		
		// This is sent before the sign-in check, so it appears even when the call ends up not
		// logged in.
		NikaGPGExtension.context.dispatchEvent (null, "QuestAcceptFunction :: call");
		
		// The helper is also required here, because the accept goes through it.
		if (NikaGPGExtension._mGoogleApiClient == null 
				|| !NikaGPGExtension._mGoogleApiClient.isConnected()
				|| NikaGPGExtension.mHelper == null) 
		{
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		else
		{	
			// If the argument cannot be read, it stays "" and the accept is still sent.
			String questId = "";
			
			try 
			{
				// A read failure is only printed, and questId stays "".
				questId = args[0].getAsString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			
			
			// This returns at once. The outcome reaches AIR later as QUEST_ACCEPTED, or as
			// QUEST_ACCEPT_FAILED carrying this id.
			NikaGPGExtension.mHelper.questAccept (questId);
		}
		
		return null;
	}
	
	
}
