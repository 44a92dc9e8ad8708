/*
 * Runnable that closes the menu activity by calling finish whenever it is run.
 */
package valritor.numberbonds.free;

class FinishActivityRunnable implements Runnable
{
    final MenuActivity activity;

    FinishActivityRunnable(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
