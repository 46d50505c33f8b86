package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Placeholder until WP19 brings in the real InfoManagerActivity. */
class InfoManagerActivity : AppCompatActivity()
