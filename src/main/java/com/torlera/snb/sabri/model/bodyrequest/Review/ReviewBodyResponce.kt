/*
 * Holds a single nullable id read from a response body.
 */
package com.torlera.snb.sabri.model.bodyrequest.Review

data class ReviewBodyResponce(val id: String?)
