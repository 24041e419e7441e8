package com.beltelix.app.wedevotebible.groups.detail

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.groups.edit.EditGroupActivity
import com.beltelix.app.wedevotebible.groups.feeds.list.FeedsListActivity
import com.beltelix.app.wedevotebible.groups.members.GroupMembersActivity
import com.beltelix.app.wedevotebible.model.Group
import com.beltelix.app.wedevotebible.model.GroupActivity
import com.beltelix.app.wedevotebible.model.GroupRoleType
import com.beltelix.app.wedevotebible.model.ShareChannel
import com.pelnetec.R
import common.ApiException
import common.AppJson
import common.ColoredSpacer
import common.CommonBottomSheetContentWithBottomCancel
import common.CommonBottomSheetDialog
import common.DividerLine
import common.GroupActivityEvent
import common.GroupActivityItem
import common.GroupConfig
import common.GroupDeletedEvent
import common.GroupDetailViewModel
import common.GroupEntranceButton
import common.GroupQrCodeSheet
import common.GroupShareOptions
import common.GuideTipPopup
import common.LocalizedStrings
import common.MenuItemColors
import common.OutlinedWideButton
import common.PopupMenuItem
import common.PopupMenuWindow
import common.PrimaryWideButton
import common.RequestRunner
import common.SecondaryWideButton
import common.ShareLinkProvider
import common.ViewBounds
import common.attrColor
import common.attrPainter
import common.copyToClipboard
import common.getStatusBarHeight
import common.openAddGroupPlan
import common.openGroupActivity
import common.openGroupInviteManagement
import common.openGroupReflections
import common.saveBitmapToGallery
import common.shareBitmap
import common.shareText
import common.showApiErrorDialog
import common.showConfirmDialog
import common.showTipDialog
import kotlinx.serialization.encodeToString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Shows a group's activities, feeds and reflections. In joining mode, set by the "joinGroup"
 * extra, it instead shows a join hint with Decline/Join buttons, and the cancel icon replaces the
 * back, invite and more buttons.
 */
class NewGroupDetailActivity : RootActivity() {
    private val viewModel: GroupDetailViewModel by viewModels()

    lateinit var contentView: ComposeView
    lateinit var groupNameTextView: TextView
    lateinit var membersTextView: TextView
    lateinit var backView: TextView
    lateinit var cancelImageView: ImageView
    lateinit var inviteButton: ImageView
    lateinit var moreButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read first, so the joining flag and group id are in the view model before any
        // observer or composable reads them.
        readIntentExtras()
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or events
        // would reach a destroyed activity.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_group_detail_new)
        initViews()
        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made in the edit or members screens show up on return.
        viewModel.refreshGroupDetail()
        viewModel.refreshGroupStatus()
    }

    override fun finish() {
        super.finish()

        // Only in joining mode does the screen slide out to the bottom. The transition has to be
        // set right after super.finish to take effect.
        val isJoining = viewModel.isJoiningGroup().value == true
        if (isJoining) {
            overridePendingTransition(R.anim.normal, R.anim.translate_to_bottom)
        }
    }

    /**
     * Event Bus observer for receiving group activity event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun groupActivityEventReceived(event: GroupActivityEvent) {
        // Activities may change on other screens, so only that list is reloaded.
        viewModel.refreshGroupActivities()
    }

    /**
     * Event Bus observer for receiving group deleted event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun groupDeletedEventReceived(event: GroupDeletedEvent) {
        // Any GroupDeletedEvent closes this screen. The event's contents are not checked.
        finish()
    }

    private fun readIntentExtras() {
        val joinGroup: Boolean = intent.getBooleanExtra("joinGroup", false)
        viewModel.setJoiningGroup(joinGroup)

        // Without a "groupId" extra, nothing is loaded. A joining screen uses the joining load and
        // a member's screen uses the full detail load.
        intent.getStringExtra("groupId")?.let { groupId ->
            viewModel.setGroupId(groupId)
            if (joinGroup) {
                viewModel.loadGroupForJoining()
            } else {
                viewModel.loadGroupDetail()
            }
        }

        // When absent, the message id is left unset. joinOrAgreeGroup and cancelOrDeclineJoin
        // branch on whether it is empty.
        intent.getStringExtra("messageId")?.let { messageId ->
            viewModel.setMessageId(messageId)
        }

        intent.getStringExtra("groupInviteUrl")?.let { inviteUrl ->
            viewModel.setGroupInviteUrl(inviteUrl)
        }
    }

    private fun initUI() {
        viewModel.isJoiningGroup().observe(this) { isJoining ->
            updateActionButtonsVisibility(isJoining)
        }

        contentView.setContent {
            GroupDetailContent(Modifier.fillMaxSize())
        }

        viewModel.group().observe(this) { group ->
            updateGroupInfo(group)
        }

        backView.setOnClickListener { onBackClicked() }

        cancelImageView.setOnClickListener { onCancelClicked() }

        groupNameTextView.setOnClickListener { onGroupNameClicked() }

        membersTextView.setOnClickListener { onMembersClicked() }

        inviteButton.setOnClickListener { onInviteClicked() }

        moreButton.setOnClickListener { onMoreClicked() }

        if (intent.getBooleanExtra("showGroupManageTip", false)) {
            // The 800 ms delay gives the more button time to be laid out, so that
            // getLocationOnScreen and its width and height give real values before the tip bounds
            // are measured.
            moreButton.postDelayed({ showGroupManageTip() }, 800)
        }
    }

    override fun initViews() {
        groupNameTextView = findViewById(R.id.group_detail_name_TextView)
        membersTextView = findViewById(R.id.group_detail_members_TextView)
        backView = findViewById(R.id.group_detail_title_back_TextView)
        backView.text = LocalizedStrings.back()
        cancelImageView = findViewById(R.id.group_detail_title_cancel_ImageView)
        contentView = findViewById(R.id.group_detail_composeView)
        inviteButton = findViewById(R.id.group_detail_invite_ImageView)
        moreButton = findViewById(R.id.group_detail_more_ImageView)
    }

    private fun updateActionButtonsVisibility(isJoining: Boolean) {
        // Exactly one of back and cancel is visible. Invite and more are hidden while joining.
        backView.visibility = if (isJoining) View.GONE else View.VISIBLE
        inviteButton.visibility = if (isJoining) View.GONE else View.VISIBLE
        moreButton.visibility = if (isJoining) View.GONE else View.VISIBLE

        cancelImageView.visibility = if (isJoining) View.VISIBLE else View.GONE
    }

    private fun updateGroupInfo(group: Group?) {
        groupNameTextView.text = group?.groupName
        // Locale.US keeps the number's digits the same on every device locale. A group that is not
        // loaded yet shows 0.
        membersTextView.text = String.format(
            Locale.US,
            LocalizedStrings.memberCountFormat(),
            group?.memberCounts ?: 0L
        )
    }

    private fun onBackClicked() {
        onBackPressed()
    }

    private fun onCancelClicked() {
        onBackPressed()
    }

    private fun onGroupNameClicked() {
        openGroupMembers()
    }

    private fun onMembersClicked() {
        openGroupMembers()
    }

    private fun onInviteClicked() {
        showInviteSheet()
    }

    private fun onMoreClicked() {
        showMoreMenu()
    }

    @Composable
    fun GroupDetailContent(
        modifier: Modifier = Modifier,
    ) {
        val group by viewModel.group().observeAsState()
        val isJoining by viewModel.isJoiningGroup().observeAsState(false)
        val activities by viewModel.groupActivities().observeAsState(ArrayList<GroupActivity>())
        val roleType by viewModel.groupRoleType().observeAsState(GroupRoleType.Unknown)
        val isShareSheetVisible by viewModel.isShareSheetVisible().observeAsState(false)
        val isQrCodeSheetVisible by viewModel.isQrCodeSheetVisible().observeAsState(false)
        val hasNewFeeds by viewModel.hasNewFeeds().observeAsState(false)
        val isActivitiesExpanded by viewModel.isActivitiesExpanded().observeAsState(false)
        val isManageTipVisible by viewModel.isManageTipVisible().observeAsState(false)
        // Stays null until showGroupManageTip measures the more button.
        val manageTipBounds by viewModel.manageTipBounds().observeAsState(null)

        Column(
            modifier = modifier
        ) {
            // Weight 1 lets the content take the remaining height, which keeps the join bar pinned
            // to the bottom.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                if (isJoining) {
                    ForJoiningView()
                } else {
                    if (activities.isEmpty()) {
                        GroupActivitiesEmptyView(
                            roleType,
                            hasNewFeeds
                        )
                    } else {
                        GroupActivitiesView(
                            roleType,
                            activities,
                            hasNewFeeds,
                            isActivitiesExpanded
                        )
                    }
                }
            }

            if (isJoining) {
                JoinGroupBottomView()
            }
        }

        // The sheets are driven by view model flags, so every way of closing one must clear its
        // flag, or it reopens on the next recomposition.
        if (isShareSheetVisible) {
            CommonBottomSheetDialog({ dismissShareSheet() }) {
                CommonBottomSheetContentWithBottomCancel({ dismissShareSheet() }) {
                    GroupShareOptions(
                        viewModel.groupInviteUrl(),
                        { shareGroupLink() },
                        { showQrCodeSheet() },
                        { copyGroupLink() },
                        // Only the owner gets the extra invitation action
                        if (roleType == GroupRoleType.Owner) {
                            { openInviteManagement() }
                        } else {
                            null
                        },
                    )
                }
            }
        }

        if (isQrCodeSheetVisible) {
            CommonBottomSheetDialog({ dismissQrCodeSheet() }, R.attr.theme_color_wheel_select) {
                GroupQrCodeSheet(
                    group,
                    ShareLinkProvider.builder().groupShareUrl(viewModel.groupInviteUrl(), ShareChannel.QRCode),
                    { dismissQrCodeSheet() },
                    { bitmap -> saveQrCodeBitmap(bitmap) },
                    { bitmap -> shareQrCodeBitmap(bitmap) },
                )
            }
        }

        // The null check on manageTipBounds just above is what makes the !! hold.
        if (isManageTipVisible && manageTipBounds != null) {
            GuideTipPopup(
                { hideManageTip() },
                LocalizedStrings.groupManageTipTitle(),
                LocalizedStrings.groupManageTipContent(),
                manageTipBounds!!,
            )
        }
    }

    private fun onMoreMenuItemSelected(
        isOwner: Boolean,
        view: View,
        index: Int,
    ) {
        // These indices must match the ids given to the PopupMenuItems in showMoreMenu: 0 is edit
        // or quit, 1 is group members. Reordering the menu means changing both places.
        when (index) {
            0 -> {
                if (isOwner) {
                    openEditGroup()
                } else {
                    showConfirmDialog(
                        this,
                        LocalizedStrings.quitGroupDialogTitle(),
                        LocalizedStrings.quitGroupDialogMessage(),
                        LocalizedStrings.confirm(),
                        onConfirm = {
                            quitGroup()
                        },
                    )
                }
            }

            1 -> {
                openGroupMembers()
            }
        }
    }

    private fun shareGroupLink() {
        val shareUrl = ShareLinkProvider.builder().groupShareUrl(viewModel.groupInviteUrl(), ShareChannel.ShareLink)
        shareText(this, shareUrl)
        dismissShareSheet()
    }

    private fun copyGroupLink() {
        val shareUrl = ShareLinkProvider.builder().groupShareUrl(viewModel.groupInviteUrl(), ShareChannel.CopyLink)
        copyToClipboard(shareUrl)
        dismissShareSheet()
    }

    private fun showQrCodeSheet() {
        // The QR sheet flag is set before the share sheet is dismissed, so one sheet replaces the
        // other.
        viewModel.setQrCodeSheetVisible(true)
        dismissShareSheet()
    }

    private fun openInviteManagement() {
        openGroupInviteManagement(this, viewModel.groupId())
        dismissShareSheet()
    }

    private fun dismissQrCodeSheet() {
        viewModel.setQrCodeSheetVisible(false)
    }

    private fun saveQrCodeBitmap(bitmap: Bitmap) {
        saveBitmapToGallery(this, bitmap)
        // The QR sheet closes after the bitmap is handed off, whether it was saved or shared.
        viewModel.setQrCodeSheetVisible(false)
    }

    private fun shareQrCodeBitmap(bitmap: Bitmap) {
        shareBitmap(this, bitmap)
        viewModel.setQrCodeSheetVisible(false)
    }

    private fun hideManageTip() {
        viewModel.setManageTipVisible(false)
    }

    private fun dismissShareSheet() {
        viewModel.setShareSheetVisible(false)
    }

    @Composable
    fun ForJoiningView(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(
                    horizontal = 40.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = LocalizedStrings.joinGroupHint(),
                color = attrColor(R.attr.theme_content_text_color_black_474A52),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        }
    }

    @Composable
    fun GroupActivitiesEmptyView(
        groupRoleType: GroupRoleType,
        hasNewFeeds: Boolean,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
        ) {
            GroupFeedsAndMyReflectionsView(hasNewFeeds)

            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 40.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Admins also get an Add Plan button. Other members can only invite.
                if (groupRoleType.hasAdminPrivilege) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = LocalizedStrings.adminNoActivitiesHint(),
                            color = attrColor(R.attr.theme_content_text_color_black_474A52),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        PrimaryWideButton(
                            LocalizedStrings.inviteMembers(),
                            { showInviteSheet() },
                            Modifier
                                .padding(horizontal = 15.dp)
                                .fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        SecondaryWideButton(
                            LocalizedStrings.addPlan(),
                            { openAddPlan() },
                            Modifier
                                .padding(horizontal = 15.dp)
                                .fillMaxWidth()
                        )
                    }
                } else {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = LocalizedStrings.memberNoActivitiesHint(),
                            color = attrColor(R.attr.theme_content_text_color_black_474A52),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        PrimaryWideButton(
                            LocalizedStrings.inviteMembers(),
                            { showInviteSheet() },
                            Modifier
                                .padding(
                                    horizontal = 15.dp
                                )
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }
    }

    private fun showInviteSheet() {
        // Nothing here sets the share sheet flag directly. Opening the sheet goes through
        // loadInviteLink in the view model.
        viewModel.loadInviteLink(true)
    }

    private fun openAddPlan() {
        openAddGroupPlan(this, viewModel.groupId())
    }

    @Composable
    fun GroupActivitiesView(
        groupRoleType: GroupRoleType,
        groupNormalActivities: List<GroupActivity>,
        hasNewFeeds: Boolean,
        isExpanded: Boolean,
        modifier: Modifier = Modifier
    ) {
        val previewCount = GroupConfig.activityPreviewCount()
        val itemCount = if (isExpanded) {
            groupNormalActivities.size
        } else {
            // take caps the count at the list size. With previewCount 3, five activities show 3
            // collapsed and 5 expanded, and two activities show 2 either way.
            groupNormalActivities.take(previewCount).size
        }

        Column(
            modifier = modifier,
        ) {
            GroupFeedsAndMyReflectionsView(hasNewFeeds)

            LazyColumn(
                modifier = modifier
                    .padding(16.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(attrColor(R.attr.theme_bg_color_white)),
                contentPadding = PaddingValues(
                    bottom = 16.dp
                )
            ) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The header shows the total number of activities, not the number
                        // currently shown.
                        PlansWithCountView(groupNormalActivities.size)

                        // Admins can add plans from the header
                        if (groupRoleType.hasAdminPrivilege) {
                            AddPlanView()
                        }
                    }
                }

                // activityId is the LazyColumn key, so it must be unique within the list. Compose
                // rejects duplicate keys.
                items(
                    itemCount,
                    key = { groupNormalActivities[it].activityId }
                ) { index ->
                    GroupActivityItem(
                        { openGroupActivity(this@NewGroupDetailActivity, groupNormalActivities[index]) },
                        groupNormalActivities[index]
                    )

                    // No spacer after the last item when everything already fits in the preview
                    if (groupNormalActivities.size <= previewCount && index == itemCount - 1) {
                    } else {
                        ColoredSpacer(16, R.attr.theme_bg_color_white)
                    }

                    // The expand/collapse toggle appears only when the list is longer than the
                    // preview, and it sits under the last visible row. With previewCount 3 and
                    // five items, that is index 2 when collapsed and index 4 when expanded.
                    if (groupNormalActivities.size > previewCount && index == itemCount - 1) {
                        ExpandOrCollapsePlansView(isExpanded)
                    }
                }
            }
        }
    }

    @Composable
    fun ExpandOrCollapsePlansView(
        isExpanded: Boolean,
    ) {
        val text = if (isExpanded) {
            LocalizedStrings.collapse()
        } else {
            LocalizedStrings.expand()
        }

        Text(
            text = text,
            modifier = Modifier
                .clickable {
                    viewModel.toggleActivitiesExpanded()
                }
                .padding(top = 13.dp)
                .fillMaxWidth(),
            color = colorResource(R.color.wd_main_red_color),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        )
    }

    @Composable
    fun PlansWithCountView(
        count: Int
    ) {
        val mainTextColor = attrColor(R.attr.theme_content_text_color_dark)
        val grayTextColor = attrColor(R.attr.theme_content_text_color_gray)

        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 19.sp
                    )
                ) {
                    withStyle(
                        style = SpanStyle(
                            color = mainTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(LocalizedStrings.plans())
                    }
                    withStyle(
                        style = SpanStyle(
                            color = grayTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    ) {
                        // The count follows in gray, for example " (5)".
                        append(" (${count})")
                    }
                }
            }
        )
    }

    @Composable
    fun AddPlanView() {
        Row(
            modifier = Modifier
                .clickable { openAddPlan() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = attrPainter(R.attr.theme_ic_add),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically)
            )
            Spacer(
                modifier = Modifier.width(4.dp)
            )
            Text(
                text = LocalizedStrings.addPlan(),
                color = attrColor(R.attr.theme_content_text_color_dark),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 17.sp
            )
        }
    }

    @Composable
    fun JoinGroupBottomView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            DividerLine()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(attrColor(R.attr.theme_bg_color_white))
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons have weight 1, so they split the row evenly around the 10 dp
                // spacer.
                OutlinedWideButton(
                    LocalizedStrings.decline(),
                    { cancelOrDeclineJoin() },
                    Modifier.weight(1f),
                    7
                )

                Spacer(modifier = Modifier.width(10.dp))

                PrimaryWideButton(
                    LocalizedStrings.join(),
                    { joinOrAgreeGroup() },
                    Modifier.weight(1f),
                    7
                )
            }
        }
    }

    private fun joinOrAgreeGroup() {
        // Without an invitation message the user has to request to join
        if (viewModel.messageId().isEmpty()) {
            requestToJoinGroup()
        } else {
            agreeInviteToGroup()
        }
    }

    /**
     * With an invitation message, declining is sent to the server. Without one, there is nothing
     * to decline, so the screen just closes.
     */
    private fun cancelOrDeclineJoin() {
        if (viewModel.messageId().isNotEmpty()) {
            declineToJoinGroup()
        } else {
            finish()
        }
    }

    @Composable
    fun GroupFeedsAndMyReflectionsView(
        hasNewFeeds: Boolean,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier
                .background(attrColor(R.attr.theme_bg_color_white))
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GroupEntranceButton(
                LocalizedStrings.feeds(),
                { openFeedsListActivity() },
                Modifier.weight(1f),
                R.attr.theme_ic_feeds,
                // Dot shown while there are new feeds
                badge = if (hasNewFeeds) {
                    {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.wd_main_red_color))
                        )
                    }
                } else {
                    null
                },
            )

            Spacer(modifier = Modifier.width(12.dp))

            GroupEntranceButton(
                LocalizedStrings.myReflections(),
                { openGroupReflections(this@NewGroupDetailActivity, viewModel.groupId()) },
                Modifier.weight(1f),
                R.attr.theme_ic_reflections,
            )
        }
    }

    fun requestToJoinGroup() {
        RequestRunner.launch(
            this,
            lifecycleScope,
            { viewModel.requestToJoin() },
            "Failed to request to join the Group",
            "NewGroupDetailActivity",
            showLoading = true,
            onSuccess = { onRequestJoinSuccess(it) },
            onError = { error -> handleRequestJoinError(error) }
        )
    }

    fun declineToJoinGroup() {
        RequestRunner.launch(
            this,
            lifecycleScope,
            { viewModel.declineInvite() },
            "Failed to decline to join Group",
            "NewGroupDetailActivity",
            showLoading = true,
            onSuccess = { onDeclineSuccess(it) }
        )
    }

    fun agreeInviteToGroup() {
        RequestRunner.launch(
            this,
            lifecycleScope,
            { viewModel.agreeInvite() },
            "Failed to agree invitation to Group",
            "NewGroupDetailActivity",
            showLoading = true,
            onSuccess = { onAgreeInviteSuccess(it) },
            onError = { error -> handleAgreeInviteError(error) }
        )
    }

    fun quitGroup() {
        RequestRunner.launch(
            this,
            lifecycleScope,
            { viewModel.quitGroup() },
            "Failed to quit Group",
            "NewGroupDetailActivity",
            showLoading = true,
            loadingText = LocalizedStrings.quittingGroup(),
            onSuccess = { onQuitFinished(it) }
        )
    }

    fun openEditGroup() {
        val intent = Intent(this, EditGroupActivity::class.java)

        // The group is passed as JSON only once loaded. Otherwise the edit screen gets no "group"
        // extra.
        if (viewModel.group().value != null) {
            intent.putExtra(
                "group",
                AppJson.json().encodeToString(viewModel.group().value)
            )
        }

        startActivity(intent)
        // The edit screen enters from the bottom.
        overridePendingTransition(R.anim.translate_from_bottom, R.anim.normal)
    }

    fun openFeedsListActivity() {
        val intent = Intent(this, FeedsListActivity::class.java)
        val group = viewModel.group().value
        // The extra is null while the group has not loaded.
        intent.putExtra("groupId", group?.groupId)
        startActivity(intent)
    }

    fun openGroupMembers() {
        // Tapping the name or member count does nothing in joining mode.
        val isJoining = viewModel.isJoiningGroup().value == true
        if (isJoining) {
            return
        }

        val intent = Intent(this, GroupMembersActivity::class.java)

        if (viewModel.group().value != null) {
            intent.putExtra(
                "group",
                AppJson.json().encodeToString(viewModel.group().value)
            )
        }

        startActivity(intent)
    }

    fun showMoreMenu() {
        // If the group is not loaded, isOwner is false and the menu offers Quit.
        val isOwner = viewModel.group().value?.roleType?.isOwner == true

        val popupMenu = PopupMenuWindow(this)

        val menuItems = ArrayList<PopupMenuItem>()

        // Owners edit the group, other members quit it
        val manageItem = PopupMenuItem(
            0,
            if (isOwner) {
                LocalizedStrings.editGroup()
            } else {
                LocalizedStrings.quitGroup()
            },
            textColor = if (isOwner) {
                MenuItemColors.normal
            } else {
                // The normal color is passed as is, while the warning color goes through
                // ContextCompat.getColor as a color resource id.
                ContextCompat.getColor(this, MenuItemColors.warning)
            }
        )
        menuItems.add(manageItem)

        val memberItem = PopupMenuItem(
            1,
            LocalizedStrings.groupMembers()
        )
        menuItems.add(memberItem)

        popupMenu.setItems(menuItems)

        // isOwner is captured when the menu is built, so a role change while it is open is not
        // reflected.
        popupMenu.setOnItemClickListener { view, index ->
            onMoreMenuItemSelected(isOwner, view, index)
        }

        popupMenu.setTextSize(16)
        popupMenu.show(moreButton, false)
    }

    private fun showGroupManageTip() {
        val location = IntArray(2)

        moreButton.getLocationOnScreen(location)

        val density = resources.displayMetrics.density

        val statusBarHeight = getStatusBarHeight(this)

        // Bounds of the more button in dp, relative to the content below the status bar
        val left = location[0] / density
        // Worked example with density 3, location (900, 150), a 75 px status bar and a 96×96 px
        // button: left 300, top 25, right 332, bottom 57. Values are floats because density is a
        // Float.
        val top = (location[1] - statusBarHeight) / density
        val right = (location[0] + moreButton.width) / density
        val bottom = (location[1] + moreButton.height - statusBarHeight) / density

        val boundary = ViewBounds(
            left,
            top,
            right,
            bottom
        )

        // Bounds are stored before the visibility flag, because GroupDetailContent draws the tip
        // only when the flag is set and the bounds are non-null.
        viewModel.setManageTipBounds(boundary)
        viewModel.setManageTipVisible(true)
    }

    private fun onQuitFinished(result: Unit) {
        // Leaving the group closes its detail screen.
        finish()
    }

    private fun onRequestJoinSuccess(result: Unit) {
        val group = viewModel.group().value
        // A group that needs no approval is joined at once, so the screen leaves joining mode and
        // reloads. Otherwise, including when the group has not loaded, a tip says the request was
        // sent and the screen closes when the tip is dismissed.
        if (group != null && !group.needApproval) {
            viewModel.setJoiningGroup(false)
            viewModel.refreshGroupDetail()
        } else {
            showTipDialog(
                this,
                LocalizedStrings.joinRequestSentTip(),
                true,
                onDismiss = { finish() }
            )
        }
    }

    private fun handleRequestJoinError(error: Throwable): Boolean {
        // Only ApiException is shown as an error dialog. Any other error returns false and is not
        // handled here.
        return if (error is ApiException) {
            showApiErrorDialog(this@NewGroupDetailActivity, error.errorCode())
        } else {
            false
        }
    }

    private fun onDeclineSuccess(result: Unit) {
        finish()
    }

    private fun onAgreeInviteSuccess(result: Unit) {
        // Accepting an invitation always leads straight into the group, so joining mode ends and
        // the detail is reloaded.
        viewModel.setJoiningGroup(false)
        viewModel.refreshGroupDetail()
    }

    private fun handleAgreeInviteError(error: Throwable): Boolean {
        // Same rule as for join requests: only ApiException is shown, and other errors return
        // false.
        return if (error is ApiException) {
            showApiErrorDialog(this@NewGroupDetailActivity, error.errorCode())
        } else {
            false
        }
    }
}
