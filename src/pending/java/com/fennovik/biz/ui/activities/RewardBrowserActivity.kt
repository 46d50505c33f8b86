package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP11 brings in the real RewardBrowserActivity. */
class RewardBrowserActivity : AppCompatActivity()
