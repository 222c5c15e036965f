/*
 * Request body pairing the follower's id with the followed user's id.
 */
package com.torlera.snb.sabri.following.paging

data class FollowBodyResponse(val followerId: String, val followedId: String)
