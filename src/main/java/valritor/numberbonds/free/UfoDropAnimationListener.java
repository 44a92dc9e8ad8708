package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

import java.util.Random;

/**
 * Listener for a level UFO falling into place during the intro: the UFO shows as it falls and
 * hovers once it has landed.
 */
class UfoDropAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    UfoDropAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // IntroTickRunnable increments dropIndex right after starting a drop, so dropIndex minus
        // one is the UFO just dropped; zero means none yet.
        if (activity.dropIndex > 0)
        {
            activity.findViewById(activity.ufoImageIds[activity.dropIndex - 1]).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (activity.dropIndex > 0)
        {
            // Each landed UFO hovers with a random duration from 200 to 699 ms, so the UFOs drift
            // out of step.
            activity.ufoHoverAnimations[activity.dropIndex - 1].setDuration( new Random().nextInt(500) + 200);
            activity.findViewById(activity.ufoImageIds[activity.dropIndex - 1]).startAnimation(activity.ufoHoverAnimations[activity.dropIndex - 1]);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
