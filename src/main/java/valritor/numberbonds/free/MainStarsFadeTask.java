/*
 * Fades the star background of the main activity from transparent to opaque over five seconds.
 */
package valritor.numberbonds.free;

import android.view.animation.AlphaAnimation;

/**
 * Runnable that fades in background stars on main screen.
 */
class MainStarsFadeTask implements Runnable
{
    final MainActivity activity;

    MainStarsFadeTask(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(5000);
        // fillAfter keeps the stars at full alpha after the fade; without it the view would snap
        // back to its own alpha.
        animation.setFillAfter(true);
        activity.findViewById(R.id.ivStars).startAnimation(animation);
    }
}
