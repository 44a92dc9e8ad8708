/*
 * Robolectric tests of the game screen, MainActivity. Most tests start a round the way a player
 * does: startRound writes the menu's preferences, Device.mainMenu skips the intro, and Device.play
 * taps a level's UFO and Play and returns the intent the menu records, which then builds
 * MainActivity. The tests move device time forward frame by frame through Device, wait with
 * awaitQuestion, and pick a button with option, which works out the answer from the question text
 * with solve. The question tests instead build a bare activity with level() and call
 * generateQuestion and clampToRange directly.
 */
package valritor.numberbonds.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The game screen: a round started the way the menu starts it, played in device time.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * option() scans the answer buttons in this order and returns the first one that matches.
     */
    private static final int[] OPTIONS = {R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4};

    @Before
    public void setUp()
    {
        // Runs before every test, so every sound gets a ten-minute length and frames only come
        // when Device advances the main looper.
        Device.start();
    }

    /**
     * Opens levels up to the given one and sets the sound mode, then plays that level from the menu
     * and builds the round from the intent that Play records.
     */
    private static ActivityController<MainActivity> startRound(int level, int sound)
    {
        // Written before the menu launches, so the menu reads these values on creation:
        // HighestCrackedLevel is level minus one, so level 3 stores 2 and that level's UFO can be
        // tapped. commit writes synchronously. With Sound 1 the round has no loop player, and with
        // Sound 2 it plays.
        RuntimeEnvironment.getApplication().getSharedPreferences("MenuActivity", Context.MODE_PRIVATE).edit()
                .putInt("HighestCrackedLevel", level - 1).putInt("Sound", sound).commit();
        MenuActivity menu = Device.mainMenu().get();
        return Robolectric.buildActivity(MainActivity.class, Device.play(menu, level)).setup();
    }

    private static boolean questionShown(MainActivity main)
    {
        // Answering disables btnOption1, so this stays false through the feedback and becomes true
        // only once the next question is ready.
        return main.findViewById(R.id.llOptions).isShown() && main.findViewById(R.id.btnOption1).isEnabled();
    }

    static void awaitQuestion(MainActivity main)
    {
        // Fails if no question is ready within 10000 ms of device time.
        Device.framesUntil(() -> questionShown(main), 10000);
    }

    /**
     * Works the shown question out as a person would, from its text alone.
     */
    static int solve(String question)
    {
        // Expects tokens split by single spaces: operands at 0 and 2, the sign at 1, the result at
        // 4. When an operand is "?", the known operand is subtracted from the result whatever the
        // sign, so "? + 3 = 10" gives 7 and "4 + ? = 10" gives 6. Without a "?", the sign is
        // applied: "15 - 6" gives 9.
        String[] part = question.trim().split(" ");
        if (part[0].equals("?"))
        {
            return Integer.parseInt(part[4]) - Integer.parseInt(part[2]);
        }
        if (part[2].equals("?"))
        {
            return Integer.parseInt(part[4]) - Integer.parseInt(part[0]);
        }
        int a = Integer.parseInt(part[0]);
        int b = Integer.parseInt(part[2]);
        return part[1].equals("+") ? a + b : a - b;
    }

    static Button option(MainActivity main, boolean right)
    {
        int answer = solve(((TextView) main.findViewById(R.id.tvQuestion)).getText().toString());
        for (int id : OPTIONS)
        {
            Button button = main.findViewById(id);
            // Comparing the match with right selects either the button equal to the answer or the
            // first button that differs from it. trim is needed because the labels are padded with
            // spaces.
            if ((Integer.parseInt(button.getText().toString().trim()) == answer) == right)
            {
                return button;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    /**
     * Answers the shown question and lets the beam start.
     */
    static void answer(MainActivity main, boolean right)
    {
        // tap fails on a hidden or disabled button. The 50 ms of frames let the beam start, so
        // callers can check the feedback right away.
        Device.tap(option(main, right));
        Device.frames(50);
    }

    private static int resId(ImageView view)
    {
        // Tells which drawable resource the view was given, since drawables themselves can't be
        // compared by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoundStartsFromTheMenusIntentAndAsksAQuestionWithFourOptions()
    {
        MainActivity main = startRound(2, 2).get();
        // The level text is padded, with three spaces before the number and one after.
        assertEquals("   2 ", text(main, R.id.tvLevel));
        assertEquals(R.drawable.ufo_02, resId(main.findViewById(R.id.ivUfo)));
        assertEquals(R.drawable.trophy_2, resId(main.findViewById(R.id.ivTrophyNumber)));
        // The options panel stays hidden until the first question arrives.
        assertFalse(main.findViewById(R.id.llOptions).isShown());

        awaitQuestion(main);
        assertTrue(main.findViewById(R.id.ivSun).getAnimation().hasStarted());
        assertTrue(main.findViewById(R.id.llCloudsTop).getAnimation().hasStarted());
        assertTrue(main.findViewById(R.id.ivUfo).isShown());
        assertTrue(main.findViewById(R.id.tvQuestion).isShown());
        Set<String> values = new HashSet<>();
        for (int id : OPTIONS)
        {
            values.add(text(main, id).trim());
        }
        // Four distinct values, one of which equals the answer solved from the shown text.
        assertEquals(4, values.size());
        assertTrue(values.contains(String.valueOf(solve(text(main, R.id.tvQuestion)))));
    }

    @Test
    public void aRightAnswerScoresTwentyAndTheNextQuestionComes()
    {
        MainActivity main = startRound(1, 3).get();
        awaitQuestion(main);
        String first = text(main, R.id.tvQuestion);
        answer(main, true);

        // A right answer from a score of 0 gives 20.
        assertEquals(" 20 ", text(main, R.id.tvScore));
        assertEquals(R.drawable.sun_happy, resId(main.findViewById(R.id.ivSun)));
        assertTrue(main.findViewById(R.id.ivBeam).isShown());
        int alien = resId(main.findViewById(R.id.ivAlien));
        assertTrue(alien == R.drawable.alien_happy_2 || alien == R.drawable.alien_happy_3
                || alien == R.drawable.alien_happy_4 || alien == R.drawable.alien_happy_5);
        assertFalse(main.findViewById(R.id.btnOption1).isEnabled());

        // Once the beam hides, the UFO flies out to the left. The next question then arrives with
        // questionCount 2, and the score does not change.
        Device.framesUntil(() -> !main.findViewById(R.id.ivBeam).isShown(), 2000);
        assertTrue(main.findViewById(R.id.ivUfo).getAnimation() == main.outToLeftAnimation);
        awaitQuestion(main);
        assertEquals(2, main.questionCount);
        assertEquals(" 20 ", text(main, R.id.tvScore));
        assertNotEquals(first, text(main, R.id.tvQuestion));
    }

    @Test
    public void aWrongAnswerCostsTenNeverBelowZeroIsKeptAndStepsTheTrophyDown()
    {
        // Level 3 from a score of 0: a wrong answer would cost 10, but the score stays at 0. The
        // question text is added to wrongOnes followed by a space.
        MainActivity main = startRound(3, 2).get();
        awaitQuestion(main);
        String question = text(main, R.id.tvQuestion).trim();
        answer(main, false);

        assertEquals(" 0 ", text(main, R.id.tvScore));
        assertEquals(R.drawable.sun_sad, resId(main.findViewById(R.id.ivSun)));
        assertTrue(main.findViewById(R.id.ivBeamRed).isShown());
        int alien = resId(main.findViewById(R.id.ivAlien));
        assertTrue(alien == R.drawable.alien_sad_1 || alien == R.drawable.alien_sad_2 || alien == R.drawable.alien_sad_3);
        assertEquals(question + " ", main.wrongOnes);

        // Five right answers take the score from 0 to 100, where the trophy shows. One wrong
        // answer then gives 90, below 100, so the trophy hides. That makes 7 answers in all (1 + 5
        // + 1), 2 of them wrong.
        for (int right = 0; right < 5; right++)
        {
            awaitQuestion(main);
            answer(main, true);
        }
        assertTrue(main.findViewById(R.id.flTrophy).isShown());
        awaitQuestion(main);
        answer(main, false);
        assertEquals(" 90 ", text(main, R.id.tvScore));
        assertFalse(main.findViewById(R.id.flTrophy).isShown());
        assertEquals(2, main.wrongCount);
        assertEquals(7, main.answeredCount);
    }

    @Test
    public void theRoundEndsWithTheCloudsAndReturnsItsResult()
    {
        ActivityController<MainActivity> round = startRound(1, 2);
        MainActivity main = round.get();
        awaitQuestion(main);
        answer(main, true);
        awaitQuestion(main);
        String wrong = text(main, R.id.tvQuestion).trim();
        answer(main, false);

        // The pot bottom hiding marks the end of the round. The stars are animating but the
        // activity is not finishing yet. It finishes within another second.
        Device.framesUntil(() -> !main.findViewById(R.id.flPotBottom).isShown(), 60000);
        assertTrue(main.findViewById(R.id.ivStars).getAnimation().hasStarted());
        assertFalse(main.isFinishing());
        assertFalse(main.findViewById(R.id.llOptions).isShown());
        assertFalse(main.findViewById(R.id.flDrop).isShown());
        assertFalse(main.findViewById(R.id.flPotTop).isShown());

        Device.framesUntil(main::isFinishing, 1000);
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        // One right and one wrong answer give a score of 20 - 10 = 10. WrongOnes holds the wrong
        // question with a trailing space.
        assertEquals(2, result.getIntExtra("Answered", -1));
        assertEquals(1, result.getIntExtra("Correct", -1));
        assertEquals(1, result.getIntExtra("Wrong", -1));
        assertEquals(10, result.getIntExtra("Score", -1));
        assertEquals(wrong + " ", result.getStringExtra("WrongOnes"));

        // The loop player is already released when the round finishes, before the controller tears
        // the activity down.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.loopPlayer).getState());
        round.pause().stop().destroy();
    }

    @Test
    public void backInTheMiddleOfARoundReleasesEveryPlayer()
    {
        ActivityController<MainActivity> round = startRound(1, 3);
        MainActivity main = round.get();
        awaitQuestion(main);
        // The players are collected before Back so they can be checked after destroy. Every one of
        // them must reach END.
        List<MediaPlayer> players = new ArrayList<>(Arrays.asList(main.beamDropPlayer, main.beamSuckPlayer,
                main.buttonClickPlayer, main.ufoVanishPlayer, main.trophyPlayer, main.loopPlayer));
        players.addAll(Arrays.asList(main.rewardPlayers));
        players.addAll(Arrays.asList(main.alienPlayers));

        Device.back(main);
        assertTrue(main.isFinishing());
        round.pause().stop().destroy();
        for (MediaPlayer player : players)
        {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void theLoopMusicPausesAndPlaysAgain()
    {
        ActivityController<MainActivity> round = startRound(1, 2);
        MainActivity main = round.get();
        assertTrue(main.loopPlayer.isPlaying());
        round.pause();
        assertFalse(main.loopPlayer.isPlaying());
        round.resume();
        assertTrue(main.loopPlayer.isPlaying());

        // Sound mode 1 never creates a loop player.
        assertNull(startRound(1, 1).get().loopPlayer);
    }

    private static int balloonsShown(MainActivity main)
    {
        int shown = 0;
        // Counts the balloons in balloonIds that are visible.
        for (int id : main.balloonIds)
        {
            shown += main.findViewById(id).isShown() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void trophiesBalloonsAndLanternsFollowTheScoreUpAndDown()
    {
        MainActivity main = startRound(1, 0).get();
        ImageView trophy = main.findViewById(R.id.ivTrophy);
        // Ten right answers take the score through 20 to 200. The trophy shows from 100. There are
        // 2 balloons at 60, 5 at 100 and all 10 at 160.
        for (int score = 20; score <= 200; score += 20)
        {
            awaitQuestion(main);
            answer(main, true);
            assertEquals("trophy at " + score, score >= 100, main.findViewById(R.id.flTrophy).isShown());
            if (score == 60 || score == 100 || score == 160)
            {
                assertEquals("balloons at " + score, score == 60 ? 2 : score == 100 ? 5 : 10, balloonsShown(main));
            }
        }
        // At 200 the trophy is the genius one, and the first balloon shows the lantern drawable.
        assertEquals(R.drawable.trophy_genius, resId(trophy));
        assertEquals(R.drawable.lantern, resId(main.findViewById(R.id.ivBalloon1)));
        assertEquals(10, balloonsShown(main));

        awaitQuestion(main);
        // One wrong answer from 200 gives 190 and the master trophy. Five more give 190 - 50 = 140
        // and the expert trophy, which is still shown.
        answer(main, false);
        assertEquals(R.drawable.trophy_master, resId(trophy));
        for (int wrong = 0; wrong < 5; wrong++)
        {
            awaitQuestion(main);
            answer(main, false);
        }
        assertEquals(140, main.score);
        assertEquals(R.drawable.trophy_expert, resId(trophy));
        assertTrue(main.findViewById(R.id.flTrophy).isShown());
    }

    @Test
    public void aWholeLevelPlayedFromTheMenuIsShownAndSavedThere()
    {
        MenuActivity menu = Device.mainMenu().get();
        Intent played = Device.play(menu, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, played).setup().get();
        // Each pass waits until either a question is ready or the activity finishes, and answers
        // right only in the first case.
        while (!main.isFinishing())
        {
            Device.framesUntil(() -> main.isFinishing() || questionShown(main), 10000);
            if (!main.isFinishing())
            {
                answer(main, true);
            }
        }
        Intent result = shadowOf(main).getResultIntent();
        int score = result.getIntExtra("Score", 0);
        // Every answer was right, so the score is 20 times the number answered. The level runs
        // until the score is at least 300.
        assertEquals(score, 20 * result.getIntExtra("Answered", 0));
        assertTrue("score " + score, score >= 300);

        // Hands the result back to the menu as the activity result. The menu shows the score for
        // level 1 and in the total. Its info text counts the expert trophy as 1000 minus the score
        // away. It saves Score1 and opens level 1.
        shadowOf(menu).receiveResult(played, shadowOf(main).getResultCode(), result);
        assertEquals(String.valueOf(score), text(menu, R.id.tvScore1));
        assertEquals(" " + score + " ", text(menu, R.id.tvTotalScore));
        assertEquals(" Score " + score + ". Level 1 cleared! Well done! Expert trophy is " + (1000 - score) + " away!",
                text(menu, R.id.tvInfo));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MenuActivity", Context.MODE_PRIVATE);
        assertEquals(score, prefs.getInt("Score1", 0));
        assertEquals(1, prefs.getInt("HighestCrackedLevel", 0));
    }

    private static MainActivity level(int level)
    {
        // setup runs with the Level 1 extra, and only afterwards is the level field overwritten.
        // So generateQuestion uses the given level without going through the menu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Level", 1)).setup().get();
        main.level = level;
        return main;
    }

    @Test
    public void eachLevelsQuestionsStayInRangeWithRightAnswersAndDistinctWrongOptions()
    {
        // The top number allowed in each level's questions and answers, indexed by level; index 0
        // is unused. On top of this, level 2 questions end in "= 10" with an answer of at least 1,
        // and in level 3 the first number is at least 11.
        int[] top = {0, 10, 10, 20};
        for (int level = 1; level <= 3; level++)
        {
            MainActivity main = level(level);
            for (int i = 0; i < 300; i++)
            {
                main.generateQuestion();
                String question = main.questionText;
                int answer = solve(question);
                assertEquals(question, answer, main.answer);
                assertTrue(question, answer >= 0 && answer <= top[level]);
                for (String part : question.split(" "))
                {
                    assertTrue(question, !part.matches("[0-9]+") || Integer.parseInt(part) >= 1 && Integer.parseInt(part) <= top[level]);
                }
                assertTrue(question, level != 2 || question.endsWith("= 10") && answer >= 1);
                assertTrue(question, level != 3 || Integer.parseInt(question.split(" ")[0]) >= 11);

                // The four optionNValue fields must be distinct, nonzero and all different from
                // the answer.
                Set<Integer> wrong = new HashSet<>(Arrays.asList(main.option1Value, main.option2Value, main.option3Value, main.option4Value));
                assertEquals(question + " " + wrong, 4, wrong.size());
                assertFalse(question + " " + wrong, wrong.contains(answer) || wrong.contains(0));
            }
        }
    }

    @Test
    public void noQuestionComesBackWithinTheFourteenBefore()
    {
        MainActivity main = level(2);
        List<Integer> asked = new ArrayList<>();
        for (int i = 0; i < 200; i++)
        {
            main.generateQuestion();
            // Packs the operands into one key, so 3 and 7 give 37. The key must not appear among
            // the last 14 questions asked.
            int key = main.operandA * 10 + main.operandB;
            assertFalse(main.questionText, asked.subList(Math.max(0, asked.size() - 14), asked.size()).contains(key));
            asked.add(key);
        }
    }

    @Test
    public void clampToRangeKeepsARandomBoundWithinOneToRange()
    {
        MainActivity main = level(1);
        // Bounds below 1 become 1 and bounds above the range become the range. A range of 0 still
        // gives 1, as in (5, 0).
        assertEquals(1, main.clampToRange(0, 9));
        assertEquals(1, main.clampToRange(-3, 9));
        assertEquals(1, main.clampToRange(5, 0));
        assertEquals(7, main.clampToRange(7, 9));
        assertEquals(9, main.clampToRange(9, 9));
        assertEquals(9, main.clampToRange(12, 9));
    }
}
