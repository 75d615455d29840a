/*
 * Holds AsyncTasks so that cancelAll can cancel each one, allowing interruption, and then empty
 * the list.
 */
package com.sellevo.dnartdroid.task;

import android.os.AsyncTask;

import java.util.ArrayList;

public class ThreadManager {

    private ArrayList<AsyncTask> tasks = new ArrayList<AsyncTask>();

    private final String name = "ThreadManager";

    public void cancelAll(){
        for(AsyncTask task : tasks){
            task.cancel(true);
        }
        tasks.clear();
    }
}
