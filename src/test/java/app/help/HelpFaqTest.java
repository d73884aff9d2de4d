/*
 * Tests the help FAQ screen reached from the home support button under Robolectric with the local
 * server. The first test opens the chooser, waits for two FAQ categories, checks the row dividers
 * and expands and collapses a question. The second restarts the activity and checks that the
 * reload replaces the list rather than adding to it. It also checks that requesting a screen
 * already shown keeps one fragment. questionRow reaches the question view at a position inside a
 * category's nested list.
 */
package app.help;

import static app.AppTestRunner.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ServerTestBase;
import app.AppTestRunner;
import app.help.faq.FaqFragment;
import app.main.fragment.MainFragment;
import ru.obmetra.idabonent.presentation.feature.help.activity.ChooseHelpActivity;
import ru.obmetra.idabonent.presentation.feature.help.view.ItemFaqCategoryView;
import ru.obmetra.idabonent.presentation.feature.help.view.ItemFaqQuestionView;
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity;
import tele2.id.abonent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class HelpFaqTest extends ServerTestBase {
    @Test
    public void helpOpensTheFaqWhoseQuestionsOpenAndClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the server has opened a session for the app before anything is clicked.
        until(() -> server.lastSessionId() > 0);
        main.findViewById(R.id.main_support_view).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        ChooseHelpActivity activity = Robolectric.buildActivity(ChooseHelpActivity.class, help).setup().get();

        activity.findViewById(R.id.choose_help_go_to_chat).performClick();
        // The click shows the FAQ through a fragment transaction that runs when the main looper is
        // idled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FaqFragment faq = (FaqFragment) activity.getSupportFragmentManager().a(FaqFragment.TAG);
        until(() -> faq.adapter.getItemCount() == 2);
        assertEquals(View.GONE, faq.loadingView.getVisibility());

        ViewGroup rows = (ViewGroup) ((ViewGroup) faq.getView().findViewById(R.id.instructions_list_view)).getChildAt(0);
        ItemFaqCategoryView first = (ItemFaqCategoryView) rows.getChildAt(0);
        assertEquals("SIM card", first.titleView.getText().toString());
        // Of the two categories, the first shows its divider and the last hides it.
        assertEquals(View.VISIBLE, first.dividerView.getVisibility());
        assertEquals(View.GONE, ((ItemFaqCategoryView) rows.getChildAt(1)).dividerView.getVisibility());
        assertEquals(2, first.adapter.getItemCount());

        ItemFaqQuestionView question = questionRow(first, 0);
        assertEquals(View.GONE, question.answerView.getVisibility());
        question.performClick();
        // The row is fetched again after the click instead of reusing the old reference.
        question = questionRow(first, 0);
        assertEquals(View.VISIBLE, question.answerView.getVisibility());
        // An open question turns its arrow 180 degrees, and opening one question leaves its
        // neighbour closed.
        assertEquals(180f, question.expandArrow.getRotation(), 0f);
        assertEquals(View.GONE, questionRow(first, 1).answerView.getVisibility());
        question.performClick();
        assertEquals(View.GONE, questionRow(first, 0).answerView.getVisibility());
    }

    private static ItemFaqQuestionView questionRow(ItemFaqCategoryView category, int position) {
        ViewGroup list = category.findViewById(R.id.item_faq_list_questions_view);
        // The question list's first child holds the rows, so position counts within that
        // container.
        return (ItemFaqQuestionView) ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void faqReloadReplacesTheListAndEachHelpOptionOpensOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> server.lastSessionId() > 0);
        org.robolectric.android.controller.ActivityController<ChooseHelpActivity> controller = Robolectric.buildActivity(ChooseHelpActivity.class).setup();
        ChooseHelpActivity activity = controller.get();
        activity.findViewById(R.id.choose_help_go_to_chat).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FaqFragment faq = (FaqFragment) activity.getSupportFragmentManager().a(FaqFragment.TAG);
        until(() -> faq.adapter.getItemCount() == 2);
        // A full stop and restart makes the screen load again. The sleep lets that start before
        // the test waits for the loading view to hide.
        controller.pause().stop().restart().start().resume();
        Thread.sleep(500);
        until(() -> faq.loadingView.getVisibility() == View.GONE);
        // Still two items: the reloaded list replaced the old one instead of being appended.
        assertEquals(2, faq.adapter.getItemCount());

        // Showing another FaqFragment under the same tag must keep the existing instance.
        activity.showFragment(new FaqFragment(), FaqFragment.TAG);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(faq, activity.getSupportFragmentManager().a(FaqFragment.TAG));
        controller.newIntent(new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.newIntent(new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After two new intents exactly one SupportChatFragment is present, so a repeated request
        // does not add a second chat.
        assertEquals(1, activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.help.fragment.chat.SupportChatFragment).count());
    }
}
