/*
 * Tests actions inside a voice room: an audience member taking a seat and leaving, the owner
 * renaming and locking the room, the owner muting and reporting a seated user from that user's
 * card, and the rules and intro pages. Each test starts logged in as user 1 with no room
 * memberships. Rooms are opened through enter for the anchor room 200002 or openMyRoom for user
 * 1's own room 200001, and both wait until user 1 is listed as a member. Server effects are
 * checked on db rows, with member giving the seat and mute values of one user in one room.
 */
package com.ixvador.qijianghelp.voiceroom;

import static com.ixvador.qijianghelp.TestServer.waitToast;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.db;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.enter;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.leaveRooms;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.login;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.member;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.openMyRoom;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.row;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.started;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.text;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.HelpActivity;
import com.ixvador.qijianghelp.activity.InfoActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAnchorActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import server.Api;

/** Inside a voice room: seats, room settings, a seat user's card, the rules and intro pages. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        login(1);
        leaveRooms(1);
    }

    @Test
    public void audienceTakesASeatAndLeaves() {
        VoiceRoomAudienceActivity room = enter(200002, "阿杰的房间");
        // Entering stores the room's name on user 1's row as lookRoomName.
        assertEquals("阿杰的房间", db().get("users", 1).get("lookRoomName"));

        // The mic button turns to 下麦 once the seat request returns, and user 1's member row then
        // holds seat 1.
        room.findViewById(R.id.room_mic_btn).performClick();
        TestServer.waitFor(() -> "下麦".equals(text(room, R.id.room_mic_btn)));
        assertEquals(1, Api.num(member("200002", 1).get("seat")));

        // Leaving deletes the member row, resets lookRoomId to an empty string and finishes the
        // activity.
        room.findViewById(R.id.room_exit_btn).performClick();
        TestServer.waitFor(() -> member("200002", 1) == null);
        assertEquals("", db().get("users", 1).get("lookRoomId"));
        assertTrue(room.isFinishing());
    }

    @Test
    public void ownerRenamesAndLocksTheRoom() {
        VoiceRoomAnchorActivity room = openMyRoom();
        room.findViewById(R.id.room_setting_btn).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.editRoomName)).setText("小糖的电台");
        settings.findViewById(R.id.saveInfo).performClick();
        // The new name must reach both the title view and the room's roomName on the server.
        TestServer.waitFor(() -> "小糖的电台".equals(text(room, R.id.room_title_tv)));
        assertEquals("小糖的电台", db().find("rooms", "user_id", 1).get("roomName"));

        ((Switch) settings.findViewById(R.id.switchView)).setChecked(true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(com.ixvador.uilibrary.R.id.inputEdit)).setText("8888");
        prompt.findViewById(com.ixvador.uilibrary.R.id.rightBtn).performClick();
        TestServer.waitFor(() -> "8888".equals(db().find("rooms", "user_id", 1).get("password")));

        ((Switch) settings.findViewById(R.id.switchView)).setChecked(false);
        // Turning the switch off clears the password to an empty string with no prompt to confirm.
        TestServer.waitFor(() -> "".equals(db().find("rooms", "user_id", 1).get("password")));
        room.findViewById(R.id.room_exit_btn).performClick();
    }

    @Test
    public void ownerMutesASeatFromTheSeatUsersCard() {
        VoiceRoomAnchorActivity room = openMyRoom();
        // 阿杰 joins my room and sits on seat 2
        Map<String, Object> mine = db().find("rooms", "user_id", 1);
        // User 2's member row goes straight into the db; idling the main looper for six seconds of
        // fake time lets delayed work such as a seat refresh run before the wait on the seat list.
        db().insert("room_members", Api.map("room_id", mine.get("id"), "user_id", 2, "seat", 2, "mute", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RecyclerView seats = room.findViewById(R.id.room_seat_rv);
        TestServer.waitFor(() -> texts(seats, R.id.seat_name_tv).contains("阿杰"));

        // Clicking the seat row opens the seated user's card; its mute action adds 静麦 to the seat
        // name and sets mute to 1 on user 2's row in room 200001.
        row(seats, R.id.seat_name_tv, "阿杰").performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.room_mute_tv).performClick();
        TestServer.waitFor(() -> texts(seats, R.id.seat_name_tv).contains("阿杰(静麦)"));
        assertEquals(1, Api.num(member("200001", 2).get("mute")));

        // report the seat's user: the text reaches the server
        card.findViewById(R.id.jubao).performClick();
        // The report dialog is the latest one after jubao; its text must arrive as the content of
        // a row in feedbacks.
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.inputEdit)).setText("骂人");
        report.findViewById(R.id.rightBtn).performClick();
        waitToast("举报成功");
        assertNotNull(db().find("feedbacks", "content", "骂人"));

        // Exiting as owner also removes user 2's member row, which the wait on member checks.
        room.findViewById(R.id.room_exit_btn).performClick();
        TestServer.waitFor(() -> member("200001", 2) == null);
    }

    @Test
    public void rulesAndIntroOpenFromTheRoomAndReturnToIt() {
        VoiceRoomAudienceActivity room = enter(200002, "阿杰的房间");
        // Both buttons start their pages with isLive set to true, and the help page's back
        // handling below uses that to lead back to the room.
        room.findViewById(R.id.room_info_btn).performClick();
        assertTrue(started(InfoActivity.class).getBooleanExtra("isLive", false));
        room.findViewById(R.id.room_help_btn).performClick();
        Intent help = started(HelpActivity.class);
        assertTrue(help.getBooleanExtra("isLive", false));

        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        // Back on the help page finishes it and starts a plain VoiceRoomAudienceActivity intent.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        // The plain "back to the room" intent only closes itself, so the room below shows again.
        Intent back = started(VoiceRoomAudienceActivity.class);
        // With no extras the new audience activity finishes during setup, so the room opened by
        // enter stays the one shown.
        assertNull(back.getExtras());
        assertTrue(Robolectric.buildActivity(VoiceRoomAudienceActivity.class, back).setup().get().isFinishing());
        room.findViewById(R.id.room_exit_btn).performClick();
    }
}
