/*
 * Sets the menu's UFO image invisible once the attached animation ends, so the UFO stays drawn
 * while animating away and stays gone afterward; start and repeat events do nothing.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class UfoHideAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    UfoHideAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.ivUfo).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
