/*
 * Claims a prize or a campaign by building a list of sync tasks, running them in order with a
 * TaskRunner and storing runAll's result as the status. A CompetitionSync2 carrying the arguments
 * bundle is always first, and at most one claim sync follows it.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import app.api.sync.CompetitionClaimSync;
import app.api.sync.CompetitionSync2;
import app.api.sync.PrizeClaimSync;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import app.task.base.BaseTask;

/**
 * Prize campaign task is used to claim a prize.
 *
 */
public class PrizeCampaignTask extends BaseTask {
    public long prizeIdentifier;
    public String campaignIdentifier;
    public String campaignUrl;

    public PrizeCampaignTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.prizeIdentifier = arguments.getLong("arg:prize_identifier", -1);
        this.campaignIdentifier = arguments.getString("arg:campaign_identifier", null);
        this.campaignUrl = arguments.getString("arg:campaign_url", null);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        ArrayList<Task> runables = new ArrayList<Task>();

        CompetitionSync2.CompetitionSyncBuilder competitionBuilder = new CompetitionSync2.CompetitionSyncBuilder(context);
        competitionBuilder.extras = this.arguments;
        runables.add(new CompetitionSync2(competitionBuilder.context, competitionBuilder.extras));
        // A missing "arg:prize_identifier" reads as -1 and skips this branch, while 0 or more
        // picks PrizeClaimSync. So with prize id 0 and a campaign id both given, only the prize
        // claim is added.
        if (this.prizeIdentifier > -1) {
            runables.add(new PrizeClaimSync(context, this.prizeIdentifier, this.arguments));
        } else if (!TextUtils.isEmpty(this.campaignIdentifier)) {
            runables.add(new CompetitionClaimSync(context, this.campaignIdentifier, this.campaignUrl, this.arguments));
        }

        Task[] tasks = (Task[]) runables.toArray(new Task[runables.size()]);
        TaskRunner runner = new TaskRunner(context, tasks);

        int result = runner.runAll();
        this.arguments.putInt("arg:status", result);

        return this.arguments;
    }
}
