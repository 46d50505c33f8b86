package com.fennovik.biz.ui.activities.logistics

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP15 brings in the real ShippedOrderListActivity. */
class ShippedOrderListActivity : AppCompatActivity()
