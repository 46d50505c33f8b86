package com.fennovik.biz.ui.activities.pos

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP13 brings in the real RetailScanActivity. */
class RetailScanActivity : AppCompatActivity()
