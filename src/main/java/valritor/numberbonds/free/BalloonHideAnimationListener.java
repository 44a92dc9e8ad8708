/*
 * When the attached animation ends, sets the first ten balloon views of the main activity
 * invisible; start and repeat events do nothing.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener that hides all balloon views once a balloon's rise ends.
 */
class BalloonHideAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    BalloonHideAnimationListener(MainActivity mainActivity)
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
        // The count of ten is fixed, so balloonIds must hold at least ten ids or indexing throws.
        for (int i = 0; i < 10; i++)
        {
            activity.findViewById(activity.balloonIds[i]).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
