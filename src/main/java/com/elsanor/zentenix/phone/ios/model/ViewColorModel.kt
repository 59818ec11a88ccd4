/*
 * Mutable data holder that pairs a color int, defaulting to 0, with a required name.
 */
package com.elsanor.zentenix.phone.ios.model

data class ViewColorModel(var color: Int=0, var name: String)
