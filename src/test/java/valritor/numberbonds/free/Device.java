package valritor.numberbonds.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: its audio, its launcher, its frames and its clock.
 */
final class Device
{
    static final Duration FRAME = Duration.ofMillis(16);

    private Device()
    {
    }

    /**
     * Tells MediaPlayer what each sound holds and lets frames come only when time is advanced. Each
     * sound lasts ten minutes: a looping player that reaches its end in Robolectric queues twice as
     * many completion events at every loop.
     */
    static void start()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Starts the activity that the manifest's launcher intent names, as the home screen does.
     */
    static ActivityController<MenuActivity> launch()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (!MenuActivity.class.getName().equals(intent.getComponent().getClassName()))
        {
            throw new AssertionError("launcher names " + intent.getComponent());
        }
        return Robolectric.buildActivity(MenuActivity.class, intent).setup();
    }

    /**
     * Launches the menu, skips its intro as soon as Skip shows, and waits until the slide menu has
     * opened and closed once.
     */
    static ActivityController<MenuActivity> mainMenu()
    {
        ActivityController<MenuActivity> controller = launch();
        MenuActivity menu = controller.get();
        framesUntil(() -> menu.findViewById(R.id.btnSkipIntro).isShown(), 5000);
        tap(menu.findViewById(R.id.btnSkipIntro));
        framesUntil(() -> menu.menuOpen, 5000);
        framesUntil(() -> !menu.menuOpen, 5000);
        frames(600);
        return controller;
    }

    /**
     * Taps the level's UFO and Play, and returns the intent that Play records for the game screen.
     */
    static Intent play(MenuActivity menu, int level)
    {
        tap(menu.findViewById(menu.ufoImageIds[level - 1]));
        tap(menu.findViewById(R.id.flPlay));
        frames(600);
        return shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    /**
     * Presses the Back key on the given activity.
     */
    static void back(Activity activity)
    {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves the device with a web browser and no store or other app, so that only http and https
     * addresses open.
     */
    static void browserOnly()
    {
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Runs frames, one step each, for the given device time.
     */
    static void frames(long millis)
    {
        for (long time = 0; time < millis; time += FRAME.toMillis())
        {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    /**
     * Runs frames as fast as they come until the condition holds; fails past the given device time.
     */
    static void framesUntil(BooleanSupplier done, long maxMillis)
    {
        for (long time = 0; !done.getAsBoolean(); time += FRAME.toMillis())
        {
            if (time > maxMillis)
            {
                throw new AssertionError("still waiting after " + maxMillis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    /**
     * Runs frames with device time kept in step with real time, for the intro's java.util.Timer,
     * until the condition holds; fails past the given time.
     */
    static void liveUntil(BooleanSupplier done, long maxMillis) throws InterruptedException
    {
        long start = System.nanoTime();
        long device = 0;
        while (!done.getAsBoolean())
        {
            long real = (System.nanoTime() - start) / 1000000;
            if (real > maxMillis)
            {
                throw new AssertionError("still waiting after " + maxMillis + " ms");
            }
            while (device < real)
            {
                shadowOf(Looper.getMainLooper()).idleFor(FRAME);
                device += FRAME.toMillis();
            }
            Thread.sleep(2);
        }
    }

    /**
     * A person's tap: only on a view that is shown and enabled.
     */
    static void tap(View view)
    {
        if (!view.isShown() || !view.isEnabled())
        {
            throw new AssertionError("cannot tap a hidden or disabled view " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
