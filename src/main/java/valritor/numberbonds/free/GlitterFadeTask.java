/*
 * Shows the second pot-bottom glitter image and starts an endless alpha pulse on it, whose peak
 * depends on the main activity's score.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Runnable that starts the pot bottom glitter animation, brighter at higher scores.
 */
class GlitterFadeTask implements Runnable
{
    final MainActivity activity;

    GlitterFadeTask(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        float fromAlpha = 0.5f;

        // A score of 200 or more pulses up to full opacity; for example, a score of 150 keeps the
        // peak at 0.5.
        if (activity.score >= 200)
        {
            fromAlpha = 1.0f;
        }

        activity.findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.VISIBLE);
        final AlphaAnimation sparkleAnimation = new AlphaAnimation(0, fromAlpha);
        sparkleAnimation.setDuration(500);
        // REVERSE with INFINITE repeats makes each 500 ms fade-in turn into a 500 ms fade-out,
        // looping until the view's animation is replaced.
        sparkleAnimation.setRepeatMode(Animation.REVERSE);
        sparkleAnimation.setRepeatCount(Animation.INFINITE);
        sparkleAnimation.setFillAfter(true);
        activity.findViewById(R.id.ivPotBottomGlitter2).startAnimation(sparkleAnimation);
    }
}
