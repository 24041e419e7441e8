/*
 * Lists the members of a group reading plan and, for the plan master, lets selected non-admin
 * members be removed. MemberAdapter owns the full member list, a filtered list for the search box,
 * and a checked flag for each displayed row. The activity's edit toggle, select-all and remove
 * buttons drive it through clearChecked, selectAll and removeSelectedMembers. Removal is sent
 * through the plan manager, and its result arrives through a PlanDataTransfer callback, after
 * which the list is reloaded in full. Returning from a member's detail screen also reloads the
 * list.
 */
package com.beltelix.app.wedevotebible.plan.group;

import common.AppServices;
import common.AvatarLoader;
import common.ConfirmDialog;
import common.DialogUtils;
import common.LoadingDialog;
import common.MessageDialogData;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.PlanDataTransfer;
import com.beltelix.app.lib.businesslayer.PlanUserEntity;
import com.beltelix.app.lib.businesslayer.PlanUserRole;
import com.beltelix.app.lib.businesslayer.StartedPlanEntity;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import java.util.ArrayList;

public class ReadTogetherMemberActivity extends RootActivity implements View.OnClickListener {
    public View selectAllView;
    public TextView editView;
    public View removeView;
    public View bottomLayout;
    public EditText searchEditText;
    public ListView memberListView;

    /**
     * Shared with MemberAdapter: it controls checkbox visibility and what a row tap does, and it
     * is turned off again after a successful removal.
     */
    public boolean editMode = false;

    public MemberAdapter memberAdapter;

    public class MemberAdapter extends BaseAdapter {
        public ArrayList<PlanUserEntity> allMembers;
        public ArrayList<PlanUserEntity> displayedMembers;
        /**
         * Indexed by position in displayedMembers, so it is recreated with a matching length
         * whenever that list is replaced.
         */
        public boolean[] checkedStates;
        public LoadingDialog progressDialog;
        public String planId;
        public MemberAdapter() {
            // Reads the activity's intent, so the adapter can only be built once the activity has
            // one, as it is in onCreate.
            planId = getIntent().getStringExtra("PlanId");
            loadMembers();
        }
        @Override
        public int getCount() {
            return displayedMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are not held in a ViewHolder, so each bind looks up its views again.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.adapter_plan_member_item_layout, null);
            }
            CheckBox checkBox = view.findViewById(R.id.adapter_plan_member_CheckBox);

            TextView nameView = view.findViewById(R.id.adapter_plan_member_name_TextView);

            ImageView avatarView = view.findViewById(R.id.adapter_plan_member_avatar);

            PlanUserEntity item = displayedMembers.get(position);
            nameView.setText(item.getNickname());
            AvatarLoader.loadAvatar(avatarView, item.getAvatorPath());

            TextView contentView = view.findViewById(R.id.adapter_plan_member_content_TextView);
            // Admins get the extra label and never a visible checkbox, so they cannot be picked by
            // tap.
            if (item.getUserRole() == PlanUserRole.ADMIN) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }

            if (editMode && item.getUserRole() != PlanUserRole.ADMIN) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Detach the listener of a recycled row so it does not write into another position.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkedStates[position]);

            // In edit mode a row tap goes through the checkbox, so the change listener below
            // records the state; an admin's hidden checkbox is left alone. Outside edit mode the
            // tap opens the member's details.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editMode) {
                        if (item.getUserRole() != PlanUserRole.ADMIN) checkBox.performClick();
                    } else {
                        openMemberDetail(position);
                    }
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // position is the displayed row, so a check lands in the slot for the member
                    // currently on screen.
                    checkedStates[position] = isChecked;
                }
            });
            return view;
        }

        public void loadMembers() {
            // Reuses displayedMembers to hold each fetched page, then points it back at the full
            // list. Example: pages of 20, 20, 5 and then 0 are requested at offsets 0, 20, 40 and
            // 45, leaving 45 members and 45 unchecked flags. A reload drops any search filter and
            // all checks.
            allMembers = AppServices.getPlanManager().getGroupPlanUserEntityList(planId, 0);
            // Keep fetching pages until an empty page is returned.
            while (true) {
                displayedMembers = AppServices.getPlanManager().getGroupPlanUserEntityList(planId, allMembers.size());
                allMembers.addAll(displayedMembers);
                if (displayedMembers.isEmpty()) {
                    break;
                }
            }
            checkedStates = new boolean[allMembers.size()];
            displayedMembers = allMembers;
        }

        public final void openMemberDetail(int position) {
            Intent intent = new Intent(ReadTogetherMemberActivity.this, PlanStatisticPersonActivity.class);
            intent.putExtra("PlanId", planId);
            intent.putExtra("PlanUserId", displayedMembers.get(position).getUserId());
            // onActivityResult does not check this request code; it reloads the member list for
            // any result.
            startActivityForResult(intent, 56);
        }

        public void selectAll() {
            // Admin rows are skipped, matching their hidden checkboxes; rows already checked stay
            // checked.
            for (int i = 0; i < checkedStates.length; i ++) {
                if (displayedMembers.get(i).getUserRole() != PlanUserRole.ADMIN)
                    checkedStates[i] = true;
            }
            notifyDataSetChanged();
        }

        public int getCheckedCount() {
            int count = 0;
            for (int i = 0; i < checkedStates.length; i++) {
                if (checkedStates[i]) {
                    count++;
                }
            }
            return count;
        }

        public void removeSelectedMembers() {
            // The loading dialog is built once and reused on later removals.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(ReadTogetherMemberActivity.this, getString(R.string.progress));
            }
            progressDialog.show();
            ArrayList<String> selectedUserIds = new ArrayList<>();
            for (int i = 0; i < checkedStates.length; i++) {
                PlanUserEntity member = displayedMembers.get(i);
                // Admins are filtered out again here, even if their flag is set.
                if (checkedStates[i] && member.getUserRole() != PlanUserRole.ADMIN) {
                    selectedUserIds.add(member.getUserId());
                }
            }
            AppServices.getPlanManager().removeGroupPlanUser(planId, selectedUserIds, new PlanDataTransfer() {
                @Override
                public int saveStartedPlanEntity(StartedPlanEntity startedPlanEntity) {
                    // Only saveReturnCode is used by the removal; the other callbacks do nothing
                    // and return 0.
                    return 0;
                }

                @Override
                public int saveReturnCode(final int returnCode) {
                    // Dialog and view updates are posted to the UI thread rather than run on the
                    // callback's thread.
                    ReadTogetherMemberActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Any non-zero code counts as failure: an error message is shown, and
                            // edit mode and the checks are kept.
                            if (returnCode != 0) {
                                DialogUtils.showMessage(getString(R.string.remove_error), false);
                                return;
                            }
                            // The plan-changed notice is sent before the finishing check, so it
                            // still goes out if the screen is closing; only the local view updates
                            // are skipped.
                            AppServices.notifyPlanChanged();
                            if (ReadTogetherMemberActivity.this.isFinishing()) return;
                            editMode = false;
                            editView.setText(getString(R.string.edit));
                            bottomLayout.setVisibility(View.GONE);
                            loadMembers();
                            notifyDataSetChanged();
                        }
                    });
                    return 0;

                }

                @Override
                public int saveInstanceId(int returnCode, String planId) {
                    return 0;
                }

                @Override
                public int savePlanNumber(String planNumber) {
                    return 0;
                }

                @Override
                public int savePlanCode(String planCode) {
                    return 0;
                }

                @Override
                public int savePlanUserEntityList(int returnCode, ArrayList<PlanUserEntity> planUserEntityList) {
                    return 0;
                }
            });
        }

        public void filterMembers(String name) {
            // An empty query restores the full list. Any change to the search text discards all
            // checks, since the flags are rebuilt for the new set of rows.
            if (name.isEmpty()) {
                displayedMembers = allMembers;
                this.checkedStates = new boolean[displayedMembers.size()];
            } else {
                displayedMembers = new ArrayList<>();
                for (PlanUserEntity item : allMembers) {
                    // Matches when the nickname contains the text, with letter case significant.
                    if (item.getNickname().contains(name)) {
                        displayedMembers.add(item);
                    }
                }
                this.checkedStates = new boolean[displayedMembers.size()];
            }
            notifyDataSetChanged();
        }


        public void clearChecked() {
            for (int i = 0; i < checkedStates.length; i++) {
                checkedStates[i] = false;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == selectAllView) {
            memberAdapter.selectAll();
        } else if (view == removeView) {
            // Removal needs at least one checked row, and the confirm dialog only then calls
            // removeSelectedMembers.
            if (memberAdapter.getCheckedCount() == 0) {
                DialogUtils.showMessage(getString(R.string.please_choose_item), false);
                return;
            }
            MessageDialogData messageDialogData = new MessageDialogData(getString(R.string.delete_prompt), getString(R.string.sure_to_remove_member));
            messageDialogData.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    memberAdapter.removeSelectedMembers();
                }
            });
            ConfirmDialog dialog = new ConfirmDialog(this, messageDialogData);
            dialog.show();
        } else if (view == editView) {
            if (editMode) {
                editView.setText(getString(R.string.edit));
                editMode = false;
                bottomLayout.setVisibility(View.GONE);
            } else {
                editView.setText(getString(R.string.finish));
                editMode = true;
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // Checks are cleared both on entering and on leaving edit mode, so each new session
            // starts with nothing selected.
            memberAdapter.clearChecked();
        }
    }

    public void findViews() {
        selectAllView = findViewById(R.id.plan_member_select_all_TextView);
        editView = findViewById(R.id.plan_member_edit_TextView);
        removeView = findViewById(R.id.plan_member_remove_TextView);
        memberListView = findViewById(R.id.plan_member_ListView);
        bottomLayout = findViewById(R.id.plan_member_bottom_layout);
        searchEditText = findViewById(R.id.plan_member_search_EditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_member_layout);
        findViews();
        selectAllView.setOnClickListener(this);
        editView.setOnClickListener(this);
        removeView.setOnClickListener(this);

        memberAdapter = new MemberAdapter();
        memberListView.setAdapter(memberAdapter);

        // Without the PlanMaster extra the edit button is hidden, so edit mode and removal cannot
        // be reached.
        if (!getIntent().getBooleanExtra("PlanMaster", false)) {
            editView.setVisibility(View.GONE);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and filters on the full current text.
                memberAdapter.filterMembers(s.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result, dropping the search filter and any checks, while the search box
        // keeps its text.
        memberAdapter.loadMembers();
        memberAdapter.notifyDataSetChanged();
    }
}
