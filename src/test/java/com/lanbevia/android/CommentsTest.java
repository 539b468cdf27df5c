/*
 * Exercises Pinglun, the comment screen of one post, against a local site. The screen is reached
 * by tapping a post in Shequ or, through open, by putting the post id in Appdata and calling
 * Pinglun.start. Each screen is awaited until its loadingLayout is GONE, then the tests check the
 * list, the footer's paging, posting as a password or a token account, the character counter and
 * the failure paths. Posting results arrive from background requests, so tests wait for the
 * activity to finish or for a toast.
 */
package com.lanbevia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevia.http.HttpHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

/** The comments of a post (Pinglun) against the stand-in site. */
@RunWith(AppTestRunner.class)
public class CommentsTest {

	@Before
	public void setUp() {
		SiteServer.start();
	}

	// the account as LoginResultHandler stores it
	private static void logIn() {
		// Account 102, whose name the site shows as 大鹏爸爸.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("mtype", "mamashai").putString("username", "dapeng@babyapp.example")
				.putString("password", "dapeng2012").putString("user_id", "102").commit();
	}

	// opens the comments of a post as ShequAdapter does, and waits for them
	private static Pinglun open(String postId) {
		// The post id travels through Appdata's status text, set before start just as tapping a
		// post does.
		Appdata.getAppInstance().setStatusText(postId);
		Pinglun.start(Robolectric.buildActivity(Activity.class).create().get());
		// start only queues an intent from a bare activity; the intent is taken back and built
		// into the real Pinglun.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Pinglun pinglun = Robolectric.buildActivity(Pinglun.class, intent).setup().get();
		TestSupport.waitFor("the comments", () -> pinglun.loadingLayout.getVisibility() == View.GONE);
		return pinglun;
	}

	private static TextView text(View item, int id) {
		return (TextView) item.findViewById(id);
	}

	@Test
	public void postInCommunityListsItsCommentsTenMoreAtATime() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Shequ shequ = (Shequ) main.getLocalActivityManager().getActivity("Category");
		ListView posts = (ListView) shequ.findViewById(R.id.weibo_listView);
		TestSupport.waitFor("the posts", () -> posts.getAdapter() != null && posts.getAdapter().getCount() > 2);
		View post = posts.getAdapter().getView(1, null, posts); // stars by claps: 305, 301, ...
		assertEquals("豆豆第一次自己走路啦", text(post, R.id.text_content).getText().toString());
		post.performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Pinglun.class.getName(), intent.getComponent().getClassName());
		Pinglun pinglun = Robolectric.buildActivity(Pinglun.class, intent).setup().get();
		TestSupport.waitFor("the comments", () -> pinglun.loadingLayout.getVisibility() == View.GONE);

		ListView list = pinglun.commentList;
		// Five comments show at first, plus the footer row that the ListView counts.
		assertEquals(5 + 1, list.getCount()); // the footer too
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("大鹏爸爸", text(first, R.id.text_username).getText().toString());
		assertEquals("第十三条", text(first, R.id.text_content).getText().toString());
		assertEquals("2012-08-01", text(first, R.id.text_time).getText().toString());
		// Avatars load in the background, and the row must be laid out before getChildAt returns
		// it.
		TestSupport.waitFor("the avatar", () -> list.getChildCount() > 0
				&& ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.img_avatar)).getDrawable()).getBitmap() != null);

		pinglun.footerMessage.performClick();
		// The footer adds up to ten more: 5 plus the 8 left gives 13, all of the post's comments.
		assertEquals(13, pinglun.commentAdapter.getCount());
		assertEquals("羡慕", text(list.getAdapter().getView(1, null, list), R.id.text_content).getText().toString());
		// No toast is shown while comments are still left.
		assertNull(ShadowToast.getTextOfLatestToast());
		pinglun.footerMessage.performClick();
		assertEquals(13, pinglun.commentAdapter.getCount());
		assertEquals("已经到末尾了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postWithoutCommentsSaysSo() {
		Pinglun pinglun = open("303");
		// Post 303 has no comments, so no adapter is made, and the footer reports the end at once.
		assertNull(pinglun.commentAdapter);
		assertEquals("抱歉，暂时还没有人评论", ShadowToast.getTextOfLatestToast());
		pinglun.footerMessage.performClick();
		assertEquals("已经到末尾了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentOfAnAccountThatIsGoneIsListedWithTheOthers() {
		ListView list = open("302").commentList;
		// Post 302 lists three comments plus the footer; the gone account's comment is among them
		// without breaking the list.
		assertEquals(3 + 1, list.getCount());
		assertEquals("一路顺风", text(list.getAdapter().getView(0, null, list), R.id.text_content).getText().toString());
		assertEquals("海边好玩吗", text(list.getAdapter().getView(2, null, list), R.id.text_content).getText().toString());
	}

	@Test
	public void writtenCommentIsPostedAndListed() throws Exception {
		logIn();
		Pinglun pinglun = open("303");
		((EditText) pinglun.findViewById(R.id.weibo_text)).setText("很香");
		pinglun.postWeiboBox.setChecked(true);
		pinglun.findViewById(R.id.button_ok).performClick();
		// On success Pinglun finishes, so finishing signals that the reply came.
		TestSupport.waitFor("the answer", pinglun::isFinishing);
		assertEquals("发表评论成功！", ShadowToast.getTextOfLatestToast());

		// A fresh screen fetches again, and the new comment comes first.
		Pinglun again = open("303");
		View item = again.commentList.getAdapter().getView(0, null, again.commentList);
		assertEquals("很香", text(item, R.id.text_content).getText().toString());
		assertEquals("大鹏爸爸", text(item, R.id.text_username).getText().toString());
		// the check box also posts it as a post of the user's own
		assertTrue(HttpHelper.post("http://www.parenting.example/api/statuses/lama_posts?user_id=102").contains("很香"));
	}

	@Test
	public void baiduUserPostsWithToken() throws Exception {
		HttpURLConnection login = (HttpURLConnection) new URL("http://www.babyapp.example/account/login_from_baidu").openConnection();
		// Redirects are not followed, so the Location carrying the token can be read.
		login.setInstanceFollowRedirects(false);
		login.setDoOutput(true);
		try (OutputStream out = login.getOutputStream()) {
			out.write("username=lili%40babyapp.example&password=lili2012".getBytes("UTF-8"));
		}
		String location = login.getHeaderField("Location");
		// Takes the text after "token=" (6 chars) up to the first "&" in the whole location, which
		// must follow the token.
		String token = location.substring(location.indexOf("token=") + 6, location.indexOf("&"));
		// as BaiduLoginViewClient stores it
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().putString("type", "baidu")
				.putString("tokenbaidu", token).putString("emailbaidu", "lili@babyapp.example").commit();
		Pinglun pinglun = open("303");
		((EditText) pinglun.findViewById(R.id.weibo_text)).setText("一起吃");
		pinglun.findViewById(R.id.button_ok).performClick();
		TestSupport.waitFor("the answer", pinglun::isFinishing);
		// With the box unchecked, nothing is added to user 101's own posts.
		assertFalse(HttpHelper.post("http://www.parenting.example/api/statuses/lama_posts?user_id=101").contains("一起吃"));
		View item = open("303").commentList.getAdapter().getView(0, null, null);
		assertEquals("一起吃", text(item, R.id.text_content).getText().toString());
		// The token account posts as 莉莉妈妈, user 101, with no username or password stored.
		assertEquals("莉莉妈妈", text(item, R.id.text_username).getText().toString());
	}

	@Test
	public void counterFollowsTheText() {
		Pinglun pinglun = open("303");
		TextView count = (TextView) pinglun.findViewById(R.id.chars_text);
		// The counter shows the length from the start, before any typing.
		assertEquals("0", count.getText().toString());
		((EditText) pinglun.findViewById(R.id.weibo_text)).setText("宝宝好");
		assertEquals("3", count.getText().toString());
		((EditText) pinglun.findViewById(R.id.weibo_text)).getText().delete(0, 1);
		assertEquals("2", count.getText().toString());
	}

	@Test
	public void emptyCommentSendsNothing() {
		logIn();
		Pinglun pinglun = open("303");
		pinglun.findViewById(R.id.button_ok).performClick();
		// An empty comment is stopped before any progress dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(pinglun.isFinishing());
	}

	@Test
	public void refusedOrFailedPostKeepsTheScreen() {
		// A wrong password for 102, with no user_id stored.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit()
				.putString("username", "dapeng@babyapp.example").putString("password", "changed").commit();
		Pinglun refused = open("301");
		((EditText) refused.findViewById(R.id.weibo_text)).setText("好");
		refused.findViewById(R.id.button_ok).performClick();
		// The refusal toast is awaited because the reply arrives from a background request.
		TestSupport.waitFor("the refusal", () -> "发表评论失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());

		// The same toast text is expected again, so the last toast is reset first.
		ShadowToast.reset();
		logIn();
		Pinglun pinglun = open("301");
		// Stopped after open, so the comments load but the post fails.
		SiteServer.stop();
		((EditText) pinglun.findViewById(R.id.weibo_text)).setText("好");
		pinglun.findViewById(R.id.button_ok).performClick();
		TestSupport.waitFor("the failure", () -> "发表评论失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pinglun.isFinishing());
		// The progress dialog shown for the request is dismissed on failure.
		assertFalse(pinglun.progressDialog.isShowing());
	}
}
