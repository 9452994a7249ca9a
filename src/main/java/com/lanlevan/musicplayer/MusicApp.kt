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

import android.app.Application as BaseApplication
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

import org.greenrobot.eventbus.EventBus as EventHub
import ext.io.base.impl.codec.RequestAdapter
import ext.io.base.impl.codec.ResponseAdapter
import ext.net.client.NetKit

import host.kit.core.KitConfig
import host.kit.core.options.KitOptions

import okhttp3.OkHttpClient as HttpClient

import ads.NativeAdManager as FbAds
import ads.MoPubNativeHelper as NetworkAds
import ads.VungleAdManager as VideoAds
import ads.VungleInitListener as VideoAdsInitCallback
import lib.ads.sdk.house.HouseAd
import lib.ads.sdk.house.HouseAdCallback
import lib.ads.sdk.house.HouseAds
import app.ads.AdManager as AppHost
import app.ads.AdCallbacks as AppInterface
import app.ads.AdCache as CommonConfig
import app.ads.CacheLoadTask as CommonInitTask
import app.ads.AdPrefs
import app.helper.MusicUtils as CommonUtils
import app.ads.model.AdItem as PermissionItem
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.request.target.CustomTarget as SizedTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import app2.StringDecoder as StringCodec
import app.music.net.AppSettings as AccessSettings
import app.data.provider.HistoryContract as HistoryTable
import app.playback.SongListRequest as HistoryChangedEvent
import app.playback.SongState as LoadingEvent
import app.playback.SongRef as PlayStateEvent
import app.adfree.AdFreeManager as FeatureConfig
import app.helper.PlayerNotification as AppState
import app.helper.MusicUtils as AppUtils
import app.helper.OkHttpFetcher as HttpManager
import app.helper.RoundRobin as PackageEntries
import app.helper.PromoAppPicker as PermissionRegistry
import app.helper.AppPrefs as PlayModeStore
import app.helper.SongUrlResolver as PlayUrlFetcher
import app.helper.ActivityLifecycleWatcher as PlayerActivityCallbacks
import app.helper.UnityAdsHelper as UnityAdIds
import lib.report.core.Reporter
import lib.sky.base.SkyContext
import lib.sky.base.SkyThread
import lib.sky.player.PlayerEventListener
import lib.sky.player.PlayerHub
import lib.sky.player.SkyConfig
import lib.sky.player.error.InterceptorException
import lib.sky.player.image.ImageLoaderCallback
import lib.sky.player.image.ImageLoaderStrategy
import lib.sky.player.intercept.AsyncInterceptor
import lib.sky.player.intercept.InterceptorCallback
import lib.sky.player.intercept.InterceptorCallbackImpl
import lib.sky.player.model.PlaybackStage
import lib.sky.player.notification.NotificationConfig
import app.task.core.TaskExecutor
import app.task.core.TaskExecutor as MainThread
import lib.track.core.TrackerConfig
import lib.track.core.lifecycle.TrackerLifecycleCallbacks

import java.io.InterruptedIOException
import java.net.Proxy
import java.util.concurrent.TimeUnit

class MusicApp : BaseApplication(), AppInterface {

    @JvmField
    var nativeAd: VungleNativeAd? = null
    @JvmField
    var adListener: AppInterface.LoadListener? = null

    // Shows the loading state while playback is buffering
    @JvmField
    var loadingStateRunnable: Runnable = Runnable {
        EventHub.getDefault().postSticky(LoadingEvent(
                true,
                false,
                null))
    }

    @JvmField
    var playerEventListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlaybackStageChange(playbackStage: PlaybackStage) {
            when (playbackStage.stage) {
                "BUFFERING" -> {
                    MainThread.getMainHandler().postDelayed(loadingStateRunnable, 120L)
                }
                "ERROR" -> {
                    MainThread.getMainHandler().removeCallbacks(loadingStateRunnable)
                    EventHub.getDefault().postSticky(LoadingEvent(false, false, null))
                    EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
                    AppUtils.showToastRes(2131755398)
                    val songInfo = playbackStage.songInfo
                    if (songInfo != null) {
                        songInfo.songUrl = ""
                    }
                }
                "PAUSE" -> {
                    MainThread.getMainHandler().removeCallbacks(loadingStateRunnable)
                    EventHub.getDefault().post(PlayStateEvent(""))
                }
                "PLAYING" -> {
                    val songInfo = playbackStage.songInfo
                    EventHub.getDefault().post(PlayStateEvent(if (songInfo != null) songInfo.songId else ""))
                    MainThread.getMainHandler().removeCallbacks(loadingStateRunnable)
                    PlayerHub.with().setRepeatMode((PlayModeStore.getPlayMode() + 1) * 100, PlayModeStore.getPlayMode() == 1)
                    val current = PlayerHub.with().getNowPlayingSongInfo()
                    if (current != null) {
                        // Record the song in the play history
                        TaskExecutor.execute {
                            try {
                                if (SongHistory.contains(current.songId)) {
                                    val values = ContentValues(1)
                                    values.put(StringCodec.decode(""), System.currentTimeMillis())
                                    appContext!!.contentResolver
                                            .update(HistoryTable.contentUri, values, StringCodec.decode(""),
                                                    arrayOf(current.songId))
                                } else {
                                    val values = ContentValues()
                                    values.put(StringCodec.decode(""), System.currentTimeMillis())
                                    values.put(StringCodec.decode(""), current.songId)
                                    values.put(StringCodec.decode(""), current.songUrl)
                                    values.put(StringCodec.decode(""), current.o)
                                    values.put(StringCodec.decode(""), current.q)
                                    values.put(StringCodec.decode(""), current.n)
                                    values.put(StringCodec.decode(""), current.e)
                                    values.put(StringCodec.decode(""), current.l)
                                    values.put(StringCodec.decode(""), current.f)
                                    values.put(StringCodec.decode(""), current.d_4)
                                    values.put(StringCodec.decode(""), current.k)
                                    values.put(StringCodec.decode(""), if (current.m) 1 else 0)
                                    val key: String
                                    val flag: Int
                                    if (current.a()) {
                                        key = StringCodec.decode("")
                                        flag = 1
                                    } else {
                                        key = StringCodec.decode("")
                                        flag = 0
                                    }
                                    values.put(key, flag)
                                    appContext!!.contentResolver.insert(HistoryTable.contentUri, values)
                                }
                            } catch (e: Throwable) {
                                e.message
                            }
                            EventHub.getDefault().post(HistoryChangedEvent())
                        }
                        val bus = EventHub.getDefault()
                        val sticky = run {
                            bus.getStickyEvent(LoadingEvent::class.java)
                        }
                        if (sticky != null) {
                            EventHub.getDefault().postSticky(LoadingEvent(false, false, current))
                            EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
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
        appContext = this
        CrashReport.initCrashReport(this)
        CommonUtils.context = appContext!!.applicationContext
        // Only the main process goes on with the initialization
        val processName = getPackageName()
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
            if (!processName.equals(myName)) return
        }
        TrackerConfig.debug = false
        TrackerConfig.enabled = true
        registerActivityLifecycleCallbacks(TrackerLifecycleCallbacks())
        val settings = AccessSettings.getInstance()
        synchronized(settings) {
            settings.premium = settings.store.getBoolean(AccessSettings.keyPremium, false)
            settings.trial = settings.store.getBoolean(AccessSettings.keyTrial, false)
            settings.proMode = settings.store.getBoolean(AccessSettings.keyProMode, false)
        }
        AppUtils.iApp = this
        val clientBuilder = HttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(60L, unit)
        clientBuilder.readTimeout(60L, unit)
        clientBuilder.writeTimeout(60L, unit)
        clientBuilder.retryOnConnectionFailure(true)
        clientBuilder.proxy(Proxy.NO_PROXY)
        AppUtils.cachedClient = clientBuilder.build()

        // Every process other than the main one gets its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val pid = Process.myPid()
            var processName: String? = null
            val manager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }

            if (!Companion.appContext!!.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName!!);
            }
        }

        val builder = SkyConfig.Builder(SkyConfig(SkyConfig.Builder()))
        builder.hasAccess = AccessSettings.getInstance().hasAnyAccess()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.openNotification = true
            val notificationBuilder = NotificationConfig.Builder()
            notificationBuilder.targetClass = MainActivity::class.java.getName()
            builder.notificationConfig = NotificationConfig(notificationBuilder)
        } else {
            builder.openNotification = false
        }
        builder.interceptors.add(PlayUrlInterceptor(appContext!!))
        builder.imageLoader = CoverImageLoader()


        val config = SkyConfig(builder)
        val connection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                PlayerHub.with().addPlayerEventListener(playerEventListener, TAG)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }
        val context = this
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
            PlayerHub.config = config
            PlayerHub.globalContext = context
            PlayerHub.serviceConnection = connection

            if (SkyContext.context == null) {
                SkyContext.context = PlayerHub.globalContext
            }
            try {
                if (!PlayerHub.isBound) {
                    PlayerHub.bindService()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PlayerHub.isBound = false
            }
        }

        val kitBuilder = KitConfig.Builder()
        kitBuilder.options = object : KitOptions() {}
        kitBuilder.enabled = false
        KitConfig.instance = KitConfig(kitBuilder)

        AppHost.context = this
        AdPrefs.prefs = getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE)
        MainThread.getMainHandler().post(CommonInitTask())
        Reporter.context = this
        getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE)
        AppHost.getInstance().listener = this
        val editors = appContext!!.getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE).edit()
        editors.putInt(StringCodec.decode(""), 2)
        editors.apply()
        AppRateActivity.listener = RatingTracker()
        val httpManager = HttpManager(HttpClient.Builder())
        HttpManager.instance = httpManager
        NetKit.httpManager = httpManager
        NetKit.requestAdapter = RequestAdapter.instance
        NetKit.responseAdapter = ResponseAdapter.instance
        FeatureConfig.appContext = this
        try {
            synchronized(FbAds::class.java) {
                FbAds.appContext = this
                FbAds.interstitialPool.clear()
                FbAds.bannerPool.clear()
                try {
                    AudienceNetworkAds.initialize(this)
                } catch (th: Throwable) {
                    th.message
                }
            }
            synchronized(FbAds::class.java) {
                FbAds.primaryNativePlacementId = ""
                FbAds.bannerPlacementId = ""
                FbAds.interstitialPlacementId = ""
                FbAds.backupNativePlacementId = ""
            }
            NetworkAds.initSdk(this, "", false)
            NetworkAds.staticAdUnitId = ""
            NetworkAds.secondaryAdUnitId = ""
            VideoAds.appContext = this
            try {
                Vungle.init("", this, VideoAdsInitCallback())
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            VideoAds.playPlacementId = "INTERSTITIAL-PLACEMENT-ID"
            VideoAds.nativePlacementId = "MREC-PLACEMENT-ID"
        } catch (th: Throwable) {
            th.message
        }

        StringCodec.decode("")
        CommonConfig.token = StringCodec.decode("")
        HouseAds.key = StringCodec.decode("")
        // Opens the ad's link, or its store page when there is none or it fails
        val adCallback: HouseAdCallback = object : HouseAdCallback() {
            override fun onAdShown() {}
            override fun onAdClicked(ad: HouseAd) {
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
                CommonUtils.gotoAppStore(ad.packageName)
            }

            override fun onAdClosed() {}
        }
        HouseAds.context = this
        HouseAds.callback = adCallback

        AppState.appContext = this
        registerActivityLifecycleCallbacks(PlayerActivityCallbacks(MusicPlayerActivity::class.java))
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).build())
        val entries = PackageEntries.items
        entries.clear()
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")

        UnityAdIds.interstitialPlacementId = "Interstitial_Android"
        UnityAdIds.rewardedPlacementId = "Rewarded_Android"
        UnityAds.initialize(appContext, "", false)
        PermissionRegistry.appContext = this
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 2000))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 2000))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 900))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 300))
        PermissionRegistry.promoApps.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 300))

        UMConfigure.init(this, "", "googleplay", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        recomPreferences = getSharedPreferences("recom", MODE_PRIVATE)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ImageLoader.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoader.get(this).clearMemory()
        }
        ImageLoader.get(this).trimMemory(level)
    }

    /**
     * Gets the play URL of a song before it is played.
     */
    class PlayUrlInterceptor(context: Context) : AsyncInterceptor {
        override fun process(songInfo: SongInfo?, thread: SkyThread, callback: InterceptorCallback) {
            if (songInfo == null) {
                return
            }
            EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
            // 如果播放对象变了
            if (songInfo.songId != PlayerHub.with().getNowPlayingSongId()) {
                MainThread.getMainHandler().post(Runnable {
                    try {
                        PlayerHub.with().stopMusic()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
            }
            val extras1 = callback as InterceptorCallbackImpl
            if (TextUtils.isEmpty(songInfo.songUrl)) {
                EventHub.getDefault().postSticky(LoadingEvent(true, true, songInfo))
                val flag: Boolean
                flag = try {
                    PlayUrlFetcher.resolveUrl(songInfo, false)
                } catch (e: InterruptedIOException) {
                    e.printStackTrace()
                    extras1.onInterrupt(InterceptorException())
                    EventHub.getDefault().postSticky(LoadingEvent(false, false, songInfo))
                    EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
                    return
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppUtils.showShortToastRes(R.string.play_url_get_failed)
                    false
                }
                if (!flag) {
                    val e = RuntimeException(" play url get is failed ")
                    extras1.onInterrupt(e)
                    EventHub.getDefault().postSticky(LoadingEvent(false, false, songInfo))
                } else if (MusicEQActivity.isActive || extras1.isWifiNotConnected()) {
                    extras1.onInterrupt(InterceptorException())
                    EventHub.getDefault().postSticky(LoadingEvent(false, false, songInfo))
                } else {
                    extras1.onNext(songInfo)
                    return
                }
            } else {
                val flag = false
                if (songInfo.songId != PlayerHub.with().getNowPlayingSongId()) {
                    EventHub.getDefault().postSticky(LoadingEvent(flag, true, songInfo))
                }
                if (MusicEQActivity.isActive || extras1.isWifiNotConnected()) {
                    extras1.onInterrupt(InterceptorException())
                    EventHub.getDefault().postSticky(LoadingEvent(flag, flag, songInfo))
                } else {
                    extras1.onNext(songInfo)
                    return
                }
            }
            EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
        }

    }

    class CoverImageLoader : ImageLoaderStrategy {
        override fun loadImage(context: Context, url: String, callback: ImageLoaderCallback) {
            val request = ImageLoader.with(context)
                    .asBitmap()
                    .load(url)
            val listener = object : SizedTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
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

                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            request.into(listener)
        }
    }

    class RatingTracker : AppRateActivity.RateCallback

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null
        @JvmField
        var recomPreferences: SharedPreferences? = null
        @JvmField
        val TAG: String = MusicApp::class.java.simpleName
    }
}
