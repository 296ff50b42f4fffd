/*
 * Drives the search screen under Robolectric with accounts and rooms made through example.server.
 * Each test logs a user in, opens search from the main screen's search icon, types a keyword, taps
 * search, and polls the result tabs until their rows match. rows reads a tab's nicks by unwrapping
 * the list's header adapter, and card finds the user card dialog. openSearch and search are the
 * steps every test repeats, in that order. The tests cover the refused empty keyword, id and nick
 * searches, paging after a network failure, following from a row or a card, and starting a live
 * room from a card's head.
 */
package cn.valratia.zhiboactivity;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.zhiboui.UserPopupWndOut;
import cn.valratia.info.UserInfoSearch;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.lzy.okgo.OkGo;
import com.zhifu.live.R;
import example.server.Accounts;
import example.server.Rooms;
import okhttp3.OkHttpClient;

/** Search (job 8): by id and by nick over the stand-in's users; an empty keyword is refused; a row's card follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class SearchActivityTest {

    /** The nicks of a search tab's rows. */
    static List<String> rows(SearchActivity search, String tag) {
        // The tab is found by its fragment tag, so the caller must pass a tag the search screen
        // has added; an unknown tag gives null and the next line throws.
        Fragment tab = search.getSupportFragmentManager().findFragmentByTag(tag);
        ListAdapter adapter = ((ListView) tab.getView().findViewById(R.id.lv_main_search)).getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it keeps the header rows out of the count, so index 0 below is the first
        // result.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> nicks = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is cast to UserInfoSearch and its nick read from the nested info, so the
            // list keeps adapter order, which the tests compare with List.equals.
            nicks.add(((UserInfoSearch) adapter.getItem(i)).getInfo().nick_nm);
        }
        return nicks;
    }

    /** The user card last shown. */
    static Dialog card() {
        // Scans every shown dialog and keeps the last UserPopupWndOut, so a later card wins over
        // an earlier one; the assert fails the test when no card was shown.
        Dialog card = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UserPopupWndOut) card = d;
        }
        assertTrue(card != null);
        return card;
    }

    /**
     * Logs the user in, taps the search icon inside the main fragment, checks that the started
     * intent targets SearchActivity, then builds that activity from the same intent; the idle runs
     * whatever the screen posted while it was set up.
     */
    static SearchActivity openSearch(Accounts.User user) throws Exception {
        MainActivity main = LoggedInStart.start(user);
        Screen.tap(main.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_FRAGMENT).getView()
                .findViewById(R.id.iv_search_main));
        // getNextStartedActivity consumes the recorded start, so a second call would see the next
        // start, not this one.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /**
     * Writes the keyword and taps the search icon; results arrive asynchronously, so callers poll
     * them with await.
     */
    static void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        Screen.tap(search.findViewById(R.id.iv_search));
    }

    @Test
    public void searchByIdAndNickThenFollowFromTheCard() throws Exception {
        Accounts.User cora = LoggedInStart.account("13800001431", "pw1431", "Cora Lane");
        Accounts.User cody = LoggedInStart.account("13800001432", "pw1432", "Cody Lane");
        LoggedInStart.account("13800001433", "pw1433", "Dora Hill");
        SearchActivity search = openSearch(LoggedInStart.account("13800001430", "pw1430", "Seeker"));

        // An empty keyword is refused, and the only effect checked is the toast holding the
        // search_info string.
        search(search, "");
        assertEquals(search.getString(R.string.search_info), ShadowToast.getTextOfLatestToast());

        // Before the nickname button is pressed, results land in the tab tagged SearchIDFragment;
        // an id search lists only the account with that id.
        search(search, String.valueOf(cody.id));
        await(() -> rows(search, "SearchIDFragment").equals(List.of("Cody Lane")));

        // The idle lets the tab switch finish before the next search looks that tab up by its tag.
        search.findViewById(R.id.rbtn_nickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Matching ignores case and takes part of a nick: the keyword lists the first two accounts
        // made above, in that order, and leaves out the third.
        search(search, "lane");
        await(() -> rows(search, "SearchNickameFragment").equals(List.of("Cora Lane", "Cody Lane")));
        search(search, "hill"); // a new keyword starts again at the first page
        await(() -> rows(search, "SearchNickameFragment").equals(List.of("Dora Hill")));
        search(search, "nobody");
        // A keyword with no match leaves the list empty and shows the empty-result view of the
        // nickname tab, which is the current tab.
        View empty = search.getSupportFragmentManager().findFragmentByTag("SearchNickameFragment").getView()
                .findViewById(R.id.tv_main_search_null);
        await(() -> empty.getVisibility() == View.VISIBLE);
        Screen.tap(search.findViewById(R.id.iv_search_delete)); // clears the keyword, then hides
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertFalse(search.findViewById(R.id.iv_search_delete).isShown());

        // the card of a row follows that user on the stand-in
        search(search, "cora");
        await(() -> rows(search, "SearchNickameFragment").equals(List.of("Cora Lane")));
        ListView list = search.getSupportFragmentManager().findFragmentByTag("SearchNickameFragment").getView()
                .findViewById(R.id.lv_main_search);
        // Position 1 is the first result because the list has a header at position 0; the click
        // with a null view still reaches the item click listener, which shows the user card.
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = card();
        TextView fans = card.findViewById(R.id.tv_fensi);
        TextView follow = card.findViewById(R.id.tv_attention); // its word comes with the follow state's answer
        // The fan count and the follow word come from separate answers, so the wait needs both
        // before the follow; a newly made account starts with zero fans.
        await(() -> "0".equals(fans.getText().toString()) && follow.getText().length() > 0);
        // Following through the card raises the fan count to one, selects the follow control, and
        // also sets isGuanzhu on the search row behind the card.
        card.findViewById(R.id.ll_follow).performClick();
        await(() -> "1".equals(fans.getText().toString()));
        assertTrue(card.findViewById(R.id.ll_follow).isSelected());
        await(() -> ((UserInfoSearch) ((HeaderViewListAdapter) list.getAdapter()).getItem(1)).isGuanzhu());
        // The card's id field shows the followed account's numeric id as text.
        assertEquals(String.valueOf(cora.id), ((TextView) card.findViewById(R.id.geren_id)).getText().toString());
        card.dismiss();
        Screen.tap(search.findViewById(R.id.iv_main_back));
        assertTrue(search.isFinishing());
    }

    /** A row's own control follows; its unfollow, refused (the session was replaced), closes the wait and keeps the follow. */
    @Test
    public void aRowFollowsAndARefusedUnfollowClosesItsWait() throws Exception {
        Accounts.User eve = LoggedInStart.account("13800001434", "pw1434", "Eve Row");
        Accounts.User seeker = LoggedInStart.account("13800001435", "pw1435", "Looker");
        SearchActivity search = openSearch(seeker);
        search(search, String.valueOf(eve.id));
        await(() -> rows(search, "SearchIDFragment").equals(List.of("Eve Row")));
        ListView list = search.getSupportFragmentManager().findFragmentByTag("SearchIDFragment").getView()
                .findViewById(R.id.lv_main_search);
        // The row object is held directly so its follow flag can still be checked after the list
        // rebuilds its views.
        UserInfoSearch row = (UserInfoSearch) ((HeaderViewListAdapter) list.getAdapter()).getItem(1);
        // Laying the list out creates its child views; child 1 is the first result row, below the
        // header.
        Screen.layOut(list);
        Screen.tap(list.getChildAt(1).findViewById(R.id.ll_search_fen_n));
        // The row's follow control shows a wait dialog, taken here as the latest dialog; the
        // follow succeeds and closes it.
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> row.isGuanzhu() && !wait.isShowing());
        // Replacing the seeker's token makes the server refuse the old session, so the unfollow
        // below fails.
        Accounts.newToken(seeker);
        Screen.layOut(list);
        Screen.tap(list.getChildAt(1).findViewById(R.id.ll_search_fen_s)); // shows the wait; only the answer closes it
        // The same dialog object serves both taps: the refused answer closes it again, and the row
        // stays followed.
        await(() -> !wait.isShowing());
        assertTrue(row.isGuanzhu());
    }

    /** A nick search whose follow states are refused (the session was replaced) lists its user and closes its wait. */
    @Test
    public void aNickSearchWithRefusedFollowStatesClosesItsWait() throws Exception {
        LoggedInStart.account("13800001439", "pw1439", "Wren Quill");
        Accounts.User seeker = LoggedInStart.account("13800001448", "pw1448", "Asker");
        SearchActivity search = openSearch(seeker);
        Screen.tap(search.findViewById(R.id.rbtn_nickname));
        // The token is replaced after the tab switch; the nick search still lists its match, while
        // the follow states fetched for the rows are refused, and the wait must close anyway.
        Accounts.newToken(seeker);
        search(search, "quill");
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> rows(search, "SearchNickameFragment").equals(List.of("Wren Quill")));
        await(() -> !wait.isShowing());
    }

    /** A nick search's next page that failed on the network loads when the list is pulled up again. */
    @Test
    public void aNickSearchsFailedNextPageLoadsOnTheNextPull() throws Exception {
        // Eleven matching accounts give one full page of ten and one row left for a second page.
        for (int i = 0; i < 11; i++) {
            LoggedInStart.account("138000014" + (80 + i), "pw", "Quokka " + i);
        }
        SearchActivity search = openSearch(LoggedInStart.account("13800001491", "pw1491", "Puller"));
        Screen.tap(search.findViewById(R.id.rbtn_nickname));
        search(search, "quokka");
        Dialog wait = ShadowDialog.getLatestDialog();
        // The first page stops at ten rows, and its wait must be gone before the list is pulled.
        await(() -> rows(search, "SearchNickameFragment").size() == 10 && !wait.isShowing());
        ListView list = search.getSupportFragmentManager().findFragmentByTag("SearchNickameFragment").getView()
                .findViewById(R.id.lv_main_search);
        // The current client is kept so the finally block can restore it; the interceptor fails
        // every call with an IOException, which the screen reports with the search_no toast.
        OkHttpClient network = OkGo.getInstance().getOkHttpClient();
        try {
            OkGo.getInstance().setOkHttpClient(network.newBuilder().addInterceptor(chain -> {
                throw new IOException("no network");
            }).build());
            pullUp(list);
            await(() -> search.getString(R.string.search_no).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            OkGo.getInstance().setOkHttpClient(network);
        }
        // With the client restored, a second pull must request the same page again and add the
        // eleventh row.
        pullUp(list);
        await(() -> rows(search, "SearchNickameFragment").size() == 11);
    }

    /** A finger at the list's end pulls it up past its load-more footer. */
    private static void pullUp(ListView list) {
        // Selecting the last item scrolls the list to its end so the drag reaches the load-more
        // footer; the idle then runs the posted load.
        list.setSelection(list.getCount() - 1);
        Screen.drag(list, 100, -400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One tap on a live result's head starts its room once, also when the tap comes as the card's own load of the
     * anchor is answered: its answers wait on the main thread (Screen.tap would let them in before it taps).
     */
    @Test
    public void oneTapOnALiveResultsHeadStartsItsRoomOnce() throws Exception {
        Accounts.User gwen = LoggedInStart.account("13800001437", "pw1437", "Gwen Live");
        // Opening a room makes the account live; the finally block closes it so later tests find
        // no open room.
        Rooms.Room live = Rooms.open(gwen);
        try {
            SearchActivity search = openSearch(LoggedInStart.account("13800001438", "pw1438", "Fan"));
            search(search, String.valueOf(gwen.id));
            await(() -> rows(search, "SearchIDFragment").equals(List.of("Gwen Live")));
            ((ListView) search.getSupportFragmentManager().findFragmentByTag("SearchIDFragment").getView()
                    .findViewById(R.id.lv_main_search)).performItemClick(null, 1, 0);
            TextView id = card().findViewById(R.id.geren_id);
            // Runs main-looper tasks one at a time until the card shows the account id, capped at
            // 1000 tasks so a card that never fills fails the test.
            for (int task = 0; !String.valueOf(gwen.id).contentEquals(id.getText()); task++) {
                assertTrue("the card shows", task < 1000);
                shadowOf(Looper.getMainLooper()).runOneTask(); // up to the card's showing: it loads the anchor
            }
            Thread.sleep(1000); // its answers come in
            card().findViewById(R.id.v_head_click_area).performClick();
            await(() -> shadowOf(search).peekNextStartedActivity() != null);
            Thread.sleep(1000);
            // Extra time and a two-second idle let any late answer run, so a second start would be
            // caught by the assert below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent room = shadowOf(search).getNextStartedActivity();
            assertEquals(LookRoomActivity.class.getName(), room.getComponent().getClassName());
            // The room travels in the roominfo extra as a ZhuboInfo.AnchorInfo whose roomid must
            // match the opened room.
            assertEquals(live.roomId, ((ZhuboInfo.AnchorInfo) room.getParcelableExtra("roominfo")).roomid);
            // No second start may follow the single tap.
            assertNull(shadowOf(search).getNextStartedActivity());
        } finally {
            Rooms.close(gwen.id);
        }
    }
}
