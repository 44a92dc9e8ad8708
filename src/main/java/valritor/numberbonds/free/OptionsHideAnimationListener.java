/*
 * Plays the button click sound at the start of the options hide animation when soundLevel is above
 * 0. It sets the options panel invisible only when the animation ends, so the panel stays drawn
 * while it animates out.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class OptionsHideAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    OptionsHideAnimationListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (activity.soundLevel > 0)
        {
            activity.playSound(activity.buttonClickPlayer);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.llOptions).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
