package com.ixvador.qijianghelp.voiceroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAnchorActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.Api;
import server.Db;

/** Shared set-up of the voice-room tests: a logged-in seed user, opening rooms, reading toasts and list rows. */
final class VoiceRoomTestSupport {

    private VoiceRoomTestSupport() {
    }

    static Db db() {
        return TestServer.get().db();
    }

    /** Seed user id logged in: the server knows the token, the app holds it and the user of both worlds. */
    static Map<String, Object> login(int id) {
        Map<String, Object> user = db().get("users", id);
        String token = "voice-room-test-" + id;
        user.put("token", token);
        APIS.setTOKEN(token);
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.xhUser(db(), user)), UserModelBean.class));
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), user)), UserMsgBean.class));
        return user;
    }

    /** The user is in no room (left over from another test). */
    static void leaveRooms(int userId) {
        for (Map<String, Object> m : db().findAll("room_members", "user_id", userId)) {
            db().delete("room_members", m.get("id"));
        }
    }

    /** user's membership row in the room with this roomId, or null. */
    static Map<String, Object> member(String roomId, int userId) {
        Map<String, Object> room = db().find("rooms", "roomId", roomId);
        for (Map<String, Object> m : db().findAll("room_members", "room_id", room.get("id"))) {
            if (Api.num(m.get("user_id")) == userId) {
                return m;
            }
        }
        return null;
    }

    /** Enters a room the way the room lists do, and waits until I am shown among its members. */
    static VoiceRoomAudienceActivity enter(int roomId, String roomName) {
        VoiceRoomAudienceActivity.enterRoom(RuntimeEnvironment.getApplication(), roomId, "1", "小糖", 2, roomName);
        VoiceRoomAudienceActivity room = Robolectric.buildActivity(VoiceRoomAudienceActivity.class,
                started(VoiceRoomAudienceActivity.class)).setup().get();
        TestServer.waitFor(() -> text(room, R.id.room_member_tv).contains("小糖"));
        return room;
    }

    /** Opens my own room the way the Live tab does, and waits until I sit on the owner's seat. */
    static VoiceRoomAnchorActivity openMyRoom() {
        VoiceRoomAnchorActivity.createRoom(RuntimeEnvironment.getApplication(), "小糖的房间", "1", "小糖", "", "", 2, false);
        VoiceRoomAnchorActivity room = Robolectric.buildActivity(VoiceRoomAnchorActivity.class,
                started(VoiceRoomAnchorActivity.class)).setup().get();
        TestServer.waitFor(() -> text(room, R.id.room_member_tv).contains("小糖"));
        return room;
    }

    /** The next started activity of this class (earlier ones of other classes are skipped), or null. */
    static Intent started(Class<? extends Activity> type) {
        return TestServer.started(type);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Text of the latest toast (ToastUtils puts it in the toast's own view). */
    static String toast() {
        return TestServer.toast();
    }

    /** Lays out the window of view (dialogs and rows added later are not laid out by themselves). */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The texts of a list's rows, read from the TextView textId of each. */
    static List<String> texts(RecyclerView list, int textId) {
        return TestServer.texts(list, textId);
    }

    /** The row of a list whose TextView textId shows text. */
    static View row(RecyclerView list, int textId, String text) {
        return TestServer.row(list, textId, text);
    }

    static void clickItem(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A tap at x, y of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first child fragment of parent with this class, or null. Pager pages are made on layout. */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        layout(parent.getView());
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
