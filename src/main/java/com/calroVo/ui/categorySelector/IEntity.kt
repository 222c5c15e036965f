/*
 * Gives list items the string id that the selector matches on.
 */
package com.calroVo.ui.categorySelector

interface IEntity {
    var id: String
}
