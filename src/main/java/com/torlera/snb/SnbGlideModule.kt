package com.torlera.snb

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp from it.
 */
@GlideModule
class SnbGlideModule : AppGlideModule()
