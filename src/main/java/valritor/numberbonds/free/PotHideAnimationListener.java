/*
 * After the pot hide animation ends, hides both pot halves, the options panel and the drop frame.
 * It then starts the UFO vanish animation on the UFO layout and plays the vanish sound when
 * soundLevel is above 0.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class PotHideAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    PotHideAnimationListener(MainActivity mainActivity)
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
        activity.findViewById(R.id.flPotTop).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.flPotBottom).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.llOptions).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.flDrop).setVisibility(View.INVISIBLE);
        // The vanish starts only after the pot, options and drop views are invisible, so the UFO
        // leaves alone.
        activity.findViewById(R.id.llUfo).startAnimation(activity.ufoVanishAnimation);

        if (activity.soundLevel > 0)
        {
            activity.playSound(activity.ufoVanishPlayer);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
