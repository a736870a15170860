/*
 * Boots the app process. When the context is attached it forces the "fa" locale and installs
 * secondary dex files. Then onCreate reads the notification manager, preference store and user
 * from the generated Hilt component, builds and registers the global MessagingClient, sets ChatUI
 * providers, creates notification channels and configures toasts. The chat client is assembled in
 * configureChatSdk from one ChatClientConfig, a ChatModule that supplies its API, socket and state
 * objects, and two coroutine scopes. The Sentry AppStartMetrics span is opened in onCreate before
 * injectDependencies runs. The static instance and currentUser are filled only after injection.
 */
package ir.soldevia.hami

import app.di.ApplicationComponentHolder
import app.di.AppInfo
import di.AppProvider
import app.di.TypefaceProvider
import di.ApplicationComponent

import callbacks.CallbackDispatcher

import ui.UiHelper

import chatlog.ChatLogSink
import chatlog.LevelValidator
import config.LoggingLevel
import chatlog.LoggerConfig

import notifications.ChatNotifications
import messages.MessageTextProvider
import notifications.NotificationActionProvider
import notifications.NotificationFactory
import notifications.NotificationStyleProvider

import app.misc.ToastHelper
import app.misc.PreferenceStore

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner

import attachments.AttachmentsSender

import helpers.BundleBuilder

import callbacks.IndexedCallback

import channels.NotificationChannels

import chat.BuilderLaunchBlock
import chat.query.ChatClientConfig
import chat.MessagingClient


import compat.ChannelCompat

import kotlinx.coroutines.launch

import credentials.CredentialStore

import extensions.ClientExtension

import io.getstream.chat.android.ui.ChatUI

import androidx.appcompat.app.AppCompatDelegate

import io.getstream.chat.android.models.UploadAttachmentsNetworkType
import io.sentry.android.core.performance.AppStartMetrics

import ir.soldevia.hami.model.User

import logger.CompositeLogSink
import logger.DefaultLogSink
import logger.LogPriority
import logger.LogRegistry
import logger.LogSink

import logging.AppLog

import managers.ComponentManager

import module.ChatModule

import network.ConnectivityChecker
import network.NetworkStateProvider

import java.io.File
import java.util.ArrayList
import java.util.Locale

import holders.ValueHolder

import dagger.hilt.internal.GeneratedComponentManager

import api.ClientConfig

import scope.ClientScope

import toggles.ToggleService

import workers.UploadScheduler

import dexloader.DexInstaller

/**
 * Application subclass that also owns the Hilt component: generatedComponent hands out the same
 * component that injectDependencies casts to read its providers.
 */
class MyApp : Application(), GeneratedComponentManager<Any> {

    /**
     * Set on the first injectDependencies call, so the three lateinit fields are read from the
     * component only once, even if the method runs again.
     */
    var initialized = false
    /**
     * Built while the object is constructed, before attachBaseContext, with an AppInfo pointing
     * back at this application.
     */
    val appComponent: ComponentManager = ComponentManager(AppInfo().apply { app = this@MyApp })
    /**
     * This and the next two fields stay unset until injectDependencies runs; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    lateinit var pref: PreferenceStore
    lateinit var user: User

    /**
     * Starts the app-start span only if nothing started it yet, fills the injected fields once,
     * then runs the framework Application.onCreate and marks the end of app creation for the
     * metrics.
     */
    fun injectDependencies() {
        // Record application start for performance metrics
        val uptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.getInstance()
        val onCreateSpan = appStartMetrics.applicationOnCreateTimeSpan
        // A zero start time means no span is open; when onCreate already set it, this check is
        // false and the earlier timestamp is kept.
        if (onCreateSpan.startUptimeMs == 0L) {
            onCreateSpan.setStartedAt(uptimeMillis)
            appStartMetrics.registerLifecycleCallbacks(this)
        }
        if (!initialized) {
            initialized = true
            // The component is cast to ApplicationComponentHolder to reach each provider, and each
            // get() result is cast to the field's type, so a provider returning another type fails
            // here with ClassCastException.
            val component = appComponent.generatedComponent() as ApplicationComponent
            notificationManager = (component as ApplicationComponentHolder).notificationManagerProvider.get() as NotificationManager
            pref = (component as ApplicationComponentHolder).preferencesProvider.get() as PreferenceStore
            user = (component as ApplicationComponentHolder).userProvider.get() as User
        }
        // The superclass hook runs here, after the fields are injected and before onCreate
        // continues.
        super.onCreate()
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * Order matters: injection must finish before pref and user are read, and configureChatSdk
     * must finish before ChatUI is given its providers.
     */
    override fun onCreate() {
        // Record application start for performance metrics
        val uptimeMillis = SystemClock.uptimeMillis()
        val appStartMetrics = AppStartMetrics.getInstance()
        val onCreateSpan = appStartMetrics.applicationOnCreateTimeSpan
        if (onCreateSpan.startUptimeMs == 0L) {
            onCreateSpan.setStartedAt(uptimeMillis)
            appStartMetrics.registerLifecycleCallbacks(this)
        }
        // Fills notificationManager, pref and user; every step below depends on them.
        injectDependencies()
        // Published only after injection, so anything reading instance or currentUser during
        // injection would hit an uninitialized lateinit.
        instance = this
        currentUser = user

        /** Set default theme */
        AppCompatDelegate.setDefaultNightMode(pref.getInt(PreferenceStore.NIGHT_MODE_KEY, 1))

        /** Configure Chat SDK */
        configureChatSdk()

        // Register providers in the global config
        ChatUI.currentUserProvider = AppProvider()
        // Both providers are set after configureChatSdk, once MessagingClient.instance exists.
        ChatUI.fonts = TypefaceProvider()

        /** Create notification channels */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, so older devices skip this block; creating a
            // channel whose id already exists does not reset settings the user changed, so this
            // runs on every start without undoing them.
            ChannelCompat.ensureChannelApi()
            val groupOrder = NotificationChannels.groupOrderChannel()
            notificationManager.createNotificationChannel(groupOrder)
            ChannelCompat.ensureChannelApi()
            val channelOrder = NotificationChannels.channelOrderChannel()
            ChannelCompat.ensureChannelApi()
            val extraChannel = NotificationChannels.extraChannel()
            notificationManager.createNotificationChannel(channelOrder)
            notificationManager.createNotificationChannel(extraChannel)
        }

        /** Initialize Default Toast */
        val textSize = ToastHelper.textSizeSp
        val tintIcon = ToastHelper.tintEnabled
        // The text size and tint flag read above are written back unchanged, so only the font
        // changes; a missing asset makes createFromAsset throw and stops onCreate.
        val typeface = Typeface.createFromAsset(assets, "fonts/iran-sans.ttf")
        ToastHelper.font = typeface
        ToastHelper.textSizeSp = textSize
        ToastHelper.tintEnabled = tintIcon
        // With tracking off, each new toast cancels the one still showing instead of queueing
        // behind it.
        ToastHelper.trackLastToast = false
        // Marks the end of application creation for the start-up metrics.
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * Hilt reads the component through this; it is the same object injectDependencies casts.
     */
    override fun generatedComponent(): Any {
        return appComponent.generatedComponent()
    }

    /**
     * Wraps the base context in one whose configuration uses the "fa" locale and makes that locale
     * the JVM default before resources are read, then installs secondary dex files unless the VM
     * loads them itself.
     */
    override fun attachBaseContext(base: Context) {
        /** Set application locale */
        val languageToLoad = "fa"
        val locale = Locale(languageToLoad)
        Locale.setDefault(locale)
        val config: Configuration = base.resources.configuration
        config.setLocale(locale)
        // The configured context, not the original base, becomes this application's base, so
        // resources resolved later use the forced locale.
        super.attachBaseContext(base.createConfigurationContext(config))

        /** MultiDex install */
        Log.i("MultiDex", "Installing application")
        // When the VM already handles multiple dex files, nothing is installed and the method ends
        // here.
        if (DexInstaller.vmSupportsMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // A RuntimeException from getApplicationInfo, as a test context may throw, becomes
            // null and skips installation instead of failing start-up.
            val applicationInfo: ApplicationInfo? = try {
                getApplicationInfo()
            } catch (e: RuntimeException) {
                AppLog.logWarning(
                    "MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e
                )
                null
            }
            if (applicationInfo == null) {
                Log.i(
                    "MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                )
                return
            }
            // Installs from the APK path in sourceDir, with dataDir as the app's private data
            // location.
            DexInstaller.install(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
        } catch (e: Exception) {
            AppLog.logError("MultiDex", "MultiDex installation failure", e)
            // Any other installation failure is logged and rethrown as a RuntimeException carrying
            // the original message, which stops the app from starting.
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }

    /**
     * Builds the global MessagingClient from one ChatClientConfig: validates the key, derives
     * URLs, installs logging and toggles once, wires notifications and the ChatModule, then stores
     * the client in MessagingClient.instance.
     */
    private fun configureChatSdk() {
        val builder = ChatClientConfig(this)
        builder.uploadNetworkType = UploadAttachmentsNetworkType.NOT_ROAMING
        // An empty state string is treated as a missing API key and aborts start-up with
        // IllegalStateException.
        if (builder.state.length == 0) {
            throw IllegalStateException("apiKey is not defined in " + ChatClientConfig::class.java.simpleName)
        }
        // A client already present is only reported; the assignment at the end of this method
        // replaces it.
        if (MessagingClient.instance != null) {
            AppLog.logErrorMessage(
                "Chat",
                "[ERROR] You have just re-initialized ChatClient, old configuration has been overridden [ERROR]"
            )
        }
        // Case-sensitive match: a host containing "localhost" gets http and ws, while any other
        // host, including "LOCALHOST", gets https and wss.
        val isLocalhost = builder.apiHost.contains("localhost", false)
        val httpScheme = if (isLocalhost) "http" else "https"
        val wsScheme = if (isLocalhost) "ws" else "wss"
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // Both REST base URLs are the same scheme plus host with a trailing slash; the third is
        // the socket URL with the ws or wss scheme.
        val clientConfig = ClientConfig(
            builder.state,
            httpScheme + "://" + builder.apiHost + "/",
            httpScheme + "://" + builder.apiHost + "/",
            wsScheme + "://" + builder.apiHost + "/",
            builder.isEnabled,
            LoggerConfig(builder.lastAction),
            builder.autoConnect,
            builder.eventStore
        )

        // Install the SDK logger once, unless logging is turned off
        if (!LogRegistry.isInstalled) {
            // Reached only while no logger is registered.
            val logLevel = builder.lastAction
            // With LoggingLevel.NOTHING no logger is installed at all, and isInstalled stays false.
            if (logLevel != LoggingLevel.NOTHING) {
                // Level checks use the configured level, and the default sink and the chat sink
                // are combined into one composite logger.
                LogRegistry.validator = LevelValidator(logLevel)
                val sinks = arrayOf<LogSink>(DefaultLogSink(1), ChatLogSink())
                val compositeLogger = CompositeLogSink(sinks)
                if (LogRegistry.isInstalled) {
                    val validator = LogRegistry.validator
                    val priority = LogPriority.ERROR
                    if (validator.isLoggable(priority, "StreamLog")) {
                        LogRegistry.logger.log(
                            priority, "StreamLog",
                            "The logger " + LogRegistry.logger
                                    + " is already installed but you've tried to install a new logger: " + compositeLogger,
                            null
                        )
                    }
                }
                // Marks the registry installed together with the new logger, so later calls to
                // this method leave logging alone.
                LogRegistry.isInstalled = true
                LogRegistry.logger = compositeLogger
            }
        }

        // Created only once per process; a later configureChatSdk call keeps the existing toggle
        // service.
        if (ToggleService.instance == null) {
            val appContext = builder.app
            appContext.getSharedPreferences("toggle_storage", 0)
            ToggleService.instance = ToggleService()
        }

        val clientScope = ClientScope()
        // userScope is built from clientScope, and both go to ChatModule and the client.
        val userScope = ClientScope(clientScope)
        // Launches a block with the config on clientScope; it runs asynchronously, so it may still
        // be running when the client is built below.
        clientScope.launch(block = BuilderLaunchBlock(builder, null))

        val context = builder.app
        val notificationConfig: MessageTextProvider = builder.eventStore
        val contextCallback = CallbackDispatcher(15, context)
        val notificationFactory = NotificationFactory(context)
        val styleProvider = NotificationStyleProvider()
        BundleBuilder.wrap(NotificationFactory(context, styleProvider, 2))
        val actionProvider = NotificationActionProvider()
        BundleBuilder.wrap(NotificationFactory(context, actionProvider, 1))
        val configCallback = CallbackDispatcher(16, notificationConfig)
        val uiHelper = UiHelper(2, context)
        val sdkInt = Build.VERSION.SDK_INT
        // From API 23 the notification handler also receives the style and action providers; older
        // versions use the shorter constructor without them.
        val notificationHandler = if (sdkInt >= 23) {
            ChatNotifications(context, contextCallback, notificationFactory, styleProvider, actionProvider, configCallback, uiHelper)
        } else {
            ChatNotifications(context, contextCallback, notificationFactory, configCallback, uiHelper)
        }

        val chatModule = ChatModule(
            context,
            clientScope,
            userScope,
            clientConfig,
            notificationHandler,
            builder.cache,
            builder.connectionState,
            builder.options,
            lifecycle
        )
        val chatApi = chatModule.chatApi.value
        // The holder starts out with the module's chat API and is passed to the client as
        // apiHolder.
        val apiHolder = ValueHolder()
        apiHolder.value = chatApi
        val connectivityChecker = ConnectivityChecker(IndexedCallback(21))
        // The last argument is true only on API 23 or later.
        val networkStateProvider = NetworkStateProvider(connectivityChecker, userScope, sdkInt >= 23)
        val clientApi = chatModule.chatApi.value
        val socket = chatModule.socket.value
        val notificationService = chatModule.notificationService.value
        val tokenManager = builder.options
        val storeContext: Context = builder.app
        val credentialStore = CredentialStore()
        // Credentials are kept in their own preferences file, opened on the application context
        // with mode 0, which is MODE_PRIVATE.
        val sharedPreferences: SharedPreferences = storeContext.applicationContext
            .getSharedPreferences("stream_credential_config_store", 0)
        credentialStore.preferences = sharedPreferences
        val userHolder = chatModule.userHolder
        val retryPolicy = builder.retryPolicy
        val eventBus = chatModule.eventBus.value
        val plugins = builder.pendingQueue
        val extensionList = ArrayList<ClientExtension>()
        // Only the first ClientExtension found in the queue is used, falling back to
        // ClientExtension.DEFAULT when there is none; the full queue is still passed as plugins.
        for (item in plugins) {
            if (item is ClientExtension) {
                extensionList.add(item)
            }
        }
        val extension = extensionList.firstOrNull() ?: ClientExtension.DEFAULT
        val fileUploader = chatModule.fileUploader.value
        val attachmentsSender = AttachmentsSender(fileUploader)
        val stateRegistry = chatModule.stateRegistry.value
        // Receives the clientConfig with the derived URLs and the same two scopes that were given
        // to ChatModule.
        val client = MessagingClient(
            clientConfig,
            clientApi,
            socket,
            notificationService,
            tokenManager,
            credentialStore,
            userHolder,
            clientScope,
            userScope,
            retryPolicy,
            apiHolder,
            eventBus,
            plugins,
            attachmentsSender,
            stateRegistry,
            extension,
            networkStateProvider
        )
        // Set after construction because it needs the client's own attachmentsSender; uploads use
        // the NOT_ROAMING network type chosen at the start of this method.
        client.uploadScheduler = UploadScheduler(
            builder.app,
            builder.uploadNetworkType,
            client.attachmentsSender,
            clientScope
        )
        // Published last, so the duplicate check at the top of a later call sees this client.
        MessagingClient.instance = client
    }

    /**
     * Both are assigned in onCreate after injection; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var instance: MyApp
        lateinit var currentUser: User
    }
}
