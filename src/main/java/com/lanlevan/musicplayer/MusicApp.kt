/*
 * Sets up the app's main process: it configures a shared HTTP client, the StarrySky playback
 * service with a URL-resolving interceptor and a Glide cover loader, and many ad, analytics and
 * promotion singletons. Playback state travels over EventBus as sticky SongState events. The
 * interceptor posts them while a song's URL is resolved, and the player event listener, added once
 * the service binds, updates or clears them as the stage moves through buffering, playing, pause
 * and error. A PLAYING stage also writes the song to a history content provider on a background
 * task, then requests a song list reload. Memory callbacks are forwarded to Glide's cache.
 */
package com.lanlevan.musicplayer

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView

import android.app.Application
import core.store.SongHistory

import com.lormerel.AppRateActivity
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager
import com.facebook.ads.AudienceNetworkAds
import com.lanlevan.musicplayer.ui.activitys.MainActivity
import com.lanlevan.musicplayer.ui.activitys.MusicEQActivity
import com.lanlevan.musicplayer.ui.activitys.MusicPlayerActivity
import com.lzx.starrysky.SongInfo
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.unity3d.ads.UnityAds
import com.vungle.warren.Vungle
import com.vungle.warren.VungleNativeAd

import org.greenrobot.eventbus.EventBus
import org.schabi.newpipe.extractor.localization.Localization
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.NewPipe

import me.yokeyword.fragmentation.Fragmentation
import me.yokeyword.fragmentation.helper.ExceptionHandler

import okhttp3.OkHttpClient

import ads.NativeAdManager
import ads.MoPubNativeHelper
import ads.VungleAdManager
import ads.VungleInitListener
import lib.ads.sdk.house.HouseAd
import lib.ads.sdk.house.HouseAdCallback
import lib.ads.sdk.house.HouseAds
import app.ads.AdManager
import app.ads.AdCallbacks
import app.ads.AdCache
import app.ads.CacheLoadTask
import app.ads.AdPrefs
import app.helper.MusicUtils
import app.ads.model.AdItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app2.StringDecoder as StringCodec
import app.music.net.AppSettings as AccessSettings
import app.data.provider.HistoryContract
import app.playback.SongListRequest
import app.playback.SongState
import app.playback.SongRef
import app.adfree.AdFreeManager
import app.helper.PlayerNotification
import app.helper.OkHttpFetcher
import app.helper.RoundRobin
import app.helper.PromoAppPicker
import app.helper.AppPrefs
import app.helper.SongUrlResolver
import app.helper.ActivityLifecycleWatcher
import app.helper.UnityAdsHelper
import lib.report.core.Reporter
import lib.sky.base.SkyContext
import lib.sky.base.SkyThread
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.StarrySkyConfig
import lib.sky.player.error.InterceptorException
import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy
import com.lzx.starrysky.intercept.AsyncInterceptor
import com.lzx.starrysky.intercept.InterceptorCallback
import lib.sky.player.intercept.InterceptorCallbackImpl
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.notification.NotificationConfig
import com.silencedut.taskscheduler.TaskScheduler
import lib.track.core.TrackerConfig
import lib.track.core.lifecycle.TrackerLifecycleCallbacks

import java.io.InterruptedIOException
import java.net.Proxy
import java.util.concurrent.TimeUnit

/**
 * The application also acts as the AdCallbacks listener that onCreate hands to AdManager.
 */
class MusicApp : Application(), AdCallbacks {

    @JvmField
    var nativeAd: VungleNativeAd? = null
    @JvmField
    var adListener: AdCallbacks.LoadListener? = null

    // Shows the loading state while playback is buffering
    @JvmField
    var loadingStateRunnable: Runnable = Runnable {
        // The first flag true marks loading. It is posted sticky so a screen that subscribes later
        // still sees it. It runs only if the BUFFERING post is not cancelled within 120 ms.
        EventBus.getDefault().postSticky(SongState(
                true,
                false,
                null))
    }

    /**
     * Added to StarrySky only from onServiceConnected in onCreate, so no stage events arrive
     * before the playback service binds.
     */
    @JvmField
    var playerEventListener: OnPlayerEventListener = object : OnPlayerEventListener {
        override fun onPlaybackStageChange(playbackStage: PlaybackStage) {
            // Stages are matched by name; any other stage falls into the empty else branch and
            // changes nothing.
            when (playbackStage.stage) {
                "BUFFERING" -> {
                    // With the 120 ms delay, a short buffering that reaches PLAYING, PAUSE or
                    // ERROR in time removes the runnable, so the loading state never shows.
                    TaskScheduler.getMainHandler().postDelayed(loadingStateRunnable, 120L)
                }
                "ERROR" -> {
                    TaskScheduler.getMainHandler().removeCallbacks(loadingStateRunnable)
                    // Posting a not-loading state and then removing the sticky copy tells current
                    // subscribers that loading ended, without leaving an old state for later
                    // subscribers.
                    EventBus.getDefault().postSticky(SongState(false, false, null))
                    EventBus.getDefault().removeStickyEvent(SongState::class.java)
                    MusicUtils.showToastRes(R.string.play_error)
                    val songInfo = playbackStage.songInfo
                    if (songInfo != null) {
                        // Emptying the URL makes PlayUrlInterceptor take its resolving branch next
                        // time, rather than reuse the URL that just failed.
                        songInfo.songUrl = ""
                    }
                }
                "PAUSE" -> {
                    TaskScheduler.getMainHandler().removeCallbacks(loadingStateRunnable)
                    // Posts a SongRef with an empty id, the same value PLAYING posts when the
                    // stage carries no song.
                    EventBus.getDefault().post(SongRef(""))
                }
                "PLAYING" -> {
                    val songInfo = playbackStage.songInfo
                    // Subscribers get the id of the song that started, or an empty id when the
                    // stage has no song info.
                    EventBus.getDefault().post(SongRef(if (songInfo != null) songInfo.songId else ""))
                    TaskScheduler.getMainHandler().removeCallbacks(loadingStateRunnable)
                    // The repeat mode is derived from the stored play mode: mode 0 gives 100, mode
                    // 1 gives 200 with the second argument true, and mode 2 gives 300 with it
                    // false.
                    StarrySky.with().setRepeatMode((AppPrefs.getPlayMode() + 1) * 100, AppPrefs.getPlayMode() == 1)
                    // History and the final state use the player's now-playing song, not the
                    // stage's songInfo.
                    val current = StarrySky.with().getNowPlayingSongInfo()
                    if (current != null) {
                        // Record the song in the play history
                        TaskScheduler.execute {
                            try {
                                // A song already in SongHistory only gets one column updated with
                                // the current time, matched by its id. Any other song gets a full
                                // row inserted.
                                if (SongHistory.contains(current.songId)) {
                                    val values = ContentValues(1)
                                    values.put(StringCodec.decode(""), System.currentTimeMillis())
                                    appContext!!.contentResolver
                                            .update(HistoryContract.contentUri, values, StringCodec.decode(""),
                                                    arrayOf(current.songId))
                                } else {
                                    val values = ContentValues()
                                    values.put(StringCodec.decode(""), System.currentTimeMillis())
                                    values.put(StringCodec.decode(""), current.songId)
                                    values.put(StringCodec.decode(""), current.songUrl)
                                    values.put(StringCodec.decode(""), current.albumName)
                                    values.put(StringCodec.decode(""), current.duration)
                                    values.put(StringCodec.decode(""), current.albumId)
                                    values.put(StringCodec.decode(""), current.artist)
                                    values.put(StringCodec.decode(""), current.source)
                                    values.put(StringCodec.decode(""), current.songCover)
                                    values.put(StringCodec.decode(""), current.songName)
                                    values.put(StringCodec.decode(""), current.pageUrl)
                                    // The downloaded flag is stored as 1 or 0.
                                    values.put(StringCodec.decode(""), if (current.downloaded) 1 else 0)
                                    val key: String
                                    val flag: Int
                                    // Local and online songs write their flag value, 1 or 0, under
                                    // different column keys.
                                    if (current.isLocal()) {
                                        key = StringCodec.decode("")
                                        flag = 1
                                    } else {
                                        key = StringCodec.decode("")
                                        flag = 0
                                    }
                                    values.put(key, flag)
                                    appContext!!.contentResolver.insert(HistoryContract.contentUri, values)
                                }
                            } catch (e: Throwable) {
                                // A failed provider call is swallowed, so the task still reaches
                                // the list refresh below.
                                e.message
                            }
                            // Posted whether or not the history write succeeded.
                            EventBus.getDefault().post(SongListRequest())
                        }
                        val bus = EventBus.getDefault()
                        // A sticky SongState is present only if loading was shown, by the
                        // interceptor or the buffering runnable. In that case a final not-loading
                        // state that carries the current song is posted, and the sticky copy is
                        // then removed.
                        val sticky = run {
                            bus.getStickyEvent(SongState::class.java)
                        }
                        if (sticky != null) {
                            EventBus.getDefault().postSticky(SongState(false, false, current))
                            EventBus.getDefault().removeStickyEvent(SongState::class.java)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because later steps and the nested classes read it with !!.
        appContext = this
        CrashReport.initCrashReport(this)
        MusicUtils.context = appContext!!.applicationContext
        // Only the main process goes on with the initialization
        val processName = getPackageName()
        // With an empty package name, the process check is skipped and setup continues.
        if (!TextUtils.isEmpty(processName)) {
            val pid = Process.myPid()
            var myName: String? = ""
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = manager.runningAppProcesses
            if (processes != null) {
                for (process in processes) {
                    if (process.pid == pid) {
                        myName = process.processName
                        break
                    }
                }
            }
            // If no running process matches this pid, or the list is null, myName stays empty and
            // differs from the package name. onCreate then returns with no setup done past this
            // point.
            if (!processName.equals(myName)) return
        }
        TrackerConfig.debug = false
        TrackerConfig.enabled = true
        registerActivityLifecycleCallbacks(TrackerLifecycleCallbacks())
        val settings = AccessSettings.getInstance()
        // The three access flags are read from the settings store while holding the settings
        // instance's lock.
        synchronized(settings) {
            settings.premium = settings.store.getBoolean(AccessSettings.keyPremium, false)
            settings.trial = settings.store.getBoolean(AccessSettings.keyTrial, false)
            settings.proMode = settings.store.getBoolean(AccessSettings.keyProMode, false)
        }
        MusicUtils.iApp = this
        // The shared client uses 60 second connect, read and write timeouts, retries failed
        // connections and bypasses any system proxy.
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(60L, unit)
        clientBuilder.readTimeout(60L, unit)
        clientBuilder.writeTimeout(60L, unit)
        clientBuilder.retryOnConnectionFailure(true)
        clientBuilder.proxy(Proxy.NO_PROXY)
        MusicUtils.cachedClient = clientBuilder.build()

        // Every process other than the main one gets its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val pid = Process.myPid()
            var processName: String? = null
            val manager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Looks up this pid's process name again, for the WebView directory suffix.
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }

            if (!Companion.appContext!!.getPackageName().equals(processName)) {
                // A WebView data directory suffix has to be set before any WebView is created in
                // the process.
                WebView.setDataDirectorySuffix(processName!!);
            }
        }

        // Builds from a copy of the default StarrySky configuration.
        val builder = StarrySkyConfig.Builder(StarrySkyConfig(StarrySkyConfig.Builder()))
        // Player access follows the flags loaded from settings above.
        builder.hasAccess = AccessSettings.getInstance().hasAnyAccess()
        // The media notification is enabled only above API 22, and it targets MainActivity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.openNotification = true
            val notificationBuilder = NotificationConfig.Builder()
            notificationBuilder.targetClass = MainActivity::class.java.getName()
            builder.notificationConfig = NotificationConfig(notificationBuilder)
        } else {
            builder.openNotification = false
        }
        // The interceptor runs before each song plays. The image loader fetches covers for the
        // player.
        builder.interceptors.add(PlayUrlInterceptor(appContext!!))
        builder.imageLoader = CoverImageLoader()


        val config = StarrySkyConfig(builder)
        val connection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                StarrySky.with().addPlayerEventListener(playerEventListener, TAG)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }
        val context = this
        // A further process check: it yields false when the process list is null or no entry
        // matches this pid.
        val mainProcessCheck = run {
            val pid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE)
                    as ActivityManager
            val processes = manager.runningAppProcesses ?: return@run false
            for (process in processes) {
                if (process.pid == pid) {
                    return@run context.packageName == process.processName;
                }
            }

            false
        }
        // check if in main process
        if (mainProcessCheck) {
            // The config, context and connection are set before bindService, which uses them.
            StarrySky.config = config
            StarrySky.globalContext = context
            StarrySky.serviceConnection = connection

            // SkyContext is filled only if nothing has set it before.
            if (SkyContext.context == null) {
                SkyContext.context = StarrySky.globalContext
            }
            try {
                // Binds only when not already bound. If binding throws, the flag is reset so a
                // later call can try again.
                if (!StarrySky.isBound) {
                    StarrySky.bindService()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StarrySky.isBound = false
            }
        }

        // Fragmentation runs with debug off and with an ExceptionHandler that overrides nothing.
        val fragmentationBuilder = Fragmentation.FragmentationBuilder()
        fragmentationBuilder.handler = object : ExceptionHandler {}
        fragmentationBuilder.debug = false
        Fragmentation.INSTANCE = Fragmentation(fragmentationBuilder)

        AdManager.context = this
        // AdPrefs is set before CacheLoadTask is posted. The task goes to the main handler, so it
        // runs only after onCreate returns.
        AdPrefs.prefs = getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE)
        TaskScheduler.getMainHandler().post(CacheLoadTask())
        Reporter.context = this
        getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE)
        // This instance gets AdManager's callbacks.
        AdManager.getInstance().listener = this
        val editor = appContext!!.getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE).edit()
        editor.putInt(StringCodec.decode(""), 2)
        editor.apply()
        AppRateActivity.listener = RatingTracker()
        // One OkHttpFetcher is both the app-wide fetcher and NewPipe's downloader. NewPipe uses
        // the default localization and content country.
        val httpManager = OkHttpFetcher(OkHttpClient.Builder())
        OkHttpFetcher.instance = httpManager
        NewPipe.downloader = httpManager
        NewPipe.preferredLocalization = Localization.DEFAULT
        NewPipe.preferredContentCountry = ContentCountry.DEFAULT
        AdFreeManager.appContext = this
        try {
            // The ad pools are cleared under the NativeAdManager class lock. A failed Audience
            // Network init is ignored.
            synchronized(NativeAdManager::class.java) {
                NativeAdManager.appContext = this
                NativeAdManager.interstitialPool.clear()
                NativeAdManager.bannerPool.clear()
                try {
                    AudienceNetworkAds.initialize(this)
                } catch (th: Throwable) {
                    th.message
                }
            }
            // Placement ids are assigned under the same class lock.
            synchronized(NativeAdManager::class.java) {
                NativeAdManager.primaryNativePlacementId = ""
                NativeAdManager.bannerPlacementId = ""
                NativeAdManager.interstitialPlacementId = ""
                NativeAdManager.backupNativePlacementId = ""
            }
            MoPubNativeHelper.initSdk(this, "", false)
            MoPubNativeHelper.staticAdUnitId = ""
            MoPubNativeHelper.secondaryAdUnitId = ""
            VungleAdManager.appContext = this
            try {
                // Vungle init errors are printed. The outer catch also stops any other ad SDK
                // error from ending onCreate early.
                Vungle.init("", this, VungleInitListener())
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            VungleAdManager.playPlacementId = "INTERSTITIAL-PLACEMENT-ID"
            VungleAdManager.nativePlacementId = "MREC-PLACEMENT-ID"
        } catch (th: Throwable) {
            th.message
        }

        StringCodec.decode("")
        AdCache.token = StringCodec.decode("")
        HouseAds.key = StringCodec.decode("")
        // Opens the ad's link, or its store page when there is none or it fails
        val adCallback: HouseAdCallback = object : HouseAdCallback() {
            override fun onAdShown() {}
            override fun onAdClicked(ad: HouseAd) {
                // With a link, an intent is started with NEW_TASK, because HouseAds.context is the
                // application and not an activity. It returns on success, while a failure falls
                // through to the store page.
                if (!TextUtils.isEmpty(ad.link)) {
                    try {
                        val intent = Intent()
                        intent.action = StringCodec.decode("")
                        intent.data = Uri.parse(ad.link)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        HouseAds.context.startActivity(intent)
                        return
                    } catch (e: Throwable) {
                        e.message
                    }
                }
                MusicUtils.gotoAppStore(ad.packageName)
            }

            override fun onAdClosed() {}
        }
        HouseAds.context = this
        HouseAds.callback = adCallback

        PlayerNotification.appContext = this
        // The watcher is given the MusicPlayerActivity class.
        registerActivityLifecycleCallbacks(ActivityLifecycleWatcher(MusicPlayerActivity::class.java))
        // Video views play through ExoPlayer.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).build())
        val entries = RoundRobin.items
        // The list is cleared first so it holds exactly the six entries below, each built around
        // the package name.
        entries.clear()
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")

        UnityAdsHelper.interstitialPlacementId = "Interstitial_Android"
        UnityAdsHelper.rewardedPlacementId = "Rewarded_Android"
        // Unity Ads starts with test mode off, and the placement ids set above are ready for it.
        UnityAds.initialize(appContext, "", false)
        PromoAppPicker.appContext = this
        // Eight promo entries are added to PromoAppPicker. Each one has four decoded strings, two
        // empty strings and a number.
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 2000))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 2000))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 900))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 300))
        PromoAppPicker.promoApps.add(AdItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 300))

        // Umeng is initialized with the "googleplay" channel, and page collection is set to
        // automatic.
        UMConfigure.init(this, "", "googleplay", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        // Opened last, so recomPreferences stays null in processes that returned early and until
        // onCreate gets here.
        recomPreferences = getSharedPreferences("recom", MODE_PRIVATE)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Drops Glide's whole memory cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden the whole Glide memory cache is cleared. After that, every level
        // is also passed to Glide's own trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    /**
     * Gets the play URL of a song before it is played.
     */
    class PlayUrlInterceptor(context: Context) : AsyncInterceptor {
        /**
         * Runs before a song plays and decides whether playback goes on. It either calls onNext or
         * calls onInterrupt and posts a final not-loading state.
         */
        override fun process(songInfo: SongInfo?, thread: SkyThread, callback: InterceptorCallback) {
            if (songInfo == null) {
                // A null song returns without touching the callback.
                return
            }
            // Drops any state left over from an earlier song.
            EventBus.getDefault().removeStickyEvent(SongState::class.java)
            // 如果播放对象变了
            if (songInfo.songId != StarrySky.with().getNowPlayingSongId()) {
                // The stop is posted to the main thread, and its errors are only printed.
                TaskScheduler.getMainHandler().post(Runnable {
                    try {
                        StarrySky.with().stopMusic()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
            }
            // The cast assumes the player passes an InterceptorCallbackImpl, whose onInterrupt,
            // onNext and isWifiNotConnected are used below.
            val interceptorCallback = callback as InterceptorCallbackImpl
            if (TextUtils.isEmpty(songInfo.songUrl)) {
                // With no URL, a sticky loading state is posted, with both flags true, before
                // resolving starts.
                EventBus.getDefault().postSticky(SongState(true, true, songInfo))
                val resolved: Boolean
                resolved = try {
                    // Resolution runs on the interceptor's thread and reports success as a
                    // boolean.
                    SongUrlResolver.resolveUrl(songInfo, false)
                } catch (e: InterruptedIOException) {
                    e.printStackTrace()
                    interceptorCallback.onInterrupt(InterceptorException())
                    EventBus.getDefault().postSticky(SongState(false, false, songInfo))
                    EventBus.getDefault().removeStickyEvent(SongState::class.java)
                    return
                } catch (e: Throwable) {
                    // Any other error shows a toast and counts as a failed resolve.
                    e.printStackTrace()
                    MusicUtils.showShortToastRes(R.string.play_url_get_failed)
                    false
                }
                if (!resolved) {
                    val e = RuntimeException(" play url get is failed ")
                    interceptorCallback.onInterrupt(e)
                    EventBus.getDefault().postSticky(SongState(false, false, songInfo))
                } else if (MusicEQActivity.isActive || interceptorCallback.isWifiNotConnected()) {
                    interceptorCallback.onInterrupt(InterceptorException())
                    EventBus.getDefault().postSticky(SongState(false, false, songInfo))
                } else {
                    interceptorCallback.onNext(songInfo)
                    // Returning here skips the sticky removal at the end, so the loading state
                    // remains until the player event listener replaces it.
                    return
                }
            } else {
                val flag = false
                // The URL is already known, so a loading state is posted only when this song is
                // not the one now playing.
                if (songInfo.songId != StarrySky.with().getNowPlayingSongId()) {
                    EventBus.getDefault().postSticky(SongState(flag, true, songInfo))
                }
                if (MusicEQActivity.isActive || interceptorCallback.isWifiNotConnected()) {
                    interceptorCallback.onInterrupt(InterceptorException())
                    EventBus.getDefault().postSticky(SongState(flag, flag, songInfo))
                } else {
                    interceptorCallback.onNext(songInfo)
                    return
                }
            }
            // Reached only on interrupt paths. It removes the final not-loading state posted just
            // before, so no sticky state remains.
            EventBus.getDefault().removeStickyEvent(SongState::class.java)
        }

    }

    class CoverImageLoader : ImageLoaderStrategy {
        /**
         * Int.MIN_VALUE is Glide's original-size marker, so covers load at full size. Errors
         * thrown by the player's callback are caught and printed.
         */
        override fun loadImage(context: Context, url: String, callback: ImageLoaderCallBack) {
            val request = Glide.with(context)
                    .asBitmap()
                    .load(url)
            val listener = object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    try {
                        callback.onBitmapLoaded(resource)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    try {
                        callback.onBitmapFailed(errorDrawable)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                // Nothing is released here, since the bitmap has already gone to the player's
                // callback.
                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            request.into(listener)
        }
    }

    /**
     * Set as AppRateActivity's listener in onCreate. It adds no members of its own.
     */
    class RatingTracker : AppRateActivity.RateCallback

    companion object {
        /**
         * Holds the application instance, which onCreate sets first and other code reads with !!.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null
        @JvmField
        var recomPreferences: SharedPreferences? = null
        /**
         * Used as the key when the player event listener is added.
         */
        @JvmField
        val TAG: String = MusicApp::class.java.simpleName
    }
}
