package com.fennovik.biz.ui.activities.inventory

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP14 brings in the real CargoActivity. */
class CargoActivity : AppCompatActivity()
