package valritor.numberbonds.free;

import android.view.animation.Animation;

/**
 * Listener that shows the next question when the UFO has flown in.
 */
class NextQuestionAnimationListener implements Animation.AnimationListener
{
    final MainActivity activity;

    NextQuestionAnimationListener(MainActivity mainActivity)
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
        // The next question appears only after this animation ends, so the feedback is not cut
        // short.
        activity.showNextQuestion();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }
}
