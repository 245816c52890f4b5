package ixtavan.krishnaphotosuiteditor.kanaphotosuit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ixtavan.krishnaphotosuiteditor.kanaphotosuit.R;

/**
 * The editor: shows the chosen frame over the photo area, takes a photo from the gallery or the
 * camera into the crop screen, shows the erased cut when it comes back and saves the framed
 * picture for the preview screen.
 */
public class ImageEditAct extends AppCompatActivity implements View.OnClickListener
{
    private static final int GALLERY = 1;
    private static final int CAMERA = 2;
    /**
     * The picked photo, scaled to the size crop and erase work in. Read by CropAct and
     * CropingView1.
     */
    public static Bitmap pickedBitmap;
    /**
     * Where the photo came from: GALLERY or CAMERA. EraseAct hands its result back only for these.
     */
    public static int photoSource;
    public static Bitmap finalEditedBitmapImage;
    public static String _url;
    private FrameLayout fl_Photo;
    private ImageView iv_Photo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_edit);
        fl_Photo = findViewById(R.id.fl_Photo);
        iv_Photo = findViewById(R.id.iv_Photo);
        ImageView iv_Frame = findViewById(R.id.iv_Frame);
        iv_Frame.setImageResource(SelectFrameAct.frameId);
        findViewById(R.id.txt_Gallery).setOnClickListener(this);
        findViewById(R.id.txt_Camera).setOnClickListener(this);
        findViewById(R.id.txt_Save).setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (EraseAct.erasedBitmap != null) {
            iv_Photo.setImageBitmap(EraseAct.erasedBitmap);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txt_Gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                break;
            case R.id.txt_Camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                break;
            case R.id.txt_Save:
                saveImage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picked = null;
        if (requestCode == GALLERY) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                picked = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA) {
            picked = data.getParcelableExtra("data");
        }
        if (picked == null) {
            Toast.makeText(this, "Image not loaded", Toast.LENGTH_LONG).show();
            return;
        }
        photoSource = requestCode;
        pickedBitmap = Bitmap.createScaledBitmap(picked, CropAct.width, CropAct.height, true);
        startActivity(new Intent(ImageEditAct.this, CropAct.class));
    }

    /**
     * Draws the photo area with its frame into one bitmap, writes it as a PNG into the app's
     * pictures folder on external storage and opens the preview.
     */
    private void saveImage()
    {
        finalEditedBitmapImage = Bitmap.createBitmap(fl_Photo.getWidth(), fl_Photo.getHeight(), Bitmap.Config.ARGB_8888);
        fl_Photo.draw(new Canvas(finalEditedBitmapImage));
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Photo-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalEditedBitmapImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        _url = file.getAbsolutePath();
        startActivity(new Intent(ImageEditAct.this, SavePreviewAct.class));
    }
}
