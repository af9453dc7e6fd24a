/*
 * Handles questsShow. It requires a connected client, and otherwise dispatches the not-logged-in
 * error. It reads a flag string from the first argument and parses it with
 * GameHelper.convertStringToFlags, falling back to a built-in selection when the parser returns
 * null. It sets QuestsInboxHelper.mQuestActivityMode and then calls questShowInbox. That call
 * opens NikaGPGActivity, which leads to the quests screen being started with SHOW_INBOX. The
 * function always returns null.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.example.games.basegameutils.GameHelper;

public class QuestsShowFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{
		
		NikaGPGExtension.context.dispatchEvent (null, "QuestsShowFunction :: call");
		
		if (NikaGPGExtension._mGoogleApiClient == null || !NikaGPGExtension._mGoogleApiClient.isConnected()) 
		{
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		else
		{	
			// If reading the argument fails, the exception is only printed and "" is parsed
			// instead.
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
			
			NikaGPGExtension.context.dispatchEvent (null, "QuestsShowFunction :: call :: AS3 flags = " + flagsStr);
			
			// default quest selection when no flags were passed
			int[] flags = {2, 101, 3, 4, 102, 6, 1};
            
            
            int[] flagsFromStr = GameHelper.convertStringToFlags(flagsStr);
            if (flagsFromStr == null) flagsFromStr = flags;
            
            // The mode is set before questShowInbox starts the activity, so it is already in place
            // when that activity runs.
            QuestsInboxHelper.mQuestActivityMode = true;
            
            QuestsInboxHelper.questShowInbox (flagsFromStr);
		}
		
		return null;
	}

	/**
	 * The request code QuestsInboxHelper passes to startActivityForResult, so activity results for
	 * the quests screen can be matched against it.
	 */
	public static final int SHOW_INBOX = 12345;
	
}
