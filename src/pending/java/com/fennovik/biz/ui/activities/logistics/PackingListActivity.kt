package com.fennovik.biz.ui.activities.logistics

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP15 brings in the real PackingListActivity. */
class PackingListActivity : AppCompatActivity()
