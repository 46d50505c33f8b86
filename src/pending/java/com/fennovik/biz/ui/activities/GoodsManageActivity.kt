package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP16 brings in the real GoodsManageActivity. */
class GoodsManageActivity : AppCompatActivity()
