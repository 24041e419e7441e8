/*
 * Embeds a video player in a ConstraintLayout that draws into a TextureView and overlays its own
 * controls: seek bar, time labels, top and bottom toolbars, captions, loading indicators, speed,
 * resolution and caption dialogs, and a full-screen mode that moves the view into the window's
 * decor view. setUp picks a file for the current dimension, resolves a local path or a download
 * URL, may ask before using mobile data, and hands the source to the player.
 * mediaCallback.onPrepared then sizes the TextureView and calls startPlayback, which starts
 * self-rescheduling progress and caption messages on messageHandler until stopPlayback or release
 * cancels them. loadingState is the shared state for the loading overlay, and the two resolution
 * states take priority over buffering. registerWakeLockAndReceiver must run before
 * onActivityResume, onActivityPause or release, and setUp before anything that reads videoEntity.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import a.ActivityUtil
import a.AppGlobals
import a.AudioSpeedUtil
import a.BibleResourceUtil
import a.CaptionHelper
import a.CompatUtil
import a.ConvertUtil
import a.DownloadQueryUtil
import a.ImageLoader
import a.JsonParser
import a.LanguageUtil
import a.Logger
import a.NetworkUtil
import a.RemoteMediaCallback
import a.ScreenUtil
import a.ServiceLocator
import a.SimpleSurfaceTextureListener
import a.StatusBarUtil
import a.TimeFormatUtil
import a.VideoAnalytics
import a.VideoPlaybackCallback
import a.VideoResolutionEntity
import a.VideoResolutionUtil
import a.ViewAnimUtil
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.lib.base.OnViewClickListener
import com.ralterix.lib.dialog.CommAlertDialog
import com.ralterix.lib.dialog.OnDialogViewClickListener
import com.ralterix.lib.tools.interfaceimpl.OnSeekBarListenerImpl
import com.ralterix.lib.tools.singleton.SPSingleton
import com.beltelix.app.wedevotebible.audio.PlayerService.MusicPlayerService
import com.beltelix.app.wedevotebible.constants.DownloadStatus
import com.beltelix.app.wedevotebible.model.DownloadInfoEntity
import com.beltelix.app.wedevotebible.model.FileDownloadInfoEntity
import com.beltelix.app.lib.businesslayer.VideoEntity
import com.beltelix.app.lib.businesslayer.VideoFileEntity
import com.beltelix.app.wedevotebible.model.VideoPlayHistoryEntity
import com.ralterix.lib.widget.group.GroupProgressLayout
import com.pelnetec.R
import common.MediaPlayerListener
import common.VideoPlayCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import kotlin.math.roundToLong

/**
 * parentContainerView is the inline container whose layout params applyVideoRatio resizes in
 * portrait, and this class is the click listener for every control button.
 */
class WDVideoControlLayout @JvmOverloads constructor(context: Context, var parentContainerView: View, attr: AttributeSet? = null) : ConstraintLayout(context, attr), View.OnClickListener {
    /**
     * Label of the active resolution, set by setUp and onChangeResolutionAction and written back
     * to the resolution menu when MSG_RESOLUTION_TIP fires.
     */
    var mCurrentResolutionDesc = ""
    /**
     * After this many milliseconds without interaction, MSG_HIDE_CONTROLS hides the toolbars.
     */
    private val hideDelay = 10000L
    private val baseInterval = 1000L
    /**
     * Period of the MSG_PROGRESS loop, scaled by setPlaybackSpeed so one tick covers about one
     * second of media: at speed 2.0 it is 500 ms.
     */
    private var progressInterval = baseInterval

    /**
     * Decides which loading overlay is shown, and only setLoadingState changes it so that the
     * views are refreshed.
     */
    private var loadingState: LoadingState = LoadingState.NONE
    /**
     * Assigned only in registerWakeLockAndReceiver, so onActivityResume and onActivityPause throw
     * if that was never called.
     */
    private lateinit var mWakeLock: PowerManager.WakeLock
    private var resolutionTipText: String = ""
    private val captionHelper = CaptionHelper()
    /**
     * Preferred file dimension passed to VideoResolutionUtil.selectFile, updated to the dimension
     * of the file actually chosen.
     */
    private var currentDimension = 270
    var captionLanguageCode = ""
    /**
     * Built on the constructing thread's looper and routes every message to handleMessage;
     * scheduleByDelay is the only place that posts to it apart from the resolution tip.
     */
    private val messageHandler: Handler = Handler { msg -> handleMessage(msg) }
    /**
     * Separate handler for loadingTextRunnable, which applyLoadingState posts in the BUFFERING and
     * RESOLUTION_SWITCHING states and removes in the others.
     */
    val loadingTextHandler = Handler()
    val loadingTextRunnable = LoadingTextRefreshRunnable(this)
    /**
     * Width divided by height of the video; -1 means unknown, and applyVideoRatio does nothing
     * while it is negative.
     */
    var currentVideoRatio = -1f
    lateinit var videoTextureView: TextureView
    private lateinit var backImageView: ImageView
    lateinit var fullscreenImageView: ImageView
    lateinit var titleTextView: TextView
    private lateinit var topToolLayout: ConstraintLayout
    lateinit var coverImageView: ImageView
    lateinit var lockImageView: ImageView
    private lateinit var captionShowTextView: TextView
    private lateinit var bottomToolLayout: LinearLayout
    lateinit var currentTimeTextView: TextView
    lateinit var remainingTextView: TextView
    lateinit var seekBar: SeekBar
    lateinit var playingImageView: ImageView
    lateinit var fastBackImageView: ImageView
    lateinit var fastForwardImageView: ImageView
    private lateinit var bottomLandLinearLayout: LinearLayout
    lateinit var centerPlayImageView: ImageView
    private lateinit var columnMenuTextView: TextView
    lateinit var captionMenuTextView: TextView
    lateinit var speedMenuTextView: TextView
    private lateinit var resolutionMenuTextView: TextView
    private lateinit var moreImageView: ImageView
    private lateinit var loadingProgressBar: GroupProgressLayout
    private lateinit var resolutionTextView: TextView
    private lateinit var gestureInfoLayout: GestureControlInfoLayout
    private lateinit var pauseImageView: ImageView
    private lateinit var loadingProgress: View

    var isFullScreen = false
    /**
     * Kept after the first surface becomes available so that the same texture can be reattached to
     * the TextureView instead of being replaced.
     */
    private var surfaceTexture: SurfaceTexture? = null
    var isPrepared = false
    /**
     * Set by requestPause while the player is not yet prepared; onPrepared then pauses right after
     * starting, and only clearPauseRequest resets it.
     */
    private var pauseAfterPrepare = false
    /**
     * The first connectivity broadcast received after registration is ignored.
     */
    var firstEnter = true
    /**
     * While true, shouldShowBuffering reports false. A seek or a new data source clears it.
     */
    var isSeriesPlayEnd = false
    var isMobileDataAllowed = false
    lateinit var videoEntity: VideoEntity
    private var isSeries = false
    private var hideColumnMenu = false
    /**
     * Set when the player reports an error or setDataSource throws. It blocks seeking, hides the
     * buffering indicator and is what checkVideoUrl returns.
     */
    private var isUrlInvalid = false
    /**
     * Set when the user starts a rotation with the full-screen or back button, so that
     * onRotateChange can skip the sensor event that follows.
     */
    var isRotatingManually = false
    var isRotateAllowed = true
    var isPortraitPending = true
    var isLandscapeReady = false
    private var isRotating = false
    /**
     * Whether the video was playing when the activity paused, so onActivityResume resumes only in
     * that case.
     */
    var isLastPlaying = false
    /**
     * Second-based time of the last URL request, which isUrlExpired measures the URL lifetime
     * against.
     */
    private var urlRequestSeconds = 0L
    /**
     * Millisecond time of the last URL request, used to report how long the URL took to prepare.
     */
    private var urlRequestTime = 0L
    var fileEntity: VideoFileEntity? = null
    private var alertDialog: CommAlertDialog? = null
    private var orientationListener: OrientationEventListener? = null
    /**
     * Inline parent captured on the first full-screen entry, so exitFullScreen knows where to put
     * the view back.
     */
    private var originalParent: ViewGroup? = null
    var activity: Activity
    var videoPlayer: VideoPlayer
    private val speedList: ArrayList<String>
    /**
     * Index into speedList, persisted under "currentVideoSpeed" by setPlaybackSpeed and restored
     * in init.
     */
    private var playbackSpeedIndex: Int

    /**
     * Receives the player's events and brings the controls in line with them; each override calls
     * the base implementation first, except onCompletion.
     */
    private val mediaCallback = object : RemoteMediaCallback() {
        override fun onPrepared() {
            super.onPrepared()
            // The seek bar range is the player's duration, so the progress loop can set
            // seekBar.progress straight to the current position.
            val duration: Int = videoPlayer.getDuration()
            val time: Int = videoPlayer.getCurrentPosition()
            seekBar.max = duration
            seekBar.progress = 0
            remainingTextView.text = TimeFormatUtil.formatDuration(duration - time)
            currentTimeTextView.text = TimeFormatUtil.formatDuration(time)
            isPrepared = true
            clearBufferingState()
            // A 1280x720 video gives 1.78. When the player reports no size, an earlier ratio is
            // kept, and only when none exists does it fall back to 16:9.
            if (videoPlayer.getVideoWidth() > 0 && videoPlayer.getVideoHeight() > 0) currentVideoRatio = videoPlayer.getVideoWidth().toFloat() / videoPlayer.getVideoHeight()
            else if (currentVideoRatio < 0) currentVideoRatio = 16.0f / 9

            // The enter-full-screen button appears only inline.
            if (!isFullScreen) fullscreenImageView.visibility = View.VISIBLE else fullscreenImageView.visibility = View.GONE
            applyVideoRatio(currentVideoRatio, isFullScreen)
            // Playback always starts on prepare, and a pending requestPause is applied afterwards
            // by stopping it again.
            startPlayback()
            // Load time is reported only for sources starting with "http" in any case, which
            // includes https; local files are skipped.
            if (videoPlayer.getDataSource()?.startsWith("http", true) == true) {
                // time from requesting the url until the player is prepared
                val loadTime = if (urlRequestTime > 0L) System.currentTimeMillis() - urlRequestTime else 0L
                // Ids that are not positive are reported as 0.
                val episodeId = if (videoEntity.seriesId > 0L) videoEntity.seriesId else 0L
                val videoId = if (videoEntity.videoId > 0L) videoEntity.videoId else 0L
                VideoAnalytics.logVideoUrlLoad(episodeId, videoId, videoPlayer.getDataSource() ?: "", loadTime, loadTime)
            }
            if (pauseAfterPrepare) stopPlayback()
            // A position stored by saveHistory is used once: it seeks only when it belongs to this
            // video and is positive, and the key is removed even when parsing fails.
            val history = SPSingleton.getInstance().getString("videoPlayHistoryPosition", null)
            if (!history.isNullOrEmpty()) {
                try {
                    val historyItem: VideoPlayHistoryEntity = JsonParser.fromJson(history, VideoPlayHistoryEntity::class.java)
                    if (historyItem.videoEntity.videoId == videoEntity.videoId && historyItem.playProgress > 0) {
                        isSeriesPlayEnd = false
                        videoPlayer.seekTo(historyItem.playProgress)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                SPSingleton.getInstance().remove("videoPlayHistoryPosition")
            }
        }

        // Labels and seek bar are refreshed at once instead of waiting for the next progress tick,
        // and the caption lookup is rerun at the new position.
        override fun onSeekComplete() {
            super.onSeekComplete()
            playingImageView.isSelected = false
            seekBar.progress = videoPlayer.getCurrentPosition()
            currentTimeTextView.text = TimeFormatUtil.formatDuration(videoPlayer.getCurrentPosition())
            remainingTextView.text = TimeFormatUtil.formatDuration(videoPlayer.getDuration() - videoPlayer.getCurrentPosition())
            scheduleByDelay(MSG_CAPTION, 0)
        }

        // A downloaded video shows no buffered range. Otherwise the percentage is scaled to the
        // seek range, so 40 with a max of 200000 gives 80000. Values outside 0..100 are ignored.
        override fun onBufferingUpdate(percent: Int) {
            super.onBufferingUpdate(percent)
            if (hasDownloadedFile(videoEntity)) {
                seekBar.secondaryProgress = 0
            } else {
                if (percent in 0..100) seekBar.secondaryProgress = (percent / 100.0f * seekBar.max).toInt()
            }
            updateLoadingState()
        }

        // The end is acted on only when the reported position is above 10, and then icons are
        // reset and playbackCallback is told that this video completed.
        override fun onCompletion() {
            if (videoPlayer.getCurrentPosition() > 10) {
                playingImageView.setImageResource(R.drawable.ic_play_white_begin)
                centerPlayImageView.setImageResource(R.drawable.ic_play_video_center)
                onVideoCallback?.onPlayStateChanged(false)
                playbackCallback?.onPlayComplete(videoEntity)
            }
        }

        // Clearing isPrepared makes the next togglePlayPause run setUp again, and isUrlInvalid
        // makes checkVideoUrl and canSeekByGesture reflect the failure.
        override fun onError(what: Int, extra: Int): Boolean {
            playingImageView.isSelected = false
            centerPlayImageView.isSelected = false
            isPrepared = false
            isUrlInvalid = true
            clearBufferingState()
            VideoAnalytics.logVideoError("what=$what,extra=$extra")
            return super.onError(what, extra)
        }
    }

    init {
        // Inflates the control layout into this view; every findViewById below depends on it and
        // must run before setClickListener.
        LayoutInflater.from(context).inflate(R.layout.wd_video_container_layout, this)
        videoTextureView = findViewById(R.id.video_controller_TextureView)
        backImageView = findViewById(R.id.video_controller_back_ImageView)
        fullscreenImageView = findViewById(R.id.video_controller_fullscreen_ImageView)
        titleTextView = findViewById(R.id.video_controller_title_TextView)
        topToolLayout = findViewById(R.id.video_controller_top_container_layout)
        coverImageView = findViewById(R.id.video_controller_cover_ImageView)
        lockImageView = findViewById(R.id.video_controller_lock_ImageView)
        captionShowTextView = findViewById(R.id.video_controller_time_text_TextView)
        currentTimeTextView = findViewById(R.id.video_controller_current_time_TextView)
        remainingTextView = findViewById(R.id.video_controller_remaining_TextView)
        seekBar = findViewById(R.id.video_controller_seekBar)
        fastBackImageView = findViewById(R.id.video_controller_fast_back_ImageView)
        fastForwardImageView = findViewById(R.id.video_controller_fast_forward_ImageView)
        playingImageView = findViewById(R.id.video_controller_playing_ImageView)
        centerPlayImageView = findViewById(R.id.video_controller_center_play_ImageView)
        bottomToolLayout = findViewById(R.id.video_controller_bottom_container_Layout)
        bottomLandLinearLayout = findViewById(R.id.video_controller_bottom_land_LinearLayout)
        columnMenuTextView = findViewById(R.id.video_controller_column_menu_TextView)
        columnMenuTextView.text = AppGlobals.columnMenuLabel()
        speedMenuTextView = findViewById(R.id.video_controller_speed_menu_TextView)
        speedMenuTextView.text = AppGlobals.speedMenuLabel()
        captionMenuTextView = findViewById(R.id.video_controller_subtitle_menu_TextView)
        captionMenuTextView.text = AppGlobals.captionMenuLabel()
        //视频清晰度变化
        resolutionMenuTextView = findViewById(R.id.video_controller_resolution_menu_TextView)
        moreImageView = findViewById(R.id.video_controller_more_ImageView)
        loadingProgressBar = findViewById(R.id.video_controller_loading_ProgressBar)
        loadingProgressBar.visibility = View.GONE
        // 视频清晰度切换loading界面
        resolutionTextView = findViewById(R.id.video_controller_changing_resolution_TextView)
        gestureInfoLayout = findViewById(R.id.video_controller_GestureInfoLayout)
        pauseImageView = findViewById(R.id.video_controller_pause_ImageView)
        loadingProgress = findViewById(R.id.loading_progress)
        loadingProgress.visibility = View.GONE
        // Posting delays the portrait layout until the current main-thread work has finished, so
        // an onBackClick set right after construction still decides whether the back and more
        // buttons appear.
        Handler().post { setPortraitLayout() }
        // The context must belong to an Activity, otherwise the non-null assertion throws during
        // construction.
        activity = ActivityUtil.findActivity(context)!!
        topToolLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)

        // The player gets mediaCallback, so all of its events arrive in the overrides above.
        videoPlayer = VideoPlayer(context, mediaCallback)
        captionLanguageCode = LanguageUtil.getLanguageCode()

        // 获取用户视频播放速度配置
        playbackSpeedIndex = SPSingleton.getInstance().getInt("currentVideoSpeed", AudioSpeedUtil.getDefaultSpeedIndex())
        speedList = AudioSpeedUtil.getAudioSpeedList()

        // Lets this ViewGroup's onDraw run, which ViewGroups skip by default.
        setWillNotDraw(false)
        setClickListener()
        // The first texture becomes the player's surface. When the TextureView offers a new
        // texture later, for example after being moved between parents, the saved texture is put
        // back so the player keeps drawing into the same surface.
        videoTextureView.surfaceTextureListener = object : SimpleSurfaceTextureListener() {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                if (surfaceTexture == null) {
                    surfaceTexture = surface
                    videoPlayer.setSurface(Surface(surface))
                } else videoTextureView.surfaceTexture = surfaceTexture!!
            }

            // Returning false once a texture is saved tells TextureView not to release it, so it
            // survives for the reattachment above.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                if (surfaceTexture == null) {
                    return true
                } else {
                    return false
                }
            }
        }

    }

    /**
     * Dispatches the four message codes. The progress branch reschedules itself every
     * progressInterval, so it runs until scheduleByDelay is called with -1. Returning false leaves
     * the message to the Handler's default handling.
     */
    private fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_PROGRESS) {
            updateLoadingState()
            currentTimeTextView.text = TimeFormatUtil.formatDuration(videoPlayer.getCurrentPosition())
            remainingTextView.text = TimeFormatUtil.formatDuration(videoPlayer.getDuration() - videoPlayer.getCurrentPosition())
            seekBar.progress = videoPlayer.getCurrentPosition()
            // Forwarded only once the callback holds a media player.
            mediaCallback.mediaPlayer?.let { onVideoCallback?.onPlayerProgressChanged(it) }
            scheduleByDelay(MSG_PROGRESS, progressInterval)
        } else if (msg.what == MSG_HIDE_CONTROLS) {
            hideToolbars()
        } else if (msg.what == MSG_CAPTION) {
            // The helper reports the caption for the current position and the delay until the next
            // change, and showCaption uses that delay to schedule the next lookup.
            captionHelper.updateCaption(videoPlayer.getCurrentPosition()) { caption, nextTime -> showCaption(caption, nextTime) }
        } else if (msg.what == MSG_RESOLUTION_TIP) {
            resolutionMenuTextView.text = mCurrentResolutionDesc
            if (loadingState == LoadingState.RESOLUTION_TIP) {
                if (shouldShowBuffering()) setLoadingState(LoadingState.BUFFERING)
                else setLoadingState(LoadingState.NONE)
            } else updateLoadingState()
        }
        return false
    }

    private fun showCaption(caption: String, nextTime: Long) {
        captionShowTextView.text = Html.fromHtml(caption)
        scheduleByDelay(MSG_CAPTION, nextTime)
    }

    /**
     * Buffering is shown only while the player buffers, the series has not ended and the URL is
     * valid.
     */
    fun shouldShowBuffering(): Boolean = !isSeriesPlayEnd && !isUrlInvalid && videoPlayer.isBuffering()

    /**
     * Called from every progress tick and buffering update; it never overrides a resolution switch
     * or tip, which are left by their own code paths.
     */
    private fun updateLoadingState() {
        if (loadingState == LoadingState.RESOLUTION_SWITCHING ||
            loadingState == LoadingState.RESOLUTION_TIP) return

        if (shouldShowBuffering()) {
            if (loadingState != LoadingState.BUFFERING) setLoadingState(LoadingState.BUFFERING)
        } else if (loadingState != LoadingState.NONE) setLoadingState(LoadingState.NONE)
    }

    private fun setLoadingState(state: LoadingState) {
        // Repeating the current state returns early, so the views are not touched and the runnable
        // is not posted again.
        if (loadingState == state) return

        loadingState = state
        applyLoadingState()
    }

    /**
     * Each state shows its own overlay: a buffering progress view with speed text, the resolution
     * text plus a spinner while switching, or the tip text alone. The runnable is removed before
     * being posted, so at most one copy is pending.
     */
    fun applyLoadingState() {
        when (loadingState) {
            LoadingState.NONE -> {
                loadingProgressBar.visibility = View.GONE
                resolutionTextView.visibility = View.GONE
                loadingProgress.visibility = View.GONE
                loadingTextHandler.removeCallbacks(loadingTextRunnable)
            }
            LoadingState.BUFFERING -> {
                loadingProgressBar.visibility = View.VISIBLE
                resolutionTextView.visibility = View.GONE
                loadingProgress.visibility = View.GONE
                updateBufferingSpeedText()
                loadingTextHandler.removeCallbacks(loadingTextRunnable)
                loadingTextHandler.post(loadingTextRunnable)
            }
            LoadingState.RESOLUTION_SWITCHING -> {
                loadingProgressBar.visibility = View.GONE
                resolutionTextView.visibility = View.VISIBLE
                loadingProgress.visibility = View.VISIBLE
                updateResolutionSpeedText()
                loadingTextHandler.removeCallbacks(loadingTextRunnable)
                loadingTextHandler.post(loadingTextRunnable)
            }
            LoadingState.RESOLUTION_TIP -> {
                loadingProgressBar.visibility = View.GONE
                resolutionTextView.visibility = View.VISIBLE
                loadingProgress.visibility = View.GONE
                resolutionTextView.text = resolutionTipText
                loadingTextHandler.removeCallbacks(loadingTextRunnable)
            }
        }
    }

    /**
     * Refreshes the speed text of whichever state shows one; NONE and RESOLUTION_TIP are left
     * alone.
     */
    fun updateLoadingText() {
        when (loadingState) {
            LoadingState.BUFFERING -> updateBufferingSpeedText()
            LoadingState.RESOLUTION_SWITCHING -> updateResolutionSpeedText()
            else -> {}
        }
    }

    fun updateBufferingSpeedText() {
        loadingProgressBar.setText(NetworkUtil.formatSpeed(NetworkUtil.getNetSpeed()))
    }

    fun updateResolutionSpeedText() {
        resolutionTextView.text = NetworkUtil.formatSpeed(NetworkUtil.getNetSpeed())
    }

    /**
     * Full-screen arrangement: every menu and transport button is shown except the column menu
     * when hideColumnMenu is set, and the back button gets a 20 dp margin with no circle
     * background.
     */
    fun setLandscapeLayout() {
        centerPlayImageView.visibility = View.GONE
        bottomLandLinearLayout.visibility = View.VISIBLE
        playingImageView.visibility = View.VISIBLE
        fastBackImageView.visibility = View.VISIBLE
        fastForwardImageView.visibility = View.VISIBLE
        if (!hideColumnMenu) columnMenuTextView.visibility = View.VISIBLE
        backImageView.visibility = View.VISIBLE
        speedMenuTextView.visibility = View.VISIBLE
        captionMenuTextView.visibility = View.VISIBLE
        resolutionMenuTextView.visibility = View.VISIBLE
        titleTextView.visibility = View.VISIBLE
        moreImageView.visibility = View.GONE
        topToolLayout.background = activity.resources.getDrawable(R.drawable.shadow_bottom)
        topToolLayout.setPadding(0, ConvertUtil.dp2px(20), 0, 0)
        backImageView.background = null
        val backParams = backImageView.layoutParams as ViewGroup.MarginLayoutParams
        backParams.marginStart = ConvertUtil.dp2px(20)
        backImageView.layoutParams = backParams
    }

    /**
     * Inline arrangement: menus and transport buttons are hidden, and the back and more buttons
     * appear only when an onBackClick listener has been set.
     */
    fun setPortraitLayout() {
        playingImageView.visibility = View.GONE
        bottomLandLinearLayout.visibility = View.GONE
        fastBackImageView.visibility = View.GONE
        fastForwardImageView.visibility = View.GONE
        columnMenuTextView.visibility = View.GONE
        speedMenuTextView.visibility = View.GONE
        captionMenuTextView.visibility = View.GONE
        resolutionMenuTextView.visibility = View.GONE
        titleTextView.visibility = View.GONE
        topToolLayout.background = null
        topToolLayout.setPadding(0, ConvertUtil.dp2px(10), 0, 0)
        if (onBackClick == null) {
            backImageView.visibility = View.GONE
            moreImageView.visibility = View.GONE
        } else {
            backImageView.visibility = View.VISIBLE
            moreImageView.visibility = View.VISIBLE
            backImageView.background = activity.resources.getDrawable(R.drawable.shape_gray_circle_bg)
            val backParams = backImageView.layoutParams as ViewGroup.MarginLayoutParams
            backParams.marginStart = ConvertUtil.dp2px(16)
            backImageView.layoutParams = backParams
            val moreParams = moreImageView.layoutParams as ViewGroup.MarginLayoutParams
            moreParams.marginEnd = ConvertUtil.dp2px(16)
            moreImageView.layoutParams = moreParams
        }
        pauseImageView.visibility = View.GONE
    }

    /**
     * Ignored while anything is loading. An unprepared player is set up again from videoEntity,
     * which must already be assigned; otherwise it toggles between stopPlayback and resumePlaying.
     */
    public fun togglePlayPause() {
        if (isBusy()) return
        if (!isPrepared) setUp(videoEntity)
        else if (videoPlayer.isPlaying()) {
            stopPlayback()
        } else resumePlaying()
    }

    /**
     * Languages whose stored subtitle and language are both non-empty; the other rows are dropped.
     */
    private suspend fun getCaptionList(): List<String> = ServiceLocator.database().videoSubtitleDao().getSubtitles(videoEntity.videoId)
        .mapNotNull {
            if (it.subtitle.isNotEmpty() && it.language.isNotEmpty()) it.language
            else null
        }

    /**
     * On tablets rotation only refits the inline view. A rotation started by the user's button is
     * absorbed: after tapping full screen, isRotateAllowed is false and isFullScreen true, so the
     * flags stay until a later event. After back in full screen, isFullScreen is already false, so
     * the flags reset. A sensor rotation while in full screen forces an exit and then runs
     * rotateChange.
     */
    fun onRotateChange(rotateChange: () -> Unit) {
        if (ScreenUtil.isTablet(context)) {
            applyVideoRatio(currentVideoRatio, false)
            return
        }
        if (isRotatingManually) {
            if (!isFullScreen || isRotateAllowed) {
                isPortraitPending = true
                isRotatingManually = false
                isFullScreen = false
            }
            return
        }
        if (isFullScreen) {
            isRotatingManually = false
            runWithRotateGuard {
                exitFullScreen(true)
                rotateChange()
            }
        }
    }

    /**
     * Shows the switching overlay and cancels any pending tip before the URL for the chosen file
     * is resolved.
     */
    fun onChangeResolutionAction(resolution: VideoResolutionEntity) {
        mCurrentResolutionDesc = resolution.resolutionDesc()
        setLoadingState(LoadingState.RESOLUTION_SWITCHING)
        messageHandler.removeMessages(MSG_RESOLUTION_TIP)

        MainScope().launch(Dispatchers.Main) {
            val url: String? = getFilePathOrUrl(resolution.videoFile().fileId)
            // The request timestamps are refreshed so expiry and load time count from this switch.
            urlRequestSeconds = System.currentTimeMillis() / 1000
            urlRequestTime = System.currentTimeMillis() //recording the url request time
            if (url?.isNotEmpty() == true) {
                // ResolutionSwitchListener takes over from here, so the overlay leaves
                // RESOLUTION_SWITCHING through that listener or through later state calls.
                videoPlayer.switchSource(url, isUrlInvalid, ResolutionSwitchListener(this@WDVideoControlLayout, resolution))
            } else {
                loadingTextHandler.removeCallbacks(loadingTextRunnable)
                // A missing or empty URL turns into a failure tip that MSG_RESOLUTION_TIP removes
                // after 3 s.
                showResolutionTip(AppGlobals.resolutionSwitchFailedTip())
            }
        }
    }

    /**
     * With offline mode on, a completed download wins over the network. Otherwise the repository's
     * download URL is returned: null when there is no info, and an empty string, after clearing
     * the buffering overlay, when the lookup throws.
     */
    suspend fun getFilePathOrUrl(fileId: String): String? {
        if (ServiceLocator.appConfig().isOfflineEnabled()) {
            val localPath = getLocalFilePath(fileId)
            if (localPath.isNotEmpty()) return localPath
        }
        return try {
            val fileInfo = ServiceLocator.downloadRepository().getFileDownloadInfo(fileId)
            fileInfo?.downloadUrl
        } catch (e: Exception) {
            clearBufferingState()
            ""
        }
    }

    /**
     * Only a download whose status is Succeed gives a path; anything else gives an empty string.
     */
    private fun getLocalFilePath(fileId: String): String {
        val fileInfo: DownloadInfoEntity? = DownloadQueryUtil.getDownloadInfo(ServiceLocator.downloadRepository(), fileId)
        if (fileInfo != null && fileInfo.downloadStatus == DownloadStatus.Succeed) {
            return fileInfo.filePath
        }
        return ""
    }

    /**
     * fileEntity must already be set by setUp. A local file plays at once. A failed repository
     * lookup shows the play-failed toast. An expired URL is reloaded instead of started, and any
     * other case starts playback directly.
     */
    fun resumePlaying() {
        cancelResolutionTip()
        MainScope().launch {
            val localPath = if (ServiceLocator.appConfig().isOfflineEnabled()) getLocalFilePath(fileEntity!!.fileId) else ""
            if (localPath.isNotEmpty()) {
                startPlayback()
                return@launch
            }
            val fileInfo: FileDownloadInfoEntity?
            try {
                fileInfo = ServiceLocator.downloadRepository().getFileDownloadInfo(fileEntity!!.fileId)
            } catch (e: Exception) {
                clearBufferingState()
                BibleResourceUtil.showToast(AppGlobals.playFailedTip(), false)
                return@launch
            }
            val urlAddress = fileInfo?.downloadUrl
            try {
                if (!urlAddress.isNullOrEmpty() && isUrlExpired(fileInfo.expiredIn)) {
                    videoPlayer.reloadUrl(urlAddress)
                    // After a reload the buffered range is drawn as full.
                    seekBar.secondaryProgress = seekBar.max
                } else startPlayback()
            } catch (e: Exception) {
                BibleResourceUtil.showToast(AppGlobals.playFailedTip(), false)
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing when already in full screen. Otherwise it moves this view from its inline
     * parent into the activity's decor view at full size and asks phones for landscape.
     */
    public fun enterFullScreen(isShowToolBar: Boolean) {
        if (isFullScreen) {
            return
        }

        dismissDialogs()
        setLandscapeLayout()
        if (CompatUtil.needsLegacyBarHandling()) {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
            StatusBarUtil.enterImmersive(activity)
        }
        if (originalParent == null) {
            originalParent = parent as ViewGroup
        }
        // removeAllViews empties the whole inline parent, not just this view, and exitFullScreen
        // likewise empties it before putting this view back.
        originalParent!!.removeAllViews()
        val decorView: ViewGroup = activity.window.decorView as ViewGroup
        decorView.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        if (!ScreenUtil.isTablet(activity)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        isFullScreen = true
        captionShowTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        fullscreenImageView.visibility = View.GONE
        // Without a toolbar request and with the bottom toolbar hidden, the system bars are
        // hidden; otherwise the lock button is shown.
        if (!isShowToolBar && bottomToolLayout.visibility != View.VISIBLE) {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
        } else {
            lockImageView.visibility = View.VISIBLE
        }
        // A locked screen keeps the toolbars hidden even when showing them was requested.
        if (!lockImageView.isSelected && isShowToolBar) {
            showToolbars()
        } else if (lockImageView.isSelected) {
            hideToolbars(false)
        }
        // Tablets fit the video only if they are already landscape, because no orientation is
        // forced on them.
        if (ScreenUtil.isTablet(activity)) {
            if (ScreenUtil.isLandscape(activity.resources)) {
                applyVideoRatio(currentVideoRatio, true)
            }
        } else {
            applyVideoRatio(currentVideoRatio, true)
        }
        // Whether an orientation listener reads these flags is not visible here.
        isLandscapeReady = true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public fun exitFullScreen(isForce: Boolean): Boolean {
        if (isFullScreen) {
            dismissDialogs()
            hideToolbars(false)
            setPortraitLayout()
            // System bars are restored only when the column menu is not hidden.
            if (!hideColumnMenu) {
                if (CompatUtil.needsLegacyBarHandling()) {
                    StatusBarUtil.exitImmersive(activity)
                }
                ImmersionBar.with(activity).hideBar(BarHide.FLAG_SHOW_BAR).init()
            }

            val decorView: ViewGroup = activity.window.decorView as ViewGroup
            decorView.removeView(this)
            if (originalParent != null) {
                originalParent!!.removeAllViews()
                originalParent!!.addView(this)
            }
            isFullScreen = false
            // Portrait is requested only on a forced exit and only on phones.
            if (isForce && !ScreenUtil.isTablet(activity)) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            captionShowTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            fullscreenImageView.visibility = View.VISIBLE
            lockImageView.visibility = View.GONE
            // Posted so the inline size is computed from parentContainerView after this view is
            // back in it.
            Handler().post {
                applyVideoRatio(currentVideoRatio, false)
            }
            isLandscapeReady = false
            return true
        }

        return false
    }

    /**
     * Tells MusicPlayerService that video is playing. It reapplies the current speed, which also
     * restarts the progress updates, and fades out the cover.
     */
    fun startPlayback(recordVideoStart: Boolean = true) {
        videoPlayer.start()

        // Analytics for the start are skipped when the caller passes false.
        if (recordVideoStart) VideoAnalytics.recordVideoStart(videoEntity, videoPlayer.getDataSource(), isSeries, true)
        playbackCallback?.onPlayStart()
        onVideoCallback?.onPlayStateChanged(true)
        onVideoCallback?.onPlaybackStarted()
        // A failing startService is logged, and playback goes on without it.
        try {
            val intent = Intent(context, MusicPlayerService::class.java)
            intent.putExtra("videoPlaying", true)
            context.startService(intent)
        } catch (e: Exception) {
            Logger.logError("Failed to send intent to try to stop MusicPlayerService", e, "WDVideoControlLayout")
        }
        // Reapplying the stored speed sets progressInterval and pushes the speed to the player on
        // every start; it also schedules a progress tick.
        setPlaybackSpeed(playbackSpeedIndex)
        if (coverImageView.visibility == View.VISIBLE) setCoverImageShowStatusWithAnim(false)
        playingImageView.setImageResource(R.drawable.ic_play_white_pause)
        centerPlayImageView.setImageResource(R.drawable.ic_pause_video_center)
        // scheduleByDelay drops any pending copy first, so a single caption loop and a single
        // progress loop run after a start.
        scheduleByDelay(MSG_CAPTION, 0)
        scheduleByDelay(MSG_PROGRESS, 0)
    }

    /**
     * Resolution states outrank BUFFERING: updateLoadingState and setBufferingState leave them
     * alone, and they end through cancelResolutionTip, MSG_RESOLUTION_TIP or a direct
     * setLoadingState.
     */
    enum class LoadingState {
        NONE,
        BUFFERING,
        RESOLUTION_SWITCHING,
        RESOLUTION_TIP
    }


    /**
     * keepPauseState only resets the player and later sets the source paused if it was not playing
     * before. Otherwise playback is stopped, with an end record when recordVideoEnd is true,
     * before the reset and with buffering shown. A missing file stops with a toast. On mobile data
     * without a local copy the alert is shown unless isMobileDataAllowed.
     */
    fun setUp(entity: VideoEntity, keepPauseState: Boolean = false, recordVideoEnd: Boolean = true) {
        cancelResolutionTip()
        videoEntity = entity
        onVideoCallback?.onVideoInfoChanged(entity)
        onVideoCallback?.onVideoChanged(entity)
        onVideoCallback?.onArticleEnabledChanged(entity.hasSummary)
        // Captions are reloaded for the new entity before the file lookup starts.
        refreshCaptions()
        MainScope().launch(Dispatchers.Main) {
            fileEntity = VideoResolutionUtil.selectFile(entity, currentDimension)
            // The chosen file's dimension becomes the new preference; with no file the old value
            // stays.
            currentDimension = fileEntity?.dimensions ?: currentDimension
            val resolution = fileEntity?.let { VideoResolutionEntity(0, it) }
            mCurrentResolutionDesc = resolution?.resolutionDesc() ?: ""
            resolutionMenuTextView.text = mCurrentResolutionDesc
            // Read before the reset below, which is why the paused state can be kept.
            val isPlayingBeforeSwitch = videoPlayer.isPlaying()
            if (keepPauseState) videoPlayer.reset()
            else {
                stopPlayback(recordVideoEnd)
                videoPlayer.reset()
                setBufferingState()
            }
            ImageLoader.loadImage(coverImageView, entity.picUrl, 0)
            setCoverImageShowStatusWithAnim(true)
            titleTextView.text = entity.videoTitle
            if (fileEntity == null) {
                BibleResourceUtil.showToast(AppGlobals.videoFileMissingTip(), true)
                return@launch
            }

            val url: String? = getFilePathOrUrl(fileEntity!!.fileId)
            urlRequestSeconds = System.currentTimeMillis() / 1000
            urlRequestTime = System.currentTimeMillis() //recording the url request time
            // When mobile data was approved earlier, the source is set to play even if
            // keepPauseState asked for a pause.
            if (!isLocalVideoAvailable() && NetworkUtil.getNetType() == NetworkUtil.NetType.NET_MOBILE) {
                if (!isMobileDataAllowed) showNetworkAlert(MobileDataDialogListener(this@WDVideoControlLayout, url))
                else setVideoDataSource(url, false)
            } else {
                setVideoDataSource(url, keepPauseState && !isPlayingBeforeSwitch)
            }
        }
    }

    /**
     * Drops a resolution switch or tip back to buffering or no overlay, and cancels the timer that
     * would do so later.
     */
    fun cancelResolutionTip() {
        if (loadingState == LoadingState.RESOLUTION_SWITCHING || loadingState == LoadingState.RESOLUTION_TIP) {
            if (shouldShowBuffering()) setLoadingState(LoadingState.BUFFERING)
            else setLoadingState(LoadingState.NONE)
        }
        messageHandler.removeMessages(MSG_RESOLUTION_TIP)
    }

    /**
     * Flags are cleared before the call and isUrlInvalid only after it succeeds, so a throwing
     * setDataSource leaves the URL marked invalid. onDataSourceSet then reports the entity and
     * file id, or an empty id.
     */
    fun setVideoDataSource(strUrl: String?, isPausePlaying: Boolean = false) {
        try {
            isSeriesPlayEnd = false
            isPrepared = false
            videoPlayer.setDataSource(strUrl, isPausePlaying)
            isUrlInvalid = false
            if (playbackCallback != null) {
                playbackCallback?.onDataSourceSet(videoEntity, fileEntity?.fileId ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isUrlInvalid = true
            // The dialog is built in a posted block and only when the device has no connection;
            // the click handler opens wireless settings when which is 2.
            post {
                if (!NetworkUtil.isConnected(context)) {
                    CommAlertDialog.newBuilder(context)
                        .setTitle(AppGlobals.networkDialogTitle())
                        .setContent(AppGlobals.networkUnavailableTip())
                        .setCancelable(true)
                        .setPositiveText(AppGlobals.networkSettingsLabel())
                        .setNegativeText(AppGlobals.networkDialogCancelLabel())
                        .setOnClickAction { _, _, which ->
                            if (which == 2) {
                                context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                            }
                        }.build().show()
                }
            }
        }
    }

    /**
     * A downloaded video can keep playing, so nothing happens then; otherwise playback stops with
     * a network toast.
     */
    fun showNetworkMessage() {
        if (fileEntity != null && hasDownloadedFile(videoEntity)) return
        stopPlayback()
        BibleResourceUtil.showToast(AppGlobals.networkUnavailableTip(), false)
    }

    /**
     * The caption text is cleared, then the helper's result decides both the menu's enabled state
     * and whether the caption loop starts now (0) or is cancelled (-1).
     */
    fun refreshCaptions() {
        captionShowTextView.text = ""
        captionHelper.loadCaptions(captionLanguageCode, videoEntity) { enabled ->
            captionMenuTextView.isEnabled = enabled
            onVideoCallback?.onLanguageEnabledChanged(enabled)
            scheduleByDelay(MSG_CAPTION, if (enabled) 0 else -1)
        }
    }

    /**
     * Fades over 500 ms. Showing makes the cover visible when the fade starts; hiding sets
     * INVISIBLE only at the end, so canSeekByGesture stays blocked until the fade-out finishes.
     */
    private fun setCoverImageShowStatusWithAnim(isShow: Boolean) {
        if (isShow) ViewAnimUtil.alphaAnim(coverImageView, 500, object :
            AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                coverImageView.visibility = View.VISIBLE
            }
        }, 0.0f, 1.0f) else ViewAnimUtil.alphaAnim(coverImageView, 500, object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                coverImageView.visibility = View.INVISIBLE
            }
        }, 1.0f, 0.0f)
    }

    /**
     * Transport buttons and menus share onClick. The seek bar reacts only to the user's drags
     * while seeking is allowed, and each drag pushes the auto-hide back by hideDelay.
     */
    private fun setClickListener() {
        fullscreenImageView.setOnClickListener(this)
        lockImageView.setOnClickListener(this)
        backImageView.setOnClickListener(this)
        moreImageView.setOnClickListener(this)
        fastBackImageView.setOnClickListener(this)
        fastForwardImageView.setOnClickListener(this)
        playingImageView.setOnClickListener(this)
        speedMenuTextView.setOnClickListener(this)
        captionMenuTextView.setOnClickListener(this)
        columnMenuTextView.setOnClickListener(this)
        resolutionMenuTextView.setOnClickListener(this)
        centerPlayImageView.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(object :
            OnSeekBarListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser && canSeekByGesture()) {
                    isSeriesPlayEnd = false
                    videoPlayer.seekTo(progress)
                    scheduleByDelay(MSG_HIDE_CONTROLS, hideDelay)
                }
            }
        })
        // Gestures on the video surface can seek too, and they clear the series-end flag the same
        // way.
        GestureControlHelper(this, gestureInfoLayout)
            .attach(videoTextureView, object :
                GestureControlHelper.OnSeekListener() {
                override fun onSeek(movePosition: Int) {
                    isSeriesPlayEnd = false
                    videoPlayer.seekTo(movePosition)
                }
            })
    }

    /**
     * Back and full-screen taps set the manual-rotation flags before changing mode, so
     * onRotateChange skips the sensor event that follows. The lock toggles the toolbars, and all
     * buttons not handled here go to ViewClickHandler in a main-scope coroutine.
     */
    override fun onClick(v: View) {
        if (v === backImageView) {
            if (isFullScreen) {
                isPortraitPending = false
                isRotatingManually = true
                handleBackPressed()
                return
            }
            if (onBackClick != null) {
                onBackClick!!.invoke()
            }
        } else if (v === fullscreenImageView) {
            if (!isFullScreen) {
                isRotateAllowed = false
                isRotatingManually = true
                enterFullScreen(true)
            }
        } else if (v === columnMenuTextView) {
            onColumnMenuClick()
        } else if (v === resolutionMenuTextView) {
            showResolutionMenu()
        } else if (v === lockImageView) {
            lockImageView.isSelected = !lockImageView.isSelected
            if (lockImageView.isSelected) {
                hideToolbars()
            } else showToolbars()
        } else if (v === moreImageView) {
            // setOnMoreListener must have been called first; otherwise this lateinit access
            // throws.
            moreClickListener.invoke()
        } else {
            MainScope().launch {
                ViewClickHandler(v, this@WDVideoControlLayout).run()
            }
        }
    }

    /**
     * Checks the download status stored on the entity, not on fileEntity.
     */
    fun hasDownloadedFile(entity: VideoEntity): Boolean {
        // True when a file of the entity has downloaded.
        return DownloadStatus.of(entity.downloadStatus) == DownloadStatus.Succeed
    }

    /**
     * Seeking needs a valid URL, a hidden cover and an unlocked screen.
     */
    public fun canSeekByGesture() = !isUrlInvalid && coverImageView.visibility != View.VISIBLE && !lockImageView.isSelected

    /**
     * Returns isUrlInvalid. With needToast, an invalid URL also shows a toast that depends on
     * connectivity and logs an error.
     */
    public fun checkVideoUrl(needToast: Boolean = true): Boolean {
        if (needToast && isUrlInvalid) {
            if (NetworkUtil.isConnected(context)) {
                BibleResourceUtil.showToast(AppGlobals.playFailedTip(), false)
            } else {
                BibleResourceUtil.showToast(AppGlobals.networkUnavailableTip(), false)
            }
            VideoAnalytics.logVideoError("video url is invalid")
        }
        return isUrlInvalid
    }

    /**
     * Stops the loading text refresh whenever this view leaves a window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingTextHandler.removeCallbacks(loadingTextRunnable)
    }

    /**
     * Repeated calls do nothing while the top toolbar is already gone. In full screen the system
     * bars are hidden, the lock button goes too unless the screen is locked, and any pending
     * auto-hide is cancelled.
     */
    public fun hideToolbars(needAnimation: Boolean = true) {
        if (topToolLayout.visibility != View.GONE) {
            topToolLayout.visibility = View.GONE
            bottomToolLayout.visibility = View.GONE
            centerPlayImageView.visibility = View.GONE
            if (isFullScreen) {
                if (CompatUtil.needsLegacyBarHandling()) StatusBarUtil.hideSystemBars(activity)
                else ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
            }
            if (needAnimation) {
                topToolLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_to_top))
                bottomToolLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_to_bottom))
            }
            if (!lockImageView.isSelected && isFullScreen) {
                lockImageView.visibility = View.GONE
                lockImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_out))
            }
            scheduleByDelay(MSG_HIDE_CONTROLS, -1)
        }
    }

    /**
     * The center play button returns only inline. In full screen the lock button and system bars
     * reappear, and auto-hide is scheduled hideDelay later.
     */
    public fun showToolbars(needAnimation: Boolean = true) {
        if (topToolLayout.visibility != View.VISIBLE) {
            if (isFullScreen) {
                ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
                if (CompatUtil.needsLegacyBarHandling()) StatusBarUtil.showSystemBars(activity, 0, false, false)
            }
            topToolLayout.visibility = View.VISIBLE
            bottomToolLayout.visibility = View.VISIBLE
            if (!isFullScreen) centerPlayImageView.visibility = View.VISIBLE
            if (lockImageView.visibility != View.VISIBLE && isFullScreen) {
                lockImageView.visibility = View.VISIBLE
                if (needAnimation) lockImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_in))
            }
            if (needAnimation) {
                topToolLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_from_top))
                bottomToolLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_from_bottom))
            }
            scheduleByDelay(MSG_HIDE_CONTROLS, hideDelay)
        }
    }

    fun toggleToolbars() {
        // while locked in full screen only the lock icon is toggled
        if (lockImageView.isSelected && isFullScreen) {
            if (lockImageView.visibility == View.GONE) {
                lockImageView.visibility = View.VISIBLE
                lockImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_in))
                return
            }
            lockImageView.visibility = View.GONE
            lockImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_out))
            return
        }
        // Top toolbar visibility stands for both bars, because hideToolbars and showToolbars
        // always change them together.
        if (topToolLayout.visibility == View.VISIBLE) {
            hideToolbars()
            return
        }
        showToolbars()
    }

    public fun handleBackPressed(): Boolean = exitFullScreen(true)

    /**
     * Picking the current video again just toggles play and pause. A different video stops
     * playback and is set up with no end record from either call.
     */
    public fun switchVideo(newVideo: VideoEntity, recordSwitchEnd: Boolean = true) {
        if (newVideo.videoId == videoEntity.videoId) {
            // 重复点击封面，直接点击播放按钮
            togglePlayPause()
            return
        }

        // 切换 剧集 触发
        if (recordSwitchEnd) VideoAnalytics.recordVideoSwitch()
        stopPlayback(false)
        setUp(newVideo, false, false)
    }

    /**
     * Pauses only if playing, but always clears buffering, resets both play icons and cancels the
     * progress and caption loops; the auto-hide timer is left as is.
     */
    fun stopPlayback(recordVideoEnd: Boolean = true) {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause()
        }
        clearBufferingState()
        if (recordVideoEnd) VideoAnalytics.recordVideoEnd(false)
        onVideoCallback?.onPlayStateChanged(false)
        playingImageView.setImageResource(R.drawable.ic_play_white_begin)
        centerPlayImageView.setImageResource(R.drawable.ic_play_video_center)
        scheduleByDelay(MSG_PROGRESS, -1)
        scheduleByDelay(MSG_CAPTION, -1)
    }

    /**
     * Before preparation the pause is deferred to onPrepared; afterwards it stops only a playing
     * video.
     */
    fun requestPause() {
        if (!isPrepared) pauseAfterPrepare = true else if (videoPlayer.isPlaying()) stopPlayback()
    }

    public fun clearPauseRequest() {
        pauseAfterPrepare = false
    }

    /**
     * The height includes the container's top padding, so the video area keeps h: h 608 with
     * paddingTop 24 gives 632.
     */
    fun resizeContainer(w: Int, h: Int) {
        val layoutParams = parentContainerView.layoutParams
        layoutParams.width = w
        layoutParams.height = h + parentContainerView.paddingTop
        parentContainerView.layoutParams = layoutParams
    }

    /**
     * Inline, the height comes from the container width and is capped at half the screen height.
     * Width 1080 at 16:9 gives 607, under a 1200 cap. A 9:16 video would need 1920, so it gets
     * 1200 high and 675 wide.
     */
    fun applyVideoRatio(ratio: Float, isFullScreenMode: Boolean) {
        if (ratio < 0) return

        val screenHeight = ScreenUtil.getScreenHeight()
        var videoWidth: Int = if (isFullScreenMode) ScreenUtil.getScreenWidth() else parentContainerView.width
        val containerHeight: Int = if (isFullScreenMode) screenHeight else parentContainerView.height
        val videoHeight: Int

        if (isFullScreenMode) {
            if (containerHeight < videoWidth * ratio) {
                videoHeight = (containerHeight / ratio).toInt()
                videoWidth = containerHeight
            } else {
                videoHeight = videoWidth
                videoWidth = (videoWidth * ratio).toInt()
            }
        } else {
            // in portrait the video takes at most half of the screen height
            val heightByWidth = (videoWidth / ratio).toInt()
            val maxHeight = screenHeight / 2
            if (heightByWidth > maxHeight) {
                videoHeight = maxHeight
                videoWidth = (maxHeight * ratio).toInt()
            } else videoHeight = heightByWidth
        }
        // Only the inline mode resizes the container, after telling playbackCallback.
        if (!isFullScreenMode) {
            playbackCallback?.onContainerResize()
            resizeContainer(videoWidth, videoHeight)
        }

        //videoPlayer设置参数
        val layoutParams = videoTextureView.layoutParams
        layoutParams.width = videoWidth
        layoutParams.height = videoHeight
        videoTextureView.layoutParams = layoutParams
        // On tablets the container is widened to the screen width after the current layout pass.
        if (ScreenUtil.isTablet(activity)) {
            parentContainerView.post {
                val params = parentContainerView.layoutParams
                params.width = ScreenUtil.getScreenWidth()
                parentContainerView.requestLayout()
            }
        }
    }

    /**
     * Saves the position, releases the player and cancels all three message loops.
     * unregisterReceiver needs the receiver from registerWakeLockAndReceiver, otherwise the
     * lateinit access throws.
     */
    public fun release() {
        saveHistory()
        videoPlayer.release()
        scheduleByDelay(MSG_HIDE_CONTROLS, -1)
        scheduleByDelay(MSG_PROGRESS, -1)
        scheduleByDelay(MSG_CAPTION, -1)
        VideoAnalytics.recordVideoEnd(false)
        activity.unregisterReceiver(networkChangeReceiver)
        if (orientationListener != null) orientationListener!!.disable()
        loadingTextHandler.removeCallbacks(loadingTextRunnable)
    }

    /**
     * Stores the entity and current position as JSON under the key that onPrepared reads once and
     * removes.
     */
    fun saveHistory() {
        try {
            SPSingleton.getInstance().putString("videoPlayHistoryPosition",
                ConvertUtil.toJson(VideoPlayHistoryEntity(videoEntity, videoPlayer.getCurrentPosition())))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The wake lock is acquired with no timeout and released in onActivityPause.
     */
    fun onActivityResume() {
        mWakeLock.acquire()
        if (isLastPlaying) resumePlaying()
    }

    /**
     * Remembers whether the video was playing so onActivityResume resumes only in that case.
     */
    fun onActivityPause() {
        if (mWakeLock.isHeld) mWakeLock.release()
        isLastPlaying = videoPlayer.isPlaying()
        if (isLastPlaying) stopPlayback()
    }

    /**
     * Hides the buffering indicator while true; like the setters below it returns this so
     * configuration can be chained.
     */
    public fun setSeriesEnd(isEnd: Boolean): WDVideoControlLayout {
        isSeriesPlayEnd = isEnd
        return this
    }

    public fun setSeries(series: Boolean): WDVideoControlLayout {
        isSeries = series
        return this
    }

    public fun setLanguageCode(code: String): WDVideoControlLayout {
        captionLanguageCode = code
        return this
    }

    /**
     * Read by setPortraitLayout, which the post in init runs after a listener set right after
     * construction.
     */
    public fun setOnBackListener(listener: () -> Unit): WDVideoControlLayout {
        onBackClick = listener
        return this
    }

    public fun setOnMoreListener(listener: () -> Unit): WDVideoControlLayout {
        moreClickListener = listener
        return this
    }

    public fun setPlaybackCallback(callback: VideoPlaybackCallback?): WDVideoControlLayout {
        playbackCallback = callback
        return this
    }

    /**
     * When set, the column menu stays hidden in full screen and leaving full screen does not
     * restore the system bars.
     */
    public fun setHideColumnMenu(enable: Boolean): WDVideoControlLayout {
        hideColumnMenu = enable
        return this
    }

    /**
     * Passes the listener to mediaCallback as its delegate.
     */
    fun setMediaPlayerListener(listener: MediaPlayerListener) {
        mediaCallback.setDelegate(listener)
    }

    /** The host screen's view of the player (VideoPlayActivity). */
    var onVideoCallback: VideoPlayCallback? = null

    fun checkLockState(): Boolean = lockImageView.isSelected

    /**
     * Cycles through speedList: with five speeds, index 4 goes back to 0.
     */
    fun switchSpeed() = setPlaybackSpeed((playbackSpeedIndex + 1) % speedList.size)

    fun switchLanguage(isFullScreen: Boolean) = showCaptionLanguageDialog()

    fun showNetworkWarning(file: VideoFileEntity, listener: OnDialogViewClickListener) = showNetworkAlert(listener)

    /**
     * Approving mobile data also skips the alert in later setUp calls.
     */
    fun continuePlayback() {
        isMobileDataAllowed = true
        resumePlaying()
    }

    fun showNoNetworkPrompt() = showNetworkMessage()

    fun onActivityDestroy() = release()

    /**
     * Created only by registerWakeLockAndReceiver, which release relies on.
     */
    private lateinit var networkChangeReceiver: NetworkChangeReceiver
    private var onBackClick: (() -> Unit)? = null
    private lateinit var moreClickListener: () -> Unit
    private var playbackCallback: VideoPlaybackCallback? = null

    /**
     * Must run before onActivityResume, onActivityPause and release. It creates a bright-screen
     * wake lock and registers the connectivity receiver.
     */
    @SuppressLint("InvalidWakeLockTag")
    public fun registerWakeLockAndReceiver(): WDVideoControlLayout {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MediaPlayerApp")
        networkChangeReceiver = NetworkChangeReceiver()
        CompatUtil.registerReceiverCompat(activity, networkChangeReceiver, ConnectivityManager.CONNECTIVITY_ACTION)
        return this
    }

    /**
     * A lost connection shows the network message after 1.5 s, so a downloaded video is left
     * playing. Switching to mobile data stops playback and asks again. Other network types change
     * nothing.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (firstEnter) {
                firstEnter = false
                return
            }
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                when (NetworkUtil.getNetType()) {
                    NetworkUtil.NetType.NET_NO -> {
                        Handler().postDelayed({ showNetworkMessage() }, 1500)
                    }
                    NetworkUtil.NetType.NET_MOBILE -> {
                        stopPlayback()
                        showNetworkAlert(NetworkChangeDialogListener(this@WDVideoControlLayout))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The listener receives this layout and rotateChange and is enabled at once; release disables
     * it.
     */
    public fun enableOrientationListener(context: Context, rotateChange: () -> Unit): WDVideoControlLayout {
        orientationListener = OrientationChangeListener(context, this, rotateChange)
        orientationListener!!.enable()
        return this
    }

    /**
     * Takes effect on the next setUp, which passes it to selectFile.
     */
    public fun setDimension(dimension: Int): WDVideoControlLayout {
        currentDimension = dimension
        return this
    }

    private var resolutionDialog: Dialog? = null
    private var speedDialog: Dialog? = null
    private var captionDialog: Dialog? = null

    /**
     * Dismisses any of the four dialogs that is showing and forgets them all, so the next menu or
     * alert is built fresh.
     */
    fun dismissDialogs() {
        if (resolutionDialog?.isShowing == true) resolutionDialog?.dismiss()
        if (speedDialog?.isShowing == true) speedDialog?.dismiss()
        if (captionDialog?.isShowing == true) captionDialog?.dismiss()
        if (alertDialog?.isShowing == true) alertDialog?.dismiss()
        resolutionDialog = null
        speedDialog = null
        captionDialog = null
        alertDialog = null
    }

    /**
     * Behind a menu, the current frame blurred with radius 8 covers the video and the toolbars are
     * hidden; without a frame the previous image is shown.
     */
    fun showPauseImage(isShow: Boolean) {
        if (isShow) {
            hideToolbars()
            if (videoTextureView.bitmap != null) pauseImageView.setImageBitmap(ImageLoader.blur(videoTextureView.bitmap!!, 8f))
            pauseImageView.visibility = View.VISIBLE
            pauseImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_in))
        } else {
            pauseImageView.visibility = View.GONE
            pauseImageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_out))
        }
    }

    /**
     * expiredIn must not be null. The URL counts as expired 100 seconds early: requested at
     * 1,000,000 with 3600 s, it expires once the time passes 1,003,500.
     */
    private fun isUrlExpired(expiredIn: Long?): Boolean {
        return urlRequestSeconds + expiredIn!! - 100 < System.currentTimeMillis() / 1000
    }

    /**
     * Buffering is shown unless a resolution switch or tip already occupies the overlay.
     */
    private fun setBufferingState() {
        if (loadingState != LoadingState.RESOLUTION_SWITCHING && loadingState != LoadingState.RESOLUTION_TIP) setLoadingState(LoadingState.BUFFERING)
    }

    /**
     * Unlike isLoading, this is also true when the player buffers before the overlay has caught
     * up.
     */
    fun isBusy(): Boolean {
        return loadingState == LoadingState.BUFFERING || loadingState == LoadingState.RESOLUTION_SWITCHING || shouldShowBuffering()
    }

    fun isLoading(): Boolean {
        return loadingState == LoadingState.BUFFERING || loadingState == LoadingState.RESOLUTION_SWITCHING
    }

    /**
     * The flag is cleared 500 ms after the action runs.
     */
    fun runWithRotateGuard(action: () -> Unit) {
        isRotating = true
        action()
        Handler().postDelayed({ isRotating = false }, 500)
    }

    private fun clearBufferingState() {
        if (loadingState == LoadingState.BUFFERING) setLoadingState(LoadingState.NONE)
    }

    /**
     * The tip replaces any overlay and MSG_RESOLUTION_TIP ends it 3 s later, with an earlier
     * pending timer cancelled first.
     */
    fun showResolutionTip(desc: String) {
        resolutionTipText = desc
        setLoadingState(LoadingState.RESOLUTION_TIP)
        messageHandler.removeMessages(MSG_RESOLUTION_TIP)
        messageHandler.sendEmptyMessageDelayed(MSG_RESOLUTION_TIP, 3000)
    }

    /**
     * Returns while another menu is open. Picking the dimension already in use only shows a toast,
     * and dismissing hides the system bars again in full screen.
     */
    fun showResolutionMenu() {
        if (isAnyDialogShowing()) return
        showPauseImage(true)
        resolutionDialog = VideoResolutionUtil.showResolutionDialog(context, videoEntity, currentDimension, isFullScreen, { view, tag, data ->
            val res: VideoResolutionEntity = data as VideoResolutionEntity
            if (fileEntity != null && currentDimension == res.videoFile().dimensions.toInt()) {
                val confirmText = String.format(AppGlobals.resolutionInUseFormat(), res.resolutionDesc())
                BibleResourceUtil.showToast(confirmText, false)
            } else onChangeResolutionAction(res)
        }, {
            if (isFullScreen) ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
            showPauseImage(false)
            resolutionDialog = null
        })
    }

    /**
     * Returns while a menu is open, then passes the click to playbackCallback and shows the
     * blurred frame.
     */
    fun onColumnMenuClick() {
        if (isAnyDialogShowing()) return
        playbackCallback?.onColumnMenuClick(videoEntity)
        showPauseImage(true)
    }

    /**
     * Lists speedList in one column with the stored index selected, and a choice goes through
     * setPlaybackSpeed, which persists it.
     */
    fun showSpeedMenu() {
        if (isAnyDialogShowing()) return
        showPauseImage(true)
        speedDialog = SpeedSelectDialog.Builder.create(activity)
            .setItemList(speedList)
            .setSelectedIndex(playbackSpeedIndex)
            .setColumnCount(1)
            .setOnItemClickListener(object : OnViewClickListener {
                override fun <T> onClickAction(v: View, tag: String, t: T) {
                    setPlaybackSpeed(t as Int)
                }
            }).build()
        speedDialog?.setOnDismissListener {
            if (isFullScreen) ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
            showPauseImage(false)
            speedDialog = null
        }
        speedDialog?.show()
    }

    private fun isLocalVideoAvailable(): Boolean {
        return fileEntity != null && hasDownloadedFile(videoEntity)
    }

    /**
     * Nothing is shown when the video has no usable caption languages. CaptionDialogListener
     * handles the choice.
     */
    fun showCaptionLanguageDialog() {
        if (isAnyDialogShowing()) return
        MainScope().launch(Dispatchers.Main) {
            val subtitles = getCaptionList()
            if (subtitles.isNotEmpty()) {
                showPauseImage(true)
                captionDialog = CaptionLanguageDialog.Builder.create(activity)
                    .setSelectedLanguage(captionLanguageCode).setCheckable(true)
                    .setLanguageList(subtitles as ArrayList<String>)
                    .setTitle(AppGlobals.captionDialogTitle())
                    .setOnItemClickListener(CaptionDialogListener(this@WDVideoControlLayout))
                    .build()
                captionDialog?.setOnDismissListener {
                    if (isFullScreen) ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init()
                    showPauseImage(false)
                    captionDialog = null
                }
                captionDialog?.show()
            }
        }
    }

    /**
     * The network alert is not counted, so it does not block the other menus.
     */
    fun isAnyDialogShowing(): Boolean {
        return (resolutionDialog?.isShowing == true || speedDialog?.isShowing == true || captionDialog?.isShowing == true)
    }

    /**
     * index must be valid in speedList. Speed 1.5 gives a progress interval of 667 ms. The index
     * is persisted and a progress tick is sent at once.
     */
    @SuppressLint("NewApi")
    fun setPlaybackSpeed(index: Int) {
        val speed = AudioSpeedUtil.getSpeed(index)
        progressInterval = (baseInterval / speed).roundToLong()
        videoPlayer.setSpeed(speed)
        playbackSpeedIndex = index
        SPSingleton.getInstance().putInt("currentVideoSpeed", playbackSpeedIndex)
        onVideoCallback?.onSpeedChanged(speedList[index])
        scheduleByDelay(MSG_PROGRESS, 0)
    }

    /**
     * One alert dialog is built and reused, the new listener replaces the old one on every call,
     * and show is skipped while it is already visible.
     */
    fun showNetworkAlert(listener: OnDialogViewClickListener) {
        if (alertDialog == null) {
            alertDialog = CommAlertDialog.newBuilder(activity)
                .setContent(AppGlobals.mobileDataAlertMessage())
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setShowTitle(false)
                .setPositiveText(AppGlobals.mobileDataConfirmLabel())
                .setNegativeText(AppGlobals.mobileDataCancelLabel())
                .build()
        }
        alertDialog!!.getDialogBuilder().setOnDialogViewClickListener(listener)
        if (!alertDialog!!.isShowing) alertDialog!!.show()
    }

    /**
     * Pending messages with the same tag are always removed first, so each tag has at most one
     * queued. A delay of 0 sends now, a positive delay sends later and a negative one only
     * cancels.
     */
    fun scheduleByDelay(msgTag: Int, delayTime: Long) {
        messageHandler.removeMessages(msgTag)
        if (delayTime == 0L) messageHandler.sendEmptyMessage(msgTag)
        else if (delayTime > 0L) messageHandler.sendEmptyMessageDelayed(msgTag, delayTime)
    }

    companion object {
        private const val MSG_PROGRESS = 1  //同步视频播放时间
        private const val MSG_HIDE_CONTROLS = 2  //隐藏播放工具栏
        private const val MSG_CAPTION = 3  //字幕
        /**
         * Ends a resolution tip and restores the resolution menu label.
         */
        private const val MSG_RESOLUTION_TIP = 4
    }
}
