/*
 * Shows the user's favorites through a FavoriteAdapter. When the adapter has no rows, an
 * empty-state layout replaces the list. An edit mode lets the user select items and delete them.
 * The adapter's selection callbacks, the Edit button and the back key keep the header label,
 * bottom bar and select-all label in step with the adapter's state. Deleting asks for
 * confirmation, then shows a cancellable loading dialog and runs the adapter's delete on a
 * background thread. Afterwards it posts a reload to the UI thread that leaves edit mode and
 * closes the dialog. A result code of 203 also reloads the list.
 */
package com.beltelix.app.wedevotebible.user.Favorite;

import common.ConfirmDialog;
import common.DialogUtils;
import common.FavoriteAdapter;
import common.LoadingDialog;
import common.MessageDialogData;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

public class FavoriteArticleActivity extends RootActivity implements View.OnClickListener {

    public TextView editTextView;
    public ListView listView;
    public RelativeLayout noDataLayout;
    public RelativeLayout bottomLayout;
    public TextView selectAllTextView;
    public TextView deleteTextView;
    public FavoriteAdapter adapter;
    public LoadingDialog progressDialog;
    /**
     * The adapter owns the edit and selection state and reports changes through these callbacks,
     * so the activity only mirrors that state in its views.
     */
    public FavoriteAdapter.SelectionListener selectionListener = new FavoriteAdapter.SelectionListener() {

        @Override
        public void onEditModeExited() {
            // Rows may have been removed while editing, so the empty state is checked again on
            // exit; entering edit mode does not change the row count.
            editTextView.setText(R.string.edit);
            bottomLayout.setVisibility(View.GONE);
            updateEmptyView();
        }

        @Override
        public void onEditModeEntered() {
            editTextView.setText(R.string.finish);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAllSelectedChanged(boolean allSelected) {
            // The label names what the next tap will do, so when every item is selected it offers
            // to unselect all.
            if (allSelected) {
                selectAllTextView.setText(getString(R.string.un_select_all));
            } else {
                selectAllTextView.setText(getString(R.string.select_all));
            }
        }
    };


    public void initViews() {
        editTextView = findViewById(R.id.favorite_TextView_Edit);
        listView = findViewById(R.id.favorite_items_ListView);
        noDataLayout = findViewById(R.id.favorite_no_data_layout);
        bottomLayout = findViewById(R.id.favorite_bottom_layout);
        selectAllTextView = findViewById(R.id.favorite_select_all_TextView);
        deleteTextView = findViewById(R.id.favorite_delete_TextView);
    }

    public final void bindClickListeners() {
        editTextView.setOnClickListener(this);
        selectAllTextView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_layout);
        this.initViews();
        bindClickListeners();
        // The adapter must exist before updateEmptyView runs, since that method reads the
        // adapter's row count.
        adapter = new FavoriteAdapter(this);

        adapter.setSelectionListener(selectionListener);
        listView.setAdapter(adapter);
        updateEmptyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on resultCode, not requestCode, so any launched activity that returns 203
        // triggers a reload.
        switch (resultCode) {
            case 203:
                adapter.reloadData();
                adapter.notifyDataSetChanged();
                updateEmptyView();
                break;
            default:
                break;
        }
    }

    /**
     * With no rows the Edit button is hidden as well, so edit mode cannot be entered when there is
     * nothing to select.
     */
    public final void updateEmptyView() {
        if (adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            editTextView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode the first back press only leaves edit mode; a press outside edit mode
        // closes the screen.
        if (adapter.isEditMode()) {
            adapter.setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == editTextView) {
            if (adapter.isEditMode()) {
                adapter.setEditMode(false);
            } else {
                adapter.setEditMode(true);
            }
        } else if (v == selectAllTextView) {
            if (adapter.isAllSelected()) {
                adapter.deselectAll();
            } else {
                adapter.selectAll();
            }
        } else if (v == deleteTextView) {
            // With nothing selected the user only sees a toast; the confirmation dialog needs at
            // least one selected item.
            if (adapter.getSelectedCount() == 0) {
                DialogUtils.showToast(getString(R.string.please_choose_item), false);
            } else {
                showDeleteConfirm();
            }
        }
    }

    public final void showDeleteConfirm() {
        MessageDialogData data =
                new MessageDialogData(getString(R.string.delete_prompt),
                        getString(R.string.sure_to_delete_highlight_item));
        data.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only from the confirm button of this dialog.
                deleteSelectedItems();
            }
        });
        new ConfirmDialog(this, data).show();
    }

    public final void deleteSelectedItems() {
        // The loading dialog is created on first use and reused by later deletions; its cancel
        // listener is set again each time.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(R.string.deleting));
        }
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog asks the adapter to cancel, but the background thread
                // still ends by calling refreshListView.
                adapter.cancel();
            }
        });
        progressDialog.show();


        // Work runs off the UI thread; the list is refreshed on it afterwards
        new Thread(new Runnable() {
            @Override
            public void run() {
                // deleteSelected runs on this worker thread, and refreshListView then hands the
                // view updates over to the UI thread.
                adapter.deleteSelected();
                refreshListView();
            }
        }).start();
    }

    public final void refreshListView() {
        if (listView != null) {
            // post queues the runnable on the UI thread, which is required because this method is
            // called from the background thread.
            listView.post(new Runnable() {

                public void run() {
                    adapter.reloadData();
                    listView.setAdapter(adapter);
                    // Leaving edit mode here hides the bottom bar and resets the Edit label
                    // through the selection listener.
                    adapter.setEditMode(false);
                    updateEmptyView();

                    // The dialog may already be closed if the user cancelled it, so it is
                    // dismissed only while it is still showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

}
