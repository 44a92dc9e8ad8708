/*
 * Drives the menu activity under Robolectric by tapping its views, letting its animations run and
 * feeding back game results, then checks texts, images, visibility, started intents and saved
 * preferences. Each test seeds the activity's private preferences with stored, gets an activity
 * from Device, acts on it, and reads the outcome through the small helpers below. Preference names
 * and keys here must match the ones the activity uses, because tests both seed progress before
 * launch and assert what it saved. Thresholds checked throughout: a score of 150 clears a level,
 * and totals of 1000, 1500 and 2000 earn the Expert, Master and Genius trophies.
 */
package valritor.numberbonds.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu screen, started from the launcher and used with taps.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest
{
    /**
     * Device.start() runs before every test, so each test's stored call and launch come after it.
     */
    @Before
    public void setUp()
    {
        Device.start();
    }

    /**
     * Opens the same private preferences file the activity saves to; tests seed it before launch
     * and read it after results, sound changes and resets.
     */
    private static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MenuActivity", Context.MODE_PRIVATE);
    }

    /**
     * Stores level scores from level 1 up, and the highest cracked level, as an earlier run would.
     */
    private static void stored(int highestCracked, int... scores)
    {
        SharedPreferences.Editor editor = prefs().edit().putInt("HighestCrackedLevel", highestCracked);
        // Level keys are 1-based: stored(2, 160, 120) writes Score1=160, Score2=120 and
        // HighestCrackedLevel=2.
        for (int level = 1; level <= scores.length; level++)
        {
            editor.putInt("Score" + level, scores[level - 1]);
        }
        // commit writes synchronously, so the values are in place before the activity is created
        // and reads them.
        editor.commit();
    }

    private static String text(Activity activity, int id)
    {
        // Many expected strings keep leading and trailing spaces because the activity's texts
        // include them.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int resId(Activity activity, int id)
    {
        // The shown image is identified by the resource id Robolectric records when the drawable
        // was created, since drawables cannot be compared by picture.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void result(MenuActivity menu, int level, int score)
    {
        // The intent returned for the played level is passed back to receiveResult, so the result
        // answers that same request.
        Intent played = Device.play(menu, level);
        // The score travels in the "Score" extra with RESULT_OK; result(menu, 1, 160) counts as a
        // 160 on level 1, and the 20 frames let the menu show the outcome.
        shadowOf(menu).receiveResult(played, Activity.RESULT_OK, new Intent().putExtra("Score", score));
        Device.frames(20);
    }

    private static String opened(Activity activity)
    {
        // Takes the next started intent and requires it to be a VIEW intent; each call consumes
        // one intent, so it must follow its own tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static void openMenu(MenuActivity menu)
    {
        Device.tap(menu.findViewById(R.id.ivMenu));
        // 600 frames let the slide-out finish, so the menu buttons are enabled before a test taps
        // them.
        Device.frames(600);
    }

    private static float potAlpha(MenuActivity menu, int level)
    {
        Transformation transformation = new Transformation();
        // Samples the pot's animation one second past the current animation clock, giving its end
        // alpha: 1 for cracked levels and 0.5 for the rest.
        menu.findViewById(menu.levelPotIds[level - 1]).getAnimation()
                .getTransformation(AnimationUtils.currentAnimationTimeMillis() + 1000, transformation);
        return transformation.getAlpha();
    }

    @Test
    public void theIntroPlaysFromTheLauncherThenTheMainMenuShowsTheStoredScores() throws Exception
    {
        // Level 1 is stored at 160 and cracked. The total reads 120 while the second info line is
        // up, and 160 once the play button shows.
        stored(1, 160);
        MenuActivity menu = Device.launch().get();
        assertEquals("V1.0.1", text(menu, R.id.tvVersion));
        Device.liveUntil(() -> menu.findViewById(R.id.tvInfo2).isShown(), 20000);
        assertTrue(menu.findViewById(R.id.flBigPot).isShown());
        assertTrue(menu.findViewById(R.id.ivUfo).getAnimation() == menu.hoverAnimation);
        assertEquals(" Get knowledge potion from the aliens and become a Genius! ", text(menu, R.id.tvInfo));
        assertEquals(" 120 ", text(menu, R.id.tvTotalScore));
        assertTrue(menu.findViewById(R.id.ivUfo5).isShown());
        assertFalse(menu.findViewById(R.id.ivUfo7).isShown());

        Device.liveUntil(() -> menu.findViewById(R.id.flPlay).isShown(), 30000);
        assertTrue(menu.findViewById(R.id.tvTitle).isShown());
        assertFalse(menu.findViewById(R.id.tvInfo2).isShown());
        // 840 is the 1000 Expert total minus the stored 160.
        assertEquals(" Ready to Play! Expert trophy is 840 away!", text(menu, R.id.tvInfo));
        assertEquals(" 160 ", text(menu, R.id.tvTotalScore));
        assertEquals("160", text(menu, R.id.tvScore1));
        // The play level defaults to the one after the highest cracked level: cracked 1 gives
        // level 2.
        assertEquals(" 2 ", text(menu, R.id.tvPlayLevel));
        // The slide menu opens by itself after the intro. Every ufo and the first trophy are shown
        // while it is open, and once it closes the help button is disabled.
        Device.liveUntil(() -> menu.menuOpen, 5000);
        for (int id : menu.ufoImageIds)
        {
            assertTrue(menu.findViewById(id).isShown());
        }
        assertTrue(menu.findViewById(R.id.flTrophy1).isShown());
        Device.liveUntil(() -> !menu.menuOpen, 5000);
        assertFalse(menu.findViewById(R.id.btnHelp).isEnabled());
    }

    @Test
    public void skipShowsTheMainMenuAtOnce() throws Exception
    {
        MenuActivity menu = Device.launch().get();
        Device.framesUntil(() -> menu.findViewById(R.id.btnSkipIntro).isShown(), 5000);
        Device.tap(menu.findViewById(R.id.btnSkipIntro));
        assertTrue(menu.findViewById(R.id.flPlay).isShown());
        assertTrue(menu.findViewById(R.id.llLevelPots).isShown());
        assertFalse(menu.findViewById(R.id.btnSkipIntro).isShown());
        // With no stored scores, the full 1000 to the Expert trophy remains.
        assertEquals(" Ready to Play! Expert trophy is 1000 away!", text(menu, R.id.tvInfo));

        // Real time and frames both pass, yet the drop index stays at 0 and the second info line
        // stays hidden after the skip.
        Thread.sleep(1300);
        Device.frames(100);
        assertEquals(0, menu.dropIndex);
        assertFalse(menu.findViewById(R.id.tvInfo2).isShown());
    }

    @Test
    public void aTappedLevelIsChosenOnlyWhenItIsOpen()
    {
        // Cracking level 1 leaves levels 1 and 2 open and 3 and 10 locked. The ufo image and the
        // level pot both pick a level, and the big ufo switches to that level's drawable.
        stored(1, 160);
        MenuActivity menu = Device.mainMenu().get();
        Device.tap(menu.findViewById(R.id.ivUfo1));
        assertEquals(" 1 ", text(menu, R.id.tvPlayLevel));
        assertEquals(R.drawable.ufo_01, resId(menu, R.id.ivUfo));
        Device.tap(menu.findViewById(R.id.flLevelPot2));
        assertEquals(" 2 ", text(menu, R.id.tvPlayLevel));
        assertEquals(R.drawable.ufo_02, resId(menu, R.id.ivUfo));
        // Taps on locked levels keep level 2 chosen, and with fewer than three levels cracked no
        // unlock offer shows.
        Device.tap(menu.findViewById(R.id.ivUfo3));
        assertEquals(" 2 ", text(menu, R.id.tvPlayLevel));
        Device.tap(menu.findViewById(R.id.flLevelPot10));
        assertEquals(" 2 ", text(menu, R.id.tvPlayLevel));
        assertFalse(menu.findViewById(R.id.flUnlockAllLevels).isShown());
    }

    @Test
    public void theUnlockOfferComesForLevelsFourUpOnceThreeAreCracked()
    {
        // Three cracked levels open level 4, which becomes the default play level and brings up
        // the unlock-all offer when chosen.
        stored(3, 150, 150, 150);
        MenuActivity menu = Device.mainMenu().get();
        Device.tap(menu.findViewById(R.id.ivUfo4));
        assertEquals(" 4 ", text(menu, R.id.tvPlayLevel));
        assertTrue(menu.findViewById(R.id.flUnlockAllLevels).isShown());
        Device.tap(menu.findViewById(R.id.ivUfo3));
        assertFalse(menu.findViewById(R.id.flUnlockAllLevels).isShown());
        // Pot 5 is locked, so level 3 stays chosen, but the tap still shows the offer.
        Device.tap(menu.findViewById(R.id.flLevelPot5));
        assertEquals(" 3 ", text(menu, R.id.tvPlayLevel));
        assertTrue(menu.findViewById(R.id.flUnlockAllLevels).isShown());
    }

    @Test
    public void playLaunchesTheGameForResultAfterTheUfoVanishes()
    {
        // With no scores level 1 is played. Play disables itself and starts the vanish animation;
        // no game has started after 450 frames, but one has after 100 more, once the ufo is
        // hidden.
        MenuActivity menu = Device.mainMenu().get();
        Device.tap(menu.findViewById(R.id.flPlay));
        assertFalse(menu.findViewById(R.id.flPlay).isEnabled());
        assertTrue(menu.findViewById(R.id.ivUfo).getAnimation() == menu.ufoVanishAnimation);
        Device.frames(450);
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
        Device.frames(100);
        assertFalse(menu.findViewById(R.id.ivUfo).isShown());
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // Request code 1; the extras carry the level and the current sound mode, which is 2 by
        // default.
        assertEquals(1, started.requestCode);
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("Level", 0));
        assertEquals(2, started.intent.getIntExtra("Sound", 0));
    }

    @Test
    public void levelsFourUpNeedTheFullVersion()
    {
        // Level 4 is chosen, but tapping play brings up the unlock offer instead of a game and
        // leaves play enabled and the ufo visible.
        stored(3, 150, 150, 150);
        MenuActivity menu = Device.mainMenu().get();
        assertEquals(" 4 ", text(menu, R.id.tvPlayLevel));
        Device.tap(menu.findViewById(R.id.flPlay));
        Device.frames(600);
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
        assertTrue(menu.findViewById(R.id.flUnlockAllLevels).isShown());
        assertTrue(menu.findViewById(R.id.flPlay).isEnabled());
        assertTrue(menu.findViewById(R.id.ivUfo).isShown());
    }

    @Test
    public void aLevelsResultRaisesItsScoreUnlocksTheNextAndIsSaved()
    {
        // A 160 on level 1 clears it: score and total update, 160 falls in the 150 to 199 band for
        // the Master trophy, level 2 unlocks while 3 stays locked, and both keys are saved.
        MenuActivity menu = Device.mainMenu().get();
        result(menu, 1, 160);
        assertEquals(" Score 160. Level 1 cleared! Well done! Expert trophy is 840 away!", text(menu, R.id.tvInfo));
        assertEquals("160", text(menu, R.id.tvScore1));
        assertEquals(" 160 ", text(menu, R.id.tvTotalScore));
        assertEquals(R.drawable.trophy_master, resId(menu, R.id.ivTrophy1));
        assertTrue(menu.findViewById(R.id.flTrophy1).isShown());
        assertEquals(" 2 ", text(menu, R.id.tvPlayLevel));
        assertFalse(menu.findViewById(R.id.ivLock2).isShown());
        assertTrue(menu.findViewById(R.id.ivLock3).isShown());
        assertTrue(menu.findViewById(R.id.flPlay).isEnabled());
        assertEquals(160, prefs().getInt("Score1", 0));
        assertEquals(1, prefs().getInt("HighestCrackedLevel", 0));
        // The rate-this-app panel is hidden just after the result and showing after 1000 more
        // frames.
        assertFalse(menu.findViewById(R.id.flRateThisApp).isShown());
        Device.frames(1000);
        assertTrue(menu.findViewById(R.id.flRateThisApp).isShown());
    }

    @Test
    public void theResultMessageFollowsTheScoreAgainstTheBestAndTheThreshold()
    {
        // Traced in order: 120 is 30 short of the 150 clear mark, so level 2 stays locked; 150
        // clears it (1000 − 150 = 850); 180 is a new best (820 away); a second 180 only equals the
        // best; 0 gets the try-again line. The shown score stays at the best, 180, and the cracked
        // level stays 1.
        MenuActivity menu = Device.mainMenu().get();
        result(menu, 1, 120);
        assertEquals(" Score 120. Well done! You need 30 more to clear level 1. ", text(menu, R.id.tvInfo));
        assertTrue(menu.findViewById(R.id.ivLock2).isShown());
        result(menu, 1, 150);
        assertEquals(" Score 150. Level 1 cleared! Well done! Expert trophy is 850 away!", text(menu, R.id.tvInfo));
        result(menu, 1, 180);
        assertEquals(" Score 180. Level 1 new personal best! Expert trophy is 820 away!", text(menu, R.id.tvInfo));
        result(menu, 1, 180);
        assertEquals("Score 180. You didn't beat your personal best (180) for Level 1.", text(menu, R.id.tvInfo));
        result(menu, 1, 0);
        assertEquals("Score 0. You can do it! Please try again!", text(menu, R.id.tvInfo));
        assertEquals("180", text(menu, R.id.tvScore1));
        assertEquals(1, menu.highestCrackedLevel);
    }

    @Test
    public void theTrophyMessageNamesTheNextTotalTrophy()
    {
        // Sets totalScore directly and calls getTrophyMessage, so the totals are tested without
        // playing: 1000, 1500 and 2000 each move to the next trophy, and 999 is one short of
        // Expert.
        MenuActivity menu = Device.launch().get();
        int[] totals = {999, 1000, 1499, 1500, 1999, 2000};
        String[] messages = {" Expert trophy is 1 away!", " Master trophy is 500 away!", " Master trophy is 1 away!",
                " Genius trophy is 500 away!", " Genius trophy is 1 away!", " Genius Already! Score more or Reset!"};
        for (int i = 0; i < totals.length; i++)
        {
            menu.totalScore = totals[i];
            assertEquals(messages[i], menu.getTrophyMessage());
        }
    }

    @Test
    public void locksPotsAndTrophiesFollowTheStoredScores()
    {
        // Level trophies follow each score: 99 none, 100 and 149 Expert, 150 and 199 Master, 200
        // Genius. The total is 99+100+149+150+199+200 = 897, leaving 103 to the 1000 Expert total.
        stored(2, 99, 100, 149, 150, 199, 200);
        MenuActivity menu = Device.mainMenu().get();
        int[] frames = {R.id.flTrophy1, R.id.flTrophy2, R.id.flTrophy3, R.id.flTrophy4, R.id.flTrophy5, R.id.flTrophy6};
        int[] trophies = {0, R.drawable.trophy_expert, R.drawable.trophy_expert, R.drawable.trophy_master,
                R.drawable.trophy_master, R.drawable.trophy_genius};
        for (int level = 1; level <= 6; level++)
        {
            // A 0 entry marks a level without a trophy, whose frame must be hidden; only levels
            // with a trophy have their image checked.
            assertEquals("trophy " + level, trophies[level - 1] != 0, menu.findViewById(frames[level - 1]).isShown());
            if (trophies[level - 1] != 0)
            {
                assertEquals(trophies[level - 1], resId(menu, menu.trophyImageIds[level - 1]));
            }
        }
        for (int level = 1; level <= 10; level++)
        {
            // With level 2 the highest cracked, locks are off for levels 1 to 3, but pots are at
            // full alpha only for the two cracked levels.
            assertEquals("lock " + level, level > 3, menu.findViewById(menu.lockIds[level - 1]).isShown());
            assertEquals("pot " + level, level <= 2 ? 1f : 0.5f, potAlpha(menu, level), 0.001f);
        }
        assertEquals(" 897 ", text(menu, R.id.tvTotalScore));
        assertEquals("103", text(menu, R.id.tvTrophyAway));
    }

    @Test
    public void soundCyclesItsFourModesAndTheModeIsSaved()
    {
        ActivityController<MenuActivity> controller = Device.mainMenu();
        MenuActivity menu = controller.get();
        openMenu(menu);
        assertTrue(menu.backgroundMusic.isPlaying());
        // Sound mode starts at 2, so the taps give 3, 0, 1 and 2; music plays in modes 3 and 2 and
        // stops in 0 and 1.
        int[] icons = {R.drawable.sound_fx_mu_vo, R.drawable.sound_off, R.drawable.sound_fx, R.drawable.sound_fx_mu};
        boolean[] music = {true, false, false, true};
        for (int tap = 0; tap < 4; tap++)
        {
            Device.tap(menu.findViewById(R.id.btnSound));
            assertEquals((tap + 3) % 4, menu.soundLevel);
            assertEquals(icons[tap], resId(menu, R.id.btnSound));
            assertEquals(music[tap], menu.backgroundMusic.isPlaying());
        }
        // A fifth tap returns to mode 3, and pausing and stopping the activity saves it under
        // "Sound".
        Device.tap(menu.findViewById(R.id.btnSound));
        controller.pause().stop();
        assertEquals(3, prefs().getInt("Sound", 0));
    }

    @Test
    public void theSlideMenuOpensAndCloses()
    {
        MenuActivity menu = Device.mainMenu().get();
        // Reset is disabled while the slide menu is closed. Opening enables the four menu buttons
        // with the slide-out animation; closing uses slide-in and disables them again.
        assertFalse(menu.findViewById(R.id.btnReset).isEnabled());
        Device.tap(menu.findViewById(R.id.ivMenu));
        assertTrue(menu.menuOpen);
        assertTrue(menu.findViewById(R.id.llMenu).getAnimation() == menu.menuSlideOutAnimation);
        for (int id : new int[] {R.id.btnReset, R.id.btnMoreApps, R.id.btnSound, R.id.btnHelp})
        {
            assertTrue(menu.findViewById(id).isEnabled());
        }
        // 600 frames let the opening finish before the second tap closes the menu.
        Device.frames(600);
        Device.tap(menu.findViewById(R.id.ivMenu));
        assertFalse(menu.menuOpen);
        assertTrue(menu.findViewById(R.id.llMenu).getAnimation() == menu.menuSlideInAnimation);
        assertFalse(menu.findViewById(R.id.btnHelp).isEnabled());
    }

    @Test
    public void helpOpensAndATapOrBackClosesIt()
    {
        MenuActivity menu = Device.mainMenu().get();
        openMenu(menu);
        // Opening help also closes the slide menu.
        Device.tap(menu.findViewById(R.id.btnHelp));
        assertTrue(menu.findViewById(R.id.flHelp).isShown());
        assertFalse(menu.menuOpen);
        Device.tap(menu.findViewById(R.id.flHelp));
        assertFalse(menu.findViewById(R.id.flHelp).isShown());

        openMenu(menu);
        Device.tap(menu.findViewById(R.id.btnHelp));
        // Back hides help without finishing the activity.
        Device.back(menu);
        assertFalse(menu.findViewById(R.id.flHelp).isShown());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void resetAsksFirstThenClearsAndSavesEverything()
    {
        stored(2, 160, 120);
        MenuActivity menu = Device.mainMenu().get();
        openMenu(menu);
        Device.tap(menu.findViewById(R.id.btnReset));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Declining the dialog keeps the scores both on screen and in preferences.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.frames(20);
        assertEquals("160", text(menu, R.id.tvScore1));
        assertEquals(160, prefs().getInt("Score1", 0));

        openMenu(menu);
        Device.tap(menu.findViewById(R.id.btnReset));
        // Confirming zeroes every shown value, resets the play level to 1, relocks level 2 and
        // hides the reset button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.frames(20);
        assertEquals(" Ready to Play! ", text(menu, R.id.tvInfo));
        assertEquals(" 0 ", text(menu, R.id.tvTotalScore));
        assertEquals("0", text(menu, R.id.tvScore1));
        assertEquals(" 1 ", text(menu, R.id.tvPlayLevel));
        assertFalse(menu.findViewById(R.id.flTrophy1).isShown());
        assertTrue(menu.findViewById(R.id.ivLock2).isShown());
        assertFalse(menu.findViewById(R.id.btnReset).isShown());
        // The -1 defaults show that zeros were written rather than the keys removed.
        assertEquals(0, prefs().getInt("Score1", -1));
        assertEquals(0, prefs().getInt("Score2", -1));
        assertEquals(0, prefs().getInt("HighestCrackedLevel", -1));
    }

    @Test
    public void storePagesOpenInTheStoreApp()
    {
        // With three levels cracked, choosing ufo 4 shows the unlock offer, whose tap opens the
        // full version's store page.
        stored(3, 150, 150, 150);
        MenuActivity menu = Device.mainMenu().get();
        openMenu(menu);
        Device.tap(menu.findViewById(R.id.btnMoreApps));
        assertEquals("market://search?q=pub:ValriTor", opened(menu));
        Device.tap(menu.findViewById(R.id.ivUfo4));
        Device.tap(menu.findViewById(R.id.flUnlockAllLevels));
        assertEquals("market://details?id=valritor.numberbonds", opened(menu));
        // A 100 on level 3 followed by 1000 frames makes the rate panel show before it is tapped.
        result(menu, 3, 100);
        Device.frames(1000);
        Device.tap(menu.findViewById(R.id.flRateThisApp));
        assertEquals("market://details?id=valritor.numberbonds.free", opened(menu));

        // A stored score makes back show the recommended apps panel; children 1 to 10 each open
        // one store page, in the listed order.
        Device.back(menu);
        ViewGroup apps = menu.findViewById(R.id.llRecommendedApps);
        List<String> pages = new ArrayList<>();
        for (int i = 1; i <= 10; i++)
        {
            Device.tap(apps.getChildAt(i));
            pages.add(opened(menu).substring("market://details?id=valritor.".length()));
        }
        assertEquals(Arrays.asList("decimals.free", "fractions.free", "kidsmaths.free", "kidsmaths.plus.free",
                "numberbonds.free", "percentages.free", "talking.tables", "talking.tables.free", "timestables.free",
                "timestables.plus.free"), pages);
    }

    @Test
    public void storePagesOpenOnTheWebWhenNoStoreAppAnswers()
    {
        // Device.browserOnly is set up before launch, and with it each store page opens as a web
        // address instead of a store-app one, both from the button and from the open methods
        // called directly.
        Device.browserOnly();
        MenuActivity menu = Device.mainMenu().get();
        openMenu(menu);
        Device.tap(menu.findViewById(R.id.btnMoreApps));
        assertEquals("http://play.google.com/store/apps/search?q=pub:ValriTor", opened(menu));
        menu.openFullVersionInStore();
        assertEquals("https://play.google.com/store/apps/details?id=valritor.numberbonds", opened(menu));
        menu.openRateAppPage();
        assertEquals("https://play.google.com/store/apps/details?id=valritor.numberbonds.free", opened(menu));
        menu.openAppInStore("valritor.decimals.free");
        assertEquals("https://play.google.com/store/apps/details?id=valritor.decimals.free", opened(menu));
    }

    @Test
    public void shareAndShareAllSendText()
    {
        // Share sends a plain-text intent whose text ends with the free app's details page.
        stored(1, 150);
        MenuActivity menu = Device.mainMenu().get();
        Device.tap(menu.findViewById(R.id.ivShare));
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("FREE Maths game!", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=valritor.numberbonds.free"));

        Device.back(menu);
        ViewGroup apps = menu.findViewById(R.id.llRecommendedApps);
        // Child 11 of the recommended apps panel sends the all-apps share instead.
        Device.tap(apps.getChildAt(11));
        Intent all = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, all.getAction());
        assertEquals("text/plain", all.getType());
        assertEquals("FREE Maths games!", all.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(all.getStringExtra(Intent.EXTRA_TEXT).endsWith("developer?id=ValriTor"));
    }

    @Test
    public void facebookAsksForALikeAndOpensThePage()
    {
        MenuActivity menu = Device.mainMenu().get();
        Device.tap(menu.findViewById(R.id.ivFacebookLogo));
        // A toast asks for a like before the page opens through its app scheme.
        assertEquals("Please 'Like' us!", ShadowToast.getTextOfLatestToast());
        assertEquals("fb://page/729551290421154", opened(menu));

        // Once browserOnly is set, the same tap opens the web page instead.
        Device.browserOnly();
        Device.tap(menu.findViewById(R.id.ivFacebookLogo));
        assertEquals("https://www.facebook.com/valritor.apps", opened(menu));
    }

    @Test
    public void backShowsTheAppsPanelOnceThereIsAScoreAndThenEnds()
    {
        stored(1, 150);
        MenuActivity menu = Device.mainMenu().get();
        // With a score stored, back shows the panel instead of ending; tapping the panel
        // background hides it.
        Device.back(menu);
        assertTrue(menu.findViewById(R.id.flRecommendedApps).isShown());
        Device.tap(menu.findViewById(R.id.flRecommendedApps));
        assertFalse(menu.findViewById(R.id.flRecommendedApps).isShown());
        Device.back(menu);
        ViewGroup apps = menu.findViewById(R.id.llRecommendedApps);
        // Child 12 hides the panel, and the activity finishes only after the following 100 frames.
        Device.tap(apps.getChildAt(12));
        assertFalse(menu.findViewById(R.id.flRecommendedApps).isShown());
        assertFalse(menu.isFinishing());
        Device.frames(100);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backEndsAtOnceWithNoScoreAndFromThePanelOtherwise()
    {
        ActivityController<MenuActivity> ended = Device.mainMenu();
        MenuActivity empty = ended.get();
        // With no score, back finishes at once.
        Device.back(empty);
        assertTrue(empty.isFinishing());
        List<MediaPlayer> players = Arrays.asList(empty.levelSelectSound, empty.levelPlaySound, empty.awesomeSound,
                empty.buttonClickSound, empty.menuMusic, empty.trophySound, empty.beamDropSound, empty.backgroundMusic);
        // Destroying the activity releases all eight listed players, each ending in the END state.
        ended.pause().stop().destroy();
        for (MediaPlayer player : players)
        {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }

        stored(1, 150);
        MenuActivity menu = Device.mainMenu().get();
        Device.back(menu);
        // A second back, pressed while the panel is up, hides it, and the activity finishes after
        // 100 frames.
        Device.back(menu);
        assertFalse(menu.findViewById(R.id.flRecommendedApps).isShown());
        Device.frames(100);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theLogoPlaysTheTitleAgain()
    {
        MenuActivity menu = Device.mainMenu().get();
        // Tapping the logo hides the logo and title and sends the red sphere in from the right;
        // once the logo is enabled again, title and logo are both shown.
        Device.tap(menu.findViewById(R.id.ivLogo));
        assertFalse(menu.findViewById(R.id.ivLogo).isShown());
        assertFalse(menu.findViewById(R.id.tvTitle).isShown());
        assertTrue(menu.findViewById(R.id.ivRedSphere).getAnimation() == menu.fromRightAnimation);
        Device.framesUntil(() -> menu.findViewById(R.id.ivPurpleSphere).isShown(), 1500);
        Device.framesUntil(() -> menu.findViewById(R.id.ivLogo).isEnabled(), 2500);
        assertTrue(menu.findViewById(R.id.tvTitle).isShown());
        assertTrue(menu.findViewById(R.id.ivLogo).isShown());
    }

    @Test
    public void progressIsSavedOnStopAndReadOnStart()
    {
        ActivityController<MenuActivity> controller = Device.mainMenu();
        MenuActivity menu = controller.get();
        // A cleared 160 and one sound tap (mode 2 to 3) are saved when the activity is torn down.
        result(menu, 1, 160);
        openMenu(menu);
        Device.tap(menu.findViewById(R.id.btnSound));
        controller.pause().stop().destroy();

        // A new activity reads them back: mode 3 with its icon, the 160 score, play level 2 and
        // the 160 total.
        MenuActivity again = Device.mainMenu().get();
        assertEquals(3, again.soundLevel);
        assertEquals(R.drawable.sound_fx_mu_vo, resId(again, R.id.btnSound));
        assertEquals("160", text(again, R.id.tvScore1));
        assertEquals(" 2 ", text(again, R.id.tvPlayLevel));
        assertEquals(" 160 ", text(again, R.id.tvTotalScore));
    }
}
