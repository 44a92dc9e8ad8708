/*
 * Drives the sphere merge in the logo sequence. It clears introFinished when the glow animation
 * starts. When the animation ends, it hides the blue and red spheres, shows the purple and glow
 * spheres and starts smashAnimation on the glow sphere.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener for logo glow.
 */
class SphereGlowAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    SphereGlowAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Cleared at the start, so code that reads introFinished sees the logo sequence as running
        // again.
        activity.introFinished = false;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.findViewById(R.id.ivBlueSphere).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.ivRedSphere).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.ivPurpleSphere).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ivGlowSphere).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ivGlowSphere).startAnimation(activity.smashAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
