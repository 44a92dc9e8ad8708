package valritor.numberbonds.free;

/**
 * Runnable that plays the background music through playSound.
 */
class BackgroundMusicRunnable implements Runnable
{
    final MenuActivity activity;

    BackgroundMusicRunnable(MenuActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        activity.playSound(activity.backgroundMusic);
    }
}
