/*
 * Robolectric test that opens the frame grid, taps a cell, and then opens the editor with the
 * intent the grid started. It checks that the frame id goes through SelectFrameAct.frameId into
 * the editor's frame view.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.ImageEditAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.SelectFrameAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.LauncherActivity;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.model.AdModel;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActTest {

    @Test
    public void tappingAFrameOpensTheEditorShowingIt() {
        LauncherActivity.adModel = new AdModel();
        SelectFrameAct activity = Robolectric.buildActivity(SelectFrameAct.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_Frame);
        // 31 cells are expected, one for each frame in the list the screen builds.
        assertEquals(31, grid.getAdapter().getCount());

        // The fifth cell is f6: there is no f5.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertEquals(R.drawable.f6, SelectFrameAct.frameId);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditAct.class.getName(), editor.getComponent().getClassName());

        // Built from the started intent so the editor opens the way the grid opens it;
        // ImageEditAct reads the static frameId, not the intent.
        ImageEditAct edit = Robolectric.buildActivity(ImageEditAct.class, editor).setup().get();
        ImageView frame = edit.findViewById(R.id.iv_Frame);
        assertEquals(R.drawable.f6, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }
}
