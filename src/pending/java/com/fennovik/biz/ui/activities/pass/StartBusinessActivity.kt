package com.fennovik.biz.ui.activities.pass

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP18 brings in the real StartBusinessActivity. */
class StartBusinessActivity : AppCompatActivity()
