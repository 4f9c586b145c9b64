/*
 * Robolectric tests of the SDK's share flows: the gift-package share screen, Facebook share,
 * invite and like view, Twitter login and image share, and Line text share. Each flow is checked
 * against the intents the game activity records and the backend's share reports. The helpers keep
 * the order the flows need: init and a direct login, then the SDK call, then building the SDK
 * activity from the game's last started intent, then answering its result requests by request
 * code. The shared listener records every callback as a string in heard, so tests compare exact
 * sequences of outcomes. Share report counts are read before a flow because the backend is created
 * once per run and keeps reports from earlier tests.
 */
package com.talvavia.dysdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.backend.BackendStandIn;
import com.talvavia.dysdk.common.entity.CRPermission;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.facebook.FacebookSdk2;
import com.talvavia.dysdk.ui.activity.Share3Activity;
import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talvavia.dysdk.SdkTestSupport.backend;
import static com.talvavia.dysdk.SdkTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Application application;
    private Activity game;
    private final List<String> heard = new ArrayList<>();
    /**
     * The content URI the media store insert is expected to return; a stream registered for it
     * receives the image the Twitter share saves.
     */
    private static final Uri MEDIA_URI = Uri.parse("content://media/external/images/media/1");
    /**
     * Collects the saved image bytes, so a non-zero size shows the image was actually written.
     */
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final ShunbDySdkListener.ShareListener listener = new ShunbDySdkListener.ShareListener() {
        @Override
        public void onSuccess(String result) {
            heard.add("success:" + result);
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public void onError(String msg) {
            heard.add("error:" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        application = SdkTestSupport.freshSdk();
        game = SdkTestSupport.startGame();
    }

    private void start(String appId) throws Exception {
        // Login is needed because the failed-share test shows that, without it, the share
        // information request is answered with the invalid-token message.
        SdkTestSupport.init(game, appId);
        SdkTestSupport.loginDirectly(application, "sharer");
    }

    /** Builds the SDK activity the game started last. */
    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call to open takes the next
        // one the game started.
        return Robolectric.buildActivity(type, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Waits until an activity was started for this request code, and takes it. */
    private Intent request(int requestCode) throws Exception {
        // The check only peeks, so requests with other codes are not consumed; once the expected
        // code is next, it is taken.
        idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(game).peekNextStartedActivityForResult();
            return next != null && next.requestCode == requestCode;
        });
        return shadowOf(game).getNextStartedActivityForResult().intent;
    }

    private int id(String name) {
        return application.getResources().getIdentifier(name, "id", application.getPackageName());
    }

    private Share3Activity twitterLogin() throws Exception {
        Share3Activity share = twitterShare();
        // The Twitter auth request is answered with token "tw-token" and user id 42, and that id
        // later appears in success callbacks and share reports.
        shadowOf(share).receiveResult(request(TwitterAuthClient.REQUEST_CODE), Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, "tw-token").putExtra(TwitterAuthClient.EXTRA_SECRET, "s")
                .putExtra(TwitterAuthClient.EXTRA_USER_ID, 42L));
        return share;
    }

    /** Robolectric's MediaStore writes an inserted image only to a stream registered for its uri. */
    private Share3Activity twitterShare() {
        // The stream is registered before the share starts because the image is written later,
        // while the share is running.
        shadowOf(application.getContentResolver()).registerOutputStream(MEDIA_URI, image);
        // twitterShare takes no listener, so the listener is set on the manager directly.
        SdkManager.getInstance().setShareListener(listener);
        ShunbDySdk.getInstance().twitterShare(game);
        return open(Share3Activity.class);
    }

    private static Intent permissionAnswer(int grantResult) {
        // Builds the answer of the permission request: a single CRPermission for
        // READ_EXTERNAL_STORAGE with the given grant value under KEY_REQUEST_RESULT.
        return new Intent().putExtra("KEY_REQUEST_RESULT",
                new CRPermission[]{new CRPermission(Manifest.permission.READ_EXTERNAL_STORAGE, grantResult)});
    }

    @Test
    public void shareDialogFillsLayoutsSwitchesTabsAndSharesGiftLink() throws Exception {
        start(SdkTestSupport.APP_ID);
        ShunbDySdk.getInstance().showShareDialog(game);
        ShareActivity share = open(ShareActivity.class);
        // The remarks the backend gives for APP_ID's three gift packages, in slot order 1 to 3.
        String[] remarks = {"新手礼包\n钻石x60, 金币x1000", "分享礼包\n分享后领取钻石x30", "社区礼包\n加入社区领取金币x500"};
        for (int i = 1; i <= 3; i++) {
            TextView remark = share.findViewById(id("shunbdy_sdk_share_" + i + "_tview_remark"));
            ImageView image = share.findViewById(id("shunbdy_sdk_share_" + i + "_iview"));
            // Waits for each slot's image to load; the backend serves a 16-pixel-wide image.
            idleUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16);
            assertEquals(remarks[i - 1], remark.getText().toString());
        }

        // Clicking tab n must show only gift layout n, and every tab is checked against all three
        // layouts.
        for (int tab = 1; tab <= 3; tab++) {
            share.findViewById(id("shunbdy_sdk_share_tview_tab" + tab)).performClick();
            for (int i = 1; i <= 3; i++) {
                assertEquals(i == tab ? View.VISIBLE : View.GONE,
                        share.findViewById(id("shunbdy_sdk_share_layout_giftpackage_" + i)).getVisibility());
            }
        }

        // The share button of gift 2 opens the Facebook share dialog with that gift's URL, and an
        // OK result ends with the toast "ok".
        share.findViewById(id("shunbdy_sdk_share_2_btn_share")).performClick();
        Intent dialog = request(ShareDialog.REQUEST_CODE);
        assertEquals("https://cafe.example/game2001/gift2", dialog.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
        shadowOf(share).receiveResult(dialog, Activity.RESULT_OK, new Intent());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedGiftRequestOnlyToasts() throws Exception {
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        // The backend rejects token "dead", so the gift request only toasts, the screen stays open
        // and the remark stays empty.
        SdkManager.getInstance().setLoginResult(new LoginResult().setSeccuss().setToken("dead"));
        ShunbDySdk.getInstance().showShareDialog(game);
        ShareActivity share = open(ShareActivity.class);

        idleUntil(() -> "token无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isFinishing());
        assertEquals("", ((TextView) share.findViewById(id("shunbdy_sdk_share_1_tview_remark"))).getText().toString());
    }

    @Test
    public void facebookShareResultsReachListenerAndSuccessIsReported() throws Exception {
        start(SdkTestSupport.APP_ID);
        int reports = backend().getShareReports().size();
        // Three answers are tried in turn: a post id for success, a cancelled result, and an error
        // extra. A new share activity is opened for each, and each one finishes.
        Intent[] answers = {new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-7"), new Intent(),
                new Intent().putExtra(ShareDialog.EXTRA_ERROR, "boom")};
        for (Intent answer : answers) {
            ShunbDySdk.getInstance().facebookShare(game, listener);
            Share3Activity share = open(Share3Activity.class);
            Intent dialog = request(ShareDialog.REQUEST_CODE);
            assertEquals("https://cafe.example/game2001/share", dialog.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
            shadowOf(share).receiveResult(dialog, answer == answers[1] ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            assertTrue(share.isFinishing());
        }

        assertEquals(Arrays.asList("success:post-7", "cancel", "error:boom"), heard);
        // Waiting for one more report and then requiring exactly one shows that the cancel and
        // error answers report nothing; the report is S followed by digits, a colon and the post
        // id.
        idleUntil(() -> backend().getShareReports().size() > reports);
        List<String> all = backend().getShareReports();
        assertEquals(reports + 1, all.size());
        assertTrue(all.get(reports).matches("S\\d+:post-7"));
    }

    @Test
    public void twitterLogsInWithoutTokenThenSharesAfterPermission() throws Exception {
        start(SdkTestSupport.APP_ID);
        int reports = backend().getShareReports().size();
        // The Twitter login finishes the share activity and leaves the token in the Twitter
        // plugin.
        assertTrue(twitterLogin().isFinishing());
        assertEquals("tw-token", SdkManager.getInstance().getTwitterPlugin().getAccessToken());

        Share3Activity share = twitterShare();
        // A granted permission answer to request 1000 leads to request 141, the send intent aimed
        // at the Twitter app carrying the text and the saved image.
        shadowOf(share).receiveResult(request(1000), Activity.RESULT_OK, permissionAnswer(PackageManager.PERMISSION_GRANTED));
        Intent send = request(141);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals("一起来玩吧!\nhttps://cafe.example/game2001/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MEDIA_URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.size() > 0);
        shadowOf(share).receiveResult(send, Activity.RESULT_OK, null);

        assertTrue(share.isFinishing());
        // Two successes with id 42 are expected: one from the login and one from the share,
        // matching the two new reports.
        assertEquals(Arrays.asList("success:42", "success:42"), heard);
        idleUntil(() -> backend().getShareReports().size() == reports + 2);
        assertTrue(backend().getShareReports().get(reports + 1).matches("S\\d+:42"));
    }

    @Test
    public void twitterRefusedPermissionErrsAndUnsentShareCancels() throws Exception {
        start(SdkTestSupport.APP_ID);
        twitterLogin();
        // The login's success is cleared so that only the outcomes of the shares below are
        // compared.
        heard.clear();

        Share3Activity share = twitterShare();
        // A denied permission finishes the share and reports the missing-permission error.
        shadowOf(share).receiveResult(request(1000), Activity.RESULT_OK, permissionAnswer(PackageManager.PERMISSION_DENIED));
        assertTrue(share.isFinishing());

        // With the permission already granted, no permission request is made, so 141 comes next;
        // cancelling it yields cancel.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        share = twitterShare();
        shadowOf(share).receiveResult(request(141), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("error:has not READ_EXTERNAL_STORAGE Permission", "cancel"), heard);
    }

    @Test
    public void twitterImageThatCannotBeSharedEndsTheShare() throws Exception {
        // For BILLING_APP_ID, the served image is rejected for size with a toast, no send intent
        // with code 141 is started, and the listener hears nothing.
        start(SdkTestSupport.BILLING_APP_ID);
        twitterLogin();
        heard.clear();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Share3Activity share = twitterShare();
        idleUntil(share::isFinishing);
        assertEquals("图片大小不能大于 2M", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(game).peekNextStartedActivityForResult();
        assertTrue(next == null || next.requestCode != 141);
        assertTrue(heard.isEmpty());

        // Turning this off makes Robolectric's BitmapFactory fail on bytes that are not a real
        // image, so a decoding error can occur.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The backend's private files map is changed through reflection to alter what
        // /images/large.png returns, and the finally block restores it for later tests.
        Field field = BackendStandIn.class.getDeclaredField("files");
        field.setAccessible(true);
        JSONObject files = (JSONObject) field.get(backend());
        JSONObject served = files.getJSONObject("/images/large.png");
        try {
            // An empty answer, one that is no image, and an image the media store can't take
            for (JSONObject image : new JSONObject[]{new JSONObject(), new JSONObject().put("size", 64),
                    new JSONObject().put("color", "#FDD835")}) {
                // The three replacement answers give the errors in order: an empty answer gives
                // the missing default image, a non-image gives the decode error, and an image
                // gives the save error because the supplier registered after twitterShare throws.
                files.put("/images/large.png", image.put("content_type", "image/png"));
                share = twitterShare();
                shadowOf(application.getContentResolver()).registerOutputStreamSupplier(MEDIA_URI, () -> {
                    throw new SecurityException("no room");
                });
                idleUntil(share::isFinishing);
            }
        } finally {
            files.put("/images/large.png", served);
        }
        assertEquals(Arrays.asList("error:请先设置服务端默认图片", "error:image can't be decoded",
                "error:image can't be saved"), heard);
    }

    @Test
    public void lineSendsTextAndReportsShareId() throws Exception {
        start(SdkTestSupport.APP_ID);
        int reports = backend().getShareReports().size();
        ShunbDySdk.getInstance().lineShare(game);
        Share3Activity share = open(Share3Activity.class);
        // The Line share finishes on its own; no result is fed back.
        idleUntil(share::isFinishing);

        Intent sent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(BuildConfig.LINE_PACKAGE_NAME, sent.getPackage());
        assertEquals("一起来玩吧! https://cafe.example/game2001/invite", sent.getStringExtra(Intent.EXTRA_TEXT));
        idleUntil(() -> backend().getShareReports().size() > reports);
        // With no post id from Line, the report is expected to carry the same id on both sides of
        // the colon.
        String[] report = backend().getShareReports().get(reports).split(":");
        assertEquals(report[0], report[1]);
    }

    @Test
    public void failedOrUnansweredShareInfoFinishesWithToast() throws Exception {
        // With init but no login, the share information request fails with the invalid-token
        // toast.
        SdkTestSupport.init(game, SdkTestSupport.APP_ID);
        ShunbDySdk.getInstance().lineShare(game);
        Share3Activity share = open(Share3Activity.class);
        idleUntil(share::isFinishing);
        assertEquals("share fail (token无效)", ShadowToast.getTextOfLatestToast());

        // Pointing the API URL at port 1 makes the connection fail, and the test expects the new
        // meta-data to take effect without a fresh init.
        SdkTestSupport.setMetaData(application, "SHUNBDY_API_URL", "http://127.0.0.1:1/");
        ShunbDySdk.getInstance().lineShare(game);
        share = open(Share3Activity.class);
        idleUntil(share::isFinishing);
        assertEquals("share fail (无法连接服务器，请检查网络)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookInviteAndLikeViewWorkOnStandIns() {
        // FacebookSdk2 is used directly, without init or login, and the invite result's request id
        // and recipients become a JSON success string.
        FacebookSdk2 sdk = new FacebookSdk2(game);
        Object callbackManager = sdk.getCallbackManager();
        sdk.showInvite(sdk.getInviteDialog(game, callbackManager, listener), "来玩");
        ShadowActivity.IntentForResult invite = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("来玩", invite.intent.getStringExtra(GameRequestDialog.EXTRA_MESSAGE));
        sdk.onActivityResult(callbackManager, invite.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra(GameRequestDialog.EXTRA_REQUEST_ID, "r1")
                .putExtra(GameRequestDialog.EXTRA_RECIPIENTS, new String[]{"u1", "u2"}));
        assertEquals(Arrays.asList("success:{\"request\":\"r1\",\"to\":[\"u1\",\"u2\"]}"), heard);

        // The like view is a LikeView; setting a page URL gives the PAGE type and the BUTTON
        // style.
        FrameLayout like = sdk.getLikeView(game);
        sdk.setObjectIdAndType(like, "https://cafe.example/page");
        assertEquals("https://cafe.example/page", ((LikeView) like).getObjectId());
        assertEquals(LikeView.ObjectType.PAGE, ((LikeView) like).getObjectType());
        assertEquals(LikeView.Style.BUTTON, ((LikeView) like).getLikeViewStyle());
    }
}
