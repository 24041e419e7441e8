/*
 * Keeps a group screen's state in LiveData fields and fills them from GroupServer through load.
 * load drops the call while no group id is set and only logs a refused one. The joining flag picks
 * what is fetched: the public info alone, or the member detail followed by separate loads for the
 * activities and the new-feeds flag. Join, invite and quit actions are suspend functions that
 * rethrow a refusal as ApiException for the caller to handle. The ids and the invite link are
 * plain fields, set before the loads or actions that send them.
 */
package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ActivityCategory
import com.beltelix.app.wedevotebible.model.Group
import com.beltelix.app.wedevotebible.model.GroupActivity
import com.beltelix.app.wedevotebible.model.GroupRoleType
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import server.GroupServer

/**
 * State of the group detail screens: the group (its full detail for members, its public info while joining),
 * its activities, the new-feeds flag, the current user's role, the invite link, the sheets and the manage tip.
 * Loads and requests go to the group service (server.GroupServer).
 */
open class GroupDetailViewModel : ViewModel() {
    /**
     * While true, refreshGroupDetail asks only for the public info, and the activity and feeds
     * loads skip their fetch. Each load reads it when it runs, so set it before loading.
     */
    private val joining = MutableLiveData(false)
    private val groupData = MutableLiveData<Group?>()
    /**
     * Holds only unfinished activities; refreshGroupActivities fills it and finished from the same
     * fetch.
     */
    private val activities = MutableLiveData<List<GroupActivity>>(ArrayList())
    private val finished = MutableLiveData<List<GroupActivity>>(ArrayList())
    private val role = MutableLiveData(GroupRoleType.Unknown)
    private val shareSheet = MutableLiveData(false)
    private val qrSheet = MutableLiveData(false)
    private val newFeeds = MutableLiveData(false)
    private val expanded = MutableLiveData(false)
    private val manageTip = MutableLiveData(false)
    private val tipBounds = MutableLiveData<ViewBounds?>()
    private val category = MutableLiveData(ActivityCategory.Normal)
    /**
     * Empty until set. While it is empty every load is a no-op, but the suspend actions still send
     * it.
     */
    private var id = ""
    /**
     * The invitation id that agreeInvite and declineInvite send in place of the group id.
     */
    private var message = ""
    /**
     * A plain field, not LiveData, so screens read it after loadInviteLink has finished, for
     * example once the share sheet opens.
     */
    private var inviteUrl = ""

    private val server get() = GroupServer.get()

    fun isJoiningGroup(): LiveData<Boolean> = joining
    fun setJoiningGroup(value: Boolean) { joining.value = value }
    fun groupId(): String = id
    fun setGroupId(value: String) { id = value }
    fun messageId(): String = message
    fun setMessageId(value: String) { message = value }
    fun groupInviteUrl(): String = inviteUrl
    fun setGroupInviteUrl(value: String) { inviteUrl = value }
    fun group(): LiveData<Group?> = groupData
    fun groupActivities(): LiveData<List<GroupActivity>> = activities
    fun groupRoleType(): LiveData<GroupRoleType> = role
    fun isShareSheetVisible(): LiveData<Boolean> = shareSheet
    fun setShareSheetVisible(value: Boolean) { shareSheet.value = value }
    fun isQrCodeSheetVisible(): LiveData<Boolean> = qrSheet
    fun setQrCodeSheetVisible(value: Boolean) { qrSheet.value = value }
    fun hasNewFeeds(): LiveData<Boolean> = newFeeds
    fun isActivitiesExpanded(): LiveData<Boolean> = expanded
    /**
     * A null value counts as collapsed, so from the initial false the first toggle yields true.
     */
    fun toggleActivitiesExpanded() { expanded.value = expanded.value != true }
    fun isManageTipVisible(): LiveData<Boolean> = manageTip
    fun setManageTipVisible(value: Boolean) { manageTip.value = value }
    fun manageTipBounds(): LiveData<ViewBounds?> = tipBounds
    fun setManageTipBounds(value: ViewBounds) { tipBounds.value = value }

    /** Runs a server call off the caller; a refused call leaves the state as it was. */
    private fun load(call: () -> Unit) {
        // Checked before launching, so a load asked for before setGroupId is dropped, not queued.
        if (id.isEmpty()) return
        // The coroutine belongs to viewModelScope, so it is tied to the ViewModel's lifetime and
        // sets LiveData values on the main thread that scope dispatches to.
        viewModelScope.launch {
            try {
                call()
            } catch (e: GroupServer.ServerException) {
                // Only GroupServer.ServerException is caught; its code and message go to the log
                // and nothing reaches the screen.
                android.util.Log.w("GroupDetailViewModel", "group load refused: ${e.code} ${e.message}")
            }
        }
    }

    private fun showGroup(json: String) {
        // AppJson ignores unknown keys, so fields the model lacks don't fail the decode.
        val g = AppJson.json().decodeFromString(Group.serializer(), json)
        groupData.value = g
        role.value = g.roleType ?: GroupRoleType.Unknown
    }

    /** The public info of a group the user is about to join. */
    fun loadGroupForJoining() = load { showGroup(server.groupPublicInfo(id)) }

    /** A member's full view: the group, its activities and the feeds flag. */
    fun loadGroupDetail() = refreshGroupDetail()

    /** Reloads the group (its public info while joining); for a member also its activities and feeds flag. */
    fun refreshGroupDetail() = load {
        // Read inside the coroutine, so the flag's value when the call runs decides which endpoint
        // is used.
        if (joining.value == true) {
            showGroup(server.groupPublicInfo(id))
        } else {
            showGroup(server.groupDetail(id))
            // Starts two more loads after the detail is shown, so the activities and the feeds
            // flag arrive in separate steps.
            refreshGroupStatus()
        }
    }

    /** The parts that change while the screen is away: the activities and the new-feeds flag. */
    fun refreshGroupStatus() {
        refreshGroupActivities()
        load { if (joining.value != true) newFeeds.value = server.hasNewFeeds(id) }
    }

    fun refreshGroupActivities() = load {
        if (joining.value != true) {
            val all = AppJson.json().decodeFromString<List<GroupActivity>>(server.activities(id))
            // One fetch is split by finished. For example, five activities with two finished give
            // activities three and finished two, and both lists are replaced each time.
            activities.value = all.filter { !it.finished }
            finished.value = all.filter { it.finished }
        }
    }

    /** Fetches the invite link, then opens the share sheet when asked to. */
    fun loadInviteLink(show: Boolean) = load {
        // Stored before the sheet flag flips, so an observer reacting to the share sheet already
        // sees the new link.
        inviteUrl = server.inviteLink(id)
        if (show) shareSheet.value = true
    }

    /**
     * Runs the call directly in the caller's coroutine and turns a ServerException into an
     * ApiException with the same code and message; other exceptions pass through unchanged.
     */
    private fun <T> request(call: () -> T): T = try {
        call()
    } catch (e: GroupServer.ServerException) {
        throw ApiException(e.code, e.message)
    }

    suspend fun requestToJoin() {
        request { server.requestToJoin(id) }
    }

    suspend fun agreeInvite() {
        request { server.agreeInvite(message) }
    }

    suspend fun declineInvite() {
        request { server.declineInvite(message) }
    }

    suspend fun quitGroup() {
        request { server.quit(id) }
    }

    // The older screen (OldGroupDetailActivity) reads the same state under its own names, and adds the
    // Normal/Finished tabs.
    val isForJoining: LiveData<Boolean> get() = joining
    val group: LiveData<Group?> get() = groupData
    val roleType: LiveData<GroupRoleType> get() = role
    val normalActivities: LiveData<List<GroupActivity>> get() = activities
    val finishedActivities: LiveData<List<GroupActivity>> get() = finished
    val selectedCategory: LiveData<ActivityCategory> get() = category
    val shareSheetVisible: LiveData<Boolean> get() = shareSheet
    val qrCodeSheetVisible: LiveData<Boolean> get() = qrSheet
    val inviteLink: String get() = inviteUrl
    val groupId: String get() = id
    val invitationId: String get() = message
    fun selectCategory(value: ActivityCategory) { category.value = value }
    fun updateGroupId(value: String) = setGroupId(value)
    fun updateMessageId(value: String) = setMessageId(value)
    fun updateGroupInviteUrl(value: String) = setGroupInviteUrl(value)
    fun loadGroupToJoin() = loadGroupForJoining()
    fun loadGroup() = loadGroupDetail()
    fun refreshGroup() = refreshGroupDetail()
    /**
     * Maps to refreshGroupStatus, so the older screen's activity refresh also refetches the
     * new-feeds flag.
     */
    fun refreshActivities() = refreshGroupStatus()
    fun onGroupActivityChanged() = refreshGroupActivities()
    suspend fun agreeInvitation() = agreeInvite()
    suspend fun declineInvitation() = declineInvite()
}
