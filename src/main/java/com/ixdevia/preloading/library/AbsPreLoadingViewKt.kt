/*
 * Resolves the view for AbsPreLoadingActivity.onCreate: a registered view matching the intent,
 * else a new, uninflated view attached to that intent.
 */
@file:JvmName("AbsPreLoadingViewKt")

package com.ixdevia.preloading.library

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import kotlin.reflect.KClass

/**
 * 获取或新建一个 view
 * 如果已经创建，先从原来的 parent 中移除
 * 否则不能添加同一个 view
 */
fun <T : AbsPreLoadingView> KClass<T>.getOrCreate(intent: Intent, context: Context):AbsPreLoadingView{
    val preLoadingView = (AbsPreLoadingView.findPreLoadedView(intent))?.apply {
       log(message = "获取预加载视图")
        val parent = parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    } ?: java.getConstructor(Context::class.java).newInstance(context).apply {
        attach(intent)
    }
    return preLoadingView
}
