/*
 * Shows one row per Quiz in a RecyclerView. Each row is an ItemFaqCategoryView that shows the quiz
 * title and refills its own nested question adapter with that quiz's questions.
 */
package app.help.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.quiz.Quiz;
import app.ui.list.ListAdapter;

import ru.obmetra.idabonent.presentation.feature.help.view.ItemFaqCategoryView;

import tele2.id.abonent.R;

public class FaqCategoryAdapter extends ListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        final View parentView = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.item_faq_category_view,
                                                        parent,
                                                        false);
        return new FaqCategoryViewHolder(parentView);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FaqCategoryViewHolder categoryHolder = (FaqCategoryViewHolder) holder;
        final Quiz quiz = (Quiz) items.get(position);

        // With 3 items, position 2 gives 3 == 2 + 1, so only the last row hides its divider.
        final boolean isLast = getItemCount() == position + 1;
        final ItemFaqCategoryView categoryView = categoryHolder.categoryView;
        categoryView.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        categoryView.titleView.setText(quiz.title);
        // Rows are recycled, so the nested adapter is cleared before refilling. Without this,
        // questions from the category the view showed before would stay in the list.
        categoryView.adapter.clear();
        categoryView.adapter.addItems(quiz.questions);
    }

    public class FaqCategoryViewHolder extends RecyclerView.ViewHolder {

        public ItemFaqCategoryView categoryView;

        public FaqCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires item_faq_category_view's root to be an ItemFaqCategoryView.
            categoryView = (ItemFaqCategoryView) itemView;
        }
    }
}
