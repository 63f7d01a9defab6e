package com.velmevia.youmi;

import static com.velmevia.youmi.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmevia.youmi.activity.RewardActivity;
import com.velmevia.youmi.adapter.MyIssueListAdapter;
import com.velmevia.youmi.bean.MyIssueBean;
import com.velmevia.youmi.fragment.RewardFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** A publisher's paid placement of a task: top, recommendation and refresh (J38). */
@RunWith(RobolectricTestRunner.class)
public class PlacementJobsTest {

    private Store store;
    private JsonObject publisher;
    private JsonObject task;
    private MyIssueListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        BackendServer backend = AppDriver.freshBackend();
        store = backend.store;
        publisher = store.newUser("13800000001", "123456");
        publisher.addProperty("xsmoney", "20.00");
        task = store.newTask(publisher.get("id").getAsString(), "1", "下载注册领红包", "1.50", 10);
        AppDriver.loggedIn(publisher);
    }

    @Test
    public void topPlacementForHoursTypedInIsPaidAndRunsThatLong() {
        MyIssueListAdapter.ViewHolder row = myTaskRow();
        row.tvZD.performClick();
        waitUntil("the top placement prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        adapter.quickPopup.findViewById(R.id.ll_time_zd).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        waitUntil("the hours to type", () -> hours.findViewById(R.id.time_edit) != null);
        ((EditText) hours.findViewById(R.id.time_edit)).setText("3");
        hours.findViewById(R.id.time_edit_submit).performClick();
        assertEquals("6", ((TextView) adapter.quickPopup.findViewById(R.id.tv_money_zd)).getText().toString());

        adapter.quickPopup.findViewById(R.id.submit_zd).performClick();
        waitUntil("the purchase", () -> !adapter.quickPopup.isShowing());

        assertEquals("14.00", publisher.get("xsmoney").getAsString());
        assertEquals("1", task.get("zhiding").getAsString());
        LocalDateTime end = LocalDateTime.parse(task.get("zdend").getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertTrue(end + " is three hours on", Duration.between(LocalDateTime.now().plusHours(3), end).abs().getSeconds() < 60);
    }

    @Test
    public void recommendationForAPresetTimeAndARefreshBringTheTaskUpTheLists() throws Exception {
        task.addProperty("addtime", "2026-01-01 09:00:00");
        JsonObject newer = store.newTask(store.newUser("13800000002", "123456").get("id").getAsString(), "1", "关注公众号", "0.50", 20);
        newer.addProperty("addtime", "2026-01-01 10:00:00");
        assertEquals(Arrays.asList(id(newer), id(task)), lobby("0"));
        MyIssueListAdapter.ViewHolder row = myTaskRow();

        row.tvTJ.performClick();
        waitUntil("the recommendation prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        adapter.quickPopup.findViewById(R.id.ll_time_tj).performClick();
        listItem(1).performClick();
        assertEquals("2", ((TextView) adapter.quickPopup.findViewById(R.id.tv_money_tj)).getText().toString());
        adapter.quickPopup.findViewById(R.id.submit_tj).performClick();
        waitUntil("the recommendation bought", () -> !adapter.quickPopup.isShowing());
        assertEquals("18.00", publisher.get("xsmoney").getAsString());
        assertEquals("1", task.get("tuijian").getAsString());
        assertEquals(Arrays.asList(id(task), id(newer)), lobby("0"));
        assertEquals(Arrays.asList(id(newer), id(task)), lobby("1"));

        row.tvSX.performClick();
        waitUntil("the refresh price", () -> adapter.quickPopup.isShowing());
        assertEquals("0.10", ((TextView) adapter.quickPopup.findViewById(R.id.tv_money_sx)).getText().toString());
        adapter.quickPopup.findViewById(R.id.submit_sx).performClick();
        waitUntil("the refresh", () -> !adapter.quickPopup.isShowing());
        assertEquals("17.90", publisher.get("xsmoney").getAsString());
        assertEquals(Arrays.asList(id(task), id(newer)), lobby("1"));
    }

    @Test
    public void aShortBalanceBuysNothing() {
        publisher.addProperty("xsmoney", "1.00");
        MyIssueListAdapter.ViewHolder row = myTaskRow();
        row.tvZD.performClick();
        waitUntil("the top placement prices", () -> adapter.quickPopup != null && adapter.quickPopup.isShowing());
        adapter.quickPopup.findViewById(R.id.submit_zd).performClick();
        waitUntil("the refusal", () -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(adapter.quickPopup.isShowing());
        assertEquals("1.00", publisher.get("xsmoney").getAsString());
        assertEquals("0", task.get("zhiding").getAsString());
    }

    /**
     * The publisher's tasks as RewardActivity lists them. The list comes from myfabu (the
     * publishing area's endpoint); the row is put in as its answer would put it.
     */
    private MyIssueListAdapter.ViewHolder myTaskRow() {
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        RewardFragment fragment = (RewardFragment) reward.fragments.get(0);
        waitUntil("the first list answer", () -> !fragment.isFirstLoad && !fragment.loadingDialog.isShowing());
        adapter = new MyIssueListAdapter(fragment.loadingDialog);
        fragment.rvMsgListList.setVisibility(View.VISIBLE);
        fragment.rvMsgListList.setAdapter(adapter);
        adapter.setNewData(Collections.singletonList(new Gson().fromJson(store.card(task), MyIssueBean.DataBean.class)));
        RecyclerView list = fragment.rvMsgListList;
        waitUntil("the row", () -> list.findViewHolderForAdapterPosition(0) != null);
        return (MyIssueListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /** The task ids of the lobby's list in the given order, as the backend answers index2data. */
    private static List<String> lobby(String order) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(BackendServer.shared().baseUrl() + "index.php/index/app/index2data").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("pageindex=0&pagesize=50&type=0&classid=&order=" + order).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> ids = new ArrayList<>();
        for (JsonElement row : answer.getAsJsonObject("data").getAsJsonArray("renwu")) {
            ids.add(row.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private static String id(JsonObject object) {
        return object.get("id").getAsString();
    }

    /** A row of the list dialog shown last (hours, refresh interval). */
    private static View listItem(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_time);
        waitUntil("the choices", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
