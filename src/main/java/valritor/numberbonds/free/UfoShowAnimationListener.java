/*
 * Shows the menu's UFO image as its entry animation starts. When the entry ends, the UFO switches
 * to hoverAnimation and both the big pot and its top start wobbleAppearAnimation.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class UfoShowAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    UfoShowAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.findViewById(R.id.ivUfo).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.ivUfo).startAnimation(activity.hoverAnimation);
        // Both pot views share one animation object, so they wobble in step.
        activity.findViewById(R.id.flBigPot).startAnimation(activity.wobbleAppearAnimation);
        activity.findViewById(R.id.flBigPotTop).startAnimation(activity.wobbleAppearAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
