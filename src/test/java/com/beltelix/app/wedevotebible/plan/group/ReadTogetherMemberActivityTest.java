/*
 * Drives the group-plan member list of plan G1 the way a user would: it checks the rows, filters
 * them by typed text, opens one member's reading progress, and removes members in edit mode.
 * removeAllButAdmins bundles the edit, select-all, remove and confirm steps, so each test shares
 * one removal path and only changes who is signed in or what is selected. All rows are read back
 * through rowTexts and row from PlanTestBase, so the expected names and labels are the ones that
 * base sets up for plan G1.
 */
package com.beltelix.app.wedevotebible.plan.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.plan.PlanTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReadTogetherMemberActivityTest extends PlanTestBase {
    /**
     * Opens the screen for plan G1 with the PlanMaster flag set. setup() runs the activity through
     * create, start and resume, so the list is already filled when it returns.
     */
    private static ReadTogetherMemberActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadTogetherMemberActivity.class)
                .putExtra("PlanId", "G1").putExtra("PlanMaster", true);
        return Robolectric.buildActivity(ReadTogetherMemberActivity.class, intent).setup().get();
    }

    /**
     * Selects every row that is currently visible, so a search filter left in place would narrow
     * what gets removed. The admins stay afterwards only because the activity keeps them, not
     * because this helper skips them.
     */
    private static void removeAllButAdmins(ReadTogetherMemberActivity activity) {
        activity.findViewById(R.id.plan_member_edit_TextView).performClick();
        activity.findViewById(R.id.plan_member_select_all_TextView).performClick();
        activity.findViewById(R.id.plan_member_remove_TextView).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the confirm dialog is the one opened by the remove tap, so the positive
        // click below cannot land on some older dialog.
        assertEquals("确定要移除选中的成员吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal result is posted to the main looper, so the list and edit bar change only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFiltersOpensAndRemovesMembers() {
        ReadTogetherMemberActivity activity = start();
        ListView list = activity.findViewById(R.id.plan_member_ListView);
        // Five members in list order; the second column marks only the first two, which are the
        // admins.
        assertEquals(Arrays.asList("约书亚", "路得", "撒母耳", "以斯帖", "Daniel"), rowTexts(list, R.id.adapter_plan_member_name_TextView));
        assertEquals(Arrays.asList("管理员", "管理员", "", "", ""), rowTexts(list, R.id.adapter_plan_member_content_TextView));

        EditText search = activity.findViewById(R.id.plan_member_search_EditText);
        search.setText("Zacchaeus");
        // A name that matches nobody leaves an empty adapter rather than the full list.
        assertEquals(0, list.getAdapter().getCount());
        search.setText("以斯");
        // "以斯" is a substring of only one name, so exactly one row remains.
        assertEquals(Arrays.asList("以斯帖"), rowTexts(list, R.id.adapter_plan_member_name_TextView));
        row(list, 0).performClick();
        Intent person = shadowOf(activity).getNextStartedActivity();
        // The filtered row at position 0 is the fourth member overall, and the intent carries that
        // member's id, u4, not the filtered index.
        assertEquals("u4", person.getStringExtra("PlanUserId"));
        PlanStatisticPersonActivity progress = Robolectric.buildActivity(PlanStatisticPersonActivity.class, person).setup().get();
        // The counts add up to the days started: 1 on time + 0 late + 3 unread = 4.
        assertEquals("已开始 4 天：按时读完 1 天，补读 0 天，未读 3 天",
                ((TextView) progress.findViewById(R.id.plan_simple_content_TextView)).getText().toString());

        // Clears the filter first so select-all covers all five rows.
        search.setText("");
        removeAllButAdmins(activity);
        assertEquals(Arrays.asList("约书亚", "路得"), rowTexts(list, R.id.adapter_plan_member_name_TextView));
        // After a removal the button label returns to its non-edit text and the bottom bar hides,
        // so the screen has left edit mode.
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.plan_member_edit_TextView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.plan_member_bottom_layout).getVisibility());
    }

    @Test
    public void removeRefusedForAMemberWhoIsNoAdmin() {
        // u3 is one of the three non-admin members, so the same removal is expected to fail for
        // this user.
        signIn("u3", "撒母耳");
        ReadTogetherMemberActivity activity = start();
        removeAllButAdmins(activity);
        assertEquals("移除成员失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A failed removal leaves all five rows in the list.
        assertEquals(5, ((ListView) activity.findViewById(R.id.plan_member_ListView)).getAdapter().getCount());
    }

    @Test
    public void removeNeedsAChoice() {
        ReadTogetherMemberActivity activity = start();
        activity.findViewById(R.id.plan_member_edit_TextView).performClick();
        // Tapping remove with nothing selected shows a toast instead of the confirm dialog.
        activity.findViewById(R.id.plan_member_remove_TextView).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
    }
}
