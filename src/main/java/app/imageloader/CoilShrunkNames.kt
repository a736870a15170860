package app.imageloader

import android.content.Context
import coil3.memory.MemoryCache

/** MemoryCache.Builder.maxSizePercent(context, percent) under its shrunk name. */
fun MemoryCache.Builder.z(percent: Double, context: Context): MemoryCache.Builder = maxSizePercent(context, percent)

/** MemoryCache.Builder.build() under its shrunk name. */
fun MemoryCache.Builder.y(): MemoryCache = build()
