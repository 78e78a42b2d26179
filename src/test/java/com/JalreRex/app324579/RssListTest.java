/*
 * Drives the feed list screen under Robolectric. An activity started with a file: feed URL loads
 * entries into its adapter and its pull-to-refresh list. The tests check the rows' title,
 * description, relative date and thumbnail, and check pulls, failed refreshes, empty feeds and
 * taps against the list, toasts and started intents. Loading is asynchronous, so every check that
 * depends on a refresh first uses waitFor until the adapter count, refresh state or scroll
 * settles. The last test measures a bare PullToRefreshListView and follows its label, scroll and
 * progress views through the pull, release and refreshing states.
 */
package com.JalreRex.app324579;

import static com.JalreRex.app324579.FeedTestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RSSClassicListActivity start(File feed, final int entries) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(RSSClassicListActivity.EXTRA_FEED_URL, feed.toURI().toString());
        final RSSClassicListActivity activity = Robolectric.buildActivity(RSSClassicListActivity.class, intent).setup().get();
        // Waits for both the adapter count and the laid-out child count, because the adapter can
        // fill before the rows are attached, and callers index the rows with getChildAt straight
        // away.
        waitFor(() -> activity.adapter.getCount() == entries && list(activity).getChildCount() == entries);
        return activity;
    }

    private static ListView list(RSSClassicListActivity activity) {
        // The pull-to-refresh wrapper holds the actual ListView. Rows, child counts and visible
        // positions are read from that inner list.
        return (ListView) activity.pullList.getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Pulls the view down by the given distance and lets go.
     */
    static void pull(View view, int distance) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 5, 0));
        // Moves in 10-pixel steps from y = 5 so the view sees a gradual drag. For example, a
        // distance of 30 sends moves at 5, 15, 25 and 35.
        for (int y = 5; y <= 5 + distance; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The loop reaches 5 + distance only when distance is a multiple of 10, so this move lands
        // the finger exactly there before release.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 5 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 5 + distance, 0));
    }

    @Test
    public void listsTheFeedAndAPullRefreshesItKeepingTheTopEntry() throws Exception {
        String thumb = png(folder.newFile("t.png")).toURI().toString();
        File feed = write(folder.newFile("feed.xml"), feed(
                item("Alpha", "<description>About alpha</description><pubDate>" + new java.util.Date(System.currentTimeMillis() - 7200000L).toGMTString() + "</pubDate>"
                        + "<media:thumbnail url=\"" + thumb + "\"/>"),
                item("Beta", "<description>Beta</description>")));
        final RSSClassicListActivity activity = start(feed, 2);
        final ListView list = list(activity);
        assertEquals(2, list.getChildCount());
        final View alpha = list.getChildAt(0);
        assertEquals("Alpha", text(alpha, R.id.entry_title));
        assertEquals("About alpha", text(alpha, R.id.entry_description));
        assertEquals("2 hours ago", text(alpha, R.id.entry_date));
        // The thumbnail loads asynchronously, so the test waits until a decoded bitmap replaces
        // whatever placeholder the row showed first.
        waitFor(() -> ((ImageView) alpha.findViewById(R.id.thumbnail)).getDrawable() instanceof BitmapDrawable);
        View beta = list.getChildAt(1);
        // Beta's description repeats its title word for word, and the row is expected to hide the
        // description view in that case. Alpha's distinct description stays visible.
        assertEquals(View.GONE, beta.findViewById(R.id.entry_description).getVisibility());
        // With no date in the item, the date view is empty.
        assertEquals("", text(beta, R.id.entry_date));
        // With no thumbnail in the item, the row falls back to the default drawable resource.
        assertEquals(R.drawable.rss_feed_default,
                shadowOf(((ImageView) beta.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());

        // A short pull refreshes nothing; a pull past the header does. With more entries than fit
        // on screen, the old top entry stays on top.
        StringBuilder items = new StringBuilder(item("Alpha", ""));
        for (int i = 0; i < 12; i++) {
            items.append(item("Filler " + i, ""));
        }
        // The feed now has New on top, but a pull of exactly the header height is not past the
        // threshold. The list springs back and keeps its two old entries.
        write(feed, feed(item("New", ""), items.toString()));
        pull(activity.pullList, activity.pullList.headerHeight);
        waitFor(() -> activity.pullList.getScrollY() == 0);
        assertEquals(2, activity.adapter.getCount());
        // New is left out first, so the pull past the header loads the 13 entries (Alpha plus 12
        // fillers) and Alpha becomes the top row.
        write(feed, feed(items.toString()));
        pull(activity.pullList, 3 * activity.pullList.headerHeight);
        // The refresh state must start on release, before any loading finishes.
        assertTrue(activity.pullList.isRefreshing());
        waitFor(() -> activity.adapter.getCount() == 13 && !activity.pullList.isRefreshing() && activity.pullList.getScrollY() == 0);
        // Adding New on top gives 14 entries. Alpha must stay as the first visible child at
        // position 1, with New above it and out of view.
        write(feed, feed(item("New", ""), items.toString()));
        pull(activity.pullList, 3 * activity.pullList.headerHeight);
        waitFor(() -> activity.adapter.getCount() == 14 && !activity.pullList.isRefreshing());
        waitFor(() -> "Alpha".equals(text(list.getChildAt(0), R.id.entry_title)));
        assertEquals(1, list.getFirstVisiblePosition());
    }

    @Test
    public void failedRefreshKeepsTheListAndSaysSo() throws Exception {
        File feed = write(folder.newFile("feed.xml"), feed(item("Only", "")));
        final RSSClassicListActivity activity = start(feed, 1);
        assertTrue(feed.delete());
        // onRefresh is called directly with the feed file gone. The failure must show the
        // rss_refresh_failed toast and keep the one loaded entry.
        activity.onRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.rss_refresh_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void emptyFeedShowsTheEmptyView() throws Exception {
        final RSSClassicListActivity activity = start(write(folder.newFile("feed.xml"), feed()), 0);
        // The refresh is done once it has stored the channel's title.
        waitFor(() -> {
            android.database.Cursor channel = activity.getContentResolver().query(ChannelsContract.CHANNELS_URI,
                    new String[] {"title"}, "title IS NOT NULL", null, null);
            boolean done = channel.getCount() == 1;
            channel.close();
            return done;
        });
        // With no entries, the empty view replaces the list rather than showing an empty list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rss_empty).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void tapFollowsTheLinkAction() throws Exception {
        RSSClassicListActivity activity = start(write(folder.newFile("feed.xml"), feed(item("One", ""), item("Two", ""))), 2);
        ListView list = list(activity);
        // Both in-app actions open the content activity with the tapped position, the channel id
        // and the action's ordinal as its options.
        LinkAction[] actions = {LinkAction.SHOW_RSS_CONTENT, LinkAction.OPEN_LINK_IN_APP};
        for (LinkAction action : actions) {
            activity.linkAction = action;
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(RSSClassicContentActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(1, started.getIntExtra(RSSClassicContentActivity.EXTRA_POSITION, -1));
            assertEquals(activity.channelId, started.getLongExtra(RSSClassicContentActivity.EXTRA_CHANNEL_ID, -1));
            assertEquals(action.ordinal(), started.getIntExtra(RSSClassicContentActivity.EXTRA_CONTENT_OPTIONS, -1));
        }
        // The browser action instead sends ACTION_VIEW for the tapped item's link.
        activity.linkAction = LinkAction.OPEN_LINK_IN_BROWSER;
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://news.test/Two", started.getDataString());
    }

    @Test
    public void pullStatesFollowTheHeaderHeight() {
        // A bare view, measured and laid out at 400x600 so that its header gets a real height.
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        final int[] refreshes = new int[1];
        view.setPullListener(() -> refreshes[0]++);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        TextView label = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        String pullLabel = view.getContext().getString(R.string.pull_to_refresh_pull_label);
        int height = view.headerHeight;
        // A zero header height would make every threshold below trivially crossed.
        assertTrue(height > 0);

        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 30, 0));
        // A drag of twice the header height scrolls the view by exactly one header height and
        // still shows the pull label. Ten pixels further switches to the release label and ten
        // pixels back switches again, so the release threshold sits at a finger travel of 2 ×
        // height.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 2 * height, 0));
        assertEquals(-height, view.getScrollY());
        assertEquals(pullLabel, label.getText().toString());
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 2 * height + 10, 0));
        assertEquals(view.getContext().getString(R.string.pull_to_refresh_release_label), label.getText().toString());
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 2 * height - 10, 0));
        assertEquals(pullLabel, label.getText().toString());
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 3 * height, 0));
        // Releasing beyond the threshold fires the listener exactly once and switches to the
        // refreshing label with progress shown.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 3 * height, 0));
        assertEquals(1, refreshes[0]);
        assertTrue(view.isRefreshing());
        assertEquals(view.getContext().getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());

        // While refreshing, a pull is ignored; completing slides the header out and resets it.
        pull(view, 3 * height);
        assertEquals(1, refreshes[0]);
        // Completing the refresh resets the header: the pull label returns, the progress view is
        // hidden and the arrow image is shown again.
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(pullLabel, label.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pull_to_refresh_image).getVisibility());
    }
}
