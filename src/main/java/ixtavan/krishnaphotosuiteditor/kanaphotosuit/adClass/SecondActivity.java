/*
 * Home screen, shown full screen with no title bar; its start button opens the frame grid.
 * LauncherActivity opens it, and the preview's home button returns to it in a fresh task.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity.SelectFrameAct;
import ixtavan.krishnaphotosuiteditor.kanaphotosuit.R;

/**
 * Home screen: its start button opens the frame grid.
 */
public class SecondActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);
        findViewById(R.id.txt_Start).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The home screen does not finish here, so pressing back from the frame grid comes
                // back to it.
                startActivity(new Intent(SecondActivity.this, SelectFrameAct.class));
            }
        });
    }
}
