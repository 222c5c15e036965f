package com.torlera.snb.others.extentions

import com.torlera.snb.mvvm.entities.ItemReEntity

/* this method checks if all the items are True in a list of booleans */
fun List<Boolean>.isAllTrue(): Boolean {
    // Returns at the first false; an empty list yields true because no element is checked.
    for (element in this) {
        if (!element) return false
    }
    return true
}

/**
 * Puts [item] at [position], first filling the missing slots before it with empty entries, so a
 * form row's value stays at the row's own index.
 */
fun MutableList<ItemReEntity>.putAt(position: Int, item: ItemReEntity) {
    while (size <= position) add(ItemReEntity("", "", "-1"))
    set(position, item)
}
