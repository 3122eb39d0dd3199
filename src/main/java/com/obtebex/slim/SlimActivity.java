package com.obtebex.slim;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * An activity whose content view is the layout named by its @Layout annotation.
 */
public class SlimActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = Slim.createLayout(this, this);
        if (layout != null) {
            setContentView(layout);
        }
    }
}
