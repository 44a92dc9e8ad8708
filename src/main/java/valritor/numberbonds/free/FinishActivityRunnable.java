package valritor.numberbonds.free;

/**
 * Runnable that finishes the menu activity when it runs.
 */
class FinishActivityRunnable implements Runnable
{
    final MenuActivity activity;

    FinishActivityRunnable(MenuActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
