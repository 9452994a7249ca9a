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

import core.app.BaseApplication
import core.store.SongHistory

import com.lormerel.AppRateActivity
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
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

import ext.bus.core.EventHub
import ext.io.base.impl.codec.RequestAdapter
import ext.io.base.impl.codec.ResponseAdapter
import ext.net.client.NetKit

import host.kit.core.KitConfig
import host.kit.core.options.KitOptions

import http.HttpClient

import lib.ads.sdk.FbAds
import lib.ads.sdk.NetworkAds
import lib.ads.sdk.VideoAds
import lib.ads.sdk.VideoAdsInitCallback
import lib.ads.sdk.house.HouseAd
import lib.ads.sdk.house.HouseAdCallback
import lib.ads.sdk.house.HouseAds
import lib.common.AppHost
import lib.common.AppInterface
import lib.common.CommonConfig
import lib.common.CommonInitTask
import lib.common.CommonUtils
import lib.common.permission.PermissionItem
import lib.image.core.ImageLoader
import lib.image.core.request.target.SizedTarget
import lib.image.core.request.transition.ImageTransition
import lib.image.core.util.MainExecutors
import lib.music.app.StringCodec
import lib.music.app.data.AccessSettings
import lib.music.app.data.provider.HistoryTable
import lib.music.app.event.HistoryChangedEvent
import lib.music.app.event.LoadingEvent
import lib.music.app.event.PlayStateEvent
import lib.music.app.feature.FeatureConfig
import lib.music.app.util.AppState
import lib.music.app.util.AppUtils
import lib.music.app.util.HttpManager
import lib.music.app.util.PackageEntries
import lib.music.app.util.PermissionRegistry
import lib.music.app.util.PlayModeStore
import lib.music.app.util.PlayUrlFetcher
import lib.music.app.util.PlayerActivityCallbacks
import lib.music.app.util.UnityAdIds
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
import lib.thread.core.MainThread
import lib.track.core.TrackerConfig
import lib.track.core.lifecycle.TrackerLifecycleCallbacks

import java.io.InterruptedIOException
import java.net.Proxy
import java.util.concurrent.TimeUnit

class MusicApp : BaseApplication(), AppInterface {

    @JvmField
    var nativeAd: VungleNativeAd? = null
    @JvmField
    var adListener: AppInterface.AdListener? = null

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
                    MainThread.getInstance().handler.postDelayed(loadingStateRunnable, 120L)
                }
                "ERROR" -> {
                    EventHub.getDefault().postSticky(LoadingEvent(false, false, null))
                    EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
                    AppUtils.showMessage(2131755398)
                    val songInfo = playbackStage.songInfo
                    if (songInfo != null) {
                        songInfo.songUrl = ""
                    }
                }
                "PAUSE" -> {
                    EventHub.getDefault().post(PlayStateEvent(""))
                }
                "PLAYING" -> {
                    val songInfo = playbackStage.songInfo
                    EventHub.getDefault().post(PlayStateEvent(if (songInfo != null) songInfo.songId else ""))
                    MainThread.getHandler().removeCallbacks(loadingStateRunnable)
                    PlayerHub.with().setRepeatMode(false, PlayModeStore.getPlayMode())
                    val current = PlayerHub.with().getNowPlayingSongInfo()
                    if (current != null) {
                        // Record the song in the play history
                        AppUtils.executor.execute {
                            try {
                                if (SongHistory.contains(current.songId)) {
                                    val values = ContentValues(1)
                                    values.put(StringCodec.decode(""), System.currentTimeMillis())
                                    appContext!!.contentResolver
                                            .update(HistoryTable.CONTENT_URI, values, StringCodec.decode(""),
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
                                    appContext!!.contentResolver.insert(HistoryTable.CONTENT_URI, values)
                                }
                            } catch (e: Throwable) {
                                e.message
                            }
                            EventHub.getDefault().post(HistoryChangedEvent())
                        }
                        val bus = EventHub.getDefault()
                        val sticky = synchronized(bus.stickyEvents) {
                            LoadingEvent::class.java.cast(bus.stickyEvents[LoadingEvent::class.java])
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
            settings.firstAccess = settings.storage.getBoolean(AccessSettings.KEY_FIRST_ACCESS, false)
            settings.secondAccess = settings.storage.getBoolean(AccessSettings.KEY_SECOND_ACCESS, false)
            settings.thirdAccess = settings.storage.getBoolean(AccessSettings.KEY_THIRD_ACCESS, false)
        }
        AppUtils.iApp = this
        val clientBuilder = HttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(60L, unit)
        clientBuilder.readTimeout(60L, unit)
        clientBuilder.writeTimeout(60L, unit)
        clientBuilder.retryOnConnectionFailure = true
        clientBuilder.proxy = Proxy.NO_PROXY
        AppUtils.httpClient = HttpClient(clientBuilder)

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
                WebView.setDataDirectorySuffix(processName);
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
            val playerManager = PlayerHub
            try {
                if (!PlayerHub.isBound) {
                    playerManager.bindService()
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

        AppHost.application = this
        CommonUtils.preferences = getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE)
        MainThread.getMainHandler().post(CommonInitTask())
        Reporter.context = this
        getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE)
        AppHost.getInstance().appInterface = this
        val editors = appContext!!.getSharedPreferences(StringCodec.decode(""), MODE_PRIVATE).edit()
        editors.putInt(StringCodec.decode(""), 2)
        editors.apply()
        AppRateActivity.listener = object : AppRateActivity.Listener() {}
        val httpManager = HttpManager(HttpClient.Builder())
        HttpManager.instance = httpManager
        NetKit.httpManager = httpManager
        NetKit.requestAdapter = RequestAdapter.instance
        NetKit.responseAdapter = ResponseAdapter.instance
        FeatureConfig.application = this
        try {
            synchronized(FbAds::class.java) {
                FbAds.context = this
                FbAds.adCache.clear()
                FbAds.loadedAds.clear()
                try {
                    AudienceNetworkAds.initialize(this)
                } catch (th: Throwable) {
                    th.message
                }
            }
            synchronized(FbAds::class.java) {
                FbAds.nativePlacementId = ""
                FbAds.bannerPlacementId = ""
                FbAds.interstitialPlacementId = ""
                FbAds.rewardedPlacementId = ""
            }
            NetworkAds.init(this, "", false)
            NetworkAds.bannerId = ""
            NetworkAds.interstitialId = ""
            VideoAds.context = this
            try {
                Vungle.init("", this, VideoAdsInitCallback())
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            VideoAds.interstitialPlacement = "INTERSTITIAL-PLACEMENT-ID"
            VideoAds.mrecPlacement = "MREC-PLACEMENT-ID"
        } catch (th: Throwable) {
            th.message
        }

        StringCodec.decode("")
        CommonConfig.id = StringCodec.decode("")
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

        AppState.application = this
        registerActivityLifecycleCallbacks(PlayerActivityCallbacks(MusicPlayerActivity::class.java))
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).build())
        val entries = PackageEntries.entries
        entries.clear()
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")
        entries.add(StringCodec.decode("") + appContext!!.getPackageName() + StringCodec.decode("") + "")

        UnityAdIds.interstitialPlacement = "Interstitial_Android"
        UnityAdIds.rewardedPlacement = "Rewarded_Android"
        UnityAds.initialize(appContext, "", false)
        PermissionRegistry.context = this
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 2000))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 2000))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 900))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 200))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""),
                StringCodec.decode(""), "", "", 300))
        PermissionRegistry.permissions.add(PermissionItem(StringCodec.decode(""),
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
                MainThread.getHandler().post(Runnable {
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
                    PlayUrlFetcher.fetch(songInfo, false)
                } catch (e: InterruptedIOException) {
                    e.printStackTrace()
                    extras1.onInterrupt(InterceptorException())
                    EventHub.getDefault().postSticky(LoadingEvent(false, false, songInfo))
                    EventHub.getDefault().removeStickyEvent(LoadingEvent::class.java)
                    return
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppUtils.showToast(R.string.play_url_get_failed)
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
            request.into(listener, null, request, MainExecutors.mainThread)
        }
    }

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
