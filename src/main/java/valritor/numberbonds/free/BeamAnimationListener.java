/*
 * Drives the beam step of the main activity. At start it updates the score, shows the beam and may
 * play the drop sound. At end it hides the beam, may play a random reward sound and hands control
 * to startUfoExit.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

import java.util.Random;

/**
 * Animation listener for triggering the UFO exit after the beam drop animation.
 */
class BeamAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    BeamAnimationListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.updateScore();
        activity.findViewById(R.id.ivBeam).setVisibility(View.VISIBLE);

        // Sound effects play only when soundLevel is above 0.
        if (activity.soundLevel > 0)
        {
            activity.playSound(activity.beamDropPlayer);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);

        if (activity.soundLevel > 2)
        {
            // Reward voices need soundLevel above 2; nextInt(7) picks index 0 to 6, so
            // rewardPlayers needs at least seven entries.
            activity.playSound(activity.rewardPlayers[new Random().nextInt(7)]);
        }

        activity.startUfoExit();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
