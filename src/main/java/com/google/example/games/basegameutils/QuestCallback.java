/*
 * Copies each quest out of the loaded buffer with freeze before releasing the buffer, so the
 * cached GameHelper.mQuests list stays valid after release.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.Quests;
import com.gartanor.googlegamesextension.NikaGPGExtension;

import java.util.ArrayList;

/**
 * Receives the loaded quests, stores them in GameHelper.mQuests and dispatches them as JSON.
 */
class QuestCallback implements ResultCallback
{
	public QuestCallback()
	{
		
	}
	
    @Override
    public void onResult(Result result) {
    	// The cast expects a quests load result; registering this callback for another result type
    	// would throw ClassCastException.
    	QuestBuffer questBuffer = ((Quests.LoadQuestsResult) result).getQuests();
        ArrayList<Quest> allQuests = new ArrayList<Quest>();
        for (int i = 0; i < questBuffer.getCount(); i++) {
        	allQuests.add(questBuffer.get(i).freeze());
        }
        questBuffer.release();
    	// Assigning a new list replaces earlier quests rather than adding to them.
    	GameHelper.mQuests = allQuests;
		NikaGPGExtension.context.dispatchEvent("quests_loaded", NikaGPGExtension.context.convertQuestsToJSONString(allQuests));
    }
}
