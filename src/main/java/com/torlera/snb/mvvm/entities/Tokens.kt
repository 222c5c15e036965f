/*
 * Wraps a list of Token values, which may be empty.
 */
package com.torlera.snb.mvvm.entities

data class Tokens(val tokens:List<Token>)
