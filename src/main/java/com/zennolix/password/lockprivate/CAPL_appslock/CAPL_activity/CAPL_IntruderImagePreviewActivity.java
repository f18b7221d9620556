/*
 * Loads the photo at the intent's "path" extra with Glide into a full-screen image view.
 * ImagePreviewLoadListener receives the load result and reaches the views through binding.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;

import app.listeners.ImagePreviewLoadListener;
import helper.ActivityHelper;

/**
 * Shows one intruder photo (extra "path") full screen.
 */
public class CAPL_IntruderImagePreviewActivity extends AppCompatActivity {
    /**
     * The views the listeners reach.
     */
    public static class Binding {
        public View loadingProgress;
        public ImageView preview;
    }

    /**
     * Filled in onCreate before the Glide request starts, so the listener never finds these views
     * unset.
     */
    public Binding binding = new Binding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_previewimage);
        binding.loadingProgress = findViewById(R.id.progressView);
        binding.preview = findViewById(R.id.ivPreview);
        // The preview layout includes an unhide button; it is removed here, so this screen only
        // shows the photo.
        findViewById(R.id.btnUnhide).setVisibility(View.GONE);
        Glide.with(this).load(getIntent().getStringExtra("path")).listener(new ImagePreviewLoadListener(this)).into(binding.preview);
    }
}
