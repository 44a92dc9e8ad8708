/*
 * Calls resetScores on the menu activity; the which argument is ignored, so any dialog button this
 * listener is attached to resets the scores.
 */
package valritor.numberbonds.free;

import android.content.DialogInterface;

/**
 * Dialog click listener that resets the progress.
 */
class ResetConfirmListener implements DialogInterface.OnClickListener
{
    final MenuActivity activity;

    ResetConfirmListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.resetScores();
    }
}
