/*
 * Holds a user statistics panel of nine label and value text pairs: the deal, discussion, comment
 * and discussion-comment counts, the hottest and average deal temperature, the hot deal
 * percentage, likes and followers. Each value id is its label id with a _value suffix, and the
 * constructor looks up all eighteen views once so binding code can fill them directly.
 */
package app.pinned.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

public class UserStatisticsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Unlike most holders here, these fields are not final, so code outside the constructor could
     * replace them; the constructor sets every one of them.
     */
    public TextView dealCountLabel;
    public TextView dealCountValue;
    public TextView discussionCountLabel;
    public TextView discussionCountValue;
    public TextView commentCountLabel;
    public TextView commentCountValue;
    public TextView discussionCommentCountLabel;
    public TextView discussionCommentCountValue;
    public TextView hottestDealTemperatureLabel;
    public TextView hottestDealTemperatureValue;
    public TextView averageDealTemperatureLabel;
    public TextView averageDealTemperatureValue;
    public TextView hotDealPercentageLabel;
    public TextView hotDealPercentageValue;
    public TextView likeCountLabel;
    public TextView likeCountValue;
    public TextView followerCountLabel;
    public TextView followerCountValue;

    public UserStatisticsViewHolder(final View itemView) {
        super(itemView);

        // The generic findViewById infers each view type from the field, so a wrong type in the
        // layout fails at assignment with ClassCastException.
        this.dealCountLabel = itemView.findViewById(R.id.user_statistics_deal_count);
        this.dealCountValue = itemView.findViewById(R.id.user_statistics_deal_count_value);
        this.discussionCountLabel = itemView.findViewById(R.id.user_statistics_discussion_count);
        this.discussionCountValue = itemView.findViewById(R.id.user_statistics_discussion_count_value);
        this.commentCountLabel = itemView.findViewById(R.id.user_statistics_comment_count);
        this.commentCountValue = itemView.findViewById(R.id.user_statistics_comment_count_value);
        this.discussionCommentCountLabel = itemView.findViewById(R.id.user_statistics_discussion_comment_count);
        this.discussionCommentCountValue = itemView.findViewById(R.id.user_statistics_discussion_comment_count_value);
        this.hottestDealTemperatureLabel = itemView.findViewById(R.id.user_statistics_hottest_deal_temperature);
        this.hottestDealTemperatureValue = itemView.findViewById(R.id.user_statistics_hottest_deal_temperature_value);
        this.averageDealTemperatureLabel = itemView.findViewById(R.id.user_statistics_average_deal_temperature);
        this.averageDealTemperatureValue = itemView.findViewById(R.id.user_statistics_average_deal_temperature_value);
        this.hotDealPercentageLabel = itemView.findViewById(R.id.user_statistics_hot_deal_percentage);
        this.hotDealPercentageValue = itemView.findViewById(R.id.user_statistics_hot_deal_percentage_value);
        this.likeCountLabel = itemView.findViewById(R.id.user_statistics_like_count);
        this.likeCountValue = itemView.findViewById(R.id.user_statistics_like_count_value);
        // A lookup returns null for an id missing from the layout, which leaves that field null.
        this.followerCountLabel = itemView.findViewById(R.id.user_statistics_follower_count);
        this.followerCountValue = itemView.findViewById(R.id.user_statistics_follower_count_value);
    }
}
