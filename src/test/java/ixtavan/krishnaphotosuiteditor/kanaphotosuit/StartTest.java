/*
 * Two Robolectric tests of the app's start screen. The first follows the launcher through any
 * activities that finish on start until one stays open, checks that it is SecondActivity, and
 * saves an image of its window. It then checks that a click on the Start label asks for
 * SelectFrameAct. The second checks the label's font by comparing the width of the same text under
 * two typefaces.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.SelectFrameAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.SecondActivity;

/**
 * Starts the app as the launcher does and follows it to the home screen, whose name it prints and
 * whose picture it saves as target/home.png; this is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToHomeWhoseStartOpensTheFrameGrid() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the lookup to this app's own launcher entry.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // An activity that finishes during setup() hands over through the intent it started. Each
        // pass rebuilds that class with the intent, so a chain such as splash to home ends at the
        // first activity that stays open.
        while (activity.isFinishing()) {
            intent = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        System.out.println("Home screen: " + activity.getClass().getName());
        assertEquals(SecondActivity.class, activity.getClass());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the image covers the whole window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist under the working directory, or the stream fails
        // to open.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        activity.findViewById(R.id.txt_Start).performClick();
        // Robolectric records the started intent without running it, so only the target class name
        // is checked.
        assertEquals(SelectFrameAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void labelsCarryTheBundledFont() {
        Activity home = Robolectric.buildActivity(SecondActivity.class).setup().get();
        TextView label = home.findViewById(R.id.txt_Start);
        // Copying the label's Paint keeps its text size, so the two widths differ only by typeface
        // and match the label's width only when its font matches, within 0.01.
        Paint bundled = new Paint(label.getPaint());
        bundled.setTypeface(Typeface.createFromAsset(home.getAssets(), "Comfortaa-Bold.ttf"));
        Paint plain = new Paint(label.getPaint());
        plain.setTypeface(Typeface.DEFAULT);
        assertEquals(bundled.measureText("Start Frame"), label.getPaint().measureText("Start Frame"), 0.01f);
        assertNotEquals(plain.measureText("Start Frame"), label.getPaint().measureText("Start Frame"), 0.01f);
    }
}
