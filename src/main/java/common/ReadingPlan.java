/*
 * Keeps its own copy of a plan day's passage list and records which chapters were marked read,
 * keyed by their usfm string.
 */
package common;

import com.beltelix.app.lib.businesslayer.PlanDetailEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The passages of a reading-plan day played as audio, and the chapters finished so far. */
public class ReadingPlan {

    private final List<PlanDetailEntity> details;
    /**
     * A LinkedHashSet ignores a chapter marked twice and keeps chapters in the order they were
     * first marked.
     */
    private final Set<String> readChapters = new LinkedHashSet<>();

    public ReadingPlan(List<PlanDetailEntity> details) {
        // Copied, so later changes to the caller's list do not reach the plan.
        this.details = new ArrayList<>(details);
    }

    public Iterable<PlanDetailEntity> getDetails() {
        return details;
    }

    public void markChapterRead(String usfm) {
        readChapters.add(usfm);
    }
}
