/*
 * Shows one group's detail screen as a classic Android view layout with a single Compose area, and
 * switches between two modes held in the view model: joining a group, or browsing a group the user
 * already belongs to. Intent extras seed the view model's state before any view is bound. The view
 * model's LiveData then drives both the title bar views and the Compose tree. User actions run
 * through RequestHelper.launchRequest, which calls the matching view model method, and EventBus
 * events received on the main thread can close the screen or tell the view model that activities
 * changed. Invite sharing and QR codes use two bottom sheets whose visibility is kept in view
 * model LiveData, so the composables only read and toggle those flags.
 */
package com.beltelix.app.wedevotebible.groups.detail

import app.ActivityCategory
import common.ApiException
import common.LocalizedStrings as AppStrings
import app.AvatarImage
import common.OutlinedWideButton as CancelButton
import common.ColoredSpacer as ColorSpacer
import common.CommonBottomSheetContentWithBottomCancel
import common.CommonBottomSheetDialog
import app.FinishActivityEvent
import app.FinishedGroupActivityItem
import common.GroupActivityEvent
import common.GroupActivityItem
import common.GroupDeletedEvent
import common.GroupDetailViewModel
import app.GroupQrCodeContent
import app.GroupShareContent
import common.AppJson as JsonHelper
import common.DividerLine as LineDivider
import app.ListFooter
import common.MenuItemColors as MenuColors
import common.PopupMenuWindow as PopMenu
import common.PopupMenuItem as PopMenuItem
import common.PrimaryWideButton as PrimaryButton
import common.RequestRunner as RequestHelper
import common.SecondaryWideButton as SecondaryButton
import common.ShareLinkProvider as ServiceManager
import common.attrColor
import common.attrPainter
import app.categoryTitle
import common.copyToClipboard
import common.showApiErrorDialog as handleApiError
import common.openAddGroupPlan as openCreateGroupActivity
import app.openFinishedGroupActivity
import common.openGroupActivity as openGroupActivityDetail
import app.openGroupChatShare
import common.saveBitmapToGallery as saveImage
import common.shareBitmap as shareImage
import common.shareText
import common.showConfirmDialog
import common.showTipDialog as showMessageDialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.beltelix.app.wedevotebible.base.RootActivity
import com.beltelix.app.wedevotebible.groups.edit.EditGroupActivity
import com.beltelix.app.wedevotebible.groups.members.GroupMembersActivity
import com.beltelix.app.wedevotebible.model.Group
import com.beltelix.app.wedevotebible.model.GroupActivity
import com.beltelix.app.wedevotebible.model.GroupRoleType
import com.beltelix.app.wedevotebible.model.ShareChannel
import com.beltelix.app.wedevotebible.tools.widget.layout.CommTopTitleLayout

import com.pelnetec.R

import kotlinx.serialization.encodeToString

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The composable methods below are members of the activity, so their click handlers can use the
 * activity as a Context, start other screens and read viewModel directly.
 */
class OldGroupDetailActivity : RootActivity() {
    /**
     * Scoped to this activity by viewModels(), so group data, activity lists and sheet visibility
     * survive configuration changes while the views are rebuilt.
     */
    val viewModel: GroupDetailViewModel by viewModels()

    /**
     * The four lateinit views are assigned only in bindViews(), so any code that touches them must
     * run after bindViews() or it throws UninitializedPropertyAccessException.
     */
    lateinit var titleLayout: CommTopTitleLayout
    lateinit var contentView: ComposeView
    lateinit var inviteButton: ImageView
    lateinit var moreButton: ImageView

    /**
     * The order matters: extras go into the view model first, then the layout is inflated, then
     * views are bound, and only then does initUI() attach observers and content to those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView so isForJoining and the group id already hold their intent
        // values when the observer in initUI() first fires.
        readIntentExtras()

        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers stay
        // active for the whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_group_detail_old)

        bindViews()

        // Needs bindViews() to have run first, because it reads titleLayout, contentView,
        // inviteButton and moreButton.
        initUI()
    }

    /**
     * Unregistering matches the register call in onCreate, so the bus keeps no reference to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The exit animation has to be set right after super.finish(). The slide to the bottom is used
     * only in joining mode; otherwise the default transition plays.
     */
    override fun finish() {
        super.finish()
        // Compared with true because the LiveData value is nullable, so a null value counts as not
        // joining.
        if (viewModel.isForJoining.value == true) {
            overridePendingTransition(
                R.anim.normal,
                R.anim.translate_to_bottom
            )
        }
    }

    /**
     * Reloads the group and its activities every time the screen comes back to the front, for
     * example after returning from the edit, members or create-activity screens. This also happens
     * on first launch, after the load started in readIntentExtras().
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshGroup()
        viewModel.refreshActivities()
    }

    /**
     * Any group deletion event closes this screen; the event's content is not checked against this
     * screen's group id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun groupDeletedEventReceived(event: GroupDeletedEvent) {
        finish()
    }

    /**
     * The event itself is ignored; the view model alone decides what to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun groupActivityEventReceived(event: GroupActivityEvent) {
        viewModel.onGroupActivityChanged()
    }

    /**
     * Lets another screen close this one through the bus, again without checking the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishActivityEventReceived(event: FinishActivityEvent) {
        finish()
    }

    override fun bindViews() {
        titleLayout = findViewById(R.id.group_detail_title_layout)
        contentView = findViewById(R.id.group_detail_composeView)
        inviteButton = findViewById(R.id.group_detail_invite_ImageView)
        moreButton = findViewById(R.id.group_detail_more_ImageView)
    }

    private fun initUI() {
        // Flips the title bar between the two modes. In joining mode (true) it shows the join
        // title, hides Back, shows Cancel and hides the invite and more buttons. When not joining
        // (false) the title is empty, Back shows, Cancel hides and both buttons are visible.
        viewModel.isForJoining.observe(this) { isForJoining ->
            titleLayout.setTitle(if (isForJoining) AppStrings.joinGroupTitle() else "")
            titleLayout.setHideBack(isForJoining)
            titleLayout.setHideCancelImageView(!isForJoining)
            inviteButton.visibility = if (isForJoining) View.GONE else View.VISIBLE
            moreButton.visibility = if (isForJoining) View.GONE else View.VISIBLE
        }
        // Called after the observer is registered, so the setters above have already run if
        // isForJoining has a value by this point.
        titleLayout.initView()
        contentView.setContent {
            GroupDetailContent(modifier = Modifier.fillMaxSize())
        }
        // Asks the view model for the invite link with true as its argument; this is the same call
        // that the invite buttons in the empty-state view make.
        inviteButton.setOnClickListener {
            viewModel.loadInviteLink(true)
        }
        moreButton.setOnClickListener {
            showMoreMenu()
        }
    }

    /**
     * Reads four optional extras. If "groupId" is missing, no id is stored and no load is started
     * here, so only the refreshes in onResume touch the group. With "joinGroup" true the group is
     * loaded through the join-specific path.
     */
    private fun readIntentExtras() {
        val shouldJoinGroup = intent.getBooleanExtra("joinGroup", false)
        // Stored before the load call below, so the view model already knows the mode when it
        // picks its load path.
        viewModel.setJoiningGroup(shouldJoinGroup)
        intent.getStringExtra("groupId")?.let {
            viewModel.updateGroupId(it)
            if (shouldJoinGroup) {
                viewModel.loadGroupToJoin()
            } else {
                viewModel.loadGroup()
            }
        }
        // The message id and invite URL are only passed on to the view model; nothing in this
        // class reads them back.
        intent.getStringExtra("messageId")?.let {
            viewModel.updateMessageId(it)
        }
        intent.getStringExtra("groupInviteUrl")?.let {
            viewModel.updateGroupInviteUrl(it)
        }
    }

    /**
     * Join request used when there is no invitation. If the group needs no approval, the user is
     * already a member, so the screen leaves joining mode and reloads in place. If approval is
     * needed, or the group value is null, a tip dialog says the request was sent and the screen
     * closes when the dialog is dismissed.
     */
    private fun requestToJoinGroup() {
        RequestHelper.launchRequest(
            activity = this,
            scope = lifecycleScope,
            call = { viewModel.requestToJoin() },
            requestTag = "Failed to request to join the Group",
            tag = "OldGroupDetailActivity",
            disableUI = true,
            onSuccess = {
                val joinedGroup = viewModel.group.value
                if (joinedGroup?.needApproval == false) {
                    // Switching the mode off makes the isForJoining observer restore the title bar
                    // and makes GroupDetailContent swap the join view for the activity list.
                    viewModel.setJoiningGroup(false)
                    viewModel.refreshGroup()
                } else {
                    showMessageDialog(
                        context = this,
                        message = AppStrings.joinRequestSent(),
                        cancelable = true,
                        onDismiss = {
                            finish()
                        }
                    )
                }
            },
            onError = {
                if (it is ApiException) {
                    // API errors go to the shared error dialog and its result is returned; any
                    // other exception makes the handler return false.
                    handleApiError(this, it.error)
                } else {
                    false
                }
            }
        )
    }

    /**
     * Accepts an invitation; on success the screen stays open in member mode, just as when a
     * request to join needs no approval.
     */
    private fun agreeInviteToGroup() {
        RequestHelper.launchRequest(
            activity = this,
            scope = lifecycleScope,
            call = { viewModel.agreeInvitation() },
            requestTag = "Failed to agree invitation to Group",
            tag = "OldGroupDetailActivity",
            disableUI = true,
            onSuccess = {
                viewModel.setJoiningGroup(false)
                viewModel.refreshGroup()
            },
            onError = {
                if (it is ApiException) {
                    handleApiError(this, it.error)
                } else {
                    false
                }
            }
        )
    }

    /**
     * Used only when an invitation id exists (see JoinGroupBottomView); on success the screen
     * closes instead of switching mode.
     */
    private fun declineToJoinGroup() {
        RequestHelper.launchRequest(
            activity = this,
            scope = lifecycleScope,
            call = { viewModel.declineInvitation() },
            requestTag = "Failed to decline to join Group",
            tag = "OldGroupDetailActivity",
            disableUI = true,
            onSuccess = {
                // open the previous Activity
                finish()
            }
        )
    }

    /**
     * The group is passed to the members screen as a JSON string under "group". If the group is
     * not loaded yet, the extra is left out and the screen still starts.
     */
    private fun startGroupMembers() {
        val intent = Intent(this, GroupMembersActivity::class.java)
        val group = viewModel.group.value
        if (group != null) {
            // Uses the app's shared Json instance, so the receiving screen has to decode it with a
            // matching configuration.
            val groupJson = JsonHelper.json.encodeToString(group)
            intent.putExtra("group", groupJson)
        }
        startActivity(intent)
    }

    /**
     * Same JSON hand-off as startGroupMembers, but the edit screen slides up from the bottom.
     */
    private fun startEditGroup() {
        val intent = Intent(this, EditGroupActivity::class.java)
        val group = viewModel.group.value
        if (group != null) {
            val groupJson = JsonHelper.json.encodeToString(group)
            intent.putExtra("group", groupJson)
        }
        startActivity(intent)
        // Must follow startActivity so the transition applies to the activity that was just
        // started.
        overridePendingTransition(
            R.anim.translate_from_bottom,
            R.anim.normal
        )
    }

    /**
     * Builds a two-item popup anchored to the more button. Item 0 depends on the role: owners get
     * "edit group" in the owner color, everyone else gets "quit group" in the quit color. Item 1
     * always opens the member list.
     */
    private fun showMoreMenu() {
        // Read once when the menu is built; the click handler uses this captured value even if the
        // group changes while the menu is open. A null group or role counts as not owner.
        val isGroupOwner = viewModel.group.value?.roleType?.isOwner == true
        val popMenu = PopMenu(this).apply {
            val items = ArrayList<PopMenuItem>()
            items.add(
                PopMenuItem(
                    id = 0,
                    title = if (isGroupOwner) AppStrings.editGroup() else AppStrings.quitGroup(),
                    textColor = if (isGroupOwner) MenuColors.ownerItemColor else ContextCompat.getColor(
                        this@OldGroupDetailActivity,
                        MenuColors.quitItemColorRes
                    )
                )
            )
            items.add(
                PopMenuItem(
                    id = 1,
                    title = AppStrings.groupMembers()
                )
            )
            setItems(items)
        }
        // The handler switches on position, not on the item id. That works only because the items
        // were added in the order 0 then 1; reordering the list would require changing this too.
        popMenu.setOnItemClickListener { _, position ->
            when (position) {
                0 -> {
                    if (isGroupOwner) {
                        startEditGroup()
                    } else {
                        val title = AppStrings.quitGroupTitle()
                        val message = AppStrings.quitGroupMessage()
                        // Quitting always goes through a confirmation dialog; only its confirm
                        // action calls quitGroup().
                        showConfirmDialog(
                            context = this,
                            title = title,
                            message = message,
                            confirmText = AppStrings.confirm(),
                            onConfirm = {
                                quitGroup()
                            }
                        )
                    }
                }
                1 -> startGroupMembers()
            }
        }
        // Shifts the popup 16 horizontally from the anchor before it is shown under moreButton.
        popMenu.setOffsetX(16)
        popMenu.show(moreButton, false)
    }

    /**
     * Shows a "quitting" message while the request runs and closes the screen on success.
     */
    private fun quitGroup() {
        RequestHelper.launchRequest(
            activity = this,
            scope = lifecycleScope,
            call = { viewModel.quitGroup() },
            requestTag = "Failed to quit Group",
            tag = "OldGroupDetailActivity",
            disableUI = true,
            disableMsg = AppStrings.quittingGroup(),
            onSuccess = {
                finish()
            }
        )
    }

    /**
     * Root composable. It reads the view model's LiveData as state, so any change there recomposes
     * the tree. The body is the group header, a weighted middle area and, in joining mode, a
     * bottom bar. The share and QR sheets are drawn on top when their flags are set.
     */
    @Composable
    fun GroupDetailContent(modifier: Modifier = Modifier) {
        // The defaults given to observeAsState only apply until the LiveData has a value, so empty
        // lists and the Unknown role show up first.
        val group by viewModel.group.observeAsState()
        val isForJoining by viewModel.isForJoining.observeAsState(false)
        val category by viewModel.selectedCategory.observeAsState(ActivityCategory.Normal)
        val normalActivities by viewModel.normalActivities.observeAsState(ArrayList())
        val finishedActivities by viewModel.finishedActivities.observeAsState(ArrayList())
        val groupRoleType by viewModel.roleType.observeAsState(GroupRoleType.Unknown)
        val isShareSheetShown by viewModel.shareSheetVisible.observeAsState(false)
        val isQrSheetShown by viewModel.qrCodeSheetVisible.observeAsState(false)
        // True only when both lists are empty, for example 0 normal and 0 finished activities.
        // With 0 normal but 2 finished it is false, and the finished tab can still be reached.
        val hasEmptyState = normalActivities.isEmpty() && finishedActivities.isEmpty()

        Column(modifier = modifier) {
            // Group avatar and name
            GroupInfoView(group, hasEmptyState)

            // Main content
            Box(modifier = Modifier.weight(1f)) {
                // Joining mode takes priority: the activity lists and empty views are not shown at
                // all while the user is not yet a member.
                if (isForJoining) {
                    ForJoiningView()
                } else {
                    if (hasEmptyState) {
                        GroupActivitiesEmptyView(groupRoleType)
                    } else {
                        GroupActivitiesView(
                            groupRoleType,
                            category,
                            normalActivities,
                            finishedActivities
                        )
                    }
                }
            }

            // Decline / join buttons while joining
            if (isForJoining) {
                // Placed after the weighted Box, so the Box takes the remaining height and the
                // buttons stay at the bottom.
                JoinGroupBottomView()
            }
        }

        // Share sheet for inviting to the group
        if (isShareSheetShown) {
            // Dismissing by gesture and tapping the bottom cancel both just clear the share flag.
            CommonBottomSheetDialog(
                onDismiss = { viewModel.setShareSheetVisible(false) },
                sheetContent = {
                    CommonBottomSheetContentWithBottomCancel({ viewModel.setShareSheetVisible(false) }) {
                        // The four callbacks share the link as text, switch to the QR sheet, copy
                        // the link, and share to group chat. Each builds the link for its own
                        // ShareChannel and then closes this sheet.
                        GroupShareContent(
                            viewModel.inviteLink,
                            {
                                shareText(
                                    this@OldGroupDetailActivity,
                                    ServiceManager.shareService.buildShareLink(viewModel.inviteLink, ShareChannel.ShareLink)
                                )
                                viewModel.setShareSheetVisible(false)
                            },
                            {
                                // The QR flag is set before the share flag is cleared, so the QR
                                // sheet is requested before the share sheet leaves the
                                // composition.
                                viewModel.setQrCodeSheetVisible(true)
                                viewModel.setShareSheetVisible(false)
                            },
                            {
                                copyToClipboard(
                                    ServiceManager.shareService.buildShareLink(viewModel.inviteLink, ShareChannel.CopyLink)
                                )
                                viewModel.setShareSheetVisible(false)
                            },
                            if (groupRoleType == GroupRoleType.Owner) {
                                {
                                    // This fourth callback is passed only when the role from
                                    // viewModel.roleType is Owner; otherwise null goes to
                                    // GroupShareContent. The more menu checks ownership through
                                    // group.roleType instead.
                                    openGroupChatShare(this@OldGroupDetailActivity, viewModel.groupId)
                                    viewModel.setShareSheetVisible(false)
                                }
                            } else null
                        )
                    }
                }
            )
        }

        // QR code sheet
        if (isQrSheetShown) {
            // Uses a themed container color, unlike the share sheet. Closing, sharing the rendered
            // bitmap and saving it to the gallery all clear the QR flag afterwards.
            CommonBottomSheetDialog(
                onDismiss = {
                    viewModel.setQrCodeSheetVisible(false)
                },
                containerColorResId = R.attr.theme_color_wheel_select,
                sheetContent = {
                    GroupQrCodeContent(
                        group,
                        ServiceManager.shareService.buildShareLink(viewModel.inviteLink, ShareChannel.QRCode),
                        {
                            viewModel.setQrCodeSheetVisible(false)
                        },
                        { bitmap ->
                            shareImage(this@OldGroupDetailActivity, bitmap)
                            viewModel.setQrCodeSheetVisible(false)
                        },
                        { bitmap ->
                            saveImage(this@OldGroupDetailActivity, bitmap)
                            viewModel.setQrCodeSheetVisible(false)
                        }
                    )
                }
            )
        }
    }

    /**
     * Header with avatar and name. forEmptyState adds a divider under it, because the empty-state
     * view below has no category bar to separate it from the header.
     */
    @Composable
    fun GroupInfoView(
        group: Group?,
        forEmptyState: Boolean,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(attrColor(R.attr.theme_bg_color_white)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // group icon
            Spacer(modifier = Modifier.height(16.dp))
            // Null group gives a null URL to AvatarImage; the name below falls back to an empty
            // string, so the header keeps its height before the group loads.
            AvatarImage(group?.groupAvatarUrl, 72)
            Spacer(modifier = Modifier.height(16.dp))
            // group title
            val title = group?.groupName ?: ""
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 40.dp),
                color = attrColor(R.attr.theme_content_text_color_dark),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Also true in joining mode when both lists are empty, since GroupDetailContent passes
            // hasEmptyState whatever the mode is.
            if (forEmptyState) {
                LineDivider()
            }
        }
    }

    /**
     * Two equal-width buttons (each weight 1f, 10dp apart). Which request runs depends on whether
     * the view model holds an invitation id.
     */
    @Composable
    fun JoinGroupBottomView() {
        Column(modifier = Modifier.fillMaxWidth()) {
            LineDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(attrColor(R.attr.theme_bg_color_white))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CancelButton(
                    AppStrings.decline(),
                    {
                        // Only an invitation can be declined, otherwise just leave the page
                        if (viewModel.invitationId.isNotEmpty()) {
                            declineToJoinGroup()
                        } else {
                            finish()
                        }
                    },
                    Modifier.weight(1f),
                    7
                )
                Spacer(modifier = Modifier.width(10.dp))
                // No invitation id means the user reached the group some other way and must send a
                // join request; otherwise the invitation is accepted.
                PrimaryButton(
                    AppStrings.join(),
                    {
                        if (viewModel.invitationId.isEmpty()) {
                            requestToJoinGroup()
                        } else {
                            agreeInviteToGroup()
                        }
                    },
                    Modifier.weight(1f),
                    7
                )
            }
        }
    }

    /**
     * The selected category is drawn as a primary button and the other as a secondary one; tapping
     * either one, even the current one, calls selectCategory.
     */
    @Composable
    fun ActivityCategoryButton(
        currentActivityCategory: ActivityCategory,
        category: ActivityCategory,
    ) {
        if (category == currentActivityCategory) {
            PrimaryButton(
                text = categoryTitle(category),
                onClick = {
                    viewModel.selectCategory(category)
                },
                cornerRadius = 10,
                verticalPadding = 7.5,
                fontSize = 14,
                lineHeight = 17
            )
        } else {
            SecondaryButton(
                text = categoryTitle(category),
                onClick = {
                    viewModel.selectCategory(category)
                },
                cornerRadius = 10,
                verticalPadding = 8,
                fontSize = 14,
                lineHeight = 17
            )
        }
    }

    /**
     * Always shows Normal first, then Finished, with 12dp between them.
     */
    @Composable
    fun ActivityCategorySelectionView(selectedActivityCategory: ActivityCategory) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(attrColor(R.attr.theme_bg_color_white))
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ActivityCategoryButton(
                currentActivityCategory = selectedActivityCategory,
                category = ActivityCategory.Normal
            )
            Spacer(modifier = Modifier.width(12.dp))
            ActivityCategoryButton(
                currentActivityCategory = selectedActivityCategory,
                category = ActivityCategory.Finished
            )
        }
    }

    /**
     * Shows the category bar and then the list for the selected category, or an empty message if
     * that list is empty. Admins also get a floating add button over the list in the same Box.
     */
    @Composable
    fun GroupActivitiesView(
        groupRoleType: GroupRoleType,
        selectedActivityCategory: ActivityCategory,
        groupNormalActivities: List<GroupActivity>,
        groupFinishedActivities: List<GroupActivity>,
        modifier: Modifier = Modifier
    ) {
        Box {
            Column(modifier = modifier) {
                ActivityCategorySelectionView(selectedActivityCategory)

                LineDivider()

                // Any category other than Normal falls to the finished branch.
                if (selectedActivityCategory == ActivityCategory.Normal) {
                    if (groupNormalActivities.isNotEmpty()) {
                        LazyColumn(
                            modifier = modifier.weight(1f),
                            contentPadding = PaddingValues(bottom = 16.dp)
                        ) {
                            // Keys are activity ids, and Compose requires each key to be unique
                            // within the list, so duplicate ids in the data would make the
                            // LazyColumn throw.
                            items(
                                groupNormalActivities.size,
                                key = { index -> groupNormalActivities[index].activityId }
                            ) { index ->
                                val activity = groupNormalActivities[index]
                                GroupActivityItem(
                                    {
                                        openGroupActivityDetail(this@OldGroupDetailActivity, activity)
                                    },
                                    activity
                                )
                                // Separator between items, none after the last one
                                if (index < groupNormalActivities.size - 1) {
                                    ColorSpacer(16, R.attr.theme_bg_color_white)
                                }
                            }
                            // Added once after all items, so it sits below the last activity and
                            // inside the 16dp bottom padding.
                            item {
                                ListFooter()
                            }
                        }
                    } else {
                        GroupActivityListEmptyView()
                    }
                } else {
                    if (groupFinishedActivities.isNotEmpty()) {
                        LazyColumn(
                            modifier = modifier.weight(1f),
                            contentPadding = PaddingValues(bottom = 16.dp)
                        ) {
                            items(
                                groupFinishedActivities.size,
                                key = { index -> groupFinishedActivities[index].activityId }
                            ) { index ->
                                val activity = groupFinishedActivities[index]
                                FinishedGroupActivityItem(
                                    {
                                        openFinishedGroupActivity(this@OldGroupDetailActivity, activity.activityId)
                                    },
                                    activity
                                )
                                // Same rule as the normal list: with 3 items, spacers follow index
                                // 0 and 1 but not 2.
                                if (index < groupFinishedActivities.size - 1) {
                                    ColorSpacer(16, R.attr.theme_bg_color_white)
                                }
                            }
                            item {
                                ListFooter()
                            }
                        }
                    } else {
                        GroupActivityListEmptyView()
                    }
                }
            }

            // Floating button for creating an activity
            if (groupRoleType.hasAdminPrivilege) {
                // The same role check as the admin branch of GroupActivitiesEmptyView, so admins
                // can create an activity from either view.
                val addIcon = attrPainter(R.attr.theme_ic_round_red_add)
                // Remembered so the clickable keeps one interaction source across recompositions;
                // with indication set to null, the tap shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = addIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 20.dp, bottom = 40.dp)
                        .size(64.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // Opens the create screen for the group id; the new activity appears
                            // after onResume refreshes the lists.
                            openCreateGroupActivity(this@OldGroupDetailActivity, viewModel.groupId)
                        }
                )
            }
        }
    }

    /**
     * Shown instead of GroupActivitiesView when both lists are empty, so there is no category bar.
     * Admins get invite and create buttons; other members get only invite.
     */
    @Composable
    fun GroupActivitiesEmptyView(
        groupRoleType: GroupRoleType,
        modifier: Modifier = Modifier
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp),
            contentAlignment = Alignment.Center
        ) {
            // Uses the role passed in from viewModel.roleType, which starts as Unknown until the
            // LiveData has a value.
            if (groupRoleType.hasAdminPrivilege) {
                // invite members or create an activity
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = AppStrings.adminEmptyHint(),
                        color = attrColor(R.attr.theme_content_text_color_black_474A52),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    PrimaryButton(
                        AppStrings.inviteMembers(),
                        {
                            viewModel.loadInviteLink(true)
                        },
                        Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    SecondaryButton(
                        AppStrings.createActivity(),
                        {
                            openCreateGroupActivity(this@OldGroupDetailActivity, viewModel.groupId)
                        },
                        Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth()
                    )
                }
            } else {
                // invite members only
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = AppStrings.memberEmptyHint(),
                        color = attrColor(R.attr.theme_content_text_color_black_474A52),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    PrimaryButton(
                        AppStrings.inviteMembers(),
                        {
                            viewModel.loadInviteLink(true)
                        },
                        Modifier
                            .padding(horizontal = 15.dp)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }

    /**
     * Fills the weighted area with an icon and a "no activities" text. It is used when the
     * selected category's list is empty while the other one is not.
     */
    @Composable
    fun GroupActivityListEmptyView() {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = attrPainter(R.attr.theme_ic_no_plan),
                contentDescription = null,
                modifier = Modifier
                    .size(88.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = AppStrings.noActivities(),
                color = attrColor(R.attr.theme_content_text_color_gray_BABEC4),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 19.sp
            )
        }
    }

    /**
     * Body shown in joining mode, holding only a centered hint; the join and decline actions are
     * in JoinGroupBottomView.
     */
    @Composable
    fun ForJoiningView(
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = AppStrings.joiningHint(),
                color = attrColor(R.attr.theme_content_text_color_black_474A52),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        }
    }
}
