/*
 * Defines a FrameLayout base whose content can be built ahead of its activity and kept in a shared
 * registry keyed by intent. preLoad builds, inflates and registers a view; findPreLoadedView
 * matches later intents against that registry; destroy either unregisters or detaches the view.
 * Lifecycle calls forward to open hooks that subclasses override.
 */
package com.ixdevia.preloading.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.reflect.KClass

/**
 * @param context 使用 context 创建一个 view
 */
abstract class AbsPreLoadingView(context: Context) : FrameLayout(context) {

    protected var intent: Intent? = null

    /**
     * 是否已经创建
     */
    var preLoaded = false

    /**
     * If false, destroy keeps the registry entry and only detaches the view, so it can be reused.
     */
    private var autoDestroy = true

    companion object {

        /**
         * Entries stay until destroy or removeLoadedView removes them by map key.
         */
        private var loadedViews = mutableMapOf<Intent, AbsPreLoadingView>()

        /**
         * 根据 intent 查找已经创建的 view
         */
        fun findPreLoadedView(intent: Intent): AbsPreLoadingView? {
            // Matches on component class name plus extras with equal key count and an equal value
            // per key, e.g. extras {id=1} match {id=1} but not {id=2} or {id=1, x=0}; the first
            // match found wins.
            return loadedViews.toList().find { (key, _) ->
                val keySet = key.extras?.keySet()
                val keyString = key.component?.className
                val intentSet = intent.extras?.keySet()
                val intentString = intent.component?.className
                val componentSame = keyString == intentString
                val extrasSame = (keySet?.size ?: 0) == (intentSet?.size
                        ?: 0) && ((keySet.isNullOrEmpty() && intentSet.isNullOrEmpty()) || keySet!!
                    .all { key.extras!!.get(it) == intent.extras!!.get(it) })
                return@find componentSame && extrasSame
            }?.second
        }

        /**
         * 预加载：用 context 创建 view 并填充，以 intent 记录
         */
        fun preLoad(viewClass: KClass<out AbsPreLoadingView>, intent: Intent, context: Context): AbsPreLoadingView {
            // Needs a public constructor taking only a Context; getConstructor throws otherwise.
            return viewClass.java.getConstructor(Context::class.java).newInstance(context).apply {
                attach(intent)
                inflateView(null)
                // Set after inflateView so inflation happens here and the activity's later call
                // skips it.
                preLoaded = true
                loadedViews[intent] = this
            }
        }

        /**
         * 删除已创建 view 的记录
         */
        fun removeLoadedView(intent: Intent) {
            loadedViews.remove(intent)
        }
    }

    /**
     * @param intent 作为一个唯一标识
     */
    fun attach(intent: Intent, autoDestroyPreLoading: Boolean = true) {
        this.intent = intent
        this.autoDestroy = autoDestroyPreLoading
    }

    /**
     * 填充视图
     */
    abstract fun getLayoutId(): Int

    fun inflateView(savedInstanceState: Bundle?) {
        // Views not made by preLoad inflate on each call, so call it once per view.
        if (!preLoaded) {
            LayoutInflater.from(context).inflate(getLayoutId(), this)
            onViewCreate(savedInstanceState)
        }
    }

    /**
     * 删除 View
     */
    fun destroy() {
        onViewDestroy()
        // Without an intent the view is just detached; with one, autoDestroy picks between
        // unregistering and detaching.
        intent?.let {
            if (autoDestroy) {
                loadedViews.remove(it)
            } else {
                (parent as? ViewGroup)?.removeView(this)
            }
        } ?: (parent as? ViewGroup)?.removeView(this)
    }

    /******************************生命周期**********************************/


    fun pause() {
        onViewPause()
    }

    fun resume() {
        onViewResume()
    }

    fun start() {
        onViewStart()
    }

    fun stop() {
        onViewStop()
    }

    protected open fun onViewCreate(savedInstanceState: Bundle?) {}

    protected open fun onViewDestroy() {}

    protected open fun onViewPause() {}

    protected open fun onViewResume() {}

    protected open fun onViewStart() {}

    protected open fun onViewStop() {}

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

}
