package com.sellevo.dnartdroid.review;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.Date;

/**
 * Singleton that decides whether to show the Play in-app review from launch count, days since
 * install and days since last prompt. The thresholds are set through the chained setters.
 */
public class ReviewPrompt {
    private final Context appContext;
    private int minDaysSinceInstall = 10;
    private int minLaunchCount = 10;
    private int minDaysSinceLastPrompt = 1;
    private boolean forced = false;

    private static ReviewPrompt instance;

    private ReviewPrompt(Context context) {
        // Keeps the application context so that the singleton does not hold the caller's activity
        // for the life of the process.
        this.appContext = context.getApplicationContext();
    }

    public static ReviewPrompt getInstance(Context context){
        if(instance==null){
            synchronized (ReviewPrompt.class){
                // Checks again inside the lock so that two threads passing the first check
                // together create only one instance.
                if(instance==null) {
                    instance = new ReviewPrompt(context);
                }
            }
        }
        return instance;
    }

    /**
     * Show review if needed
     * @param activity required
     * @return true if the prompt has been scheduled
     */
    public static boolean showIfNeeded(Activity activity) {
        // When forced is set, all three threshold checks are skipped.
        boolean rated = instance.forced || instance.shouldShowReview();
        if (rated) {
            instance.scheduleReview(activity);
        }
        return rated;
    }

    /**
     * @param timestamp value to compare
     * @param days number of days
     * @return true if at least the given number of days have passed since the given timestamp
     */
    private static boolean isOlderThanDays(long timestamp, int days) {
        long diff = (new Date()).getTime() - timestamp;
        // Casting to long before multiplying keeps the product in long arithmetic. For example,
        // days = 10 gives 10 * 86,400,000 = 864,000,000 ms.
        long threshold = (long) (days) * 24 * 60 * 60 * 1000;
        return diff >= threshold;
    }

    /**
     * Set the minimum launch count (how many times the user uses the application) to show the prompt
     * @param count the minimum launch count
     * @return current instance
     */
    public ReviewPrompt setMinLaunchCount(int count) {
        this.minLaunchCount = count;
        return this;
    }

    /**
     * Set the minimum days since app install to show the prompt
     * @param days the minimum days to wait
     * @return current instance
     */
    public ReviewPrompt setMinDaysSinceInstall(int days) {
        this.minDaysSinceInstall = days;
        return this;
    }

    /**
     * Set the minimum amount of days since the last prompt
     * @param minDaysSinceLastPrompt the minimum days to wait
     * @return current instance
     */
    public ReviewPrompt setMinDaysSinceLastPrompt(int minDaysSinceLastPrompt) {
        this.minDaysSinceLastPrompt = minDaysSinceLastPrompt;
        return this;
    }

    public void recordLaunch() {
        // The install date is written only on the first launch, so later launches do not restart
        // the days-since-install count.
        if(ReviewPreferences.isFirstLaunch(appContext)){
            ReviewPreferences.saveInstallDate(appContext);
        }
        ReviewPreferences.setLaunchCount(appContext, ReviewPreferences.getLaunchCount(appContext)+1);
    }

    /**
     * Schedules the in app review prompt after 5 seconds
     * @param activity required
     */
    public void scheduleReview(Activity activity) {
        // Nothing is scheduled for an activity that is already closing.
        if (!activity.isFinishing()) {
            // Handler() binds to the calling thread's Looper, so this must be called from a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestReview(activity);
                }
            }, 5 * 1000);
        }
    }

    public boolean shouldShowReview() {
        // All three conditions must hold. With the defaults, that means at least 10 launches, 10
        // days since install and 1 day since the last prompt.
        return hasEnoughLaunches() && hasInstalledLongEnough() && hasPromptedLongAgo();
    }

    private boolean hasEnoughLaunches() {
        return ReviewPreferences.getLaunchCount(appContext) >= minLaunchCount;
    }

    private boolean hasInstalledLongEnough() {
        long firstLaunch = ReviewPreferences.getInstallDate(appContext);
        return isOlderThanDays(firstLaunch, minDaysSinceInstall);
    }

    private boolean hasPromptedLongAgo() {
        long lastPrompt = ReviewPreferences.getLastPromptDate(appContext);
        return isOlderThanDays(lastPrompt, minDaysSinceLastPrompt);
    }

    public ReviewPrompt setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

    public void requestReview(Activity activity){
        ReviewManager manager = ReviewManagerFactory.create(appContext);
        manager.requestReviewFlow().addOnCompleteListener(task -> onReviewRequestDone(activity, manager, task));
    }

    private void onReviewRequestDone(Activity activity, ReviewManager manager, Task<ReviewInfo> task) {
        if(task.isSuccessful()){
            launchReviewFlow(activity, manager, task.getResult());
        } else {
            // A failed request still records the prompt date, so the next attempt waits
            // minDaysSinceLastPrompt.
            ReviewPreferences.saveLastPromptDate(appContext);
        }
    }

    public void launchReviewFlow(Activity activity, ReviewManager manager, ReviewInfo reviewInfo){
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task -> onReviewLaunchDone(task));
    }

    private void onReviewLaunchDone(Task<Void> task) {
        // The date is saved without inspecting the task result, so any finished flow counts as a
        // prompt.
        ReviewPreferences.saveLastPromptDate(appContext);
    }
}
