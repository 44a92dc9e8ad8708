/*
 * Runs one quiz level. It reads the level number and sound setting from the launching intent. For
 * levels 1 to 3 it asks random addition, subtraction or missing-addend questions on four answer
 * buttons and scores each tap. onCreate calls initLevel, loadAnimations and startIntroAnimation in
 * that order; after that the flow is carried by the listener objects that loadAnimations attaches,
 * each built with this activity, together with the four option button handlers. The fields score
 * and previousScore are shared by updateScore and the background methods, which turn each score
 * change into balloons, glitter, trophies and fades. finishWithResult hands the tallies and the
 * missed questions back to the caller.
 */
package valritor.numberbonds.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends Activity {
		
	int questionCount = 0;	
	int sceneStep = 0;
	int sceneMode = 0;
	int spareCounter = 0;
	int spareTotal = 0;
	/**
	 * Keys of recently asked questions, built as operandA * 10 + operandB; slot 1 is the newest,
	 * slots 2 to 15 are older ones, and slot 0 is never written or read.
	 */
	int[] recentQuestions = new int[16];

	int operandA;
	int operandB;	
	int answer;
	/**
	 * Which button, 1 to 4, holds the answer; it is chosen at random in showNextQuestion and
	 * compared by the click handlers.
	 */
	int correctOption;
	/**
	 * Values shown on the four buttons; pickWrongOption compares each new value with all four, so
	 * the values stay distinct within a question.
	 */
	int option1Value = 0;
	int option2Value = 0;
	int option3Value = 0;
	int option4Value = 0;
	int answeredCount = 0;
	int correctCount = 0;
	int wrongCount = 0;
	/**
	 * Never below 0: onCorrectAnswer adds 20 and onWrongAnswer subtracts 10 with a floor of 0.
	 */
	int score = 0;
	
	boolean gameActive = true;
	boolean sceneStarted = false;
	/**
	 * Set by the first button tap on a question and cleared in showNextQuestion, so a second tap
	 * before the next question is ignored.
	 */
	boolean answerLocked = false;
	
	String questionText = "";	
	/**
	 * The text of each missed question followed by a space, returned under "WrongOnes".
	 */
	String wrongOnes = "";
	
	int level = 1;
	int minScoreStep = 0;
	int maxLevelScore = 10;
	int levelStep = 1;
	/**
	 * Divisor that turns a score into an alpha or scale factor, so 100 points map to 1.0.
	 */
	int scoreScale = 100;
		
	public Animation moveToRightAnimation;
	public Animation cloudsBottomAnimation;
	public Animation hoverAnimation;
	public Animation sunriseSunsetAnimation;
	public Animation dropAnimation;
	public Animation suckAnimation;
	public Animation questionAppearAnimation;
	public Animation questionDisappearAnimation;
	public Animation optionsAppearAnimation;
	public Animation optionsDisappearAnimation;
	public Animation ufoVanishAnimation;
	public Animation alienAppearAnimation;
	public Animation trophyAppearAnimation;
	public Animation sunMoveAnimation;
	public Animation correctAnswerAnimation;
	public Animation inFromRightAnimation;
	public Animation outToLeftAnimation;
	
	MediaPlayer beamDropPlayer;
	MediaPlayer beamSuckPlayer;
	MediaPlayer buttonClickPlayer;
	MediaPlayer ufoVanishPlayer;
	MediaPlayer trophyPlayer;
	MediaPlayer loopPlayer;
	MediaPlayer[] rewardPlayers = new MediaPlayer[7];	
	MediaPlayer[] alienPlayers = new MediaPlayer[3];	
	/**
	 * Read from the "Sound" extra: above 0 the effect players are created, and above 1 the looping
	 * music also plays; releaseAllSounds sets it to 0.
	 */
	int soundLevel;
	Handler handler; 
	
	/**
	 * The ten balloon views; animateBalloons walks them with a stride of 5, 2 or 1.
	 */
	int[] balloonIds = {R.id.ivBalloon1, R.id.ivBalloon2, R.id.ivBalloon3, R.id.ivBalloon4, R.id.ivBalloon5,
							R.id.ivBalloon6, R.id.ivBalloon7, R.id.ivBalloon8, R.id.ivBalloon9, R.id.ivBalloon10};
	
	int[] happyAlienIcons = {R.drawable.alien_happy_1, R.drawable.alien_happy_2, R.drawable.alien_happy_3,
								R.drawable.alien_happy_4, R.drawable.alien_happy_5};

	int[] sadAlienIcons = {R.drawable.alien_sad_1, R.drawable.alien_sad_2, R.drawable.alien_sad_3};
	
	int[] trophyIcons = {R.drawable.trophy_1, R.drawable.trophy_2, R.drawable.trophy_3, R.drawable.trophy_4, R.drawable.trophy_5,
			R.drawable.trophy_6, R.drawable.trophy_7, R.drawable.trophy_8, R.drawable.trophy_9, R.drawable.trophy_10};
	
	int lastAlienIndex = 0;
	/**
	 * The score as of the last updateScore call; every threshold check there compares it with the
	 * new score to see which boundary was just crossed.
	 */
	int previousScore = 0;	
	
	/**
	 * Forces number into 1..range, and to 1 if either argument is below 1, so the result can be
	 * passed to Random.nextInt as a bound. Example: (5, 9) gives 5, (0, 9) gives 1, (12, 9) gives
	 * 9 and (5, 0) gives 1.
	 */
	public int clampToRange(int number, int range) {
		if (number < 1 || range < 1) {
			number = 1;
		} else if (number >= range) {
			number = range;			
		}
		
		return number;
	}
		
	public void initLevel() {
		// Created here, before updateScore at the end of this method and before
		// startSceneAnimations posts delayed tasks through it.
		handler = new Handler();
		
		Intent intent = getIntent();
		// Level must be 1 to 10: the switch below has no default, and trophyIcons[level - 1]
		// throws for any other value.
		level = intent.getIntExtra("Level", 1);		
		soundLevel = intent.getIntExtra("Sound", 2);
		
		((TextView)findViewById(R.id.tvLevel)).setText("   " + level + " ");
		
		switch (level) {
			case 1:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_01);
				break;
			case 2:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_02);
				break;
			case 3:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_03);
				break;
			case 4:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_04);
				break;
			case 5:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_05);
				break;
			case 6:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_06);
				break;
			case 7:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_07);
				break;
			case 8:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_08);
				break;
			case 9:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_09);
				break;
			case 10:
				((ImageView)findViewById(R.id.ivUfo)).setImageResource(R.drawable.ufo_10);
				break;				
		}
		
		findViewById(R.id.tvQuestion).setVisibility(View.INVISIBLE);		
		findViewById(R.id.ivDrop).setVisibility(View.INVISIBLE);		
		findViewById(R.id.llOptions).setVisibility(View.INVISIBLE);		
		findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivBeamRed).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivNebula).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivUfo).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivAlien).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.ivStars).setVisibility(View.INVISIBLE);
		
		((ImageView)findViewById(R.id.ivTrophyNumber)).setImageResource(trophyIcons[level - 1]);
		
		findViewById(R.id.flTrophy).setVisibility(View.INVISIBLE);
		
		for (int i = 0; i < 10; i++) {
			findViewById(balloonIds[i]).setVisibility(View.INVISIBLE);
		}
		
		setOptionsEnabled(false);		
		
		// At score 0 this only resets the bar and runs animateRainbowAlpha from 0 to 0, which
		// leaves the rainbow transparent. It needs no animation from loadAnimations, which runs
		// later.
		updateScore();
		
		if (soundLevel > 0) {
			// MediaPlayer.create returns null on failure, so setVolume on that player throws and
			// the catch skips the remaining creates; players left null are passed over by
			// playSound and releaseSound.
			try {
				beamDropPlayer = MediaPlayer.create(MainActivity.this, R.raw.beam_drop);
				beamSuckPlayer = MediaPlayer.create(MainActivity.this, R.raw.beam_suck);
				buttonClickPlayer = MediaPlayer.create(MainActivity.this, R.raw.button_click_146725);
				buttonClickPlayer.setVolume(0.1f, 0.1f);
				ufoVanishPlayer = MediaPlayer.create(MainActivity.this, R.raw.ufo_vanish_136702);
				ufoVanishPlayer.setVolume(0.1f, 0.1f);
				trophyPlayer = MediaPlayer.create(MainActivity.this, R.raw.trophy_171670);
				trophyPlayer.setVolume(0.5f, 0.5f);
				rewardPlayers[0] = MediaPlayer.create(MainActivity.this, R.raw.awesome);
				rewardPlayers[0].setVolume(0.5f, 0.5f);
				rewardPlayers[1] = MediaPlayer.create(MainActivity.this, R.raw.brillient);
				rewardPlayers[1].setVolume(0.5f, 0.5f);
				rewardPlayers[2] = MediaPlayer.create(MainActivity.this, R.raw.excellent);
				rewardPlayers[2].setVolume(0.5f, 0.5f);
				rewardPlayers[3] = MediaPlayer.create(MainActivity.this, R.raw.good_job);
				rewardPlayers[3].setVolume(0.5f, 0.5f);
				rewardPlayers[4] = MediaPlayer.create(MainActivity.this, R.raw.great_job);
				rewardPlayers[4].setVolume(0.5f, 0.5f);
				rewardPlayers[5] = MediaPlayer.create(MainActivity.this, R.raw.outstanding);
				rewardPlayers[5].setVolume(0.5f, 0.5f);
				rewardPlayers[6] = MediaPlayer.create(MainActivity.this, R.raw.welldone);
				rewardPlayers[6].setVolume(0.5f, 0.5f);
				alienPlayers[0] = MediaPlayer.create(MainActivity.this, R.raw.nevermind);
				alienPlayers[0].setVolume(0.5f, 0.5f);
				alienPlayers[1] = MediaPlayer.create(MainActivity.this, R.raw.oops);
				alienPlayers[1].setVolume(0.5f, 0.5f);
				alienPlayers[2] = MediaPlayer.create(MainActivity.this, R.raw.oh_oh);
				alienPlayers[2].setVolume(0.5f, 0.5f);
				startLoopMusic();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}	
	}
	
	/**
	 * Builds a missing-addend question whose total is number. One side is hidden as ?, and its
	 * operand field is stored as 0 so the history key tells "3 + ? = 10" (key 30) from "? + 3 =
	 * 10" (key 3). For number 10 the shown operand is 1..9, and the answer, 10 minus it, is also
	 * 1..9.
	 */
	public void generateSumQuestion(int number) {
		int addBoth = new Random().nextInt(2);
		
		if (addBoth == 0) {	
			operandA = new Random().nextInt(number - 1) + 1;
			operandB = 0;
			questionText = operandA + " + ? = " + number;
			answer = number - operandA;
		} else {
			operandB = new Random().nextInt(number - 1) + 1;
			operandA = 0;
			questionText = "? + " + operandB + " = " + number;
			answer = number - operandB;
		}
	}
	
	/**
	 * Draws A from minA..maxA, then B from minB up to at most A and at most maxB, so the answer is
	 * never negative. Example (2, 10, 1, 9): A = 7 gives the bound clampToRange(7, 9) = 7, so B is
	 * 1..7.
	 */
	public void generateSubtractionQuestion(int minA, int maxA, int minB, int maxB) {
		int count = 0;
		
		// Retry a few times to avoid a question whose operands are equal
		while (true) {
			operandA = new Random().nextInt(maxA - minA + 1) + minA;
			operandB = new Random().nextInt(clampToRange(operandA - minB + 1, maxB - minB + 1)) + minB;
			count++;
			
			// After four draws the last pair is kept even if A equals B, which gives the answer 0.
			if (count > 3) {
				break;
			} else if (operandA != operandB) {
				break;
			}
		}				
		
		questionText = operandA + " - " + operandB + " = ?";
		answer = operandA - operandB;
	}
	
	/**
	 * Draws A, then B from minB so that A + B stays within number and B stays within maxB. Example
	 * (1, 9, 1, 9, 10): A = 4 gives the bound clampToRange(6, 9) = 6, so B is 1..6 and the sum is
	 * at most 10; A = 9 gives the bound 1, so B is 1.
	 */
	public void generateAdditionQuestion(int minA, int maxA, int minB, int maxB, int number) {
		operandA = new Random().nextInt(maxA - minA + 1) + minA;
		operandB = new Random().nextInt(clampToRange(number - operandA - minB + 1, maxB - minB + 1)) + minB;
		questionText = operandA + " + " + operandB + " = ?";
		answer = operandA + operandB;
	}
	
	/**
	 * Null players, left by sound being off or by a failed create, are skipped; exceptions from
	 * start are printed rather than thrown.
	 */
	public void playSound (MediaPlayer player) {
		if (player != null) {
			try {
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setOptionsEnabled (boolean enabled) {
		findViewById(R.id.btnOption1).setEnabled(enabled);
		findViewById(R.id.btnOption2).setEnabled(enabled); 
		findViewById(R.id.btnOption3).setEnabled(enabled);
		findViewById(R.id.btnOption4).setEnabled(enabled);
	}
	
	public void startLoopMusic() {
		// The null check stops a second call from creating another looping player.
		if (soundLevel > 1 && loopPlayer == null) {
			try {
				loopPlayer = MediaPlayer.create(MainActivity.this, R.raw.loop_176353);
				loopPlayer.setLooping(true);
				loopPlayer.setVolume(0.1f, 0.1f);
				playSound(loopPlayer);				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void randomizeBalloonScale(int index) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {	
			// A random scale from 0.3 up to 1.0; setScaleX and setScaleY exist only from
			// Honeycomb, so older devices keep the original size.
			float scale = new Random().nextFloat() * 0.7f + 0.3f;
			findViewById(balloonIds[index]).setScaleX(scale);			
			findViewById(balloonIds[index]).setScaleY(scale);
		}
	}
		
	/**
	 * Stops and then releases the player; the field still refers to the released player
	 * afterwards.
	 */
	public void releaseSound (MediaPlayer player) {
		if (player != null) {
			try {
				player.stop();
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/* Event */
	public void btnOption1OnClick(View view) {
		// Locking and disabling the buttons first means a quick second tap on any button is
		// ignored until showNextQuestion clears the lock.
		if (!answerLocked) {
			answerLocked = true;
			setOptionsEnabled(false);
			
			// On a right answer the tapped button also plays correctAnswerAnimation; a wrong tap
			// leaves the button still.
			if (correctOption == 1) {					
				onCorrectAnswer();	
				view.startAnimation(correctAnswerAnimation); 
			} else {
				onWrongAnswer();
			}
		}
	}
	
	/* Event */
	public void btnOption2OnClick(View view) {
		// Works like btnOption1OnClick for button 2, and also disables the options layout.
		if (!answerLocked) {
			answerLocked = true;
			setOptionsEnabled(false);
			findViewById(R.id.llOptions).setEnabled(false);
			
			if (correctOption == 2) {					
				onCorrectAnswer();
				view.startAnimation(correctAnswerAnimation);
			} else {
				onWrongAnswer();
			}
		}
	}
	
	/* Event */
	public void btnOption3OnClick(View view) {
		if (!answerLocked) {
			answerLocked = true;
			setOptionsEnabled(false);
			findViewById(R.id.llOptions).setEnabled(false);
			
			if (correctOption == 3) {					
				onCorrectAnswer();
				view.startAnimation(correctAnswerAnimation);
			} else {
				onWrongAnswer();
			}
		}
	}
	
	/* Event */
	public void btnOption4OnClick(View view) {
		if (!answerLocked) {
			answerLocked = true;
			setOptionsEnabled(false);
			findViewById(R.id.llOptions).setEnabled(false);
			
			if (correctOption == 4) {					
				onCorrectAnswer();
				view.startAnimation(correctAnswerAnimation);
			} else {
				onWrongAnswer();
			}
		}
	}
		
	public void startIntroAnimation() {			
		// The fade from 1 to 0 over 5 seconds still draws while it runs, even though the view is
		// set invisible next, and the view stays hidden when it ends.
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(5000);
		findViewById(R.id.ivStars).startAnimation(alpha);
		findViewById(R.id.ivStars).setVisibility(View.INVISIBLE);		
		
		startSceneAnimations();
	}
	
	/**
	 * Plays the trophy sound if effects are on, then shows the trophy frame with its appear
	 * animation.
	 */
	public void showTrophy(int trophyId) {
		if (soundLevel > 0) {
			playSound(trophyPlayer);
		}
		
		((ImageView)findViewById(R.id.ivTrophy)).setImageResource(trophyId);
		findViewById(R.id.flTrophy).setVisibility(View.VISIBLE);
		findViewById(R.id.flTrophy).startAnimation(trophyAppearAnimation);
	}
	
	public void startSceneAnimations() {		
		sceneStarted = true;
		
		findViewById(R.id.ivSun).startAnimation(sunMoveAnimation);
		   
		// MainStarsFadeTask runs on the main thread 55 seconds after the scene starts.
		handler.postDelayed(new MainStarsFadeTask(this), 55000);

		findViewById(R.id.llCloudsTop).startAnimation(moveToRightAnimation);			
		findViewById(R.id.llCloudsBottom).startAnimation(cloudsBottomAnimation);
		
		// initLevel hid the UFO; it becomes visible only now, just before its entry animation.
		findViewById(R.id.ivUfo).setVisibility(View.VISIBLE);

		startUfoEnter();
	}
	
	/**
	 * Starts a rising animation on every step-th balloon. Step 2 starts at index 1 (1, 3, 5, 7,
	 * 9), step 5 starts at 2 or 3 ({2, 7} or {3, 8}), and any other step starts at 0, so step 1
	 * animates all ten.
	 */
	public void animateBalloons(int step) {
		
		int startPosition = 0;
		
		if (step == 2) {
			startPosition = 1;
		} else if (step == 5) {
			startPosition = new Random().nextInt(2) + 2; // 2 or 3
		}
		
		for (int i = startPosition; i < 10; i += step) {			

			// Each balloon starts up to half its width left or right of its place and one to two
			// heights below it, and ends three to four heights above it, with every offset drawn
			// afresh per balloon.
			TranslateAnimation	translateAnimation = new TranslateAnimation(
	    		    Animation.RELATIVE_TO_SELF, -0.5f + new Random().nextFloat(), 
	    		    Animation.RELATIVE_TO_SELF, -0.5f + new Random().nextFloat(),  
			        Animation.RELATIVE_TO_SELF, 1.0f + new Random().nextFloat(), 
			        Animation.RELATIVE_TO_SELF, -4.0f + new Random().nextFloat());   		    
		    translateAnimation.setDuration(4000);	   		    
		    findViewById(balloonIds[i]).setVisibility(View.VISIBLE);
		    findViewById(balloonIds[i]).startAnimation(translateAnimation);			        
	        
		    // The listener is set after startAnimation but before the first frame is drawn, so it
		    // still receives the animation's events.
		    translateAnimation.setAnimationListener(new BalloonHideAnimationListener(MainActivity.this));
		}    
	}
	
	/**
	 * Loads every animation and attaches a listener, built with this activity, to nine of them. It
	 * must run before startIntroAnimation, which starts the sun, cloud and UFO animations loaded
	 * here.
	 */
	public void loadAnimations() {			
		trophyAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.trophy_appear);	    	    
		
		cloudsBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.move_to_right_full);
		moveToRightAnimation = AnimationUtils.loadAnimation(this, R.anim.move_to_right);
		moveToRightAnimation.setAnimationListener(new PotHideAnimationListener(MainActivity.this));
				
		ufoVanishAnimation = AnimationUtils.loadAnimation(this, R.anim.ufo_vanish);
		ufoVanishAnimation.setAnimationListener(new MainEndAnimationListener(MainActivity.this));
		
		sunMoveAnimation = AnimationUtils.loadAnimation(this, R.anim.sun_move);
		
		sunriseSunsetAnimation = AnimationUtils.loadAnimation(this, R.anim.sunrise_sunset);	    

		dropAnimation = AnimationUtils.loadAnimation(this, R.anim.drop);
		dropAnimation.setAnimationListener(new BeamAnimationListener(MainActivity.this));
		
		suckAnimation = AnimationUtils.loadAnimation(this, R.anim.suck);
		suckAnimation.setAnimationListener(new RedBeamAnimationListener(MainActivity.this));
		
		inFromRightAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		inFromRightAnimation.setAnimationListener(new NextQuestionAnimationListener(MainActivity.this));
		
		outToLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
		outToLeftAnimation.setAnimationListener(new SunHappyAnimationListener(MainActivity.this));
		
		alienAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.alien_appear_disappear);
		
		optionsAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.options_appear);
		optionsAppearAnimation.setAnimationListener(new OptionsShowAnimationListener(MainActivity.this));
		
		optionsDisappearAnimation = AnimationUtils.loadAnimation(this, R.anim.options_disappear);
		optionsDisappearAnimation.setAnimationListener(new OptionsHideAnimationListener(MainActivity.this));

		questionAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.question_appear);
		questionDisappearAnimation = AnimationUtils.loadAnimation(this, R.anim.question_disappear);
		questionDisappearAnimation.setAnimationListener(new QuestionHideAnimationListener(MainActivity.this));
		
		correctAnswerAnimation = AnimationUtils.loadAnimation(this, R.anim.correct_answer_disappear);
		
		hoverAnimation = AnimationUtils.loadAnimation(this, R.anim.hover);
	}

	/**
	 * Releases all players first, then returns the tallies and missed question texts with
	 * RESULT_OK under the extras "Answered", "Correct", "Wrong", "Score" and "WrongOnes".
	 */
	public void finishWithResult() {
		releaseAllSounds();	
		
		Intent intent = new Intent();
		intent.putExtra("Answered", this.answeredCount);
		intent.putExtra("Correct", this.correctCount);
		intent.putExtra("Wrong", this.wrongCount);
		intent.putExtra("Score", this.score);
		intent.putExtra("WrongOnes", this.wrongOnes);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Shows the question and the options, unlocks the buttons and builds a new question, then
	 * writes the answer over the button chosen by correctOption; the other three keep the wrong
	 * values from generateQuestion.
	 */
	public void showNextQuestion() {						
		findViewById(R.id.tvQuestion).setVisibility(View.VISIBLE);			
		findViewById(R.id.tvQuestion).startAnimation(questionAppearAnimation);    	

		findViewById(R.id.ivDrop).setVisibility(View.VISIBLE);	
		findViewById(R.id.llOptions).startAnimation(optionsAppearAnimation);
		
		findViewById(R.id.ivUfo).startAnimation(hoverAnimation);
		
		answerLocked = false;		
		setOptionsEnabled(true);
		
		questionCount++;		
		generateQuestion();

		((TextView)findViewById(R.id.tvQuestion)).setText(" " + questionText + " ");
		((Button)findViewById(R.id.btnOption1)).setText(" " + option1Value + " ");
		((Button)findViewById(R.id.btnOption2)).setText(" " + option2Value + " ");
		((Button)findViewById(R.id.btnOption3)).setText(" " + option3Value + " ");
		((Button)findViewById(R.id.btnOption4)).setText(" " + option4Value + " ");
		
		// The answer replaces one of the four wrong values, picked uniformly, so it appears
		// exactly once.
		correctOption = new Random().nextInt(4) + 1;
		
		switch (correctOption) {
			case 1:
				((Button)findViewById(R.id.btnOption1)).setText(" " + answer + " ");
				break;
			case 2:
				((Button)findViewById(R.id.btnOption2)).setText(" " + answer + " ");
				break;
			case 3:
				((Button)findViewById(R.id.btnOption3)).setText(" " + answer + " ");
				break;
			case 4:
				((Button)findViewById(R.id.btnOption4)).setText(" " + answer + " ");
				break;
		}
	}
	
	/**
	 * Compares the current operands' key with slots 1 through 14 of recentQuestions.
	 */
	public Boolean isDuplicateQuestion() {
		for (int i = 1; i <= 14; i++) {			
			if (recentQuestions[i] == operandA * 10 + operandB) {
				return true;
			}			
		}
	
		return false;
	}
	
	public void generateQuestion() {			
		// Redraws until the operand key is not among the recent ones.
		do {		
			// Randomly generate a question
			switch (level) {
				case 1: {
					int addition = new Random().nextInt(2);
					
					if (addition == 0) {	
						generateAdditionQuestion(1, 9, 1, 9, 10);
						break;
					} else {	
						generateSubtractionQuestion(2, 10, 1, 9);
						break;
					}
				}
				
				case 2: {
					
					generateSumQuestion(10);
					break;
				}
				
				case 3: {
					int addition = new Random().nextInt(2);
					
					if (addition == 0) {
						generateAdditionQuestion(11, 18, 2, 9, 20);
						break;
					} else {
						generateSubtractionQuestion(11, 19, 2, 18);
						break;
					}
				}

				case 4: {
					questionText = "Get full version";
					break;
				}

				case 5: {
					questionText = "Get full version";
					break;
				}

				case 6: {
					questionText = "Get full version";
					break;
				}

				case 7: {
					questionText = "Get full version";
					break;
				}

				case 8: {
					questionText = "Get full version";
					break;
				}
				
				case 9: {
					questionText = "Get full version";
					break;
				}
				
				case 10: {
					questionText = "Get full version";
					break;
				}
			}
		}
		while (isDuplicateQuestion());
		
		// Remember the question, only keep the latest 15
		for (int i = 15; i >= 2; i--) {			
			recentQuestions[i] = recentQuestions[i - 1];
		}
		
		// Example keys: 7 - 3 stores 73, and 3 + ? = 10 stores 30.
		recentQuestions[1] = operandA * 10 + operandB;
					
		// Generate the answer options
		correctOption = 0;
		
		// When these calls run, the fields not yet overwritten still hold the previous question's
		// values, so each new value also differs from those.
		option1Value = pickWrongOption();
		option2Value = pickWrongOption();
		option3Value = pickWrongOption();
		option4Value =  pickWrongOption();
	}
	
	/**
	 * Draws until the value is nonzero and differs from the answer and from all four option
	 * fields. For an answer below 10 the draw is 0..9, leaving 1..9 without the answer; from 10 up
	 * it is answer - 5 to answer + 4, e.g. 9..18 for 14. At least eight candidates remain, so four
	 * fields can never block them all.
	 */
	public int pickWrongOption() {
		int optionValue = 0;
		
		while (optionValue == option1Value || optionValue == option2Value 
				|| optionValue == option3Value || optionValue == option4Value 
				|| optionValue == 0 || optionValue == answer) {			
			if (answer < 10) {
				optionValue = new Random().nextInt(10);
			} else {			
				optionValue = answer - 5 + new Random().nextInt(10);
			}
		}
		
		return optionValue;
	}
	
	/**
	 * Adds 20 points, counts the answer, switches the sun to happy and starts the drop, hide and
	 * alien animations.
	 */
	public void onCorrectAnswer() {
		score += 20;
		correctCount++;
		answeredCount++;
						
		((ImageView)findViewById(R.id.ivSun)).setImageResource(R.drawable.sun_happy);

		findViewById(R.id.ivDrop).startAnimation(dropAnimation);
		findViewById(R.id.llOptions).startAnimation(optionsDisappearAnimation);
		findViewById(R.id.tvQuestion).startAnimation(questionDisappearAnimation);
		
		((ImageView)findViewById(R.id.ivAlien)).setImageResource(happyAlienIcons[pickAlienIndex()]);
		findViewById(R.id.ivAlien).startAnimation(alienAppearAnimation);
	}
	
	public void onWrongAnswer() {
		// Subtracts 10 but never goes below 0; for example 5 points become 0.
		score -= 10;
		
		if (score < 0) {
			score = 0;
		}		
		
		wrongCount++;
		answeredCount++;
		
		// The question text, e.g. "7 - 3 = ?", is appended with a trailing space.
		wrongOnes += questionText + " ";
				
		updateScore();
		
		((ImageView)findViewById(R.id.ivSun)).setImageResource(R.drawable.sun_sad);

		findViewById(R.id.ivDrop).startAnimation(suckAnimation);
		findViewById(R.id.llOptions).startAnimation(optionsDisappearAnimation);
		findViewById(R.id.tvQuestion).startAnimation(questionDisappearAnimation);
		
		((ImageView)findViewById(R.id.ivAlien)).setImageResource(sadAlienIcons[new Random().nextInt(3)]);
		findViewById(R.id.ivAlien).startAnimation(alienAppearAnimation);
	}
	
	/**
	 * Draws 0..4 until the value differs from the last one returned; since lastAlienIndex starts
	 * at 0, the first call never returns 0.
	 */
	public int pickAlienIndex() {
		while (true) {
			int value = new Random().nextInt(5);
			
			if (lastAlienIndex != value) {
				lastAlienIndex = value;
				return value;
			}
		}		
	}
	
	/**
	 * Redraws everything tied to the score, using previousScore to tell which boundaries were just
	 * crossed. previousScore is updated only at the very end, so each check and each background
	 * method below sees the old value.
	 */
	public void updateScore() {
		((TextView)findViewById(R.id.tvScore)).setText(" " + score + " ");
		// The two bars have weights that sum to 300, so the bottom part fills score / 300 of the
		// height; at 120 points the weights are 180 and 120, which is 40 percent full.
		findViewById(R.id.llScoreTop).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 300 - score));
		findViewById(R.id.llScoreBottom).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, score));
		
		findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter1).clearAnimation();
		
		findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter2).clearAnimation();
		
		// The glitter shows from 100 points, pulsing up to half opacity, and up to full opacity
		// from 200; before Honeycomb the fade runs once and stays at its end value.
		if (score >= 100) {
			float alphaValue = 0.5f;
			
			if (score >= 200) {
				alphaValue = 1.0f;
			}			
			
			AlphaAnimation alpha = new AlphaAnimation(0, alphaValue);
			  alpha.setDuration(500);  
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {		  
				  alpha.setRepeatMode(Animation.REVERSE);
				  alpha.setRepeatCount(Animation.INFINITE);
			  }
			  alpha.setFillAfter(true);
			  findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.VISIBLE);
			  findViewById(R.id.ivPotBottomGlitter1).startAnimation(alpha);

			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				  handler.postDelayed(new GlitterFadeTask(MainActivity.this), 500);
			  }
		}
		
		// Only the first matching branch fires: a rise past 50 lifts two balloons, past 100 five,
		// past 150 all ten, past 200 all ten as lanterns with random sizes, and any further rise
		// above 200 all ten again.
		if (previousScore < 50 && score >= 50) {
			animateBalloons(5);
		} else if (previousScore < 100 && score >= 100) {
			animateBalloons(2);
		} else if (previousScore < 150 && score >= 150) {
			animateBalloons(1);
		} else if (previousScore < 200 && score >= 200) {
			for (int i = 0; i < 10; i++) {
				((ImageView)findViewById(balloonIds[i])).setImageResource(R.drawable.lantern);
				randomizeBalloonScale(i);
			}
			
			animateBalloons(1);
		} else if (previousScore < score && score >= 200) {
			animateBalloons(1);
		}	
		
		// Change background image
		if (score <= 100) {
			if (previousScore <= 100) {
				animateRainbowAlpha();
			} else {
				scaleRainbow();
			}
		} else if (score <= 150) {
			if (previousScore <= 150) {
				scaleRainbow();
			} else {
				animateNebulaAndRainbow();
			}
		} else if (score <= 200) {		
			if (previousScore <= 200) {
				animateNebulaAndRainbow();
			} else {
				animateCloudsAndRainbow();
			}
		} else {
			animateCloudsAndRainbow();
		}
		
		// Check trophy
		if (score > previousScore) {
			if (score >= 100 && previousScore < 100) {
				showTrophy(R.drawable.trophy_expert);
			} else if (score >= 150 && previousScore < 150) {
				showTrophy(R.drawable.trophy_master);
			} else if (score >= 200 && previousScore < 200) {
				showTrophy(R.drawable.trophy_genius);
			}			
		}
		
		if (score < previousScore) {
			if (score < 100 && previousScore >= 100) {
				findViewById(R.id.flTrophy).setVisibility(View.INVISIBLE);
			} else if (score < 150 && previousScore >= 150) {
				((ImageView)findViewById(R.id.ivTrophy)).setImageResource(R.drawable.trophy_expert);
			} else if (score < 200 && previousScore >= 200) {
				((ImageView)findViewById(R.id.ivTrophy)).setImageResource(R.drawable.trophy_master);
			}
		}
				
		previousScore = score;
	}
	
	/**
	 * Fades the rainbow from previousScore / 100 to score / 100 and keeps the end value.
	 */
	public void animateRainbowAlpha() {
		AlphaAnimation alphaAnimation = new AlphaAnimation((float)previousScore / scoreScale, (float)score / scoreScale);
	    alphaAnimation.setDuration(1000);   
	    alphaAnimation.setFillAfter(true);
	    findViewById(R.id.ivRainbow).startAnimation(alphaAnimation);   
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The three calls must stay in this order: initLevel creates the handler and players,
		// loadAnimations fills the animation fields, and startIntroAnimation starts them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initLevel();
		
		loadAnimations();	    
		
		startIntroAnimation();
	}
	
	@Override
    public void onPause(){
    	super.onPause(); 
    	
    	// Only the background loop is paused here; effect players are left as they are.
    	if (loopPlayer != null && soundLevel > 1) {
    		loopPlayer.pause();    	
		}
    }
    
    @Override
    public void onResume(){
    	
    	// playSound restarts the paused loop and does nothing when loopPlayer is null.
    	if (soundLevel > 1) {
    		playSound(loopPlayer);
    	}
    	
    	super.onResume();  
    }
	
	@Override
    protected void onStop() {  	
    	super.onStop();
    }	
	
	@Override
    protected void onDestroy() {
    	// Leaving with the back button skips finishWithResult, so the players are released here.
    	releaseAllSounds();
    	super.onDestroy();
    }

	/**
	 * Scales the rainbow about its centre from max(previousScore, 100) / 100 to score / 100, so it
	 * never starts below full size; for example 100 to 120 grows it from 1.0 to 1.2.
	 */
	public void scaleRainbow() {	
		int startScore = previousScore;

		if (startScore < 100) { 
			startScore = 100;
		} 
		
		ScaleAnimation s;
	    s = new ScaleAnimation((float)startScore / scoreScale, (float)score / scoreScale, (float)startScore / scoreScale, (float)score / scoreScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    s.setDuration(1000);
	    s.setFillAfter(true);
	    findViewById(R.id.ivRainbow).startAnimation(s);
	}

	/**
	 * Fades the nebula over the 150 to 200 band, with alpha going from (max(previousScore, 150) -
	 * 150) / 50 to (score - 150) / 50; for example 160 to 180 gives 0.2 to 0.6. The rainbow scales
	 * from previousScore / 100 to score / 100.
	 */
	public void animateNebulaAndRainbow() {	
		int nebulaStartScore = previousScore;

		if (nebulaStartScore < 150) {
			nebulaStartScore = 150;
		}
		
		nebulaStartScore -= 150;		
		
		AlphaAnimation alphaAnimation = new AlphaAnimation((float)nebulaStartScore / 50, (float)(score - 150) / 50);
	    alphaAnimation.setDuration(1000);   
	    alphaAnimation.setFillAfter(true);
	    findViewById(R.id.ivNebula).startAnimation(alphaAnimation);
	    
	    ScaleAnimation s;
	    s = new ScaleAnimation((float)previousScore / scoreScale, (float)score / scoreScale, (float)previousScore / scoreScale, (float)score / scoreScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    s.setDuration(1000);
	    s.setFillAfter(true);
	    findViewById(R.id.ivRainbow).startAnimation(s);
	}
	
	/**
	 * Past 200 the nebula grows from max(previousScore, 200) / 200 to score / 200, e.g. 1.0 to 1.1
	 * for 200 to 220, and the rainbow keeps scaling by score / 100.
	 */
	public void animateCloudsAndRainbow() {	
		int nebulaStartScore = previousScore;
		int cloudsMaxScore = 250;
		int cloudsStartScore = previousScore;
		int cloudsEndScore = score;
		
		if (nebulaStartScore < 200) {
			nebulaStartScore = 200;
		}
		
		ScaleAnimation s;
	    s = new ScaleAnimation((float)nebulaStartScore / 200, (float)score / 200, (float)nebulaStartScore / 200, (float)score / 200, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    s.setDuration(1000);
	    s.setFillAfter(true);
	    findViewById(R.id.ivNebula).startAnimation(s);
	    
	    s = new ScaleAnimation((float)previousScore / scoreScale, (float)score / scoreScale, (float)previousScore / scoreScale, (float)score / scoreScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    s.setDuration(1000);
	    s.setFillAfter(true);
	    findViewById(R.id.ivRainbow).startAnimation(s);
	    
	    // Clouds fade out between 200 and 250 points
	    if (score > cloudsMaxScore) {
	    	cloudsEndScore = cloudsMaxScore; 
	    }
	    
	    if (previousScore > cloudsMaxScore) {
	    	cloudsStartScore = cloudsMaxScore; 
	    }
	    
	    // With both ends capped at 250, alpha is (250 - points) / 50, so going from 200 to 220
	    // fades the clouds and rainbow frame from 1.0 to 0.6, and at 250 they are gone; one
	    // animation object drives both views.
	    AlphaAnimation alphaAnimation = new AlphaAnimation((float)(cloudsMaxScore - cloudsStartScore) / 50, (float)(cloudsMaxScore - cloudsEndScore) / 50);
	    alphaAnimation.setDuration(1000);   
	    alphaAnimation.setFillAfter(true);
	    findViewById(R.id.flClouds).startAnimation(alphaAnimation);
	    findViewById(R.id.flRainbow).startAnimation(alphaAnimation);
	    
	}

	/**
	 * The entry animation carries the NextQuestionAnimationListener attached in loadAnimations.
	 */
	public void startUfoEnter() {
		findViewById(R.id.ivUfo).startAnimation(inFromRightAnimation);
	}
	
	/**
	 * Hides the drop before the UFO leaves; outToLeftAnimation carries the
	 * SunHappyAnimationListener.
	 */
	public void startUfoExit() {
		findViewById(R.id.ivDrop).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivUfo).startAnimation(outToLeftAnimation);
	}
	
	/**
	 * Releases every player created by initLevel and startLoopMusic, but only while soundLevel is
	 * above 0.
	 */
	public void releaseAllSounds() {
		if (soundLevel > 0) {
			releaseSound(beamDropPlayer);
			releaseSound(beamSuckPlayer);
			releaseSound(buttonClickPlayer);
			releaseSound(ufoVanishPlayer);
			releaseSound(trophyPlayer);
			releaseSound(rewardPlayers[0]);		
			releaseSound(rewardPlayers[1]);
			releaseSound(rewardPlayers[2]);
			releaseSound(rewardPlayers[3]);
			releaseSound(rewardPlayers[4]);
			releaseSound(rewardPlayers[5]);
			releaseSound(rewardPlayers[6]);		
			releaseSound(alienPlayers[0]);
			releaseSound(alienPlayers[1]);
			releaseSound(alienPlayers[2]);
			releaseSound(loopPlayer);
			// Sound is off from here on, so a second call, onPause and onResume leave the released
			// players alone.
			soundLevel = 0;
		}
	}
}
