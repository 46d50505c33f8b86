package com.fennovik.biz.ui.activities

import com.fennovik.biz.base.BaseActivity

// Placeholder until WP09 brings in the real InviteGroupActivity.
abstract class InviteGroupActivity : BaseActivity()
