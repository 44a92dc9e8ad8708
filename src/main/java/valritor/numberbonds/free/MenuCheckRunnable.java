package valritor.numberbonds.free;

class MenuCheckRunnable implements Runnable
{
    final MenuShowRunnable parent;

    MenuCheckRunnable(MenuShowRunnable menuShowRunnable)
    {
        parent = menuShowRunnable;
    }

    @Override
    public void run()
    {
        // Toggles the menu once more unless back was pressed in the meantime.
        if (!parent.listener.activity.backPressed)
        {
            parent.listener.activity.toggleMenu();
        }
    }
}
