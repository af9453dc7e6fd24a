/*
 * Shows the Play Games quests screen through a separate activity. questShowInbox stores the
 * selection in mSelection and starts NikaGPGActivity. onActivityForQuestsInboxReady then builds
 * the quests intent from that stored selection and starts it from SIActivity with request code
 * QuestsShowFunction.SHOW_INBOX. That second step therefore depends on questShowInbox having run
 * first and on SIActivity being set. onClaimClicked claims the reward for a completed quest taken
 * from an intent extra.
 */
package com.gartanor.googlegamesextension;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;

public class QuestsInboxHelper 
{

	/**
	 * QuestsShowFunction sets this to true before opening the quests activity.
	 */
	public static boolean mQuestActivityMode = false;
	
	/**
	 * Filled by questShowInbox and read by onActivityForQuestsInboxReady, so it keeps the last
	 * selection between those two steps.
	 */
	private static int[] mSelection;
	
	public QuestsInboxHelper() {
	}

	public static void onActivityForQuestsInboxReady() 
	{
		NikaGPGExtension.context.dispatchEvent (null, "QuestsInboxHelper :: onActivityForQuestsInboxReady");
		
		Intent questsIntent = Games.Quests.getQuestsIntent(NikaGPGExtension._mGoogleApiClient, mSelection);
		
		NikaGPGExtension.SIActivity.startActivityForResult (questsIntent, QuestsShowFunction.SHOW_INBOX);
	}
	
	
	
	public static void onClaimClicked(Intent intent) 
	{
		
		// The quest comes from the intent's "quest" extra. When that extra is missing, only the
		// logging event is sent.
		Quest quest = intent.getParcelableExtra("quest");
		NikaGPGExtension.context.dispatchEvent (null, "QuestsInboxHelper :: onClaimClicked :: quest = " + ((quest == null) ? "NULL" : quest.getQuestId()));
		
		if (quest != null) 
		{
			final String questId = quest.getQuestId();
			// The claim uses the id of the quest's current milestone, which is read before the
			// state is checked.
			String milestoneId = quest.getCurrentMilestone().getMilestoneId();
			
			int state = quest.getState();
			
			// Only a quest in the completed state leads to a claim call.
			if (state == Quest.QUEST_STATE_COMPLETED)
			{
				NikaGPGExtension.context.dispatchEvent (null, "QuestsInboxHelper :: onClaimClicked :: questClaimReward qid=" + questId + ", mid=" + milestoneId);
				NikaGPGExtension.mHelper.questClaimReward (questId, milestoneId);
			}
			
			if (state == Quest.QUEST_STATE_ACCEPTED)
			{
			}
			
			
		}
		
	}
	
	public static void questShowInbox(final int[] selection) 
	{	
		mSelection = selection;
		
		Intent intent = new Intent(
				NikaGPGExtension.context.getActivity().getApplicationContext(), NikaGPGActivity.class);
		NikaGPGExtension.context.getActivity().startActivity(intent);
	}
	
	
	
}
