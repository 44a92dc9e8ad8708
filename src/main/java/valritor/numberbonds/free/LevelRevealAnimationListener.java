/*
 * When the level reveal animation ends, fades in the level UFO row, makes all ten UFOs visible
 * with their own hover loops and shows the trophies. After one second it posts a MenuShowRunnable,
 * which opens the menu and later closes it.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Random;

class LevelRevealAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    LevelRevealAnimationListener(MenuActivity menuActivity)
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
        final AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(1000);
        activity.findViewById(R.id.llLevelUFOs).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.llLevelUFOs).startAnimation(fadeInAnimation);

        for (int i = 0; i < 10; i++)
        {
            activity.findViewById(activity.ufoImageIds[i]).setVisibility(View.VISIBLE);
            // Each UFO gets a random hover period of 200 to 699 ms, since nextInt(500) yields 0 to
            // 499, so the ten do not move in step.
            activity.ufoHoverAnimations[i].setDuration( new Random().nextInt(500) + 200);
            activity.findViewById(activity.ufoImageIds[i]).startAnimation(activity.ufoHoverAnimations[i]);
        }

        activity.findViewById(R.id.llTrophies).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.llTrophies).startAnimation(activity.trophiesAppearAnimation);
        // Passes this listener rather than the activity, because MenuShowRunnable reaches the
        // activity through listener.activity.
        activity.handler.postDelayed(new MenuShowRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
