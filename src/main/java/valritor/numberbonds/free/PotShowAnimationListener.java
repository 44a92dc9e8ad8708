/*
 * Makes the big pot and its top visible as the attached animation starts, and calls startIntro on
 * the menu activity once it ends, so the intro begins only after the pot animation has finished.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class PotShowAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    PotShowAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.findViewById(R.id.flBigPot).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.flBigPotTop).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.startIntro();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
