package com.fennovik.biz.ui.activities.pos

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP12 brings in the real POSPayActivity. */
class POSPayActivity : AppCompatActivity()
