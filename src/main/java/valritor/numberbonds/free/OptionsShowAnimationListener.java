package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for showing the options panel: the panel, hidden after every answer, becomes visible as
 * its appear animation starts.
 */
class OptionsShowAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    OptionsShowAnimationListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        activity.findViewById(R.id.llOptions).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
