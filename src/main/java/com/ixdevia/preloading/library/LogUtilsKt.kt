/*
 * Provides the log helper that getOrCreate calls, gated by enabled.
 */
@file:JvmName("LogUtilsKt")

package com.ixdevia.preloading.library

private var enabled: Boolean = true

fun log(key:String = "PreLoadingActivity", message: String) {
    if(enabled) {
        // 不输出任何内容
    }
}
