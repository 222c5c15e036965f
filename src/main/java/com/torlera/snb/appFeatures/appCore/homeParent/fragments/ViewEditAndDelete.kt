/*
 * Declares actions for editing a comment, editing a review with an optional rating, and deleting a
 * review by id.
 */
package com.torlera.snb.appfeatures.appcore.homeparent.fragments

public interface ViewEditAndDelete {

    fun commentEdit(msgReview: String, fullName: String, id: String?, authorFullName: String?, profilePicture: String?)

    fun reviewEdit(rating: Float?, msgReview: String, fullName: String)

    fun deleteReview(id: String?)

}
