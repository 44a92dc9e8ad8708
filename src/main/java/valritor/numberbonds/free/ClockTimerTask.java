package valritor.numberbonds.free;

import java.util.TimerTask;

/**
 * Timer task that triggers a UI update in the menu activity.
 */
class ClockTimerTask extends TimerTask
{
    final MenuActivity activity;

    ClockTimerTask(MenuActivity mainMenuActivity)
    {
        activity = mainMenuActivity;
    }

    @Override
    public void run()
    {
        // Runs on the Timer's background thread, not on the UI thread.
        activity.postUiUpdate();
    }
}
