/*
 * Runs a full-screen video player screen: it places a WDVideoControlLayout inside a container
 * view, sends taps on the bottom controls (play/pause, seek, speed, repeat mode, language,
 * article, episode list, download) to that layout, and updates its own views from the layout's
 * VideoPlayCallback and MediaPlayerListener. Download tasks sit in downloadingItemMap keyed by
 * videoId. DownloadManager callbacks find a task by fileId and redraw the circular download icon
 * only when the task belongs to the video on screen. A connectivity receiver either posts a
 * delayed no-network prompt through the handler or stops playback on mobile data to show a
 * warning. onCreate must find the views before it builds the controller, and onDestroy undoes the
 * handler messages, the manager and the receiver.
 */
package com.beltelix.app.wedevotebible.ui.multipleMedia.video

import common.AppServices
import common.DownloadManager
import common.DownloadTask
import common.MediaPlayerListener
import common.NetworkUtil
import common.ThemeUtil
import common.TimeFormatter
import common.VideoPlayCallback
import a.VideoResolutionEntity
import common.VideoResolutionHelper
import common.VideoSelectDialog
import common.VideoSummaryDialog
import common.inValues
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.ralterix.lib.base.OnViewClickListener
import com.ralterix.lib.dialog.OnDialogViewClickListener
import com.ralterix.lib.tools.interfaceimpl.OnSeekBarListenerImpl
import com.ralterix.lib.tools.singleton.SPSingleton
import com.ralterix.lib.tools.util.ToastUtil
import com.beltelix.app.lib.businesslayer.DownloadPriority
import com.beltelix.app.lib.businesslayer.VideoEntity
import com.beltelix.app.wedevotebible.R
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.tools.widget.CircleProgressBar
import com.beltelix.app.wedevotebible.user.download.ResourceInformationActivity

class VideoPlayActivity : RootActivity(), View.OnClickListener {
    /**
     * Only currentPlayMode % 3 is used. The raw value grows by one per tap, so after four taps
     * from 0 it is shown and saved as 1.
     */
    private var currentPlayMode = 0 // Play mode: 0 normal, 1 recycle, 2 self recycle
    /**
     * Saved under lastPlayVideoCategoryId each time onPlaybackStarted fires.
     */
    private var categoryId: Int = 0   // Category ID passed in via the intent
    /**
     * Acquired in onResume and released in onPause only if held, so a pause without a matching
     * resume does not throw.
     */
    private lateinit var wakeLock: PowerManager.WakeLock           // Screen-bright wake lock
    /**
     * Created in initDownloadManager during onCreate and released in onDestroy. It must exist
     * before any download tap or callback.
     */
    lateinit var downloadManager: DownloadManager
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private lateinit var networkChangeReceiver: NetworkChangeReceiver

    private lateinit var downloadProgressBar: CircleProgressBar
    private lateinit var downloadLayout: RelativeLayout
    private lateinit var articleImageView: ImageView
    private lateinit var languageImageView: ImageView
    private lateinit var listImageView: ImageView
    private lateinit var durationTextView: TextView
    private lateinit var currentPositionTextView: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var speedTextView: TextView
    private lateinit var fastForwardImageView: ImageView
    private lateinit var bottomPlayImageView: ImageView
    private lateinit var fastReverseImageView: ImageView
    private lateinit var cycleModeImageView: ImageView
    private lateinit var subtitleTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var infoImageView: ImageView
    private lateinit var backImageView: ImageView
    /**
     * Holds the player and the current videoEntity. Download callbacks and taps compare against
     * videoEntity.videoId to decide whether the visible icon should change.
     */
    private lateinit var videoControllerLayout: WDVideoControlLayout
    private lateinit var containerLayout: LinearLayout

    //Message
    private val MSG_CLOCK_TIME = 0x02          // Message to update time
    /**
     * Posted by NetworkChangeReceiver with a delay and removed again by any later connected state
     * or by onDestroy.
     */
    private val MSG_NO_NETWORK_PROMPT = 0x03       // Message to show error message when network is unavailable

    /**
     * Also reached from the back icon through onClick.
     */
    override fun onBackPressed() {
        // Let the controller layout handle the back press first
        if (!videoControllerLayout.handleBackPressed()) {
            // If the controller layout does not handle it, let the system handle it
            super.onBackPressed()
        }
    }

    /**
     * Matches the tapped view by identity against the cached views. Only the last branch (reverse,
     * forward, speed, play) is blocked while checkLockState() is true; the other buttons work
     * while locked.
     */
    override fun onClick(v: View?) {
        if (v == backImageView) {
            // Back
            onBackPressed()
        } else if (v == infoImageView) {
            //video info
            if (videoControllerLayout.videoEntity.collectionId > 0) {
                // The info screen opens only for a positive collectionId, which is narrowed from
                // Long to Int for the extra.
                val intent = Intent()
                intent.setClass(this@VideoPlayActivity, ResourceInformationActivity::class.java)
                intent.putExtra("categoryId", videoControllerLayout.videoEntity.collectionId.toInt())
                intent.putExtra("isVideo", true)
                startActivity(intent)
            }

        } else if (v == listImageView) {
            // Select video
            val videoEntityList = AppServices.videoBl().getVideoEntityList(videoControllerLayout.videoEntity.seriesId)

            // Counts the entries before the current video, e.g. list [A, B, C] with B playing
            // gives 1. If the video is absent, the index ends equal to the list size.
            var currentSelectedIndex = 0
            for (videoEntity in videoEntityList) {
                if (videoControllerLayout.videoEntity.videoId == videoEntity.videoId) {
                    break
                }
                currentSelectedIndex++
            }

            val videoSeriesEntity = AppServices.videoBl().getVideoSeriesEntity(videoControllerLayout.videoEntity.seriesId)
            val title = videoSeriesEntity.seriesName
            val builder = VideoSelectDialog.Builder.create(this)
            // A pick of the playing video only resumes it when paused. Any other pick stops the
            // old playback before setUp loads the new entity.
            builder.setOnViewClickListener(object : OnViewClickListener {
                override fun <T> onClickAction(v: View, tag: String, value: T) {
                    val videoEntity = value as VideoEntity
                    if (videoEntity.videoId == videoControllerLayout.videoEntity.videoId) {
                        // Same video: resume if it is not playing
                        if (!videoControllerLayout.videoPlayer.isPlaying()) {
                            videoControllerLayout.togglePlayPause()
                        }
                    } else {
                        videoControllerLayout.stopPlayback()
                        videoControllerLayout.setUp(videoEntity)
                    }
                }
            })
            builder.setItems(videoEntityList)
            builder.setSelectedIndex(currentSelectedIndex)
            builder.setTitle(title)
            builder.build().show()
        } else if (v == articleImageView) {
            // Article
            showArticleDetailDialog()
        } else if (v == downloadProgressBar) {
            // Download
            downloadLayout.performClick()
        } else if (v == downloadLayout) {
            // Click download
            if (!NetworkUtil.isNetworkAvailable(this@VideoPlayActivity)) {
                // Downloads start only with a network. The check comes before the status lookup,
                // so even a finished download shows this toast when offline.
                ToastUtil.showToastLong(getString(R.string.video_no_network))
                return
            }

            // If downloaded, return directly
            val status = videoControllerLayout.videoEntity.downloadStatus
            // Status 3 is the finished state (updateDownloadIcon draws it as downloaded), so no
            // task is created.
            if (status == 3) {
                return
            }

            // Look up an existing download task for this video
            val item = downloadingItemMap.get(videoControllerLayout.videoEntity.videoId)
            // If not downloading
            if (item == null) {

                // Select resolution
                VideoResolutionHelper.showResolutionSelector(this, videoControllerLayout.videoEntity.videoId , object: OnViewClickListener {
                    // The task goes into the map before download() starts, so that
                    // getDownloadTaskByFileId can already find it when the first progress callback
                    // arrives for that fileId.
                    override fun <T> onClickAction(v: View, tag: String, value: T) {
                        value as VideoResolutionEntity
                        val videoEntity = videoControllerLayout.videoEntity
                        val task = DownloadTask(videoEntity, value.fileEntity.fileId)
                        downloadingItemMap.put(videoEntity.videoId, task)
                        downloadManager.download(value.fileEntity.fileId, DownloadPriority.NORMAL, -1)
                    }
            })

            } else {
                // Determine status
                if (item.status == 1) {
                    // Click pause
                    downloadManager.cancelDownload(item.fileId)
                    // Status 1 is treated as running and 2 as paused. Pausing sets 2 locally and
                    // redraws at once. The resume branch leaves item.status alone; it changes only
                    // when onDownloadStatusChanged reports a status for that fileId.
                    item.status = 2
                    updateDownloadIcon(item.status)
                } else if (item.status == 2) {
                    // Click continue download
                    downloadManager.download(item.fileId, DownloadPriority.NORMAL, -1)
                }
            }
        } else if (v == languageImageView) {
            // Switch language
            videoControllerLayout.switchLanguage(false)
        } else if (v == cycleModeImageView) {
            // Switch repeat mode
            currentPlayMode++
            cycleModeImageView.setImageLevel(currentPlayMode % 3)
            // Example: mode 2 tapped becomes 3, so level 0 is shown, the normal-mode toast appears
            // and 0 is saved.
            when (currentPlayMode % 3) {
                0 -> ToastUtil.showToastShort(getString(R.string.video_play_mode_normal))
                1 -> ToastUtil.showToastShort(getString(R.string.video_play_mode_recycle))
                else -> ToastUtil.showToastShort(getString(R.string.video_play_mode_myself_recycle))
            }
            // Read back in onCreate as the starting mode.
            SPSingleton.getInstance().putInt("currentVideoPlayMode", currentPlayMode % 3)
        } else {
            // While the controller is locked, these playback controls do nothing.
            if (videoControllerLayout.checkLockState()) {
                return
            }
            // Reverse steps back 15000 and forward steps ahead 30000 relative to the current
            // position, so the two jumps differ in size.
            if (v == fastReverseImageView) {
                // Fast reverse
                videoControllerLayout.videoPlayer.seekRelative(-15000)
            } else if (v == fastForwardImageView) {
                // Fast forward
                videoControllerLayout.videoPlayer.seekRelative(30000)
            } else if (v == speedTextView) {
                // Switch speed
                videoControllerLayout.switchSpeed()
            } else if (v == bottomPlayImageView) {
                videoControllerLayout.togglePlayPause()
            }
        }
    }

    /**
     * Order matters: views are found, the controller is built and attached, listeners are set, the
     * video is loaded, download state is set up, and only then is the icon drawn.
     */
    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play_layout)

        initViewsFromXML()
        // The controller is built with containerLayout, so initViewsFromXML must run first. The
        // chained call returns the layout that is stored here.
        videoControllerLayout = WDVideoControlLayout(this, containerLayout).registerWakeLockAndReceiver()

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        videoControllerLayout.layoutParams = layoutParams
        videoControllerLayout.setMediaPlayerListener(mediaPlayerListener)
        // Clears the container's XML children so the controller becomes its only child. The
        // controller then gets a reference back to the container.
        containerLayout.removeAllViews()

        val containerLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        containerLayout.addView(videoControllerLayout, containerLp)
        videoControllerLayout.parentContainerView = containerLayout

        // Get the playback mode
        currentPlayMode = SPSingleton.getInstance().getInt("currentVideoPlayMode", 0)

        // Shows the saved repeat mode before any tap.
        cycleModeImageView.setImageLevel(currentPlayMode % 3)

        // Sets onVideoCallback before setUp, so callbacks the controller fires while loading the
        // first video reach this activity's views.
        setViewListeners()

        // Set up the video passed in via the intent
        val videoEntity = intent.getSerializableExtra("videoEntity") as VideoEntity
        categoryId = intent.getIntExtra("categoryId", 0)
        // Only videoId is taken from the serialized extra. The entity that is played and shown
        // comes from the business layer.
        val entity = AppServices.videoBl().getVideoEntity(videoEntity.videoId)
        videoControllerLayout.setUp(entity)

        // Registers an unfinished download of this video before the manager exists, so the
        // manager's first callbacks can be matched to it.
        initDownloadingEntity(entity)
        // Initialize download service
        initDownloadManager()

        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PelneTecBible")

        // Starts the bottom button in its not-playing image until the controller reports playback.
        videoCallBack.onPlayStateChanged(false)
        updateDownloadIcon(entity.downloadStatus)

        networkChangeReceiver = NetworkChangeReceiver()
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once. firstEnter makes the receiver skip that first delivery.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Below API 23 the speed control is hidden with INVISIBLE, which keeps its space in the
        // layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            speedTextView.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Drops pending handler messages before the controller is torn down, so a delayed prompt
     * cannot reach a destroyed layout.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeMessages(MSG_CLOCK_TIME)
        handler.removeMessages(MSG_NO_NETWORK_PROMPT)
        downloadManager.release()
        videoControllerLayout.onActivityDestroy()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onPause() {
        super.onPause()
        if (wakeLock.isHeld()) {
            wakeLock.release() // Release wake lock
        }
        videoControllerLayout.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        wakeLock.acquire(); // Keep the screen on during playback
        videoControllerLayout.onActivityResume()
    }

    /**
     * Reacts only to connectivity changes after the first delivery. Losing the network shows a
     * prompt after a delay, mobile data pauses playback for a warning, and any other type cancels
     * a pending prompt.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Skips the immediate sticky delivery that arrives on registration.
            if (firstEnter){
                firstEnter = false
                return
            }
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                when (NetworkUtil.networkType()) {
                    // The no-network prompt waits 1500 so that a quick switch to mobile data or
                    // Wi-Fi within that time cancels it.
                    NetworkUtil.NetworkType.NET_NO -> handler.sendEmptyMessageDelayed(MSG_NO_NETWORK_PROMPT, 1500) //Delayed error prompt
                    // The warning needs the controller's fileEntity, and !! throws if none is
                    // loaded. Playback continues only when the dialog reports which == 2; any
                    // other choice leaves it stopped.
                    NetworkUtil.NetworkType.NET_MOBILE -> {
                        handler.removeMessages(MSG_NO_NETWORK_PROMPT)
                        videoControllerLayout.stopPlayback()
                        videoControllerLayout.showNetworkWarning(videoControllerLayout.fileEntity!!, object: OnDialogViewClickListener {
                            override fun onDialogViewClick(dialog: Dialog, v: View, which: Int) {
                                if (which == 2) {
                                    videoControllerLayout.continuePlayback()
                                }
                            }
                        })
                    }
                    else -> handler.removeMessages(MSG_NO_NETWORK_PROMPT)
                }
            }
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so messages run there. Returning
     * false lets Handler.handleMessage also run after this callback.
     */
    private val handler = Handler(Handler.Callback { msg -> // Callback in the Activity thread
        when (msg.what) {

            MSG_NO_NETWORK_PROMPT -> videoControllerLayout.showNoNetworkPrompt()
        }
        false
    })

    /**
     * The title shows the collection name and the subtitle shows this video's own title.
     */
    private fun updateCategoryInfo(videoEntity: VideoEntity) {
        val videoCollectionEntity = AppServices.videoBl().getVideoCollectionEntity(videoEntity.collectionId)
        // Set title
        titleTextView.text = videoCollectionEntity.collectionName
        subtitleTextView.text = videoEntity.videoTitle
    }

    /**
     * Keyed by videoId, with at most one task per video. Entries are added by
     * initDownloadingEntity and by a resolution pick, and are removed only when a download
     * finishes.
     */
    val downloadingItemMap = HashMap<Long, DownloadTask?>()

    /**
     * Linear scan that returns the first task with a matching fileId, or null when no task
     * matches.
     */
    fun getDownloadTaskByFileId(fileId: String): DownloadTask? {
        for (item in downloadingItemMap.values) {
            if (item!!.fileId == fileId) {
                return item
            }
        }
        return null
    }

    private fun initDownloadManager() {
        downloadManager = DownloadManager(this)
        downloadManager.setDownloadListener(object : DownloadManager.DownloadListener {
            // Progress is stored on every matching task, but the bar only moves for the video on
            // screen.
            override fun onDownloadProgress(fileId: String, progress: Int) {
                val task = getDownloadTaskByFileId(fileId)
                if (task != null) {
                    task.progress = progress
                    if (task.videoEntity.videoId == videoControllerLayout.videoEntity.videoId) {
                        downloadProgressBar.setProgress(progress)
                    }
                }
            }

            // Finishing removes the task, so a later tap on a different video's download sees no
            // stale entry.
            override fun onDownloadFinished(fileId: String) {
                val task = getDownloadTaskByFileId(fileId)
                if (task != null) {
                    if (task.videoEntity.videoId == videoControllerLayout.videoEntity.videoId) {
                        // The shown entity is marked downloaded, so a later tap starts no new download.
                        videoControllerLayout.videoEntity.downloadStatus = 3
                        updateDownloadIcon(3)
                    }
                    downloadingItemMap.remove(task.videoEntity.videoId)
                }
            }

            // Always stores the new status. Redraws only for the video on screen and only when
            // updateUI is set.
            override fun onDownloadStatusChanged(fileId: String, status: Int, updateUI: Boolean) {
                val task = getDownloadTaskByFileId(fileId)
                if (task != null) {
                    task.status = status
                    if (task.videoEntity.videoId == videoControllerLayout.videoEntity.videoId && updateUI) {
                        updateDownloadIcon(status)
                    }
                }
            }


            // Shows the failed state (4) for the video on screen. The second check also covers a
            // failing file with no task in the map, as long as it is the controller's current
            // fileEntity.
            override fun onDownloadFailed(fileId: String, reason: Int) {
                val task = getDownloadTaskByFileId(fileId)
                if (task != null) {
                    if (task.videoEntity.videoId == videoControllerLayout.videoEntity.videoId) {
                        updateDownloadIcon(4)
                    }
                }

                if (fileId == videoControllerLayout.fileEntity!!.fileId) {
                    updateDownloadIcon(4)
                }
            }

            override fun onDownloadsCleared() {
            }

            override fun onDownloadCanceled(fileId: String) {

            }
        })
    }

    /**
     * Looks up every control once. onClick relies on these references for its identity checks.
     */
    private fun initViewsFromXML() {
        backImageView = findViewById<ImageView>(R.id.video_play_back_ImageView)
        infoImageView = findViewById<ImageView>(R.id.video_play_info_ImageView)
        titleTextView = findViewById<TextView>(R.id.video_play_title_TextView)
        subtitleTextView = findViewById<TextView>(R.id.video_play_subtitle_TextView)
        cycleModeImageView = findViewById<ImageView>(R.id.video_player_cycle_mode_ImageView)
        fastReverseImageView = findViewById<ImageView>(R.id.video_player_prev_ImageView)
        bottomPlayImageView = findViewById<ImageView>(R.id.video_player_bottom_play_ImageView)
        fastForwardImageView = findViewById<ImageView>(R.id.video_player_next_ImageView)
        speedTextView = findViewById<TextView>(R.id.video_player_speed_TextView)
        seekBar = findViewById<SeekBar>(R.id.video_player_seekBar)
        currentPositionTextView = findViewById<TextView>(R.id.video_player_time_TextView)
        durationTextView = findViewById<TextView>(R.id.video_player_duration_TextView)
        listImageView = findViewById<ImageView>(R.id.video_player_list_ImageView)
        languageImageView = findViewById<ImageView>(R.id.video_player_language_ImageView)
        articleImageView = findViewById<ImageView>(R.id.video_player_article_ImageView)
        downloadProgressBar = findViewById<CircleProgressBar>(R.id.video_player_download_CircleProgressBar)
        downloadLayout = findViewById<RelativeLayout>(R.id.video_player_download_layout)
        containerLayout = findViewById<LinearLayout>(R.id.video_player_video_container_Layout)
    }

    /**
     * Keeps the seek bar and time labels in step with the player. onPrepared sets the scale that
     * the other two rely on.
     */
    private val mediaPlayerListener = object : MediaPlayerListener {
        override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
            // Out-of-range values are ignored. Example: max 120000 and percent 25 give a secondary
            // progress of 30000.
            if (percent < 0 || percent > 100) {
                return
            }
            // Percent in [0, 100]
            seekBar.setSecondaryProgress((seekBar.max * (percent / 100f)).toInt())
        }

        // The bar's max becomes the media duration, so progress, seekTo and currentPosition all
        // use the same units.
        override fun onPrepared(mp: MediaPlayer?) {
            mp?.let {
                seekBar.max = it.duration
                seekBar.progress = 0
                durationTextView.text = TimeFormatter.formatTime(it.duration)
                currentPositionTextView.text = TimeFormatter.formatTime(it.currentPosition)
            }
        }

        override fun onSeekComplete(mp: MediaPlayer?) {
            mp?.let {
                currentPositionTextView.text = TimeFormatter.formatTime(it.currentPosition)
                seekBar.progress = it.currentPosition
            }
        }
    }

    private fun setViewListeners() {
        videoControllerLayout.onVideoCallback = videoCallBack
        backImageView.setOnClickListener(this@VideoPlayActivity)
        infoImageView.setOnClickListener(this@VideoPlayActivity)
        listImageView.setOnClickListener(this@VideoPlayActivity)
        articleImageView.setOnClickListener(this@VideoPlayActivity)
        downloadProgressBar.setOnClickListener(this@VideoPlayActivity)
        downloadLayout.setOnClickListener(this@VideoPlayActivity)
        bottomPlayImageView.setOnClickListener(this@VideoPlayActivity)
        cycleModeImageView.setOnClickListener(this@VideoPlayActivity)
        speedTextView.setOnClickListener(this@VideoPlayActivity)
        fastReverseImageView.setOnClickListener(this@VideoPlayActivity)
        fastForwardImageView.setOnClickListener(this@VideoPlayActivity)
        languageImageView.setOnClickListener(this@VideoPlayActivity)
        // Seeks only on user drags. Programmatic updates from onPlayerProgressChanged and
        // onSeekComplete also fire this listener and must not seek.
        seekBar.setOnSeekBarChangeListener(object : OnSeekBarListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    videoControllerLayout.videoPlayer.seekTo(progress)
                }
            }
        })
    }

    /**
     * Returns quietly when there is no summary text. The dialog is shown first and filled
     * afterwards.
     */
    fun showArticleDetailDialog() {
        val summary = AppServices.videoBl().getVideoSummary(videoControllerLayout.videoEntity.videoId)
        if (summary == null || summary.isEmpty()) {
            return
        }
        VideoSummaryDialog(this).apply {
            show()
            setSummary(summary)
        }
    }


    /**
     * Rereads the entity so the status is current. A task is made only for a non-empty
     * downloadFileId with status 0, 1 or 2. A task that already exists for the same videoId is
     * replaced.
     */
    fun initDownloadingEntity(videoEntity: VideoEntity) {
        val entity = AppServices.videoBl().getVideoEntity(videoEntity.videoId)
        val downloadFileId = entity.downloadFileId
        if (!downloadFileId.isNullOrEmpty() && entity.downloadStatus.inValues(1, 2, 0)) {
            val task = DownloadTask(entity, downloadFileId)
            task.status = entity.downloadStatus
            downloadingItemMap.put(entity.videoId, task)
        }
    }

    /**
     * Cleared by the receiver's first delivery.
     */
    var firstEnter = true

    /**
     * The controller calls these to push player state into the activity's bottom bar and header.
     */
    private val videoCallBack = object : VideoPlayCallback {
        override fun onLanguageEnabledChanged(isEnabled: Boolean) {
            languageImageView.setEnabled(isEnabled)
        }

        // Resizes the container to the size the controller reports, in pixels as plain layout
        // params.
        override fun onVideoSizeChanged(width: Int, height: Int) {
            val layoutParams = containerLayout.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            containerLayout.layoutParams = layoutParams

        }

        override fun onVideoInfoChanged(videoEntity: VideoEntity) {
            updateCategoryInfo(videoEntity)
        }

        override fun onArticleEnabledChanged(isEnabled: Boolean) {
            articleImageView.setEnabled(isEnabled)
        }

        // A playing video shows the pause image and a paused one shows the play image. Each comes
        // in a day or night variant chosen by the current theme.
        override fun onPlayStateChanged(isPlaying: Boolean) {
            if (isPlaying) {
                if (ThemeUtil.isDayMode()) {
                    bottomPlayImageView.setImageResource(R.drawable.ic_audio_pause_big)
                } else {
                    bottomPlayImageView.setImageResource(R.drawable.ic_audio_pause_big_night)
                }
            } else {
                if (ThemeUtil.isDayMode()) {
                    bottomPlayImageView.setImageResource(R.drawable.ic_audio_playing)
                } else {
                    bottomPlayImageView.setImageResource(R.drawable.ic_audio_playing_night)
                }
            }
        }

        // Saves the category this screen was opened with, not the category of the video now
        // playing.
        override fun onPlaybackStarted() {
            SPSingleton.getInstance().putInt("lastPlayVideoCategoryId", categoryId)
        }

        // Called repeatedly during playback. Setting progress here does not seek, because the seek
        // listener ignores non-user changes.
        override fun onPlayerProgressChanged(mediaPlayer: MediaPlayer) {
            seekBar.progress = mediaPlayer.currentPosition
            currentPositionTextView.text = TimeFormatter.formatTime(mediaPlayer.currentPosition)
        }

        override fun onSpeedChanged(speed: String) {
            speedTextView.text = speed
        }

        // Registers any unfinished download of the newly selected video, then redraws the icon
        // from that entity's status.
        override fun onVideoChanged(videoEntity: VideoEntity) {
            initDownloadingEntity(videoEntity)
            updateDownloadIcon(videoEntity.downloadStatus)
        }
    }

    /**
     * Status 3 switches to the downloaded background and clears the progress. Any other code,
     * including 4 from failures, goes to the bar's two-argument setProgress with -1.
     */
    private fun updateDownloadIcon(status: Int) {
        if (status == 3) {
            downloadProgressBar.setBackgroundResource(if (ThemeUtil.isDayMode()) R.drawable.ic_downloaded else R.drawable.ic_downloaded_dark)
            downloadProgressBar.progress = 0
        } else {
            downloadProgressBar.setProgress(status, -1)
        }
    }
}
