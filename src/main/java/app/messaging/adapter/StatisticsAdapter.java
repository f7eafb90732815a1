/*
 * Shows one user's statistics card. Each new holder gets an icon on each label, and each bind
 * fills label and value pairs from the cursor's first row. Counts use a plural label chosen by the
 * count plus the number as plain text. The two temperatures and the hot-deal percentage are
 * formatted through string resources with the number passed as a string. The bind position is
 * ignored, so any row this adapter shows displays the same first-row data.
 */
package app.messaging.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.deals.threads.adapters.EmptyPlaceholderStub;
import app.pinned.holders.UserStatisticsViewHolder;
import ui.suggestion.adapter.CursorRecyclerAdapter;

public class StatisticsAdapter extends CursorRecyclerAdapter {

    public final EmptyPlaceholderStub statisticsBinder;

    public StatisticsAdapter(Cursor cursor) {
        super(cursor);
        statisticsBinder = new EmptyPlaceholderStub();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // Inflated with attachToRoot false, so RecyclerView adds the view itself.
        UserStatisticsViewHolder statisticsHolder = new UserStatisticsViewHolder(LayoutInflater.from(context).inflate(R.layout.row_user_statistics, parent, false));
        // Icons are set once when the holder is created because they do not depend on the bound
        // data; a recycled holder keeps them.
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.dealCountLabel, R.drawable.ic_deal_gray_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.discussionCountLabel, R.drawable.ic_discussion_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.commentCountLabel, R.drawable.ic_comment_count_dark_gray_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.discussionCommentCountLabel, R.drawable.ic_comment_count_dark_gray_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.hottestDealTemperatureLabel, R.drawable.ic_flame_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.averageDealTemperatureLabel, R.drawable.ic_bar_chart_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.hotDealPercentageLabel, R.drawable.ic_pie_chart_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.likeCountLabel, R.drawable.ic_like_count_24dp, 0, 0, 0);
        CoroutineUtilsKt.setCompoundDrawables(context, statisticsHolder.followerCountLabel, R.drawable.ic_followers_24dp, 0, 0, 0);
        return statisticsHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserStatisticsViewHolder statisticsHolder = (UserStatisticsViewHolder) holder;
        // Always reads the first row, whatever the position; an empty cursor leaves the holder's
        // previous text in place.
        if (cursor.moveToFirst()) {
            Resources resources = statisticsHolder.itemView.getResources();
            int dealCount = cursor.getInt(cursor.getColumnIndex("user_statistics_deal_count"));
            // getQuantityString uses the count only to pick the plural form for the locale, such
            // as singular for 1 and plural for 5; the number itself goes into the separate value
            // view.
            statisticsHolder.dealCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_deal_count, dealCount));
            statisticsHolder.dealCountValue.setText(String.valueOf(dealCount));
            int discussionCount = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_count"));
            statisticsHolder.discussionCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_discussion_count, discussionCount));
            statisticsHolder.discussionCountValue.setText(String.valueOf(discussionCount));
            int commentCount = cursor.getInt(cursor.getColumnIndex("user_statistics_comment_count"));
            statisticsHolder.commentCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_comment_count, commentCount));
            statisticsHolder.commentCountValue.setText(String.valueOf(commentCount));
            int discussionCommentCount = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_comment_count"));
            statisticsHolder.discussionCommentCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_discussion_comment_count, discussionCommentCount));
            statisticsHolder.discussionCommentCountValue.setText(String.valueOf(discussionCommentCount));
            int hottestDealTemp = cursor.getInt(cursor.getColumnIndex("user_statistics_hottest_deal_temp"));
            // The temperature labels keep their layout text, and only the value is set: 250 is
            // passed as "250" into the temperature string.
            statisticsHolder.hottestDealTemperatureValue.setText(resources.getString(R.string.temperature, String.valueOf(hottestDealTemp)));
            int averageDealTemp = cursor.getInt(cursor.getColumnIndex("user_statistics_average_deal_temp"));
            statisticsHolder.averageDealTemperatureValue.setText(resources.getString(R.string.temperature, String.valueOf(averageDealTemp)));
            int hotDealPercentage = cursor.getInt(cursor.getColumnIndex("user_statistics_percentage_of_hot_deals"));
            // The percentage is passed as a bare number string, and any percent sign comes from
            // the resource.
            statisticsHolder.hotDealPercentageValue.setText(resources.getString(R.string.user_statistics_hot_deal_percentage_value, String.valueOf(hotDealPercentage)));
            int likeCount = cursor.getInt(cursor.getColumnIndex("user_statistics_like_count"));
            // Like the earlier counts, the like and follower labels follow their counts, so a
            // count of 1 and a count of 0 can show different label forms.
            statisticsHolder.likeCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_like_count, likeCount));
            statisticsHolder.likeCountValue.setText(String.valueOf(likeCount));
            int followerCount = cursor.getInt(cursor.getColumnIndex("user_statistics_follower_count"));
            statisticsHolder.followerCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_follower_count, followerCount));
            statisticsHolder.followerCountValue.setText(String.valueOf(followerCount));
        }
    }

}
