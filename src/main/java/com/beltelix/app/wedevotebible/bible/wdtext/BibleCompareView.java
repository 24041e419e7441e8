/*
 * Shows a list that compares verses across several Bible resources and turns selections into
 * shareable content. setDataSource builds a CompareAdapter but does not attach it.
 * applyPendingState later attaches it, then replays any scroll, highlight and current-line
 * requests that scrollToVerse and setCurrentVerseIdByLineIndex stored in the pending fields while
 * adapterReady was false. dispatchDraw blocks on a latch that this class exposes through
 * getCountDownLatch but never counts down itself, so its holder must release it before anything is
 * drawn. Most overrides dereference adapter directly and so require setDataSource to have run
 * first with a CompareDataSource.
 */
package com.beltelix.app.wedevotebible.bible.wdtext;

import common.AppGlobals;
import common.BibleResourceUtil;
import common.CompareAdapter;
import common.CompareCallback;
import common.CompareDataSource;
import common.CompareListUtil;
import common.CompareListViewBase;
import common.CompareSelection;
import common.CompareSource;
import common.ViewLocationUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.ralterix.lib.base.OnViewClickListener;
import com.beltelix.app.lib.businesslayer.BibleVerseCompareEntity;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class BibleCompareView extends CompareListViewBase {
    public Context context;
    public CompareAdapter adapter;
    public CompareDataSource dataSource;
    public CompareCallback callback;
    /**
     * Verse id, not a list line. Line indexes are converted through adapter.getVerseIdAtLine
     * before being stored here.
     */
    public int currentVerseId = 1;
    /**
     * Kept so a forced refresh can reload the adapter with the same resource.
     */
    public String bibleResId = "";

    // Drawing is blocked until this latch is released
    public CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * The adapter exists from setDataSource on, but this flag turns true only once
     * applyPendingState has attached it to the list.
     */
    public boolean adapterReady = false;
    // Retains parameters passed during pre-load to apply on CompareAdapter creation
    // Prevents data loss if scrollToVerse or highlight triggered before creation completes
    public int pendingScrollVerseId = -1;
    /**
     * Holds a line index rather than a verse id; -1 means none is pending.
     */
    public int pendingVerseLine = -1;
    /**
     * Takes effect only together with pendingScrollVerseId.
     */
    public boolean pendingHighlight = false;

    public BibleCompareView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouch(float x, float y) {
        return false;
    }

    @Override
    public CompareSelection getSelection(boolean includeAll) {
        // Entities are grouped in the order of getCompareBibleResIds, not in selection order. For
        // ids [A, B] with selections B1, A1, A2, content from [A1, A2] is appended before [B1],
        // and bibleResId and verseId come from A1. Entities whose resource id is not in that list
        // are dropped.
        ArrayList<BibleVerseCompareEntity> selectedVerseEntityList = adapter.getSelectedEntities();
        ArrayList<String> bibleIdList = BibleResourceUtil.getCompareBibleResIds();
        CompareSelection selection = new CompareSelection();
        for (String bibleId : bibleIdList) {
            ArrayList<BibleVerseCompareEntity> entityList = new ArrayList<>();
            for (BibleVerseCompareEntity entity : selectedVerseEntityList) {
                if (entity.getBibleResId().equals(bibleId)) {
                    entityList.add(entity);
                    if (selection.bibleResId.isEmpty()) {
                        selection.bibleResId = entity.getBibleResId();
                        selection.verseId = String.valueOf(entity.getVerseEntity().getVerseId());
                    }
                }
            }
            if (!entityList.isEmpty()) {
                selection.appendContent(CompareListUtil.buildContent(entityList));
            }
        }

        // Nothing matched, so the default content is used instead of an empty string.
        if (selection.content.isEmpty()) {
            selection.content = AppGlobals.instance.getDefaultContent();
        }
        return selection;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // Runs on the drawing thread, so a latch that is never released stalls rendering. On
            // interrupt the stack trace is printed and drawing goes ahead anyway.
            countDownLatch.await();  // Wait until the latch is released before drawing
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void showProgress() {
        adapter.setProgressVisible(true);
    }

    @Override
    public void hideProgress() {
        adapter.setProgressVisible(false);
    }

    @Override
    public boolean onVerseSelected(int position) {
        // Sets the select state for the touch position
        adapter.toggleSelection(position);

        // Auto-scrolls back if selection crosses screen boundary
        if (position > 0) {
            // range[0] is the first line of the verse at position. Position 0 never triggers this
            // auto-scroll.
            int[] range = adapter.getLineRange(position);
            if (range[0] != -1 && !isPositionVisible(position)) {
                smoothScrollToPositionFromTop(range[0], getSafeTopOffset());
            }
        }
        return true;
    }

    @Override
    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    @Override
    public int getCurrentVerseId() {
        return currentVerseId;
    }

    @Override
    public ArrayList<Integer> getSelectedVerseIds() {
        return adapter.getSelectedVerseIds();
    }

    @Override
    public ArrayList<String> getSelectedVerseResources() {
        return adapter.getSelectedVerseResources();
    }

    @Override
    public boolean isSelectionActive() {
        return adapter.hasSelection();
    }

    @Override
    public boolean isPositionVisible(int position) {
        // Visible means fully contained: lines [12, 14] against visible range [5, 13] gives false
        // because 14 > 13.
        if (adapter == null) return false;  // Return false if not yet initialized

        int[] range = adapter.getLineRange(position);
        int start = range[0];
        int end = range[1];
        if (start == -1 || end == -1) return false;

        int[] insets = ViewLocationUtil.getSafeInsets(this);
        // insets[0] and insets[1] bound the visible range, so lines under the insets count as
        // hidden.
        int[] visibleRange = ViewLocationUtil.getVisibleRange(this, insets[0], insets[1]);
        int startIndex = visibleRange[0];
        int endIndex = visibleRange[1];
        if (startIndex == -1 || endIndex == -1) return false;

        return start >= startIndex && end <= endIndex;
    }

    @Override
    public void onPositionSettled(int position) {
        adapter.resetSelection();
    }

    @Override
    public void applyPendingState() {
        // Nothing to apply before the adapter exists
        if (adapter == null) return;

        // The highlight is set before setAdapter, so the list shows it when first attached. It
        // applies only when a scroll is also pending, and goes to the line of the pending verse.
        if (pendingHighlight && pendingScrollVerseId >= 0) {
            // If the verse has no line, -1 is passed, the same value clearHighlight uses for no
            // highlight.
            highlightPosition(adapter.getLineOfVerse(pendingScrollVerseId));
        }

        setAdapter(adapter);
        adapterReady = true;

        if (pendingVerseLine >= 0) {
            // Converted only now, because mapping a line to a verse id needs the attached adapter.
            currentVerseId = adapter.getVerseIdAtLine(pendingVerseLine);
            pendingVerseLine = -1;  // Clear to prevent duplicates
        }

        if (pendingScrollVerseId >= 0) {
            // pendingScrollVerseId holds a verse id taken from scrollToVerse, so it is mapped to
            // a line here.
            int scrollLine = adapter.getLineOfVerse(pendingScrollVerseId);
            if (scrollLine != -1) {
                setSelectionFromTop(scrollLine, getSafeTopOffset());
            }
            // Clear pending states
            pendingScrollVerseId = -1;
            pendingHighlight = false;
        }
    }

    @Override
    public void refresh(boolean isForceRefresh) {
        if (isForceRefresh) {
            // Reloads from the stored dataSource and bibleResId; a non-forced refresh only redraws
            // the existing data.
            adapter.setData(dataSource, bibleResId);
            adapter.notifyDataSetChanged();
            adapter.onDataChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested(boolean isUpdate) {
        // Refresh requests that arrive before setDataSource are dropped, not queued.
        if (adapter != null) {
            adapter.loadMore();
        }
    }

    @Override
    public void scrollToVerse(int verseId, boolean highlight) {
        if (adapterReady) {
            int line = adapter.getLineOfVerse(verseId);
            if (line != -1) {
                setSelectionFromTop(line, getSafeTopOffset());
            }
            // Applies even when line is -1, which clears any highlight instead of marking a row.
            if (highlight) {
                // The highlight goes to the verse's line, as the scroll does.
                highlightPosition(line);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Pre-load phase: Postpone scrolling until CompareAdapter initialization
            pendingScrollVerseId = verseId;
            // Overwrites any earlier pending request, so only the last one is replayed.
            pendingHighlight = highlight;
        }
    }

    @Override
    public void setDataSource(CompareSource source, String bibleResId) {
        // Other source types are ignored and any previous adapter stays in place.
        if (source instanceof CompareDataSource) {
            this.bibleResId = bibleResId;
            dataSource = (CompareDataSource) source;
            // context must be an Activity or this cast throws. A fresh adapter is built on each
            // call and is attached only by applyPendingState.
            adapter = new CompareAdapter((Activity) context);
            adapter.setOnViewClickListener(clickListener);
            // The callback is read here once, so setCallback must run before setDataSource for the
            // adapter to get it.
            adapter.setCallback(callback);
            adapter.setData(dataSource, bibleResId);
        }
    }

    @Override
    public boolean onPositionTapped(int position, float y) {
        adapter.onItemTapped(position);
        return true;
    }

    /**
     * Highlights the given position and clears the highlight after two seconds
     */
    public final void highlightPosition(int position) {
        adapter.setHighlightPosition(position);

        // The clear is posted to this view's message queue and runs on the UI thread 2000 ms
        // later.
        postDelayed(() -> clearHighlight(), 2000);
    }

    @Override
    public void setCurrentVerseIdByLineIndex(int line) {
        if (adapterReady) {
            currentVerseId = adapter.getVerseIdAtLine(line);
        } else {
            // Pre-load phase: Save to prevent seek before CompareAdapter initialization
            pendingVerseLine = line;
        }
    }

    /**
     * Clear selected highlight
     */
    public final void clearHighlight() {
        // Also guards the delayed clear posted by highlightPosition.
        if (adapter == null) {
            return;
        }

        adapter.setHighlightPosition(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasData() {
        return adapter.hasData();
    }

    private int getSafeTopOffset() {
        // Index 0 of the safe insets serves as the top offset for all scrolling here.
        return ViewLocationUtil.getSafeInsets(this)[0];
    }

    /**
     * Returns this so it can be chained; call it before setDataSource (see above).
     */
    public BibleCompareView setCallback(CompareCallback callback) {
        this.callback = callback;
        return this;
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view, String viewName, Object obj) {
            // callback is read at click time, so a callback set after setDataSource still reaches
            // this listener.
            if (callback != null) {
                callback.onViewClicked();
            }
        }
    };
}
