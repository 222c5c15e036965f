/*
 * Five message kinds; bind chooses visibility, media and tap navigation per kind.
 */
package com.torlera.snb.appFeatures.appCore.chat

enum class MsgTypeUser {
    Image,
    Video,
    ShareProduct,
    ShareProfile,
    Text
}
