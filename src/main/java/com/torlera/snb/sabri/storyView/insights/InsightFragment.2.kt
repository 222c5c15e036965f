package com.torlera.snb.sabri.storyView.insights

/**
 * Argument keys for this fragment; nothing in this file reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
