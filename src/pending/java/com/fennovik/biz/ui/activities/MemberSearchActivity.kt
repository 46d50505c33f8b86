package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP10 brings in the real MemberSearchActivity. */
class MemberSearchActivity : AppCompatActivity()
