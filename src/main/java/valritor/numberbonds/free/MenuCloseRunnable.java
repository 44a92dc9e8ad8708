package valritor.numberbonds.free;

/**
 * Closes the menu that MenuShowRunnable opened, unless back was pressed in the meantime.
 */
class MenuCloseRunnable implements Runnable
{
    final MenuShowRunnable parent;

    MenuCloseRunnable(MenuShowRunnable menuShowRunnable)
    {
        parent = menuShowRunnable;
    }

    @Override
    public void run()
    {
        if (!parent.listener.activity.backPressed)
        {
            parent.listener.activity.toggleMenu();
        }
    }
}
