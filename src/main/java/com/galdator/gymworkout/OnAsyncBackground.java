/*
 * Callback with three hooks, named for the before, background and after stages of a task.
 */
package com.galdator.gymworkout;

public interface OnAsyncBackground {
    void onPreExecute();
    void doInBackground();
    void onPostExecute();
}
