package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP17 brings in the real SaleEnterScanCouponActivity. */
class SaleEnterScanCouponActivity : AppCompatActivity()
