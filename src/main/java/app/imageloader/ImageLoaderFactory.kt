/*
 * Assembles an image loader from a LoaderBuilder. newImageLoader sets memory and disk caches
 * through CacheFactory, two extras, and a component set holding a network fetcher and decoders,
 * then runs the injected builder hook. Afterwards the builder's extras and defaults are frozen
 * into RequestDefaults. Any cache or component slot left null gets a fallback before everything is
 * wrapped in LoaderConfig and ImageLoaderImpl.
 */
package app.imageloader

import android.content.Context
import android.os.Build
import builders.BundleBuilder
import decoding.DecoderFactory
import fallback.ListConstants
import fallback.MemoryCacheTask
import fetch.NetworkFetcherFactory
import functions.Function1
import imaging.ComponentEntry
import imaging.ComponentSet
import imaging.DiskCacheTask
import imaging.ExtraValues
import imaging.ImageLoaderImpl
import imaging.ImageSource
import imaging.LoaderBuilder
import imaging.LoaderConfig
import network.ClientProvider
import network.LazyClient
import options.ImageOptions
import pairs.FactoryEntry
import platform.PlatformDecoderFactory
import request.ExtraKeys
import request.RequestDefaults
import results.ResultHelper
import selectors.SortKeySelector
import tracking.ImageTracker
import transition.TransitionFactory

class ImageLoaderFactory private constructor(
	val builder: Function1<LoaderBuilder, Unit>,
) {
	/**
	 * The no-argument constructor supplies a SortKeySelector as the hook that newImageLoader runs
	 * on the builder.
	 */
	constructor() : this(SortKeySelector(26))

	constructor(
		options: ImageOptions,
		builder: Function1<LoaderBuilder, Unit>,
		tracker: ImageTracker,
	) : this(builder)

	fun newImageLoader(context: Context): ImageLoaderImpl {
		val imageLoaderBuilder = LoaderBuilder(context)
		with(imageLoaderBuilder) {
			// Kind 0 makes CacheFactory build the memory cache, and lazyInit receives the factory
			// rather than a built cache.
			memoryCache = BundleBuilder.lazyInit(CacheFactory(context, 0))
			val boolean = false

			// Both extras go into the builder's extras store and later reach RequestDefaults
			// through the map built below.
			extras.set(ExtraKeys.enabledKey, boolean)
			val intValue = 200
			extras.set(ExtraKeys.factoryKey, TransitionFactory(intValue))

			components = ComponentSet(
				ResultHelper.immutableList(listOf()),
				ResultHelper.immutableList(listOf()),
				ResultHelper.immutableList(listOf()),
				ResultHelper.immutableList(
					ArrayList<Any>().apply {
						add(
							FactoryEntry(
								11,
								NetworkFetcherFactory(LazyClient(0, ClientProvider(23))),
								ImageSource::class,
							),
						)
					},
				),
				ResultHelper.immutableList(listOf()),
			)
			diskCache = BundleBuilder.lazyInit(CacheFactory(context, 1))
			// This replaces the earlier component set, so it carries the network fetcher entry as
			// well as the decoders.
			components = ComponentSet(
				ResultHelper.immutableList(listOf()),
				ResultHelper.immutableList(listOf()),
				ResultHelper.immutableList(listOf()),
				ResultHelper.immutableList(
					ArrayList<Any>().apply {
						add(
							FactoryEntry(
								11,
								NetworkFetcherFactory(LazyClient(0, ClientProvider(23))),
								ImageSource::class,
							),
						)
					},
				),
				ResultHelper.immutableList(
					mutableListOf<ComponentEntry>().apply {
						// On API 28 and up the platform decoder comes first, otherwise
						// DecoderFactory(1) does, and DecoderFactory(0) always follows, so on API
						// 30 the list is PlatformDecoderFactory(true) then DecoderFactory(0).
						if (Build.VERSION.SDK_INT >= 28) {
							add(ComponentEntry(PlatformDecoderFactory(true), 0))
						} else {
							add(ComponentEntry(DecoderFactory(1), 0))
						}
						add(ComponentEntry(DecoderFactory(0), 0))
					},
				),
			)

			// The hook runs after every value set above, so anything it assigns wins over them.
			this@ImageLoaderFactory.builder.invoke(this)
		}

		val map = ExtraValues(ResultHelper.immutableMap(imageLoaderBuilder.extras.values))

		val bits = with(imageLoaderBuilder.defaults) {
			RequestDefaults(
				fileSystem,
				interceptorContext,
				fetcherContext,
				decoderContext,
				memoryCachePolicy,
				diskCachePolicy,
				networkCachePolicy,
				placeholderFactory,
				errorFactory,
				fallbackFactory,
				sizeResolver,
				scale,
				precision,
				map,
			)
		}

		// Each fallback is used only if the hook left that slot null, since all three slots are
		// set earlier.
		val coilImageLoader = LoaderConfig(
			imageLoaderBuilder.context,
			bits,
			imageLoaderBuilder.memoryCache ?: BundleBuilder.lazyInit(
				MemoryCacheTask(
					7,
					imageLoaderBuilder,
				),
			),
			imageLoaderBuilder.diskCache ?: BundleBuilder.lazyInit(DiskCacheTask(0)),
			imageLoaderBuilder.components ?: let {
				val list2 = ListConstants.empty
				ComponentSet(list2, list2, list2, list2, list2)
			},
		)
		return ImageLoaderImpl(coilImageLoader)
	}
}
