package valritor.numberbonds.free;

import java.util.TimerTask;

/**
 * Task of the intro timer: each tick asks the menu activity for the next intro step.
 */
class IntroTimerTask extends TimerTask
{
    final MenuActivity activity;

    IntroTimerTask(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void run()
    {
        // Runs on the Timer's background thread, not on the UI thread.
        activity.postUiUpdate();
    }
}
