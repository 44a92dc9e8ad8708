/*
 * Shows the menu screen's beam image while the attached animation runs and hides it again when the
 * animation ends; the beam drop sound plays at the start only when soundLevel is above 0.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class BeamStartAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    BeamStartAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (activity.soundLevel > 0)
        {
            activity.playSound(activity.beamDropSound);
        }

        activity.findViewById(R.id.ivBeam).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
