/*
 * Holds one integer id; as a plain class it compares by reference.
 */
package com.torlera.snb.sabri.model.bodyrequest.product

class ProductPostResponse(val id: Int)
