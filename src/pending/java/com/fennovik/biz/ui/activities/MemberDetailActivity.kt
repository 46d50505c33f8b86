package com.fennovik.biz.ui.activities

import com.fennovik.biz.base.BaseActivity

// Placeholder until WP10 brings in the real MemberDetailActivity.
abstract class MemberDetailActivity : BaseActivity()
