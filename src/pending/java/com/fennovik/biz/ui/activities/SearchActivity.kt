package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP16 brings in the real SearchActivity. */
class SearchActivity : AppCompatActivity()
