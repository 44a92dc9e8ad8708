/*
 * Runnable that, when run, asks the menu activity to play its backgroundMusic sound through
 * playSound.
 */
package valritor.numberbonds.free;

class BackgroundMusicRunnable implements Runnable
{
    final MenuActivity activity;

    BackgroundMusicRunnable(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void run()
    {
        activity.playSound(activity.backgroundMusic);
    }
}
