/*
 * Keeps one process-wide stack of Activity instances so code can reach the most recently added one
 * or finish them all. Callers push an activity with addActivity and take it out with
 * removeActivity. finishAll asks each entry that is not already finishing to finish, but it
 * removes nothing, so entries leave the stack only through removeActivity.
 */
package com.dalvevio.library.interfaces;

import android.app.Activity;

import com.dalvevio.library.util.Log;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance = null;

    private Stack<Activity> activitys;

    private ActivityStack(){
        if(this.activitys == null){
            this.activitys = new Stack<>();
        }
    }

    public static ActivityStack getAppStack(){
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity){
        // Null activities are dropped, so the stack holds only non-null entries and finishAll can
        // call methods on each one.
        if(activitys == null || activity == null){return;}
        activitys.add(activity);
    }

    public void removeActivity(Activity activity){
        if(activitys == null){return;}
        if(activity != null){
            activitys.remove(activity);
        }
    }

    public void finishAll(){
        Log.e("stack", "-------------finishAll");
        for(Activity activity:activitys){
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }

    /**
     * Returns the most recently added entry still present, or null when the stack is empty.
     */
    public Activity currentActivity(){
        if (activitys == null || activitys.empty()) {
            return null;
        }
        return activitys.lastElement();
    }
}
