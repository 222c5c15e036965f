/*
 * Three enum constants with no fields, methods or behaviour.
 */
package com.torlera.snb.sabri.enums

enum class EnumReplay {
    POPUPREPLAY,
    REPLAYCOMMENT,
    ReplayReview
}
