/*
 * Runs the game's menu screen: an intro animation, a row of ten level pots with locks, trophies
 * and glitter, a level picker and a sound-mode button, and it starts MainActivity to play a chosen
 * level. Scores come back through onActivityResult into levelScores, which then feeds
 * updateTotalScore, refreshLevels and saveScores. loadScores and saveScores keep the scores, the
 * highest cleared level and the sound mode in the activity's preferences. The fields
 * highestCrackedLevel, nextLevel and currentLevel are shared by selectLevel, playLevel,
 * refreshLevels and the result handler, and initMenu must load sounds and animations before the
 * intro views start animating. Timed steps go through handler or the intro Timer, and postUiUpdate
 * brings timer work back to the UI thread.
 */
package valritor.numberbonds.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

/**
 * Levels 1 to 3 open a game, while from level 4 on playLevel shows the unlock-all button instead.
 * Levels are numbered 1-10 everywhere, but the view-id and drawable arrays are indexed 0-9, so
 * level n uses index n-1.
 */
public class MenuActivity extends Activity {
    Animation hoverAnimation;
    Animation shareReminderAnimation;
    Animation bigTrophyAppearAnimation;
    Animation trophiesAppearAnimation;
    Animation earnedTrophyAppearAnimation;
    Animation trophyAwayAnimation;

    Timer introTimer;
    /**
     * The total captured just before a new result is added in; resetScores sets it back to 0.
     */
    int previousTotal =0;

    Animation fromLeftAnimation;
    Animation fromRightAnimation;

    MediaPlayer backgroundMusic;
    MediaPlayer levelSelectSound;
    MediaPlayer awesomeSound;
    MediaPlayer levelPlaySound;
    MediaPlayer buttonClickSound;
    MediaPlayer menuMusic;
    MediaPlayer trophySound;
    MediaPlayer beamDropSound;
    Handler handler;
    /**
     * The score carried back in the most recent result, compared against the stored best for
     * currentLevel.
     */
    int lastScore=0;

    int soundLevel =2;  //0 = Off, 1= FX, 2 = FX+Music, 3 = FX + Music + Instructions.
    /**
     * Index 0 is never written or read, because every loop runs pos from 1 to 10, so
     * levelScores[level] needs no offset.
     */
    int[] levelScores = new int[11];  //Score for each level 1-10.
    int totalScore =0;
    String infoText="";
    String[] soundModeNames = new String[]{"No Sound","FX","FX+BG","FX+BG+SPK"};
    /**
     * Indexed by soundLevel, so these four entries must stay in step with the 0-3 range that
     * btnSoundOnClick cycles through.
     */
    int[] soundIcons = new int[]{R.drawable.sound_off,R.drawable.sound_fx,R.drawable.sound_fx_mu,R.drawable.sound_fx_mu_vo};

    /**
     * With thresholdIndex at 2, clearing a level takes 150. The values 100, 150 and 200 are also
     * written out directly as trophy limits in refreshLevels, and 100 and 200 as glitter limits in
     * revealLevelPot.
     */
    int[] levelThresholds = new int[]{0,100,150,200};
    Animation smashAnimation;
    Animation ufoVanishAnimation;
    int currentLevel = 1;  //Level user is playing
    /**
     * Acts as the argument to revealLevelPot: refreshLevels sets it to a level number from 1 to 10
     * before each call.
     */
    int revealLevel =0; //Glitter Revealed
    int thresholdIndex =2;  //Index into levelThresholds of the score needed to clear a level.
    int highestCrackedLevel = 0;  //Highest Cracked level.
    int nextLevel = 0;   //Level selected to play next
    int pendingLevel = 0;  //Level last launched.  0 = none.

    /**
     * Like the other ten-entry id arrays, this runs from level 1 to level 10 at indexes 0 to 9.
     */
    int[] scoreTextIds = new int[] {R.id.tvScore1,R.id.tvScore2,R.id.tvScore3,R.id.tvScore4,R.id.tvScore5,
            R.id.tvScore6,R.id.tvScore7,R.id.tvScore8,R.id.tvScore9,R.id.tvScore10};

    /**
     * Each pot is two stacked layouts. refreshLevels sets their weights from the level score: the
     * top gets the empty part and the bottom gets the filled part.
     */
    int[] scoreTopIds = new int[] {
            R.id.llScoreTop1,R.id.llScoreTop2,R.id.llScoreTop3,R.id.llScoreTop4,R.id.llScoreTop5,
            R.id.llScoreTop6,R.id.llScoreTop7,R.id.llScoreTop8,R.id.llScoreTop9,R.id.llScoreTop10

    };

    int[] scoreBottomIds = new int[]{
            R.id.llScoreBottom1,R.id.llScoreBottom2,R.id.llScoreBottom3,R.id.llScoreBottom4,R.id.llScoreBottom5,
            R.id.llScoreBottom6,R.id.llScoreBottom7,R.id.llScoreBottom8,R.id.llScoreBottom9,R.id.llScoreBottom10
    };
    /**
     * Ten separate hover instances, one per small UFO, rather than one shared Animation object.
     */
    Animation[] ufoHoverAnimations = new Animation[10];
    int[] ufoImageIds = new int[] {R.id.ivUfo1,R.id.ivUfo2,R.id.ivUfo3,R.id.ivUfo4,R.id.ivUfo5,
                                    R.id.ivUfo6,R.id.ivUfo7,R.id.ivUfo8,R.id.ivUfo9,R.id.ivUfo10};
    Animation glowAnimation;
    Animation fallFromSkyAnimation;
    Animation optionsAppearAnimation;
    Animation totalPotEnlargeAnimation;
    Animation menuSlideOutAnimation;
    Animation menuSlideInAnimation;
    /**
     * The UFO picture for each level. refreshLevels shows index highestCrackedLevel, and
     * selectLevel shows index nextLevel-1.
     */
    int[] ufoDrawables = new int[]{R.drawable.ufo_01,R.drawable.ufo_02,R.drawable.ufo_03,R.drawable.ufo_04,R.drawable.ufo_05,
            R.drawable.ufo_06,R.drawable.ufo_07,R.drawable.ufo_08,R.drawable.ufo_09,R.drawable.ufo_10};

    int[] levelPotIds = new int[]{R.id.flLevelPot1,R.id.flLevelPot2,R.id.flLevelPot3,R.id.flLevelPot4,R.id.flLevelPot5,
            R.id.flLevelPot6,R.id.flLevelPot7,R.id.flLevelPot8,R.id.flLevelPot9,R.id.flLevelPot10};

    int[] glitter1Ids = new int[]{R.id.ivPotBottomGlitter1L1,R.id.ivPotBottomGlitter1L2,R.id.ivPotBottomGlitter1L3,R.id.ivPotBottomGlitter1L4,R.id.ivPotBottomGlitter1L5,
            R.id.ivPotBottomGlitter1L6,R.id.ivPotBottomGlitter1L7,R.id.ivPotBottomGlitter1L8,R.id.ivPotBottomGlitter1L9,R.id.ivPotBottomGlitter1L10};

    int[] glitter2Ids = new int[]{R.id.ivPotBottomGlitter2L1,R.id.ivPotBottomGlitter2L2,R.id.ivPotBottomGlitter2L3,R.id.ivPotBottomGlitter2L4,R.id.ivPotBottomGlitter2L5,
            R.id.ivPotBottomGlitter2L6,R.id.ivPotBottomGlitter2L7,R.id.ivPotBottomGlitter2L8,R.id.ivPotBottomGlitter2L9,R.id.ivPotBottomGlitter2L10};

    Boolean introFinished=false;
    Boolean gameStarted=false;
    Boolean menuOpen=false;
    Boolean backPressed=false;
    /**
     * The intro counters. showMainMenu puts both back to 0 when the intro ends or is skipped.
     */
    int dropIndex=0;
    int animationStep=0;
    Animation textAppearAnimation;
    Animation dropIntroAnimation;
    Animation titleAppearAnimation;
    Animation wobbleAppearAnimation;
    Animation inFromRightAnimation;
    Animation sphereRedAnimation;
    Animation sphereBlueAnimation;

    /**
     * The frames around each level trophy. refreshLevels shows a frame only once the game has
     * started and that level's best has reached 100.
     */
    int[] trophyFrameIds = new int[]{R.id.flTrophy1,R.id.flTrophy2,R.id.flTrophy3,R.id.flTrophy4,R.id.flTrophy5,
                                     R.id.flTrophy6,R.id.flTrophy7,R.id.flTrophy8,R.id.flTrophy9,R.id.flTrophy10}  ;

    int[] trophyImageIds = new int[]{R.id.ivTrophy1,R.id.ivTrophy2,R.id.ivTrophy3,R.id.ivTrophy4,R.id.ivTrophy5,
                                     R.id.ivTrophy6,R.id.ivTrophy7,R.id.ivTrophy8,R.id.ivTrophy9,R.id.ivTrophy10}  ;

    /**
     * The lock icons. refreshLevels shows them for levels more than one above highestCrackedLevel.
     */
    int[] lockIds = new int[]{R.id.ivLock1,R.id.ivLock2,R.id.ivLock3,R.id.ivLock4,R.id.ivLock5,
            R.id.ivLock6,R.id.ivLock7,R.id.ivLock8,R.id.ivLock9,R.id.ivLock10}  ;

    /**
     * Built once with this activity, and postUiUpdate reuses the same instance on every call.
     */
    private Runnable uiUpdater = new IntroTickRunnable(this);

    /**
     * Activity.runOnUiThread runs uiUpdater at once when called on the UI thread and otherwise
     * posts it there. That lets a caller on the intro Timer's thread reach the views.
     */
    final void postUiUpdate()  {
        this.runOnUiThread(uiUpdater);
    }
    //Recommended Apps
    public void  hideRecommendedApps() {
        // The star scale from showRecommendedApps repeats forever, so it is cleared before the
        // panel is hidden.
        findViewById(R.id.ivRecommendedAppsStars).clearAnimation();
        findViewById(R.id.flRecommendedApps).setVisibility(View.INVISIBLE);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initMenu, because every step there looks views up with
		// findViewById.
		setContentView(R.layout.activity_menu);
        initMenu();
	}

    @Override
    public void onPause() {
        super.onPause();
        // Music only plays in modes 2 and 3, so lower modes have nothing to pause. A null player
        // means creation failed or the activity was destroyed.
        if (backgroundMusic != null && soundLevel > 1) {
            backgroundMusic.pause();
        }
    }

    @Override
    public void onResume() {
        if (backgroundMusic != null && soundLevel > 1) {
            // Restarts the looping track after a pause. playSound ignores a null player and
            // swallows start errors.
            playSound(backgroundMusic);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop keeps the sound mode and scores even when no further result arrives
        // before the process ends.
        saveScores();
    }

    @Override
    protected void onDestroy() {
        // The players from loadSounds and startBackgroundMusic go with the menu. The intro timer
        // may still reach showMainMenu, which skips a null backgroundMusic.
        for (MediaPlayer mediaPlayer : new MediaPlayer[]{levelSelectSound, levelPlaySound, awesomeSound,
                buttonClickSound, menuMusic, trophySound, beamDropSound, backgroundMusic}) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        // Cleared after release so the null checks in onPause, onResume and btnSoundOnClick treat
        // the player as absent.
        backgroundMusic = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers. An open help panel closes first. With some score and no panel
        // showing, the recommended-apps panel opens. Another back while that panel shows leaves
        // through exitMenu. Otherwise the default back behaviour runs. Example: with a total of 40
        // and nothing open, two presses show the panel and then exit.
        backPressed=true;
        if (findViewById(R.id.flHelp).isShown()){
            hideHelp();
        }
        else if (totalScore >0 && !findViewById(R.id.flRecommendedApps).isShown()) {   //Require TotalScore > 0
            showRecommendedApps();
        }
        else if (findViewById(R.id.flRecommendedApps).isShown())
        {
            exitMenu();
        }
        else {
            super.onBackPressed();
        }
    }

    //Rate This App!   ********************************************************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These steps run for every returning result, whatever its code. The UFO reappears, and
        // the play button that flPlayOnClick disabled works again.
        findViewById(R.id.ivUfo).setVisibility(View.VISIBLE);  //Reveal Next UFO
        findViewById(R.id.ivUfo).startAnimation(hoverAnimation);
        findViewById(R.id.flPlay).setEnabled(true);
        int oldScore;
        // Only request code 1 updates scores; any other code stops after the UFO and play button
        // are restored.
        if (requestCode == 1) {
            findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);

            if (resultCode == Activity.RESULT_OK) {
                // previousTotal keeps the total from before this result, because updateTotalScore
                // below overwrites totalScore.
                previousTotal=totalScore;
                // showUnlockAllButton reads highestCrackedLevel before it is raised for this
                // result further down.
                showUnlockAllButton();
                // The result intent carries the run's score as an int extra named Score;
                // Bundle.getInt gives 0 when that key is absent.
                lastScore = data.getExtras().getInt("Score");
                // Only a strictly higher score replaces the stored best; an equal score goes to
                // the not-higher branch.
                if (levelScores[currentLevel] < lastScore) {                //Updated level score if higher.
                    oldScore=levelScores[currentLevel];
                    levelScores[currentLevel] = lastScore;
                    // The total must be refreshed before getTrophyMessage below, because that
                    // method reads totalScore.
                    updateTotalScore();

                    // There are three outcomes against the clearing score, which is 150 with
                    // thresholdIndex 2. Best 120 and new 160 crosses it, so the level is cleared.
                    // Best 90 and new 130 stays below, so the text asks for 20 more. Best 160 and
                    // new 180 was already past it, so it counts as a new personal best.
                    if (oldScore < levelThresholds[thresholdIndex] && lastScore >=  levelThresholds[thresholdIndex] ) {   //beat score threshold for level
                        ((TextView) findViewById(R.id.tvInfo)).setText(" Score " + lastScore + ". Level " + currentLevel + " cleared! Well done!" + getTrophyMessage());
                    }
                    else if (lastScore < levelThresholds[thresholdIndex])    //didn't beat score threshold for level
                        {
                            ((TextView) findViewById(R.id.tvInfo)).setText(" Score " + lastScore + ". Well done! You need " + (levelThresholds[thresholdIndex] -lastScore) + " more to clear level " + currentLevel + ". ");
                    }
                    else   //new personal best
                        {
                            ((TextView) findViewById(R.id.tvInfo)).setText(" Score " + lastScore + ". Level " + currentLevel + " new personal best!" + getTrophyMessage());
                    }
                }
                else {   //Score Not Higher

                    // A zero result gets encouragement instead of a comparison with the stored
                    // best.
                    if (lastScore == 0){  //if Zero Score
                        ((TextView) findViewById(R.id.tvInfo)).setText("Score " + lastScore + ". You can do it! Please try again!");
                    }
                    else {  //Non Zero Score
                        ((TextView) findViewById(R.id.tvInfo)).setText("Score " + lastScore + ". You didn't beat your personal best (" + levelScores[currentLevel] + ") for Level " + currentLevel + ".");
                    }
                }

                // Writes the stored best into the played level's pot text, choosing the view by
                // currentLevel 1-10.
                switch (currentLevel) {       //Update Pot Contents
                    case 1:
                        ((TextView) findViewById(R.id.tvScore1)).setText("" + levelScores[currentLevel]);
                        break;
                    case 2:
                        ((TextView) findViewById(R.id.tvScore2)).setText("" + levelScores[currentLevel]);
                        break;
                    case 3:
                        ((TextView) findViewById(R.id.tvScore3)).setText("" + levelScores[currentLevel]);
                        break;
                    case 4:
                        ((TextView) findViewById(R.id.tvScore4)).setText("" + levelScores[currentLevel]);
                        break;
                    case 5:
                        ((TextView) findViewById(R.id.tvScore5)).setText("" + levelScores[currentLevel]);
                        break;
                    case 6:
                        ((TextView) findViewById(R.id.tvScore6)).setText("" + levelScores[currentLevel]);
                        break;
                    case 7:
                        ((TextView) findViewById(R.id.tvScore7)).setText("" + levelScores[currentLevel]);
                        break;
                    case 8:
                        ((TextView) findViewById(R.id.tvScore8)).setText("" + levelScores[currentLevel]);
                        break;
                    case 9:
                        ((TextView) findViewById(R.id.tvScore9)).setText("" + levelScores[currentLevel]);
                        break;
                    case 10:
                        ((TextView) findViewById(R.id.tvScore10)).setText("" + levelScores[currentLevel]);
                        break;
                }

                // The check uses the stored best, not this run's score, so replaying a cleared
                // level with a low score still keeps it cleared and recomputes nextLevel. Example:
                // with highestCrackedLevel 2, a level 3 best of 160 raises it to 3 and sets
                // nextLevel to 4. Once level 10 is cleared, nextLevel stays at 10.
                if (levelScores[currentLevel] >= levelThresholds[thresholdIndex]) {
                    if (highestCrackedLevel < currentLevel)
                        highestCrackedLevel = currentLevel;  //Check if we cracked this level, if so increase highest level cracked.

                    if (highestCrackedLevel < 10)
                        nextLevel = highestCrackedLevel + 1;    //Move to next level
                    else
                        nextLevel = 10;  //All levels cracked, must be play again
                }
                // Must follow the cracked-level update so that locks, glitter, the play label and
                // the UFO picture show the new values.
                refreshLevels();                    //Refreshes pots, locks, trophies and UFO

                // Saved before the rate prompt so progress is already stored if the user leaves
                // through the store page.
                saveScores();  // Save Progress
                showRateAppPrompt();  //Rate this app
           }
        }
    }


       /**
        * Shows the wobbling unlock-all button only after the first three levels are cleared. Below
        * that, it leaves the button's visibility unchanged.
        */
       public void showUnlockAllButton() {
           if (highestCrackedLevel >= 3) {
               Animation wobbleAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble);
               findViewById(R.id.flUnlockAllLevels).setVisibility(View.VISIBLE);
               findViewById(R.id.flUnlockAllLevels).startAnimation(wobbleAnimation);
           }

       }

       /**
        * Hides the prompt at once and gives the loaded appear animation to RateAppRunnable, which
        * runs one second later on handler. handler must already exist, which initMenu ensures.
        */
       public void showRateAppPrompt() {
           findViewById(R.id.flRateThisApp).setVisibility(View.INVISIBLE);
           Animation rateAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.rate_it_appear);
           handler.postDelayed(new RateAppRunnable(this, rateAppearAnimation),1000);
       }
//Rate This App END   ********************************************************************************

    public void initMenu() {
        // Created first because startBackgroundMusic, showRateAppPrompt, playLevel and exitMenu
        // post delayed work on it. Since it is made on the UI thread, that work runs there.
        handler = new Handler();
        // Scores load before refreshLevels reads them. The stored sound mode is also in place
        // before startBackgroundMusic decides whether to post playback.
        loadScores();  //Loads scores from Shared Preferences
        hideAllViews();
        loadSounds();
        // The animations must exist before hideTitleViews and the UFO slide-in start them.
        loadAnimations();
       hideTitleViews();    //animation starts here & middle
        // Runs while gameStarted is still false, so no trophy frames or glitter appear yet.
        refreshLevels();

        startBackgroundMusic();

        findViewById(R.id.ivUfo).startAnimation(inFromRightAnimation);
    }


    /**
     * Pads the number with a space on each side; level 3, for example, gives " 3 ".
     */
    public void setPlayLevelLabel(int levelNumber) {
        ((TextView) findViewById(R.id.tvPlayLevel)).setText(""+" "+levelNumber+" ");
    }


    /**
     * Null players come from failed creation in loadSounds or startBackgroundMusic. Any exception
     * from start is printed and then ignored.
     */
    public void playSound(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * appName is a package id. The store app's market scheme is tried first, and the web store
     * page opens only when no installed app handles it.
     */
    public void openAppInStore(String appName){
        //Open GooglePlay to page, falling back to the web store.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appName)));

         } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appName)));
         }
    }

    public void startBackgroundMusic() {
        try {
            // MediaPlayer.create returns null when it cannot prepare the file. The next line then
            // throws, and the catch leaves backgroundMusic null.
            backgroundMusic = MediaPlayer.create(this, R.raw.loop_189650);
            backgroundMusic.setLooping(true);
            // Full volume during the intro; showMainMenu halves it once the menu appears.
            backgroundMusic.setVolume(1f, 1f);

            if (soundLevel >1) {
                // In modes 2 and 3, BackgroundMusicRunnable is posted to run one second later;
                // lower modes post nothing.
                handler.postDelayed(new BackgroundMusicRunnable(this), 1000);
            }

        } catch (Exception e) {
            backgroundMusic = null;
        }
    }

    /**
     * Does nothing until gameStarted has been set by showMainMenu or the skip button.
     */
    public void selectLevel(int level) {
        if (gameStarted) {
            if (menuOpen) {
                toggleMenu();
            }
            // A level can be picked when it is at most one above the highest cleared level.
            // Example: highestCrackedLevel 2 allows levels 1-3. Picking 5 leaves nextLevel
            // unchanged, and the UFO and label below keep showing the earlier choice.
            if (highestCrackedLevel + 1 >= level) {   //Only unlocked levels can be selected
                nextLevel = level;
                if (soundLevel > 0 && gameStarted) {
                    playSound(levelSelectSound);
                }
            }
            ((ImageView) findViewById(R.id.ivUfo)).setImageResource(ufoDrawables[nextLevel - 1]);
            setPlayLevelLabel(nextLevel);
            // From level 4 the unlock button may appear, subject to showUnlockAllButton's own
            // check. For levels 1-3 it is stopped and hidden.
            if (level >= 4) {
                showUnlockAllButton();
            }
            else {
                findViewById(R.id.flUnlockAllLevels).clearAnimation();
                findViewById(R.id.flUnlockAllLevels).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void btnHelpOnClick(View view) {
        if (menuOpen) {
            toggleMenu();
        }
        if (soundLevel > 0) {
            buttonClickSound.start();
        }
        findViewById(R.id.flHelp).setVisibility(View.VISIBLE);
        findViewById(R.id.llHelp).startAnimation(bigTrophyAppearAnimation);
        // Scales the stars from 1x to 1.5x about their centre over 30 seconds, reversing forever
        // until hideHelp clears it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(30000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.ivHelpStars).startAnimation(scaleAnimation);
    }

    public void btnMoreAppsOnClick(View view) {
        if (menuOpen) {
            toggleMenu();
        }
        if (soundLevel > 0) {
            playSound(buttonClickSound);
        }
        try {
            // Opens the publisher search in the store app, falling back to the web store when no
            // app handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ValriTor")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/search?q=pub:ValriTor")));
        }
    }

    public void btnPlayNextOnClick(View view) {
    }

    public void btnPlayOnClick(View view) {
    }

    public void btnResetOnClick(View view) {
        if (menuOpen) {
            toggleMenu();
        }
        if (soundLevel > 0) {
            playSound(buttonClickSound);
        }
        // The No button has no listener, so it only closes the dialog; Yes passes control to
        // ResetConfirmListener.
        new AlertDialog.Builder(this)
                .setTitle("Reset Warning!")
                .setMessage("Are you sure you want to reset all level scores to '0', lose all trophies and start at level 1?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new ResetConfirmListener(this))
                .create().show();
    }

    public void btnSkipIntroOnClick(View view) {
        if (soundLevel > 0) {
            playSound(buttonClickSound);
        }
        // gameStarted is set first so selectLevel works at once; showMainMenu then also cancels
        // the intro timer.
        gameStarted = true;
        showMainMenu();
    }

    public void btnSoundOnClick(View view) {
        // Cycles 0 to 3 and wraps back to 0. A sample plays when entering modes 1 and 3 so the
        // change is heard. The new mode is stored only by the next saveScores.
        if (soundLevel < 3) {      //Cycle through sound modes
            soundLevel++;
        }
        else {
            soundLevel = 0;
        }
        if (soundLevel == 1) {
            playSound(levelSelectSound);
        }
        if (soundLevel == 3) {
            playSound(awesomeSound);
        }
        // The music follows the new mode: it resumes in modes 2 and 3 and pauses otherwise.
        if (backgroundMusic != null) {
            if (soundLevel > 1) {
                playSound(backgroundMusic);
            }
            else if (backgroundMusic.isPlaying()) {
                backgroundMusic.pause();
            }
        }
        ((ImageView) findViewById(R.id.btnSound)).setImageResource(soundIcons[soundLevel]);
    }

    public void hideTitleViews() {

        findViewById(R.id.ivPurpleSphere).setVisibility(View.INVISIBLE);    //purple sphere
        findViewById(R.id.ivGlowSphere).setVisibility(View.INVISIBLE);      //glow
        findViewById(R.id.tvTitle).setVisibility(View.INVISIBLE);           //Title text
        findViewById(R.id.ivLogo).setVisibility(View.INVISIBLE);            //Logo
        findViewById(R.id.ivShare).setVisibility(View.INVISIBLE);           //Share Icon
        findViewById(R.id.tvShare).setVisibility(View.INVISIBLE);       //Share Text
        // Both sphere animations must already be loaded, which is why initMenu runs loadAnimations
        // before this method.
        findViewById(R.id.ivBlueSphere).startAnimation(fromLeftAnimation);
        findViewById(R.id.ivRedSphere).startAnimation(fromRightAnimation);
    }

    public void loadAnimations() {
        hoverAnimation = AnimationUtils.loadAnimation(this, R.anim.hover);
        shareReminderAnimation = AnimationUtils.loadAnimation(this, R.anim.share_reminder);
        bigTrophyAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.big_trophy_appear);
        trophiesAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.trophis_appear);
        earnedTrophyAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.earned_trophy_appear);
        trophyAwayAnimation = AnimationUtils.loadAnimation(this, R.anim.trophy_away_expand_contract);

        ufoVanishAnimation = AnimationUtils.loadAnimation(this, R.anim.ufo_vanish);
        // Without fill-after, the UFO returns to its untransformed state when the vanish ends
        // instead of holding the last frame.
        ufoVanishAnimation.setFillAfter(false);
        ufoVanishAnimation.setAnimationListener(new UfoHideAnimationListener(this));

        ufoHoverAnimations[0] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[1] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[2] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[3] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[4] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[5] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[6] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[7] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[8] = AnimationUtils.loadAnimation(this, R.anim.hover);
        ufoHoverAnimations[9] = AnimationUtils.loadAnimation(this, R.anim.hover);
        glowAnimation = AnimationUtils.loadAnimation(this, R.anim.glow);
        fallFromSkyAnimation = AnimationUtils.loadAnimation(this, R.anim.fall_from_sky);
        // Each listener here receives this activity, which gives it access to the activity's
        // fields and methods.
        fallFromSkyAnimation.setAnimationListener(new UfoDropAnimationListener(this));
        optionsAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.options_appear);
        optionsAppearAnimation.setAnimationListener(new LevelRevealAnimationListener(this));
        totalPotEnlargeAnimation = AnimationUtils.loadAnimation(this, R.anim.total_pot_enlarge);

        fromLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.from_left);
        fromRightAnimation = AnimationUtils.loadAnimation(this, R.anim.from_right);
        fromRightAnimation.setAnimationListener(new SphereGlowAnimationListener(this));
        smashAnimation = AnimationUtils.loadAnimation(this, R.anim.smash);
        smashAnimation.setAnimationListener(new TitleFadeAnimationListener(this));
        sphereBlueAnimation = AnimationUtils.loadAnimation(this, R.anim.sphere_blue);
        sphereRedAnimation = AnimationUtils.loadAnimation(this, R.anim.sphere_red);
        titleAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.title_appear);
        titleAppearAnimation.setAnimationListener(new LogoRevealAnimationListener(this));
        inFromRightAnimation = AnimationUtils.loadAnimation(this,R.anim.in_from_right);
        inFromRightAnimation.setAnimationListener(new UfoShowAnimationListener(this));

        wobbleAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble_appear);
        wobbleAppearAnimation.setAnimationListener(new PotShowAnimationListener(this));

        textAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.text_appear);

        dropIntroAnimation = AnimationUtils.loadAnimation(this, R.anim.drop_intro);
        dropIntroAnimation.setAnimationListener(new BeamStartAnimationListener(this));

        menuSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_slide_out);
        menuSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_slide_in);

    }

    public void hideAllViews() {
        // Every panel starts hidden so the intro can reveal them in turn. The menu icon is also
        // disabled, not only hidden.
        findViewById(R.id.btnSkipIntro).setVisibility(View.INVISIBLE);
        findViewById(R.id.llLevelPots).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivDrop).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivUfo).setVisibility(View.INVISIBLE);
        findViewById(R.id.flPlay).setVisibility(View.INVISIBLE);
        findViewById(R.id.flHelp).setVisibility(View.INVISIBLE);
        findViewById(R.id.flRecommendedApps).setVisibility(View.INVISIBLE);
        findViewById(R.id.flBigPot).setVisibility(View.INVISIBLE);
        findViewById(R.id.flBigPotTop).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvInfo).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvInfo2).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvTotal).setVisibility(View.INVISIBLE);
        findViewById(R.id.llTrophies).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnReset).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnMoreApps).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnSound).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnHelp).setVisibility(View.INVISIBLE);
        findViewById(R.id.llMenu).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivMenu).setEnabled(false);
        findViewById(R.id.flTrophyAway).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.tvTotalScore)).setText("");
        findViewById(R.id.flUnlockAllLevels).setVisibility(View.INVISIBLE);
        findViewById(R.id.flRateThisApp).setVisibility(View.INVISIBLE);
        findViewById(R.id.ivFacebookLogo).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.tvVersion)).setText(getAppVersion());

        // The per-level UFOs, trophy frames and locks all start hidden; refreshLevels later
        // decides the locks and frames.
        for (int pos =0; pos<10; pos++) {
            findViewById(ufoImageIds[pos]).setVisibility(View.INVISIBLE);
            findViewById(trophyFrameIds[pos]).setVisibility(View.INVISIBLE);
            findViewById(lockIds[pos]).setVisibility(View.INVISIBLE);
        }
    }

    public void loadSounds() {
        // All players share one try, so an exception at any step leaves that player and every
        // later one null. playSound tolerates the null ones.
        try {
            levelSelectSound = MediaPlayer.create(this, R.raw.level_select);

            levelPlaySound = MediaPlayer.create(this, R.raw.level_play_232817);

            awesomeSound = MediaPlayer.create(this, R.raw.awesome);
            // Volumes are 0-1 scale factors per channel: the click and beam sounds play at a tenth
            // and the awesome sound at half.
            awesomeSound.setVolume(0.5f, 0.5f);

            buttonClickSound = MediaPlayer.create(this, R.raw.button_click_146725);
            buttonClickSound.setVolume(0.1f, 0.1f);

            menuMusic = MediaPlayer.create(this, R.raw.menu);

            trophySound = MediaPlayer.create(this, R.raw.trophy_big_201109);

            beamDropSound = MediaPlayer.create(this, R.raw.beam_drop);
            beamDropSound.setVolume(0.1f, 0.1f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * getPreferences gives this activity's private preferences. The keys "Score1"-"Score10", "Sound"
     * and "HighestCrackedLevel" must match saveScores. With nothing stored, scores are 0,
     * sound is mode 2 and play starts at level 1.
     */
    public void loadScores() {   //Loads saved scores
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        for (int pos=1; pos <= 10; pos++) {
            levelScores[pos]= settings.getInt("Score"+pos, 0);
        }
        // The stored mode indexes soundIcons directly, so it must be in the 0-3 range that
        // saveScores writes.
        soundLevel = settings.getInt("Sound",2);
        ((ImageView) findViewById(R.id.btnSound)).setImageResource(soundIcons[soundLevel]);

        // nextLevel starts one past the highest cleared level, capped at 10. Example: a stored 4
        // gives 5, and a stored 10 gives 10.
        highestCrackedLevel = settings.getInt("HighestCrackedLevel", 0);
        if (highestCrackedLevel < 10)
            nextLevel = highestCrackedLevel +1;
        else
            nextLevel=10;
    }

    public void saveScores() {            //Save Game Setting & Scores
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (int pos=1; pos <= 10; pos++) {
            editor.putInt("Score"+pos, levelScores[pos]);
        }
        editor.putInt("HighestCrackedLevel", highestCrackedLevel);
        editor.putInt("Sound", soundLevel);
        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();
    }

    public String getAppVersion() {
        // These defaults make the result V0.0 if the package lookup fails.
        String versionName ="0";
        int versionCode =0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (Exception e)  {
            e.printStackTrace();
        }

        // Example: version name 1.2 and version code 5 give V1.2.5.
        return("V"+versionName+ "."+versionCode);
    }

    public void flExitOnClick(View view) {
        exitMenu();
    }

    public void flHelpOnClick(View view) {
        hideHelp();
    }

    public void flLevel10OnClick(View view) {
        selectLevel(10);
    }

    public void flLevel1OnClick(View view) {
        selectLevel(1);
    }

    public void flLevel2OnClick(View view) {
        selectLevel(2);
    }

    public void flLevel3OnClick(View view) {
        selectLevel(3);
    }

    public void flLevel4OnClick(View view) {
        selectLevel(4);
    }

    public void flLevel5OnClick(View view) {
        selectLevel(5);
    }

    public void flLevel6OnClick(View view) {
        selectLevel(6);
    }

    public void flLevel7OnClick(View view) {
        selectLevel(7);
    }

    public void flLevel8OnClick(View view) {
        selectLevel(8);
    }

    public void flLevel9OnClick(View view) {
        selectLevel(9);
    }

    public void flPlayOnClick(View view) {
        // Disabled at once so a second tap cannot launch twice. playLevel re-enables it for levels
        // from 4 on, and onActivityResult re-enables it for returning games.
        findViewById(R.id.flPlay).setEnabled(false);
        playLevel();
    }

    public void flRateThisAppOnClick(View view) {
        openRateAppPage();
    }

    public void flRecommendedAppsOnClick(View view) {
        hideRecommendedApps();
    }

    public void flUnlockAllLevelsOnClick(View view) {
        openFullVersionInStore();
    }

    public void ivLogoOnClick(View view) {
        if (menuOpen) {
            toggleMenu();
        }
        if (soundLevel > 0) {
            playSound(buttonClickSound);
        }
        // Disabled so that further taps on the logo do nothing while the title sequence replays.
        findViewById(R.id.ivLogo).setEnabled(false);
        hideTitleViews();
    }

    public void ivMenuOnClick(View view) {
        toggleMenu();
    }

    public void ivShareOnClick(View view) {
        // A plain-text share through whichever apps accept ACTION_SEND.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT,"FREE Maths game!");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, Check out this great FREE NumberBonds game, perfect for making your child a maths genius!  https://play.google.com/store/apps/details?id=valritor.numberbonds.free");
        intent.setType("text/plain");
        startActivity(intent);
    }

    public void ivUfo10OnClick(View view) {
        selectLevel(10);
    }

    public void ivUfo1OnClick(View view) {
        selectLevel(1);
    }

    public void ivUfo2OnClick(View view) {
        selectLevel(2);
    }

    public void ivUfo3OnClick(View view) {
        selectLevel(3);
    }

    public void ivUfo4OnClick(View view) {
        selectLevel(4);
    }

    public void ivUfo5OnClick(View view) {
        selectLevel(5);
    }

    public void ivUfo6OnClick(View view) {
        selectLevel(6);
    }

    public void ivUfo7OnClick(View view) {
        selectLevel(7);
    }

    public void ivUfo8OnClick(View view) {
        selectLevel(8);
    }

    public void ivUfo9OnClick(View view) {
        selectLevel(9);
    }

    public void openFullVersionInStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=valritor.numberbonds")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valritor.numberbonds")));
        }
    }

    public void openRateAppPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=valritor.numberbonds.free")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valritor.numberbonds.free")));
        }
    }

    public void playLevel() {
        if (menuOpen) {
            toggleMenu();
        }
        // The selection becomes the played level here; selectLevel and refreshLevels only change
        // nextLevel.
        currentLevel = nextLevel;
        if (currentLevel >= 4) {    //Levels above 3 need the full version
            // No game starts, so play is re-enabled here: flPlayOnClick disabled it and no result
            // will come back.
            showUnlockAllButton();
            findViewById(R.id.flPlay).setEnabled(true);
        }
        else {
            // The vanish plays during the 500 ms delay before StartIntentRunnable is run with the
            // intent.
            findViewById(R.id.ivUfo).startAnimation(ufoVanishAnimation);
            if (soundLevel > 0) {
                playSound(levelPlaySound);
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("Level", currentLevel);
            intent.putExtra("Sound", soundLevel);
            // Records the level just launched; resetScores sets it back to 0.
            pendingLevel = currentLevel;
            handler.postDelayed(new StartIntentRunnable(this, intent), 500);
        }
    }

    public void resetScores() {
        // Only the first glitter layer of each pot is stopped and hidden.
        for (int pos=1; pos <= 10; pos++) {
            levelScores[pos] = 0;
            findViewById(glitter1Ids[pos-1]).clearAnimation();
            findViewById(glitter1Ids[pos-1]).setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.tvInfo)).setText(" Ready to Play! ");
        // totalScore is zeroed directly so refreshLevels draws an empty total pot before
        // updateTotalScore recomputes it.
        totalScore = 0;
        previousTotal = 0;
        highestCrackedLevel = 0;
        nextLevel = 1;
        pendingLevel = 0;
        currentLevel = 1;
        refreshLevels();
        updateTotalScore();
        // Persisted at once so a restart cannot bring back the old progress.
        saveScores();
        findViewById(R.id.flUnlockAllLevels).clearAnimation();
        findViewById(R.id.flUnlockAllLevels).setVisibility(View.INVISIBLE);
    }

    public void tvScoreOnClick(View view) {
    }

    public void hideHelp() {
        findViewById(R.id.ivHelpStars).clearAnimation();
        findViewById(R.id.flHelp).setVisibility(View.INVISIBLE);
    }

    public void toggleMenu() {
        // The menu sound plays both when opening and when closing.
        if (soundLevel>0) {
            playSound(menuMusic);
        }
        if (menuOpen ) {
           // Closing disables the four menu buttons so the slid-away menu cannot take taps;
           // opening enables them again.
           findViewById(R.id.btnReset).setEnabled(false);
            findViewById(R.id.btnMoreApps).setEnabled(false);
            findViewById(R.id.btnSound).setEnabled(false);
            findViewById(R.id.btnHelp).setEnabled(false);
           findViewById(R.id.llMenu).startAnimation(menuSlideInAnimation);
            menuOpen =false;
        }
        else {
            findViewById(R.id.btnReset).setEnabled(true);
            findViewById(R.id.btnMoreApps).setEnabled(true);
            findViewById(R.id.btnSound).setEnabled(true);
            findViewById(R.id.btnHelp).setEnabled(true);
            findViewById(R.id.llMenu).startAnimation(menuSlideOutAnimation);
            menuOpen =true;
        }
    }

    public String getTrophyMessage() {
        // Reads the current totalScore, so callers update it first. Example: 850 gives 150 away
        // from Expert, 1200 gives 300 away from Master, and 2000 or more gives the final message.
        if (totalScore < 1000)
            return(" Expert trophy is "+(1000-totalScore)+" away!");
        else if (totalScore < 1500)
            return(" Master trophy is "+(1500-totalScore)+" away!");
        else if (totalScore  < 2000)
            return(" Genius trophy is "+(2000-totalScore)+" away!");
        else
            return(" Genius Already! Score more or Reset!");
    }

    public void updateTrophyAway () {
        // A 10 ms alpha from 0.6 to 0.6 with fill-after simply holds the trophy image at 60%
        // opacity.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 0.6f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(10);
        findViewById(R.id.ivTrophyAway).startAnimation(alphaAnimation);
        // The pulse runs for any total under 2000, but the panel is made visible and filled only
        // below 1000. At 1000 or more, this method leaves its visibility as it was.
        if (totalScore < 2000) {
            findViewById(R.id.flTrophyAway).startAnimation(trophyAwayAnimation);
        }

        if (totalScore < 1000) {
            findViewById(R.id.flTrophyAway).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ivTrophyAway)).setImageResource(R.drawable.trophy_big_expert);
            ((TextView) findViewById(R.id.tvTrophyAway)).setText(""+(1000-totalScore));
        }
    }

    public void updateTotalScore() {
        // Rebuilt from scratch from levels 1-10, so the total always matches the stored bests.
        totalScore = 0;
        for (int pos=1; pos <= 10; pos++) {
            totalScore += levelScores[pos];
        }
        ((TextView) findViewById(R.id.tvTotalScore)).setText(" "+totalScore+" ");
        updateTrophyAway();

        // Reset is offered only when there is something to reset. This overrides showMainMenu,
        // which makes it visible before calling here.
        if (totalScore > 0){
            findViewById(R.id.btnReset).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.btnReset).setVisibility(View.INVISIBLE);
        }
    }

    public void showRecommendedApps() {
        findViewById(R.id.flRecommendedApps).setVisibility(View.VISIBLE);
        // Before Honeycomb, the panel appears without the pop-in or star animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.llRecommendedApps).startAnimation(bigTrophyAppearAnimation);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(30000);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.ivRecommendedAppsStars).startAnimation(scaleAnimation);
        }
    }

    public void exitMenu() {
        hideRecommendedApps();
        // The panel is hidden first, then FinishActivityRunnable runs 100 ms later on handler.
        handler.postDelayed(new FinishActivityRunnable(this),100);

    }

    public void startIntro() {
        findViewById(R.id.btnSkipIntro).setVisibility(View.VISIBLE);

        // The drop and the intro timer start only before the game begins; afterwards only the skip
        // button shows.
        if (!gameStarted) {
            findViewById(R.id.ivDrop).setVisibility(View.VISIBLE);

            introTimer = new Timer();
            // java.util.Timer runs the task on its own thread, first at once and then every 600
            // ms. Any view change from it must go back to the UI thread, as postUiUpdate allows.
            introTimer.schedule(new IntroTimerTask(this), 0, 600);   //Every 600 milliseconds
        }
    }

    public void showMainMenu() {
        // Set first so that refreshLevels below shows trophy frames and glitter.
        gameStarted = true;
        // Cancelling stops further intro ticks. The Timer is null when the intro never started.
        if (introTimer != null)
            introTimer.cancel();

        animationStep = 0;
        dropIndex = 0;
        findViewById(R.id.llLevelPots).setVisibility(View.VISIBLE);
        findViewById(R.id.llLevelPots).startAnimation(optionsAppearAnimation);

        findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);
        findViewById(R.id.tvInfo2).setVisibility(View.INVISIBLE);
        findViewById(R.id.tvTotal).setVisibility(View.VISIBLE);
        findViewById(R.id.btnSkipIntro).setVisibility(View.INVISIBLE);
        findViewById(R.id.flDrop).setVisibility(View.INVISIBLE);

        // Reset is shown here, and updateTotalScore below hides it again when the total is 0.
        findViewById(R.id.btnReset).setVisibility(View.VISIBLE);
        findViewById(R.id.btnMoreApps).setVisibility(View.VISIBLE);
        findViewById(R.id.btnSound).setVisibility(View.VISIBLE);
        findViewById(R.id.btnHelp).setVisibility(View.VISIBLE);
        findViewById(R.id.ivFacebookLogo).setVisibility(View.VISIBLE);

        // Both halves of the big pot share one animation instance so they grow together.
        findViewById(R.id.flBigPotTop).startAnimation(totalPotEnlargeAnimation);
        findViewById(R.id.flBigPot).startAnimation(totalPotEnlargeAnimation);
        findViewById(R.id.flPlay).setVisibility(View.VISIBLE);
        findViewById(R.id.flPlay).startAnimation(glowAnimation);
        updateTotalScore();
        refreshLevels();

        ((TextView) findViewById(R.id.tvInfo)).setText(" Ready to Play!"+getTrophyMessage());

        // The looping track drops to half volume once the menu is up.
        if (soundLevel > 1) {
            if (backgroundMusic != null) {
                backgroundMusic.setVolume(0.5f, 0.5f);
            }
        }

    }

    /**
     * Takes its level from the revealLevel field, which must be 1-10 because glitter1Ids is
     * indexed revealLevel-1.
     */
    public void revealLevelPot() {
        float alpha;
        // Glitter strength follows the level's best: 200 or more is full, 100-199 is half, and
        // below 100 is none. Example: a best of 150 fades the glitter up to 0.5.
        if (levelScores[revealLevel] >= 200)  //Genius
            alpha= 1f;
        else if (levelScores[revealLevel] >= 100)       //Expert
            alpha= .5f;
        else
            alpha =0f;

        findViewById(glitter1Ids[revealLevel-1]).setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, alpha);
        alphaAnimation.setDuration(500);
        // On Honeycomb and later the glitter pulses back and forth forever; on earlier versions it
        // fades in once and holds through fill-after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
        }
        alphaAnimation.setFillAfter(true);
        findViewById(glitter1Ids[revealLevel-1]).startAnimation(alphaAnimation);
    }

    //onClick Listeners
    public void FacebookLogoOnClick(View view) {
         openFacebookPage();
    }

    /**
     * These store handlers each pass one package id to openAppInStore.
     */
    public void llDecimalsFreeOnClick(View view) {
        openAppInStore("valritor.decimals.free");
    }

    public void llFractionsFreeOnClick(View view) {
        openAppInStore("valritor.fractions.free");
    }

    public void llKidsMathsFreeOnClick(View view) {
        openAppInStore("valritor.kidsmaths.free");
    }

    public void llKidsMathsPlusFreeOnClick(View view) {
        openAppInStore("valritor.kidsmaths.plus.free");
    }

    public void llNumberBondsFreeOnClick(View view) {
        openAppInStore("valritor.numberbonds.free");
    }

    public void llPercentagesFreeOnClick(View view) {
        openAppInStore("valritor.percentages.free");
    }

    /**
     * The same share pattern as ivShareOnClick, but the link points to the publisher's store page
     * instead of this game.
     */
    public void llShareAllOnClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT,"FREE Maths games!");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, Check out these great FREE maths games, perfect for making your child a maths genius!  https://play.google.com/store/apps/developer?id=ValriTor");
        intent.setType("text/plain");
        startActivity(intent);
    }

    public void llTalkingTables2_12OnClick(View view) {
        openAppInStore("valritor.talking.tables");
    }

    public void llTalkingTablesFreeOnClick(View view) {
        openAppInStore("valritor.talking.tables.free");
    }

    public void llTimesTablesFreeOnClick(View view) {
        openAppInStore("valritor.timestables.free");
    }

    public void llTimesTablesPlusFreeOnClick(View view) {
        openAppInStore("valritor.timestables.plus.free");
    }

    public void refreshLevels() {
        float alphaLevel;
        // Redraws all ten pots from levelScores, highestCrackedLevel, nextLevel and gameStarted,
        // so it can run after any change to them.
        for (int level = 1; level <= 10; level++) {
            // Cleared levels fade up to full opacity and the rest stay at half, held there by
            // fill-after.
            if (level <= highestCrackedLevel)
                alphaLevel = 1f;
            else
                alphaLevel = 0.5f;

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, alphaLevel);
            alphaAnimation.setDuration(100);
            alphaAnimation.setFillAfter(true);
            findViewById(levelPotIds[level-1]).startAnimation(alphaAnimation);

            // The level after the highest cleared one is playable, so its lock is hidden too.
            // Example: highestCrackedLevel 2 hides locks 1-3 and shows locks 4-10.
            if (level <= highestCrackedLevel+1)  //Unlocked Level
                findViewById(lockIds[level-1]).setVisibility(View.INVISIBLE);
            else  //Still Locked
                findViewById(lockIds[level-1]).setVisibility(View.VISIBLE);

            ((TextView) findViewById(scoreTextIds[level-1])).setText(""+levelScores[level]);

            // The weights split each pot's height in proportion. With a best of 150, the top and
            // bottom each get 150 of 300, so the pot looks half full.
            findViewById(scoreTopIds[level-1]).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 300 - levelScores[level]));

            findViewById(scoreBottomIds[level-1]).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, levelScores[level]));

            // Frames appear only after the intro, and the score check below hides them again for
            // bests under 100.
            if (gameStarted) {
                findViewById(trophyFrameIds[level - 1]).setVisibility(View.VISIBLE);
            }

            // Picks the trophy by best score: 200 gives Genius, 150 gives Master and 100 gives
            // Expert.
            if (levelScores[level] >= 200) {
                ((ImageView) findViewById(trophyImageIds[level-1])).setImageResource(R.drawable.trophy_genius);
            }
            else if (levelScores[level] >= 150) {
                ((ImageView) findViewById(trophyImageIds[level-1])).setImageResource(R.drawable.trophy_master);
            }
            else if (levelScores[level] >= 100)
                ((ImageView) findViewById(trophyImageIds[level-1])).setImageResource(R.drawable.trophy_expert);
            else {
                findViewById(trophyFrameIds[level-1]).setVisibility(View.INVISIBLE);
            }


            if (gameStarted)  {  //Only reveal Glitter Levels if Game has Started
                // Glitter runs only for levels up to nextLevel; with nextLevel 4, for example,
                // pots 1-4 start glittering.
                revealLevel = level;
                if (revealLevel <= nextLevel)  //Prevents Animation on purely blank level.
                    revealLevelPot();   //Starts Glitter Animation
            }
        }

        // The total pot uses a 3000 scale, so a total of 750 fills a quarter.
        findViewById(R.id.llTotalScoreTop).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0, 3000 - totalScore));
        findViewById(R.id.llTotalScoreBottom).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0, totalScore));

        setPlayLevelLabel(nextLevel);
        // The UFO shows the picture at index highestCrackedLevel, which is the level after the
        // highest cleared one. When all ten are cleared, it is capped at the last picture.
        if (highestCrackedLevel < 10) {
            ((ImageView) findViewById(R.id.ivUfo)).setImageResource(ufoDrawables[highestCrackedLevel]);
        }
        else {
            ((ImageView) findViewById(R.id.ivUfo)).setImageResource(ufoDrawables[9]);
        }
    }

    public void openFacebookPage() {
        //Open the Facebook app page, falling back to the web page.
        Toast.makeText(this,  "Please 'Like' us!", Toast.LENGTH_LONG).show();
        // A toast asks for a like first. Then the Facebook app's own scheme is tried, and the web
        // page opens when no app handles it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/729551290421154")));

        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/valritor.apps")));

        }

    }

}
