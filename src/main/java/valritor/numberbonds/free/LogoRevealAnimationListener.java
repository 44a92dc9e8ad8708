/*
 * Ends the logo sequence. When the title animation finishes, it shows the three spheres and the
 * logo and enables the logo. It also shows the share icon and label with the reminder animation,
 * fades the logo in over one second and starts the blue and red sphere animations. Finally it sets
 * introFinished.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class LogoRevealAnimationListener implements Animation.AnimationListener
{
    final MenuActivity activity;

    LogoRevealAnimationListener(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation titleAnimation)
    {
        activity.findViewById(R.id.ivBlueSphere).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ivRedSphere).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ivPurpleSphere).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ivLogo).setVisibility(View.VISIBLE);
        // The logo is enabled only here, once it has been made visible.
        activity.findViewById(R.id.ivLogo).setEnabled(true);

        activity.findViewById(R.id.ivShare).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tvShare).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ivShare).startAnimation(activity.shareReminderAnimation);

        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        activity.findViewById(R.id.ivLogo).startAnimation(animation);

        // The purple sphere is made visible above but gets no animation here.
        activity.findViewById(R.id.ivBlueSphere).startAnimation(activity.sphereBlueAnimation);
        activity.findViewById(R.id.ivRedSphere).startAnimation(activity.sphereRedAnimation);

        // Set last; SphereGlowAnimationListener clears it when a glow animation starts, so the
        // flag stays true from here until then.
        activity.introFinished = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
