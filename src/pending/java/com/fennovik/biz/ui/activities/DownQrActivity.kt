package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP09 brings in the real DownQrActivity. */
class DownQrActivity : AppCompatActivity()
