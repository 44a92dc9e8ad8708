package valritor.numberbonds.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: the launcher's activity plays its intro in device time
 * until the main menu shows, then the screen's texts are printed and its picture is written to
 * target/menu.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        Device.start();
        MenuActivity menu = Device.launch().get();
        Device.liveUntil(() -> menu.findViewById(R.id.ivMenu).isShown(), 60000);
        // The slide menu opens and closes once.
        Device.liveUntil(() -> menu.menuOpen, 5000);
        Device.liveUntil(() -> !menu.menuOpen, 5000);
        Device.frames(1000);

        for (int id : new int[] {R.id.tvInfo, R.id.tvTotalScore, R.id.tvPlayLevel, R.id.tvVersion})
        {
            System.out.println(menu.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) menu.findViewById(id)).getText());
        }

        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/menu.png"))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/menu.png");
    }
}
