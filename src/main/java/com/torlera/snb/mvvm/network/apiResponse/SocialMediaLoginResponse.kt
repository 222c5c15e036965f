package com.torlera.snb.mvvm.network.apiResponse

/**
 * Answer of `POST /api/v1/Account/LoginWithSocialMedia`; the app reads nothing of it.
 */
class SocialMediaLoginResponse
