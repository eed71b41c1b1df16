package com.solvilin.client.view.activity.block

import com.solvilin.client.view.activity.LandingActivity

/** The Block app's sign-in: the same screen and login as LandingActivity. */
class BlockLandingActivity : LandingActivity()
