/*
 * Hosts the Play Games screens opened by the extension, in one of three modes chosen by static
 * flags. The modes are the gift inbox when GiftsInboxHelper.mGiftActivityMode is set, the quest
 * list when QuestsInboxHelper.mQuestActivityMode is set, and sign-in otherwise. Every lifecycle
 * method checks the gift flag first, so gift mode wins if both flags are set. onCreate stores the
 * activity in NikaGPGExtension.SIActivity and onStart hands control to the matching helper. For
 * the inbox screens onActivityResult clears the flag, reports and finishes; in sign-in mode the
 * result goes to the GameHelper, whose listener callbacks here forward to the extension context.
 */
package com.gartanor.googlegamesextension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class NikaGPGActivity extends FragmentActivity implements GameHelper.GameHelperListener
{
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("~NIKAGPG~", "NikaGPGActivity.onStart");

        // In gift and quest modes the started activity is handed to the matching helper and the
        // sign-in branch is skipped.
        if (GiftsInboxHelper.mGiftActivityMode) {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onStart (GIFT MODE)");
            GiftsInboxHelper.onActivityForGiftsInboxReady();
        }
        else
        if (QuestsInboxHelper.mQuestActivityMode) {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onStart (QUEST MODE)");
            QuestsInboxHelper.onActivityForQuestsInboxReady();
        }
        else {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onStart");

            // The helper can be null here, for example after LogoutFunction cleared it, so it is
            // rebuilt before onStart and the sign-in request use it.
            if (NikaGPGExtension.mHelper==null) {
                Log.i("~NIKAGPG~", " :: helper is null, create new");
                NikaGPGExtension.context.recreateHelper(this);
            }

            NikaGPGExtension.mHelper.onStart(this);
            NikaGPGExtension.mHelper.beginUserInitiatedSignIn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("~NIKAGPG~", "NikaGPGActivity.onCreate");
        // Recreated by the system with no extension context (after process death): nothing to
        // serve, so close.
        if (NikaGPGExtension.context==null) {
            Log.i("~NIKAGPG~", " :: context is null !!!");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        if (savedInstanceState==null) Log.i("~NIKAGPG~", " :: savedInstanceState is null !!!");
        if (GiftsInboxHelper.mGiftActivityMode) {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onCreate (GIFT MODE)");
            Log.i("~NIKAGPG~", " :: gift mode");
            // SIActivity is set in every mode so other code can reach this activity.
            NikaGPGExtension.SIActivity = this;
            super.onCreate(savedInstanceState);
        }
        else
        if (QuestsInboxHelper.mQuestActivityMode) {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onCreate (QUEST MODE)");
            Log.i("~NIKAGPG~", " :: quest");
            NikaGPGExtension.SIActivity = this;
            super.onCreate(savedInstanceState);
        }
        else {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onCreate :: sign in activiy started");
            Log.i("~NIKAGPG~", " :: SIGN");

            NikaGPGExtension.SIActivity = this;
            super.onCreate(savedInstanceState);

            // In sign-in mode a new helper is built for this activity right after super.onCreate,
            // and onStart then begins the sign-in with it.
            NikaGPGExtension.context.recreateHelper(this);
        }
    }

    // #######################################################
    // GameHelperListener Implementation
    // #######################################################
    @Override
    public void onSignInFailed() {
        // Each GameHelper listener callback sends a debug event, then forwards the outcome to the
        // extension context.
        NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onSignInFailed");
        NikaGPGExtension.context.onSignInFailed();
    }

    @Override
    public void onSignInSucceeded() {
        NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onSignInSucceeded");
        NikaGPGExtension.context.onSignInSucceeded();
    }
    // #######################################################

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        Log.i("~NIKAGPG~", "NikaGPGActivity.onActivityResult req="+requestCode+", res="+responseCode);
        if (GiftsInboxHelper.mGiftActivityMode) {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onActivityResult (GIFT MODE) :: requestCode = " + requestCode + ", resultCode" + responseCode);
            // Only the inbox request code 7777 is handled; other codes leave gift mode set and the
            // activity open.
            if (requestCode==GiftsShowInboxFunction.SHOW_INBOX) {
                if (responseCode == Activity.RESULT_OK  && intent!=null) {
                    // On OK with data, the requests taken from the inbox response are stored in
                    // mLastInboxResult. Gift mode is cleared before dispatchSuccess, so the helper
                    // already sees the mode off when it reports.
                    GiftsInboxHelper.mLastInboxResult = Games.Requests.getGameRequestsFromInboxResponse(intent);
                    GiftsInboxHelper.mGiftActivityMode = false;
                    GiftsInboxHelper.dispatchSuccess();

                    super.onActivityResult(requestCode, responseCode, intent);
                    finish();
                }
                else {
                    // A cancel, any other result code or a missing intent ends gift mode with
                    // dispatchFail and closes the activity.
                    NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onActivityResult (GIFT MODE) :: Failed to process inbox result!");
                    GiftsInboxHelper.mGiftActivityMode = false;
                    GiftsInboxHelper.dispatchFail();

                    super.onActivityResult(requestCode, responseCode, intent);
                    finish();
                }
            }
        }
        else
        if (QuestsInboxHelper.mQuestActivityMode) {
            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onActivityResult (QUEST MODE) :: requestCode = " + requestCode + ", resultCode" + responseCode);
            // Only the quest list's request code is handled; anything else leaves quest mode set
            // and the activity open.
            if (requestCode == QuestsShowFunction.SHOW_INBOX) {
                if (responseCode == Activity.RESULT_OK  && intent!=null) {
                    // The intent from the quest list is passed to QuestsInboxHelper.onClaimClicked
                    // before quest mode is cleared.
                    QuestsInboxHelper.onClaimClicked(intent);
                    QuestsInboxHelper.mQuestActivityMode = false;

                    super.onActivityResult(requestCode, responseCode, intent);
                    finish();
                }
                else {
                    NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onActivityResult (QUEST MODE) :: Failed to process inbox result!");
                    QuestsInboxHelper.mQuestActivityMode = false;

                    super.onActivityResult(requestCode, responseCode, intent);
                    finish();
                }
            }
        }
        else {
            // In sign-in mode every result goes to the helper, whatever the request code, and the
            // activity is not finished here.
            super.onActivityResult(requestCode, responseCode, intent);

            NikaGPGExtension.context.dispatchEvent(null, "NikaGPGActivity :: onActivityResult :: requestCode = " + requestCode + ", resultCode" + responseCode);
            NikaGPGExtension.mHelper.onActivityResult(requestCode, responseCode, intent);
        }

    }
}
