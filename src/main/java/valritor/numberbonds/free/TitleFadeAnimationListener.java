/*
 * Continues the logo sequence once the glow fade ends: hides the glow sphere, shows the title text
 * and starts titleAppearAnimation on it.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener for fading down the logo glow and triggering the
 * reveal of the game title.
 */
class TitleFadeAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    TitleFadeAnimationListener(MenuActivity menuActivity)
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
        // The glow is hidden only when the fade ends, so it stays drawn throughout the fade.
        activity.findViewById(R.id.ivGlowSphere).setVisibility(View.INVISIBLE);
        // The title is made visible before its animation starts, so it is drawn while it animates.
        activity.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tvTitle).startAnimation(activity.titleAppearAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
