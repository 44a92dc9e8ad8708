/*
 * Calls the main activity's finishWithResult as soon as the attached animation ends; start and
 * repeat events do nothing.
 */
package valritor.numberbonds.free;

import android.view.animation.Animation;

/**
 * Listener for the final animation of the main activity.
 */
class MainEndAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    MainEndAnimationListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.finishWithResult();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
