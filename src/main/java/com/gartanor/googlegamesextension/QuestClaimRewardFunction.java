/*
 * Handles the questClaimReward call. When the shared client is null or disconnected, or no helper
 * exists, it dispatches the not-logged-in error. Otherwise it reads a quest id from the first
 * argument and a milestone id from the second, and passes both to GameHelper.questClaimReward. It
 * always returns null, so the outcome is not part of this call's return value.
 */
package com.gartanor.googlegamesextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class QuestClaimRewardFunction 
implements FREFunction 
{

	@Override
	public FREObject call(FREContext context, final FREObject[] args) 
	{
		
		NikaGPGExtension.context.dispatchEvent (null, "QuestClaimRewardFunction :: call");
		
		if (NikaGPGExtension._mGoogleApiClient == null 
				|| !NikaGPGExtension._mGoogleApiClient.isConnected()
				|| NikaGPGExtension.mHelper == null) 
		{
			NikaGPGExtension.context.dispatchErrorNotLoggedInEvent();
		}
		else
		{	
			// If reading an argument fails, the exception is only printed. The ids then stay ""
			// and the helper is still called with them. If the first read fails, the milestone id
			// is never read.
			String questId = "";
			String milestoneId = "";
			
			try 
			{
				questId = args[0].getAsString();
				milestoneId = args[1].getAsString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			
			
			NikaGPGExtension.mHelper.questClaimReward (questId, milestoneId);
		}
		
		return null;
	}
	
	
}
