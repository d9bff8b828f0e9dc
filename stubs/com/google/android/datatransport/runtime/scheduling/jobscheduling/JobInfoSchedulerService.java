// Stand-in for Firebase datatransport's JobInfoSchedulerService; unreachable from the app's jobs: declaration only.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
