/*
 * Tests the Message tab against the local TestServer. Help topics lead to a question list and then
 * to an answer screen. The system list shows the server's three message kinds newest first. A
 * refused request leaves the list empty. Replies arrive asynchronously, so the tests wait or idle
 * the looper before asserting.
 */
package com.ixvador.qijianghelp.family;

import static com.ixvador.qijianghelp.family.FamilyTestSupport.login;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.open;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.row;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.settle;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.tab;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.text;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.message.MessageAnswerActivity;
import com.ixvador.qijianghelp.activity.message.MessageHelpActivity;
import com.ixvador.qijianghelp.activity.message.MessagePasswordActivity;
import com.ixvador.qijianghelp.activity.message.MessageSystemActicity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Message tab: help topics → questions → answer; system / recharge / spending messages from the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before the class's tests so the shared server exists before any login; the
        // returned instance is not kept.
        TestServer.get();
    }

    @Test
    public void helpTopicThenQuestionThenAnswer() {
        login(1);
        tab(2).findViewById(R.id.messagekefu).performClick();
        MessageHelpActivity help = open(MessageHelpActivity.class);
        RecyclerView topics = help.findViewById(R.id.recyclerView);
        // Three help topics are listed; tapping the second one (index 1) opens its question list.
        assertEquals(3, texts(topics, R.id.message_system_item).size());
        topics.getChildAt(1).findViewById(R.id.message_system_item).performClick();

        MessagePasswordActivity questions = open(MessagePasswordActivity.class);
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        // The question list shows 10 entries, and the row is then found by its visible text rather
        // than by its index.
        assertEquals(10, texts(list, R.id.message_system_item_tv).size());
        row(list, R.id.message_system_item_tv, "1、可以更改登录方式嘛？").findViewById(R.id.message_system_item).performClick();

        MessageAnswerActivity answer = open(MessageAnswerActivity.class);
        // The answer screen takes its top-bar title from the question that was tapped.
        assertEquals("1、可以更改登录方式嘛？", text(answer.getWindow().getDecorView(), R.id.mTopBarTitleTv));
    }

    @Test
    public void systemRechargeAndSpendingMessagesNewestFirst() {
        login(1);
        tab(2).findViewById(R.id.messageSys).performClick();
        MessageSystemActicity messages = open(MessageSystemActicity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The messages come from the server asynchronously, so reading the list before all three
        // rows arrive would see fewer rows.
        TestServer.waitFor(() -> texts(list, R.id.message_type).size() == 3);
        // Newest first: spending, then recharge, then system.
        assertEquals(Arrays.asList("消费消息", "充值消息", "系统消息"), texts(list, R.id.message_type));
        View recharge = row(list, R.id.message_type, "充值消息");
        assertEquals("充值成功，获得钻石500", text(recharge, R.id.message_content));
    }

    @Test
    public void loggedOutTheServerRefusesAndTheListStaysEmpty() throws Exception {
        login(0);
        MessageSystemActicity messages = Robolectric.buildActivity(MessageSystemActicity.class).setup().get();
        // Idles the looper, sleeps 500ms so that the server's refusal can come back on another
        // thread, then idles again to deliver its callback. Without the wait the emptiness check
        // could pass before any reply had arrived.
        settle();
        Thread.sleep(500);
        settle();
        assertTrue(texts(messages.findViewById(R.id.recyclerView), R.id.message_type).isEmpty());
    }
}
