package com.torlera.snb.mvvm.entities

/**
 * A suspension on a user's account; the app only stores the list.
 */
class ActiveSuspensions
