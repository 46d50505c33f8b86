package com.fennovik.biz.ui.activities.pass;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until WP18 brings in the real StoreStartHelpActivity (not finished in its first pass). */
public class StoreStartHelpActivity extends AppCompatActivity {
}
