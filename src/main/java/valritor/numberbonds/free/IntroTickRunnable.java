/*
 * Each run advances the intro by one step while gameStarted is false. A step drops the next of ten
 * UFOs, shows the two info lines at the first and sixth drops, and moves the total-score pot
 * weights by 20. On the run after the tenth drop, a round is counted instead: the intro resets for
 * another round, or on the third round calls showMainMenu. Unless it returns early, every step
 * ends by restarting dropIntroAnimation on ivDrop.
 */
package valritor.numberbonds.free;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Runnable for the intro animation: drops the UFOs one by one, shows the info texts and fills the score pot.
 * After three rounds the main menu is shown.
 */
class IntroTickRunnable implements Runnable
{
    final MenuActivity activity;

    IntroTickRunnable(MenuActivity menuActivity)
    {
        activity = menuActivity;
    }

    @Override
    public void run()
    {
        // Once gameStarted is set, runs do nothing at all.
        if (!activity.gameStarted)
        {
            if (activity.dropIndex < 10)
            {
                // dropIndex is 0 to 9 here and is incremented below, so each UFO drops once per
                // round.
                activity.findViewById(activity.ufoImageIds[activity.dropIndex]).startAnimation(activity.fallFromSkyAnimation);

                if (activity.dropIndex == 0)
                {
                    activity.findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tvInfo)).setText(" Get knowledge potion from the aliens and become a Genius! ");
                    activity.findViewById(R.id.tvInfo).startAnimation(activity.textAppearAnimation);
                }

                if (activity.dropIndex == 5)
                {
                    activity.findViewById(R.id.tvInfo2).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.tvInfo2)).setText(" ...Answer correctly to get the potion! ");
                    activity.findViewById(R.id.tvInfo2).startAnimation(activity.textAppearAnimation);
                }

                activity.dropIndex++;

                // The top and bottom weights always sum to 300, so the filled part grows by 20 per
                // drop; for example, after the third drop dropIndex is 3, giving top 240 and
                // bottom 60.
                activity.findViewById(R.id.llTotalScoreTop).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 300 - (activity.dropIndex * 20)));
                activity.findViewById(R.id.llTotalScoreBottom).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, activity.dropIndex * 20));

                // If gameStarted is set by now, returns before updating the score text and before
                // restarting the drop animation.
                if (activity.gameStarted)
                {
                    return;
                }

                ((TextView) activity.findViewById(R.id.tvTotalScore)).setText(" " + (activity.dropIndex * 20) + " ");
            }
            else
            {
                // Reached on the run after the tenth drop, when dropIndex is 10.
                activity.animationStep++;

                // The third completed round ends the intro; earlier rounds start again from the
                // first UFO, while the score text keeps showing 200 until the next drop.
                if (activity.animationStep >= 3)
                {
                    activity.showMainMenu();
                }
                else
                {
                    activity.dropIndex = 0;
                }
            }

            activity.findViewById(R.id.ivDrop).startAnimation(activity.dropIntroAnimation);
        }
    }
}
