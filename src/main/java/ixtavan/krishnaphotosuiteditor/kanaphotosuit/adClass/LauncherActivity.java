package ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.adClass.model.AdModel;

/**
 * Launcher: sets the ad unit ids that the screens read, then opens the home screen. There is no
 * ad-config server, so every id stays "".
 */
public class LauncherActivity extends AppCompatActivity
{
    public static AdModel adModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        adModel = new AdModel();
        startActivity(new Intent(LauncherActivity.this, SecondActivity.class));
        finish();
    }
}
