/*
 * Binds FAQ questions as collapsible rows. A row's expanded state is stored on its Question
 * object, not on the view, so it survives recycling. A tap flips that state and asks RecyclerView
 * to rebind the row. bindItem then sets answer visibility, arrow rotation and colours from the new
 * state.
 */
package app.help.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b.v.g0;

import c.e.a.c.z.q;

import app.model.quiz.Question;
import app.ui.list.ListAdapter;
import app.ui.transition.RotateTransition;

import ru.obmetra.idabonent.presentation.feature.help.view.ItemFaqQuestionView;

import tele2.id.abonent.R;

public class FaqQuestionAdapter extends ListAdapter {

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FaqQuestionViewHolder questionHolder = (FaqQuestionViewHolder) holder;
        final Question question = (Question) items.get(position);
        final ItemFaqQuestionView questionView = questionHolder.questionView;
        questionView.titleView.setText(question.question);
        questionView.answerView.setText(question.answer);
        // The correct field is used here as the expanded flag. The same flag is toggled in
        // onQuestionClicked.
        final boolean isExpanded = question.correct;
        questionView.answerView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        g0.a(questionView, new RotateTransition());
        // The arrow is turned 180 degrees when expanded and reset to 0 when collapsed. A recycled
        // view therefore never keeps the previous question's rotation.
        questionView.expandArrow.setRotation(isExpanded ? 180.0F : 0.0F);
        q.a(questionView.getContext(),
                isExpanded ? R.color.bg_expanded_arrow_question : R.color.bg_collapse_arrow_question,
                questionView.expandArrow.getDrawable());
        // A colour resource id is picked first and then resolved against the view's context.
        final int textColor = isExpanded ? R.color.text_expanded_question : R.color.text_collapse_question;
        questionView.titleView.setTextColor(ContextCompat.getColor(questionView.getContext(), textColor));
        // The listener is set again on every bind, replacing the previous one. A recycled view
        // therefore always toggles the question it currently shows.
        questionHolder.questionView.setOnClickListener(v ->
                questionHolder.onQuestionClicked(question, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View parentView = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.item_faq_question_view,
                                                    parent,
                                                    false);

        return new FaqQuestionAdapter.FaqQuestionViewHolder(parentView);
    }

    public class FaqQuestionViewHolder extends RecyclerView.ViewHolder {

        public ItemFaqQuestionView questionView;

        public void onQuestionClicked(Question question, View view) {
            // Flips the flag and rebinds only this row; bindItem then redraws the answer, arrow
            // and colours from the flag.
            question.correct = !question.correct;
            // getAdapterPosition is read at click time, so the row is found even if items moved
            // after it was bound.
            notifyItemChanged(getAdapterPosition());
        }

        public FaqQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires item_faq_question_view's root to be an ItemFaqQuestionView.
            questionView = (ItemFaqQuestionView) itemView;
        }
    }
}
