/*
 * Runnable that starts the intent given at construction for a result with request code 1, so the
 * outcome comes back to the menu activity.
 */
package valritor.numberbonds.free;

import android.content.Intent;

class StartIntentRunnable implements Runnable
{
    final MenuActivity activity;
    private final Intent intent;

    StartIntentRunnable(MenuActivity menuActivity, Intent startIntent)
    {
        activity = menuActivity;
        intent = startIntent;
    }

    @Override
    public void run()
    {
        activity.startActivityForResult(intent, 1);
    }
}
