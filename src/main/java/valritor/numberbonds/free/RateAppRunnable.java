/*
 * Runnable that makes the rate-this-app frame visible and then starts on it the animation given at
 * construction, so the frame appears animated when the runnable runs.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class RateAppRunnable implements Runnable
{
    final MenuActivity activity;
    private final Animation animation;

    RateAppRunnable(MenuActivity menuActivity, Animation rateAppearAnimation)
    {
        activity = menuActivity;
        animation = rateAppearAnimation;
    }

    @Override
    public void run()
    {
        activity.findViewById(R.id.flRateThisApp).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.flRateThisApp).startAnimation(animation);
    }
}
