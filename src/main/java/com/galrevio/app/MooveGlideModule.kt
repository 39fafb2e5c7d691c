package com.galrevio.app

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The Glide module of the app.
 */
@GlideModule
class MooveGlideModule : AppGlideModule()
