/*
 * Lists the stored speed-up servers, drawing each as a QR code with its title and save time, plus
 * a trailing placeholder row whose button starts a QR scan to add a server. The adapter rebuilds
 * its list from Services.serverStore and appends an entity with an empty key, so its item count is
 * always one more than the number of stored servers, and the count checks of 1 and 2 below depend
 * on that. The selected key lives in selectedServerKey and under "speed_up_server" in SPSingleton.
 * Every selection change goes through applySelectedServer. Scan results come back through
 * onActivityResult, are parsed as title:key, validated and saved.
 */
package com.beltelix.app.wedevotebible.user.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.list.DateFormatUtils
import app.list.DialogHelper
import app.list.QrCodeEncoder
import app.list.QrScanLauncher
import app.list.Services
import app.list.SpeedUpListener
import app.list.SpeedUpService
import app.list.SpeedUpState
import app.list.Strings
import app.list.ThemeUtil
import app.list.ToastUtil
import app.list.ColorResources
import app.list.DrawableResources
import com.ralterix.lib.base.BaseRecycleAdapter
import com.ralterix.lib.base.BaseViewHolder
import com.ralterix.lib.tools.singleton.SPSingleton
import com.ralterix.lib.widget.view.CustomRecyclerView
import com.beltelix.app.wedevotebible.base.APP
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.model.SpeedUpServerEntity
import com.pelnetec.R

class InternetSpeedUpActivity : RootActivity() {
    private val serverAdapter = ServerListAdapter()
    /**
     * Read once when the activity is constructed, from the same preference key that
     * applySelectedServer and removeServer write, so the highlighted row survives restarts.
     */
    private var selectedServerKey: String? = SPSingleton.getInstance().getString("speed_up_server")
    private lateinit var serverRecyclerView: CustomRecyclerView
    private lateinit var emptyLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns true nothing below runs: no layout, adapter or service listener is set
        // up.
        if (shouldSkipCreate()) return
        setContentView(R.layout.activity_internet_speed_up_layout)
        bindViews()

        // The adapter has to be attached before updateEmptyState, which reads the count through
        // serverRecyclerView.adapter!!.
        serverRecyclerView.adapter = serverAdapter

        // Rows read SpeedUpService.currentState only while binding, so each state change rebinds
        // every row; runOnUiThread posts that redraw to the main thread whatever thread the
        // callback arrives on.
        SpeedUpService.setListener(object : SpeedUpListener {
            override fun onStateChanged() {
                runOnUiThread {
                    serverAdapter.notifyDataSetChanged()
                }
            }
        })

        updateEmptyState()
    }

    override fun onDestroy() {
        // Cleared before destruction so the service no longer holds a listener that points at this
        // activity.
        SpeedUpService.setListener(null)
        super.onDestroy()
    }

    override fun bindViews() {
        emptyLayout = findViewById<LinearLayout>(R.id.speed_up_empty_layout)

        serverRecyclerView = findViewById<CustomRecyclerView>(R.id.speed_up_list)

        findViewById<TextView>(R.id.speed_up_empty_TextView)
            .text = Strings.emptyHint
    }

    /**
     * Refreshes the data first, then decides visibility: with no stored servers the count is 1 and
     * the empty hint shows; with one server the count is 2 and the hint is hidden.
     */
    private fun updateEmptyState() {
        serverAdapter.reloadServers()
        // Only the trailing "add" placeholder item is present
        if (serverRecyclerView.adapter!!.itemCount == 1) {
            emptyLayout.visibility = View.VISIBLE
        } else {
            emptyLayout.visibility = View.GONE
        }
    }

    inner class ServerListAdapter : BaseRecycleAdapter<SpeedUpServerEntity, ServerViewHolder>() {
        /**
         * Builds a fresh list on every call, and setDataList replaces the old one, so store
         * changes appear only after this runs; the placeholder is always last.
         */
        fun reloadServers() {
            val list = Services.serverStore.all().toMutableList()
            // Empty entity acts as the "scan to add" item
            list.add(SpeedUpServerEntity())
            setDataList(list)
        }

        override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
            // Positions index the full data list, placeholder included, so the last position binds
            // the add row.
            holder.bind(getDataList()!![position], position)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
            return ServerViewHolder(parent)
        }
    }

    inner class ServerViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.holder_sever_item_layout) {

        private val timeView: TextView = itemView.findViewById(R.id.server_item_time_TextView)
        private val titleTextView: TextView = itemView.findViewById(R.id.server_item_title_TextView)
        private val statusLayout: View = itemView.findViewById(R.id.server_item_status_layout)
        private val statusTextView: TextView =
            itemView.findViewById(R.id.server_item_status_TextView)
        private val statusImageView: ImageView =
            itemView.findViewById(R.id.server_item_status_ImageView)
        private val chooseTextView: TextView =
            itemView.findViewById(R.id.server_item_choose_TextView)
        private val qrImageView: ImageView = itemView.findViewById(R.id.server_item_qr_ImageView)
        private val closeImageView: ImageView = itemView.findViewById(R.id.server_item_close_ImageView)

        private val mainLayout: View = itemView.findViewById(R.id.server_item_main_layout)

        /**
         * Views are recycled between rows, so each branch sets the visibility, text, colours and
         * click listeners it relies on rather than assuming earlier values.
         */
        override fun <T> bind(model: T, position: Int) {
            model as SpeedUpServerEntity
            // An empty key marks the placeholder from reloadServers; the server content is hidden
            // and only the choose button remains, labelled for adding.
            if (model.key.isEmpty()) {
                mainLayout.visibility = View.GONE

                chooseTextView.text = Strings.chooseLabel
                itemView.background = DrawableResources.getDrawable(APP.context, R.color.transparent)

                if (ThemeUtil.isLightTheme()){
                    chooseTextView.setTextColor(
                        ColorResources.getColor(
                            APP.context,
                            R.color.neutral_01_color_light
                        )
                    )
                    chooseTextView.setBackgroundResource(R.drawable.shape_gray_color_corner_full)
                }else{
                    chooseTextView.setTextColor(
                        ColorResources.getColor(
                            APP.context,
                            R.color.neutral_01_color_dark
                        )
                    )
                    chooseTextView.setBackgroundResource(R.drawable.shape_gray_color_corner_full)
                }
                chooseTextView.setOnClickListener {
                    // The scan result is delivered to this activity's onActivityResult.
                    QrScanLauncher.launch(this@InternetSpeedUpActivity)
                }
            } else {
                mainLayout.visibility = View.VISIBLE
                // Encodes the same title:key text that handleScannedContent accepts, so this code
                // can be scanned back in to add the server.
                val bitmap =
                    QrCodeEncoder.encode(model.title + ":" + model.key, 1024)

                qrImageView.setImageBitmap(bitmap)

                if (model.key == selectedServerKey) {
                    if (ThemeUtil.isLightTheme()){
                        itemView.background = DrawableResources.getDrawable(APP.context, R.drawable.shape_white_corner_red_edge)
                    }else{
                        itemView.background = DrawableResources.getDrawable(APP.context, R.drawable.shape_white_corner_red_edge)
                    }
                    // Connection status appears only on the selected row: connected, failed and
                    // connecting each set their own text, colour and icon, and any other state
                    // hides the status area.
                    when (SpeedUpService.currentState) {
                        SpeedUpState.CONNECTED -> {
                            statusLayout.visibility = View.VISIBLE
                            statusTextView.text = Strings.connectedText
                            statusTextView.setTextColor(
                                ColorResources.getColor(
                                    APP.context,
                                    R.color.green_4DCC33
                                )
                            )
                            statusImageView.setImageResource(R.drawable.plan_finished_anim_6)
                        }

                        SpeedUpState.FAILED -> {
                            statusLayout.visibility = View.VISIBLE
                            statusTextView.text = Strings.failedText
                            statusTextView.setTextColor(
                                ColorResources.getColor(
                                    APP.context,
                                    R.color.red_06_color_dark
                                )
                            )
                            statusImageView.setImageResource(R.drawable.ic_delete_info)
                        }

                        SpeedUpState.CONNECTING -> {
                            statusLayout.visibility = View.VISIBLE
                            statusTextView.text = Strings.connectingText
                            statusTextView.setTextColor(
                                ColorResources.getColor(
                                    APP.context,
                                    R.color.text_color_gray_9B9B9B
                                )
                            )
                            statusImageView.setImageResource(R.drawable.ic_rotate_loading)
                        }

                        else -> {
                            statusLayout.visibility = View.GONE
                        }
                    }
                    // The selected row's button is shown in the grey idle style; clicking it does
                    // nothing because of the key check in its listener.
                    chooseTextView.text = Strings.chooseIdle
                    chooseTextView.setTextColor(
                        ColorResources.getColor(
                            APP.context,
                            R.color.text_color_gray_9B9B9B
                        )
                    )
                    chooseTextView.setBackgroundResource(R.drawable.shape_gray_05_corner)
                } else {
                    if (ThemeUtil.isLightTheme()){
                        itemView.background = DrawableResources.getDrawable(APP.context, R.drawable.shape_white_color_conner)
                        chooseTextView.setTextColor(
                            ColorResources.getColor(
                                APP.context,
                                R.color.neutral_01_color_light
                            )
                        )
                        chooseTextView.setBackgroundResource(R.drawable.shape_gray_color_corner_full)
                    }else{
                        itemView.background = DrawableResources.getDrawable(APP.context, R.drawable.shape_white_color_conner_night)
                        chooseTextView.setTextColor(
                            ColorResources.getColor(
                                APP.context,
                                R.color.neutral_01_color_dark
                            )
                        )
                        chooseTextView.setBackgroundResource(R.drawable.shape_gray_color_corner_full)
                    }
                    // Unselected rows never show a status, whatever state the service is in.
                    statusLayout.visibility = View.GONE
                    chooseTextView.text = Strings.chooseAdd
                }

                titleTextView.text = model.title
                // Times are stored in seconds (handleScannedContent divides milliseconds by 1000),
                // so they are multiplied back before formatting, e.g. 1000 s becomes 1000000 ms.
                timeView.text =
                    String.format(
                        Strings.timeFormat,
                        DateFormatUtils.format(model.time * 1000)
                    )

                // Listeners are reassigned on every bind so a recycled view acts on the key of the
                // row it now shows.
                closeImageView.setOnClickListener {
                    confirmRemoveServer(model.key)
                }

                chooseTextView.setOnClickListener {
                    if (model.key != selectedServerKey) {
                        applySelectedServer(model.key)
                    }
                }
            }
        }

    }


    /**
     * Stores the key in memory, persists it, redraws every row so the highlight moves, and only
     * then asks the service to refresh.
     */
    private fun applySelectedServer(key: String) {
        selectedServerKey = key
        SPSingleton.getInstance().putString("speed_up_server", selectedServerKey)
        serverAdapter.notifyDataSetChanged()
        SpeedUpService.refresh()
    }

    private fun confirmRemoveServer(key: String) {
        DialogHelper.showConfirmDialog(
            activity = this,
            title = Strings.dialogTitle,
            message = Strings.dialogMessage,
            onConfirm = { removeServer(key) }
        )
    }

    private fun removeServer(key: String) {
        // Captured before the selection can be cleared below, because afterwards selectedServerKey
        // would no longer equal key.
        val wasSelected = key == selectedServerKey
        // Removing the only real server clears the selection
        if (wasSelected && serverAdapter.itemCount == 2) {
            selectedServerKey = ""
            SPSingleton.getInstance().putString("speed_up_server", "")
            SpeedUpService.refresh()
        }
        Services.serverStore.remove(key)
        // Reloads the list so the count checked below reflects the removal.
        updateEmptyState()

        // If the removed server was selected and others remain, the first row, always a real
        // server because the placeholder is last, becomes selected; e.g. with A, B, C and B
        // selected, the count drops from 4 to 3 and A is chosen.
        if (wasSelected && serverAdapter.itemCount > 1) {
            serverAdapter.getDataList()?.get(0)?.key?.let { applySelectedServer(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result carrying data is handled here whatever the request or result code; a missing
        // "qrCode" extra is ignored silently, and the toast shows only for content that was
        // present but rejected.
        if (data != null) {
            val content = data.getStringExtra("qrCode")
            if (content != null && !handleScannedContent(content)) {
                ToastUtil.show(Strings.invalidQrMessage, false)
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, null)
    }

    private fun handleScannedContent(content: String): Boolean {
        // Splits on every colon, so "name:abc" gives two parts and is accepted, while text without
        // a colon or with a colon inside the title or key gives a different count and is rejected.
        val parts = content.split(":")
        if (parts.size != 2) return false

        // The time is stored in whole seconds since the epoch, the unit the row binding expects.
        val entity = SpeedUpServerEntity(
            parts[0],
            parts[1],
            System.currentTimeMillis() / 1000
        )

        // Validation happens before saving, so a rejected key never reaches the store or the list.
        if (!SpeedUpService.isValid(entity.key)) return false

        Services.serverStore.save(entity)
        updateEmptyState()

        // First added server becomes the selected one
        if (serverAdapter.itemCount == 2) {
            applySelectedServer(entity.key)
        }
        return true
    }
}
