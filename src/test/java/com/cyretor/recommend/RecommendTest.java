/*
 * Tests the home recommendation grid for user 1002: paging, refresh, accosting by each user's
 * state, reused rows, opening a profile or a report, and the headline. Before each test, openHome
 * logs in, starts MainActivity and waits for the first page. row forces a measure and a layout so
 * the grid has view holders for the positions asked for. name reads a row's name text through row.
 */
package com.cyretor.recommend;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.UserForm;
import com.bravatro.assemble.AppHarness;
import com.bravatro.assemble.activity.ChatActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.ReportActivity;
import com.bravatro.assemble.activity.UserDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends AppHarness {

    private MainActivity main;
    private RecyclerView grid;

    @Before
    public void openHome() throws Exception {
        loginAs("13800000002");
        main = start(MainActivity.class, new Intent());
        grid = view(main, "recyclerview");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() > 0;
            }
        });
    }

    /**
     * The grid creates view holders only during layout, so it is measured and laid out at
     * 1080x10000 pixels, tall enough for the five rows used. With id null, row returns the whole
     * item view; otherwise it returns the child found by resource name in the app's package.
     */
    private View row(int position, String id) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 10000);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        return id == null ? item : item.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
    }

    private String name(int position) {
        return ((android.widget.TextView) row(position, "tv_name")).getText().toString();
    }

    @Test
    public void theGridPagesToTheLastPageAndRefreshes() throws Exception {
        // The first page holds three users and the next page adds two, making five. A further load
        // more brings no rows.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("晓雨", name(0));
        final SmartRefreshLayout refresh = view(main, "refreshLayout");
        refresh.autoLoadMore();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 5;
            }
        });
        assertEquals("安然", name(4));
        refresh.autoLoadMore();
        // When no rows come there is nothing to wait for, so the test sleeps and then idles the
        // looper before checking that the count is still 5.
        Thread.sleep(300);
        idle();
        assertEquals(5, grid.getAdapter().getItemCount());

        // A refresh drops the later page and shows the first three users again.
        refresh.autoRefresh();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals("晓雨", name(0));
    }

    @Test
    public void accostingByRingStatus() throws Exception {
        // Row 0 has not been accosted yet: the click sends an accost to user 1001, and the row
        // then shows a selected heart.
        row(0, "rl_accost").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "搭讪成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(server.hasAccosted(1002, 1001));
        assertEquals(View.VISIBLE, row(0, "iv_love").getVisibility());
        assertTrue(row(0, "iv_love").isSelected());

        // Row 2 was accosted before, so the click only shows a toast.
        row(2, "rl_accost").performClick();
        assertEquals("已经搭讪过了，等待对方回复吧", ShadowToast.getTextOfLatestToast());

        // Row 1 has been accosted by both sides, so the click opens a chat with user 1003 instead.
        row(1, "rl_accost").performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1003, ((UserForm) chat.getSerializableExtra(BaseActivity.FORM)).userid);
    }

    @Test
    public void aRowUsedAgainShowsItsOwnHeightJobAndHeart() throws Exception {
        // 安然 gives no height or job
        ((SmartRefreshLayout) view(main, "refreshLayout")).autoLoadMore();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 5;
            }
        });
        assertEquals(View.GONE, row(4, "tv_height").getVisibility());
        // a row is used again for another user, as the grid does when it scrolls
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(4);
        grid.getAdapter().bindViewHolder(holder, 0);
        // Binding row 0's data into the holder used for row 4 must show the height and job again.
        // A bind that only hid these views would leave them GONE from the earlier user.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_height).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_occupation).getVisibility());
        // 糖糖's row (both accosted: the chat icon) for 若溪, whom only he accosted: the heart
        holder = grid.findViewHolderForAdapterPosition(1);
        grid.getAdapter().bindViewHolder(holder, 2);
        // The heart is recognised by its drawable being a StateListDrawable.
        assertTrue(((ImageView) holder.itemView.findViewById(R.id.iv_love)).getDrawable() instanceof StateListDrawable);
    }

    @Test
    public void aUserOpensTheProfileAndReportOpensTheReport() throws Exception {
        row(0, null).performClick();
        Intent detail = nextStarted(main);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, ((UserForm) detail.getSerializableExtra(BaseActivity.FORM)).userid);

        row(0, "tv_report").performClick();
        Intent report = nextStarted(main);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen must receive a form in the FORM extra.
        assertFalse(report.getSerializableExtra(BaseActivity.FORM) == null);
    }

    @Test
    public void theHeadlineIsTheOneForTheViewersSex() throws Exception {
        // the headlines come in their own reply, which may follow the grid's
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The headline may arrive after the grid, so the test waits for non-empty text
                // before checking it.
                return !text(main, "html_radio").isEmpty();
            }
        });
        assertEquals("安然 来自西安，正在等你搭讪", text(main, "html_radio"));
    }
}
