/*
 * Shows the red beam while the attached animation runs and plays the suck sound at its start when
 * soundLevel is above 0. At the end it hides the beam, may play a random alien sound and calls
 * startUfoExit. Unlike BeamAnimationListener, it does not call updateScore.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

import java.util.Random;

/**
 * Animation listener for triggering the UFO exit after the red beam animation.
 */
class RedBeamAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    RedBeamAnimationListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.findViewById(R.id.ivBeamRed).setVisibility(View.VISIBLE);

        if (activity.soundLevel > 0)
        {
            activity.playSound(activity.beamSuckPlayer);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.ivBeamRed).setVisibility(View.INVISIBLE);

        if (activity.soundLevel > 2)
        {
            // Alien voices need soundLevel above 2; nextInt(3) picks index 0 to 2, so alienPlayers
            // needs at least three entries.
            activity.playSound(activity.alienPlayers[new Random().nextInt(3)]);
        }

        activity.startUfoExit();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
