/*
 * Shows the menu layout and button and enables the button. Unless back was pressed, it opens the
 * menu with toggleMenu. One second later it posts MenuCloseRunnable, which toggles the menu closed
 * under the same check.
 */
package valritor.numberbonds.free;

import android.view.View;

class MenuShowRunnable implements Runnable
{
    final LevelRevealAnimationListener listener;

    MenuShowRunnable(LevelRevealAnimationListener levelRevealAnimationListener)
    {
        listener = levelRevealAnimationListener;
    }

    @Override
    public void run()
    {
        listener.activity.findViewById(R.id.llMenu).setVisibility(View.VISIBLE);
        listener.activity.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        listener.activity.findViewById(R.id.ivMenu).setEnabled(true);

        if (!listener.activity.backPressed)
        {
            listener.activity.toggleMenu();
        }

        // Passes itself so MenuCloseRunnable reaches the activity through listener.
        listener.activity.handler.postDelayed(new MenuCloseRunnable(this), 1000);
    }
}
