/*
 * Sets the question text invisible once the attached animation ends, so the view stays drawn while
 * animating and does not snap back afterward; start and repeat events are ignored.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.view.animation.Animation;

class QuestionHideAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    QuestionHideAnimationListener(MainActivity mainActivity)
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
        activity.findViewById(R.id.tvQuestion).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
