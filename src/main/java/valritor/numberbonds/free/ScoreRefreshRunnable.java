package valritor.numberbonds.free;

/**
 * Runnable that plays the background music through playSound.
 */
class ScoreRefreshRunnable implements Runnable
{
    final MenuActivity activity;

    ScoreRefreshRunnable(MenuActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        activity.playSound(activity.backgroundMusic);
    }
}
