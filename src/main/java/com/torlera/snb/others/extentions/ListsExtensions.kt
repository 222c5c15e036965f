package com.torlera.snb.others.extentions

/* this method checks if all the items are True in a list of booleans */
fun List<Boolean>.isAllTrue(): Boolean {
    // Returns at the first false; an empty list yields true because no element is checked.
    for (element in this) {
        if (!element) return false
    }
    return true
}
