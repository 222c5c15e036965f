/*
 * Modes the primary adapter switches between: the full list or the breadcrumb path.
 */
package com.calroVo.ui.categorySelector

enum class PrimaryAdapterType {
    normalList,
    breadcrumb
}
