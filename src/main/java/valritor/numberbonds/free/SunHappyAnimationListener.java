/*
 * When the sun animation ends, swaps the sun image to the happy drawable and then calls
 * startUfoEnter, so the UFO comes in only after the sun has changed.
 */
package valritor.numberbonds.free;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Animation listener for making the sun happy and bringing in the UFO.
 */
class SunHappyAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    SunHappyAnimationListener(MainActivity mainActivity)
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
        ((ImageView) activity.findViewById(R.id.ivSun)).setImageResource(R.drawable.sun_happy);
        // Called after the image swap, so the happy sun is already shown when the UFO enters.
        activity.startUfoEnter();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
