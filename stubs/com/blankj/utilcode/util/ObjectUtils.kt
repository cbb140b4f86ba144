// Stand-in: ObjectUtils.
package com.blankj.utilcode.util

object ObjectUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
